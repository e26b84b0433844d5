/*
 * The "mine" tab. It shows the ICP text and a switch that reads and writes ActionGuard's
 * personalized setting. Clicks are sent by view id to the personal-information lists, about,
 * feedback, the agreement or privacy pages, or the system permission page. Each time the tab
 * resumes, ActionGuard is told that TAB_MY is showing.
 */
package com.prilania.neweditaudio1929.ui.mime.main.fra;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.gysh.qwyyhzji.R;
import com.viterbi.basecore.ActionGuard;
import com.viterbi.basecore.PageType;
import com.viterbi.common.base.BaseFragment;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.baseUi.AboutActivity;
import com.viterbi.common.baseUi.FeedbackActivity;
import com.viterbi.common.baseUi.UserPrivacyOrAgreementActivity;
import com.viterbi.common.utils.JumpPermissionManagement;
import com.prilania.neweditaudio1929.common.App;
import com.prilania.neweditaudio1929.databinding.FraMainMyBinding;
import com.prilania.neweditaudio1929.ui.mime.infolist.PersonalInformationListActivity;
import com.prilania.neweditaudio1929.ui.mime.infolist.PersonalInformationListShareActivity;

public class MyMainFragment extends BaseFragment<FraMainMyBinding, BasePresenter> {
    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_my;
    }

    @Override
    public void initView() {
        binding.txIcp.setText(App.icp);
        //开关初始值
        boolean personalizedEnabled = ActionGuard.getInstance().isPersonalizedEnabled(getActivity());
        binding.stGxh.setChecked(personalizedEnabled);
        binding.stGxh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Each toggle is passed straight to ActionGuard with the new state; nothing is
                // cached in this fragment.
                ActionGuard.getInstance().setPersonalizedEnabled(getActivity(), isChecked);
            }
        });
        // The permission-settings row is hidden when the view is built.
        binding.llYinsiSetting.setVisibility( View.GONE);
    }

    @Override
    public void bindEvent() {
        // Hands onClickCallback to the binding, so clickable rows reach it and are told apart by
        // view id.
        binding.setOnClickListener(this::onClickCallback);
    }

    public static MyMainFragment newInstance() {
        return new MyMainFragment();
    }

    @SuppressLint({"NonConstantResourceId"})
    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.ll_personal_information_list:
                skipAct(PersonalInformationListActivity.class);
                break;
            case R.id.ll_personal_information_list_share:
                skipAct(PersonalInformationListShareActivity.class);
                break;
            case R.id.ll_mine_about_us:
                skipAct(AboutActivity.class);
                break;
            case R.id.ll_mine_message:
                skipAct(FeedbackActivity.class);
                break;
            case R.id.ll_mine_tiaokuan:
                // Uses the same extras as the launcher's consent dialog: the agreement page gets
                // app_terms, the privacy page gets channelType and app_privacy.
                Intent intent = new Intent(getContext(), UserPrivacyOrAgreementActivity.class);
                intent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.agreement.name());
                intent.putExtra("replayCompanyName", "示例工作室");
                intent.putExtra("replayAppName", "趣味语音盒子");
                intent.putExtra("app_terms", App.appTerms);
                startActivity(intent);
                break;
            case R.id.ll_mine_yinsi:
                Intent privacyIntent = new Intent(getContext(), UserPrivacyOrAgreementActivity.class);
                privacyIntent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.privacy.name());
                privacyIntent.putExtra("replayCompanyName", "示例工作室");
                privacyIntent.putExtra("replayAppName", "趣味语音盒子");
                privacyIntent.putExtra("channelType", App.channelType);
                privacyIntent.putExtra("app_privacy", App.appPrivacy);
                startActivity(privacyIntent);
                break;
            case R.id.ll_yinsi_setting:
                // Hands off to JumpPermissionManagement to open the system permission page for
                // this app.
                JumpPermissionManagement jumpPermissionManagement = new JumpPermissionManagement(getActivity());
                jumpPermissionManagement.jumpPermissionPage();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so ActionGuard sees each return to this tab.
        ActionGuard.getInstance().onPageResume(getActivity(), PageType.TAB_MY);
    }

}
