/*
 * Decides at launch whether the user still has to accept the privacy terms, using a flag stored in
 * shared preferences. If the flag is not set, a PermissionsDialog is shown. Accepting it starts
 * third-party SDKs, asks the presenter to go to the main screen and saves the flag. Declining
 * exits the app. The dialog's two links open the agreement or privacy page. toMain, the
 * LauncherView callback, first initializes ActionGuard, then shows a splash, and opens
 * MainActivity when the splash ends.
 */
package com.prilania.neweditaudio1929.ui.mime.launcher;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.gysh.qwyyhzji.R;
import com.viterbi.basecore.ActionGuard;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.base.VTBApplication;
import com.viterbi.common.baseUi.UserPrivacyOrAgreementActivity;
import com.viterbi.common.utils.SharedPreferencesUtil;
import com.viterbi.common.widget.dialog.PermissionsDialog;
import com.prilania.neweditaudio1929.common.App;
import com.prilania.neweditaudio1929.databinding.ActivityLauncherBinding;
import com.prilania.neweditaudio1929.ui.mime.main.MainActivity;
import com.prilania.neweditaudio1929.utils.VTBStringUtils;

/**
 * 启动页
 */
public class LauncherActivity extends BaseActivity<ActivityLauncherBinding, LauncherPresenter> implements LauncherView {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before permissionsCheck runs, because both branches of that
        // check call into it.
        setDataBindingLayout(R.layout.activity_launcher);
        createPresenter(new LauncherPresenterImpl(this));
        permissionsCheck();
    }


    private void permissionsCheck() {
        // With the flag saved, later launches skip the dialog and go straight to goToMain.
        boolean hasAgree = SharedPreferencesUtil.getArgeePrivacy(this);
        if(!hasAgree){
            showPermissionsDialog();
        } else {
            presenter.goToMain();
        }

    }


    private void showPermissionsDialog(){
        Dialog permissionsDialog = new PermissionsDialog(this, new PermissionsDialog.Callback() {
            @Override
            public void onNo() {
                // Declining exits the whole application rather than just closing the dialog.
                VTBApplication.getInstance().exit();
            }

            @Override
            public void onYes() {
                // Order on accept: SDKs start before navigation, and the flag is written
                // afterwards, so it is saved only once the user has said yes.
                VTBApplication.getInstance().initThirdSdk();
                presenter.goToMain();
                SharedPreferencesUtil.setArgeePrivacy(LauncherActivity.this, true);
            }

            @Override
            public void onXieyi() {
                // Opens the agreement page on top of the dialog, which stays showing. The privacy
                // branch below differs by also passing channelType and app_privacy instead of
                // app_terms.
                Intent intent = new Intent(LauncherActivity.this, UserPrivacyOrAgreementActivity.class);
                intent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.agreement.name());
                intent.putExtra("replayCompanyName", "示例工作室");
                intent.putExtra("replayAppName", "趣味语音盒子");
                intent.putExtra("app_terms", App.appTerms);
                startActivity(intent);
            }

            @Override
            public void onYinsi() {
                Intent intent = new Intent(LauncherActivity.this, UserPrivacyOrAgreementActivity.class);
                intent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.privacy.name());
                intent.putExtra("replayCompanyName", "示例工作室");
                intent.putExtra("replayAppName", "趣味语音盒子");
                intent.putExtra("channelType", App.channelType);
                intent.putExtra("app_privacy", App.appPrivacy);
                startActivity(intent);
            }
        });
        // Showing a dialog on a finishing activity can fail with a window token error, so in that
        // case it is silently skipped.
        if (!mContext.isFinishing()) {
            permissionsDialog.show();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void bindEvent() {
        binding.masker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes the touch so the views under the masker never see it;
                // false lets it pass through.
                if (ActionGuard.getInstance().shouldBlockTouch()) {
                    return true;
                }
                return  false;
            }
        });
    }

    @Override
    public void initView() {
        // If no drawable is found by that name, the layout's own background is kept.
        Drawable imageByName = VTBStringUtils.getImageByName(mContext, "aa_bg_launch");
        if (imageByName != null) {
            binding.conBg.setBackground(imageByName);
        }
    }

    @Override
    public void onClickCallback(View v) {
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void toMain() {
        // The splash is only started from the init callback, so ActionGuard is ready before
        // showSplash uses it.
        ActionGuard.getInstance().init(this, App.channelType, new ActionGuard.InitCallback() {
            @Override
            public void onInitFinished() {
                start();
            }
        });
    }

    private void start() {
        ActionGuard.getInstance().showSplash(this,
                binding.container,
                binding.skipBtn,
                new ActionGuard.SplashCallback() {

            @Override
            public void onSplashFinished() {
                    Intent mainActivity = new Intent(mContext, MainActivity.class);
                    startActivity(mainActivity);
                    // Finishing the launcher keeps it off the back stack, so Back from
                    // MainActivity does not return here.
                    finish();
            }});
    }
}
