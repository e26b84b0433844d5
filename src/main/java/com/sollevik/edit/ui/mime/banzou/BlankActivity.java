/*
 * Lets the user build a silent WAV whose length is set with three seek bars: minutes, seconds and
 * 50 ms steps. Saving runs in a fixed order: storage permission, then a non-zero length check and
 * a file-name prompt, then generation on an io thread. A saved file is recorded in the database
 * under the key the activity was started with, or "type_blank" if there is none, and the screen
 * closes. Failure at any stage after the name leaves the screen open with a failure toast.
 */
package com.sollevik.edit.ui.mime.banzou;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.sollevik.edit.R;
import com.sollevik.edit.databinding.VbaActivityBlankBinding;
import com.sollevik.edit.utils.FileUtils;
import com.sollevik.edit.utils.SilenceAudioUtils;
import com.sollevik.edit.utils.VTBVbaStringUtils;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.XXPermissionManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

/**
 * 空白音频
 */
public class BlankActivity extends WrapperBaseActivity<VbaActivityBlankBinding, BasePresenter> {

    /**
     * Category key from the intent; null or empty means "type_blank" is used when saving.
     */
    private String mKey;
    /**
     * These three fields mirror the seek bars; millis already holds milliseconds, not ticks.
     */
    private int minute = 0;
    private int second = 0;
    private int millis = 0;

    /**
     * The name prompt opens only when both storage permissions are granted; a denial ends the flow
     * quietly.
     */
    private void clickSave() {
        XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(this, true, true,
                getString(R.string.vba_hint_163), getString(R.string.vba_hint_166), true,
                VTBVbaStringUtils.getPersmissionsPrompt(mContext), new XXPermissionManager.PermissionListener() {
                    @Override
                    public void requestResult(boolean isGranted) {
                        if (isGranted) {
                            showInputName();
                        }
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
    }

    /**
     * Generation runs on an io thread. The emitter sends the saved path on success and an empty
     * string on any failure, so one result handler covers both outcomes on the main thread.
     */
    private void executeSave(String fileName) {
        showLoadingDialog();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                String savedPath;
                try {
                    // The file goes into the app's save directory under the typed name with a
                    // ".wav" suffix.
                    savedPath = FileUtils.getSavePath(mContext) + File.separator + fileName + ".wav";
                    SilenceAudioUtils.makeSilenceWav(savedPath, getTotalDurationMs());
                    // An existence check after generation catches a writer that returned without
                    // creating the file.
                    emitter.onNext(new File(savedPath).exists() ? savedPath : "");
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onNext("");
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(savedPath -> {
                    hideLoadingDialog();
                    if (!StringUtils.isEmpty(savedPath)) {
                        String key = StringUtils.isEmpty(mKey) ? "type_blank" : mKey;
                        // The file is recorded under the resolved key before finishing, so other
                        // screens listing that key can find it.
                        VTBVbaStringUtils.insert(mContext, savedPath, key); // 保存数据库
                        ToastUtils.showShort("保存成功");
                        finish();
                    } else {
                        ToastUtils.showShort("保存失败");
                    }
                }, throwable -> {
                    hideLoadingDialog();
                    ToastUtils.showShort("保存失败");
                });
    }

    private int getTotalDurationMs() {
        // For example, minute 1, second 30 and millis 150 give (60 + 30) * 1000 + 150 = 90150 ms.
        // The largest value the bars allow is 3660950 ms, well inside int range.
        return (minute * 60 + second) * 1000 + millis;
    }

    private void showInputName() {
        int totalMs = getTotalDurationMs();
        // All three bars at zero gives 0 ms, which is rejected here before the name dialog
        // appears.
        if (totalMs <= 0) {
            ToastUtils.showShort(getString(R.string.vba_toast_05));
            return;
        }
        new XPopup.Builder(mContext).asInputConfirm("文件命名", "", "", "请输入文件名称", new OnInputConfirmListener() {
            @Override
            public void onConfirm(String input) {
                // A blank or whitespace-only name keeps nothing; other names are trimmed and inner
                // spaces become underscores, so " my clip " is saved as "my_clip.wav".
                if (StringUtils.isTrimEmpty(input)) {
                    ToastUtils.showShort("请输入文件名称");
                    return;
                }
                executeSave(input.trim().replace(" ", "_"));
            }
        },new OnCancelListener() {
            @Override
            public void onCancel() {
            }
        }, R.layout.popup_input).show();
    }

    /**
     * The key becomes mKey and decides the database category of the saved file.
     */
    public static void startActivity(Context context, String key) {
        Intent intent = new Intent(context, BlankActivity.class);
        intent.putExtra("key", key);
        context.startActivity(intent);
    }

    /**
     * The labels show millis in milliseconds, so seek step 3 shows as 150.
     */
    private void updateTimeUi() {
        binding.tvMinuteValue.setText("分：" + minute);
        binding.tvSecondValue.setText("秒：" + second);
        binding.tvMillisValue.setText("毫秒：" + millis);
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);

        binding.seekMinute.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                minute = progress;
                updateTimeUi();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        binding.seekSecond.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                second = progress;
                updateTimeUi();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        binding.seekMillis.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 每格 50 毫秒
                millis = progress * 50;
                updateTimeUi();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void initView() {
        initToolBar("空白音频");
        getImageViewLeft().setImageResource(R.mipmap.vba_ic_back2);
        mKey = getIntent().getStringExtra("key");

        // Minutes and seconds each range from 0 to 60 inclusive; the millisecond bar's 0–19 range
        // gives 0 to 950 ms in 50 ms steps.
        binding.seekMinute.setMax(60);
        binding.seekSecond.setMax(60);
        binding.seekMillis.setMax(19);
        // Fills the labels with the starting zero values before any bar moves.
        updateTimeUi();
    }

    @Override
    public void onClickCallback(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.tv_confirm) {
            clickSave();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.vba_activity_blank);
    }
}
