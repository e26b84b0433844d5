/*
 * Binds four-column personal information rows, copying texts one to four of each entity into four
 * text views of the caller's item layout; any fifth or sixth text of the entity is not shown.
 */
package com.prilania.neweditaudio1929.ui.adapter;

import android.content.Context;

import com.gysh.qwyyhzji.R;
import com.viterbi.common.base.BaseRecylerAdapter;
import com.viterbi.common.base.MyRecylerViewHolder;
import com.prilania.neweditaudio1929.entitys.PersonalInformationEntity;

import java.util.List;

public class PersonalInformationDetailAdapter extends BaseRecylerAdapter<PersonalInformationEntity> {
    public PersonalInformationDetailAdapter(Context context, List<PersonalInformationEntity> list, int layoutId) {
        super(context, list, layoutId);
    }
    
    @Override
    public void convert(MyRecylerViewHolder helper, int position) {
        // The item layout must contain tv_p_01 through tv_p_04.
        helper.setText(R.id.tv_p_01,mDatas.get(position).getText1());
        helper.setText(R.id.tv_p_02,mDatas.get(position).getText2());
        helper.setText(R.id.tv_p_03,mDatas.get(position).getText3());
        helper.setText(R.id.tv_p_04,mDatas.get(position).getText4());
    }
}
