/*
 * Binds six-column personal information rows: each position's entity supplies six texts, written
 * in order into the six text views of the item layout the caller passes in.
 */
package com.prilania.neweditaudio1929.ui.adapter;

import android.content.Context;

import com.gysh.qwyyhzji.R;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.base.MyRecylerViewHolder;
import com.prilania.neweditaudio1929.entitys.PersonalInformationEntity;

import java.util.List;

public class PersonalInformationAdapter extends BaseRecylerAdapter<PersonalInformationEntity> {
    public PersonalInformationAdapter(Context context, List<PersonalInformationEntity> list, int layoutId) {
        super(context, list, layoutId);
    }
    @Override
    public void convert(MyRecylerViewHolder helper, int position) {
        // Text1 through text6 fill tv_p_01 through tv_p_06 in order, so a header entity lines up
        // with the data rows beneath it.
        helper.setText(R.id.tv_p_01,mDatas.get(position).getText1());
        helper.setText(R.id.tv_p_02,mDatas.get(position).getText2());
        helper.setText(R.id.tv_p_03,mDatas.get(position).getText3());
        helper.setText(R.id.tv_p_04,mDatas.get(position).getText4());
        helper.setText(R.id.tv_p_05,mDatas.get(position).getText5());
        helper.setText(R.id.tv_p_06,mDatas.get(position).getText6());
    }
}
