/*
 * Shows the menu of personal-information categories and opens PersonalInformationDetailActivity
 * for the one tapped. Clicks reach onClickCallback through the click listener set on the binding
 * in initView. Each of four row IDs puts its PersonalInfoType name under the "type" extra, and the
 * detail screen compares that string against the same enum names.
 */
package com.prilania.neweditaudio1929.ui.mime.infolist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gysh.qwyyhzji.R;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.prilania.neweditaudio1929.databinding.ActivityUserPersonalInformationListBinding;
import com.prilania.neweditaudio1929.entitys.PersonalInformationEntity;
import com.prilania.neweditaudio1929.ui.adapter.PersonalInformationAdapter;

import java.util.List;

public class PersonalInformationListActivity extends WrapperBaseActivity<ActivityUserPersonalInformationListBinding, BasePresenter> {
    private PersonalInformationAdapter adapter;
    private List<PersonalInformationEntity> listAda;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_user_personal_information_list);
    }

    @Override
    public void initView() {
        initToolBar("已收集个人信息");
        // Hands the binding this method as its click listener, which is how row taps reach
        // onClickCallback.
        binding.setOnClickListener(this::onClickCallback);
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
        Intent intent = new Intent(this, PersonalInformationDetailActivity.class);
        // An ID outside the four rows builds the intent but starts nothing; arrow cases do not
        // fall through.
        switch (view.getId()) {
            case R.id.ll_user_base -> {
                intent.putExtra("type", PersonalInfoType.USER_BASE.name());
                startActivity(intent);
            }
            case R.id.ll_user_id -> {
                intent.putExtra("type", PersonalInfoType.USER_ID.name());
                startActivity(intent);
            }
            case R.id.ll_user_work -> {
                intent.putExtra("type", PersonalInfoType.USER_WORK.name());
                startActivity(intent);
            }
            case R.id.ll_user_device -> {
                intent.putExtra("type", PersonalInfoType.USER_DEVICE.name());
                startActivity(intent);
            }
        }
    }
    /**
     * Constant names travel as strings, so renaming one changes what the detail screen receives
     * and matches.
     */
    public enum PersonalInfoType {
        USER_BASE,
        USER_ID,
        USER_WORK,
        USER_DEVICE;
    }
}
