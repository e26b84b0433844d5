/*
 * Shows the detail page for one category of collected personal information, chosen by a "type"
 * string extra holding a PersonalInfoType constant name. initView finishes the screen when the
 * extra is absent or empty. Otherwise it fills a four-column list for that type and shows it in a
 * vertical RecyclerView through PersonalInformationDetailAdapter. The ID type instead reveals a
 * placeholder view and leaves the list empty.
 */
package com.prilania.neweditaudio1929.ui.mime.infolist;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.gysh.qwyyhzji.R;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.prilania.neweditaudio1929.databinding.ActivityUserPersonalInformationDetailBinding;
import com.prilania.neweditaudio1929.entitys.PersonalInformationEntity;
import com.prilania.neweditaudio1929.ui.adapter.PersonalInformationDetailAdapter;

import java.util.ArrayList;
import java.util.List;

public class PersonalInformationDetailActivity extends WrapperBaseActivity<ActivityUserPersonalInformationDetailBinding, BasePresenter> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_user_personal_information_detail);
    }

    @Override
    public void initView() {
        initToolBar("已收集个人信息");
        // Compared against enum names, so the sender must put name(), not an ordinal or display
        // text.
        type = getIntent().getStringExtra("type");
        if (type == null || type.isEmpty()) {
            finish();
            // Returning keeps the adapter from being set up on a finishing screen.
            return;
        }
        listAda = new ArrayList<>();
        if (type.equals(PersonalInformationListActivity.PersonalInfoType.USER_BASE.name())) {
            listAda.add(new PersonalInformationEntity("", "", "", ""));
        } else if (type.equals(PersonalInformationListActivity.PersonalInfoType.USER_ID.name())){
            binding.tvPlaceholder.setVisibility(View.VISIBLE);
        } else if (type.equals(PersonalInformationListActivity.PersonalInfoType.USER_WORK.name())){
            listAda.add(new PersonalInformationEntity("", "", "", ""));
        } else{
            listAda.add(new PersonalInformationEntity("", "", "", ""));
        }
        adapter = new PersonalInformationDetailAdapter(mContext, listAda, R.layout.item_base_personal_information_ex);
        binding.recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        binding.recycler.setAdapter(adapter);
    }

    @Override
    public void bindEvent() {

    }

    /**
     * 点击回调
     *
     * @param view 点击控件
     */
    @Override
    public void onClickCallback(View view) {

    }
    private PersonalInformationDetailAdapter adapter;
    private List<PersonalInformationEntity> listAda;
    /**
     * Overwritten from the intent in initView.
     */
    private String type = "";
}
