/*
 * Converts one audio file into another format by building an ffmpeg command from the user's
 * choices of output format, sample rate, bitrate and channel mode. The source path comes either
 * from the launching intent or from a media picker result, and a presenter plays it in the
 * embedded player card. Confirming asks for a file name, then runs ffmpeg synchronously on an io
 * thread while its progress drives a wave loading dialog on the main thread. On success the output
 * path is recorded together with the intent's key and the screen closes. The click handler relies
 * on the presenter, popup and default selections that initView creates.
 */
package com.sollevik.edit.ui.mime.banzou;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.frank.ffmpeg.handler.FFmpegHandler;
import com.frank.ffmpeg.listener.OnHandleListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.sollevik.edit.R;
import com.sollevik.edit.audioplayer.ChangeableAudioPresenter;
import com.sollevik.edit.databinding.VbaActivityTransformationBinding;
import com.sollevik.edit.ui.mime.select.MediaListActivity;
import com.sollevik.edit.utils.FileUtils;
import com.sollevik.edit.utils.VTBVbaStringUtils;
import com.sollevik.edit.widget.dialog.WaveLoadingDialog;
import com.viterbi.basecore.ActionGuard;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.baseUi.baseAdapter.BaseAdapterOnClick;
import com.viterbi.common.entitys.SingleSelectedEntity;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.VtbLogUtil;
import com.viterbi.common.utils.XXPermissionManager;
import com.viterbi.common.widget.pop.SingleSelectedPop;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TransformationActivity extends WrapperBaseActivity<VbaActivityTransformationBinding, BasePresenter>{

    /**
     * Created in initView; handleMediaResult and onDestroy call it with no null check, so both
     * rely on initView having run first.
     */
    ChangeableAudioPresenter playerPresenter;

    private SingleSelectedPop pop;
    /**
     * Filled in initView; each key is placed as-is after -ar in the ffmpeg command, so "44100"
     * becomes "-ar 44100".
     */
    private List<SingleSelectedEntity> sampleRates = new ArrayList<>();
    private List<SingleSelectedEntity> bitrates = new ArrayList<>();
    /**
     * Both start null; initView sets the 16000 and 256 defaults, and each popup replaces its value
     * with the entity the user taps.
     */
    private SingleSelectedEntity selectedSampleRate, selectedBitrate;
    private String audioPath;
    /**
     * Reentrancy flag for the channel listener: calling setChecked inside the listener fires the
     * listener again, and those nested calls must return at once.
     */
    private boolean channelChecking;
    private TextView tvMp3, tvAac, tvWav, tvFlac, tvM4a, tvMov;
    /**
     * Lets the shared click listener clear the selected state on every format view except the one
     * clicked.
     */
    private TextView[] formatViews;
    /**
     * Passed with the output path to VTBVbaStringUtils.insert after a successful conversion.
     */
    private String mKey;
    /**
     * Registered in the field initializer so registration happens while the activity is being
     * created, before it is started, as the activity result API requires.
     */
    private final ActivityResultLauncher<Intent> mediaLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> handleMediaResult(result));
    /**
     * Used both as the output file extension and to pick the ffmpeg command branch, so it must be
     * one of the six values set by the format listener.
     */
    private String currentFormat = "mp3";

    WaveLoadingDialog mWaveLoadingDialog;
    /**
     * Kept so onDestroy can dispose it and the result consumer is not called on a destroyed
     * screen.
     */
    private Disposable saveObservable;

    /**
     * The isShowing check skips dismissing a dialog that was never shown or has already closed.
     */
    private void dismissWaveLoadingDialog() {
        if (mWaveLoadingDialog != null && mWaveLoadingDialog.isShowing())
            mWaveLoadingDialog.dismiss();
    }

    /**
     * Takes the first entry of the "pathList" extra; a cancelled pick, missing data, an empty list
     * or an empty first path all leave the current audio unchanged.
     */
    private void handleMediaResult(ActivityResult result) {
        if (result.getResultCode() != android.app.Activity.RESULT_OK || result.getData() == null) {
            return;
        }

        ArrayList<String> pathList = result.getData().getStringArrayListExtra("pathList");
        if (pathList == null || pathList.isEmpty() || StringUtils.isEmpty(pathList.get(0))) {
            return;
        }
        audioPath = pathList.get(0);
        binding.cardImport.setVisibility(View.GONE);
        binding.layoutPlayer.getRoot().setVisibility(View.VISIBLE);
        // Unlike the intent path in initView, no duration string is available here, so null is
        // passed.
        playerPresenter.setAudio(audioPath, null);
    }

    /**
     * Makes the three compound buttons act like a radio group in which exactly one stays checked.
     * Checking Stereo unchecks Unchanged and Mono; unchecking Mono while the other two are
     * unchecked checks Mono again.
     */
    private void initChannelSelector() {
        CompoundButton.OnCheckedChangeListener listener = (buttonView, isChecked) -> {
            if (channelChecking) {
                return;
            }
            // An uncheck is refused only when it would leave no channel option checked; otherwise
            // another button's check already handled it.
            if (!isChecked) {
                if (!binding.rbChannelUnchanged.isChecked()
                        && !binding.rbChannelMono.isChecked()
                        && !binding.rbChannelStereo.isChecked()) {
                    channelChecking = true;
                    try {
                        buttonView.setChecked(true);
                    } finally {
                        channelChecking = false;
                    }
                }
                return;
            }

            // The flag stays set across the unchecks below so each of them returns early instead
            // of running this logic again.
            channelChecking = true;
            try {
                if (buttonView == binding.rbChannelUnchanged) {
                    binding.rbChannelMono.setChecked(false);
                    binding.rbChannelStereo.setChecked(false);
                } else if (buttonView == binding.rbChannelMono) {
                    binding.rbChannelUnchanged.setChecked(false);
                    binding.rbChannelStereo.setChecked(false);
                } else if (buttonView == binding.rbChannelStereo) {
                    binding.rbChannelUnchanged.setChecked(false);
                    binding.rbChannelMono.setChecked(false);
                }
            } finally {
                channelChecking = false;
            }
        };

        binding.rbChannelUnchanged.setOnCheckedChangeListener(listener);
        binding.rbChannelMono.setOnCheckedChangeListener(listener);
        binding.rbChannelStereo.setOnCheckedChangeListener(listener);
    }

    /**
     * One listener serves all six format views: it marks only the clicked view as selected and
     * maps its id to the format string.
     */
    private void initFormatSelector() {
        tvMp3 = binding.tvMp3;
        tvAac = binding.tvAac;
        tvWav = binding.tvWav;
        tvFlac = binding.tvFlac;
        tvM4a = binding.tvM4a;
        tvMov = binding.tvMov;

        formatViews = new TextView[]{tvMp3, tvAac, tvWav, tvFlac, tvM4a, tvMov};
        View.OnClickListener listener = view -> {
            for (TextView item : formatViews) {
                item.setSelected(item == view);
            }
            if (view.getId() == R.id.tv_mp3) {
                currentFormat = "mp3";
            } else if (view.getId() == R.id.tv_aac) {
                currentFormat = "aac";
            } else if (view.getId() == R.id.tv_wav) {
                currentFormat = "wav";
            } else if (view.getId() == R.id.tv_flac) {
                currentFormat = "flac";
            } else if (view.getId() == R.id.tv_m4a) {
                currentFormat = "m4a";
            } else if (view.getId() == R.id.tv_mov) {
                currentFormat = "mov";
            }
        };

        for (TextView item : formatViews) {
            item.setOnClickListener(listener);
        }
        // Selects mp3 through the same listener, so the highlighted view and currentFormat agree
        // from the start.
        tvMp3.performClick();
    }

    /**
     * Null checks are needed because the dialog is created lazily in showWaveLoadingDialog.
     */
    private void setWaveLoadingDialogProgress(int progress) {
        if (mWaveLoadingDialog != null)
            mWaveLoadingDialog.updateProgress(progress);
    }

    private void setWaveLoadingDialogResult(int result) {
        if (mWaveLoadingDialog != null)
            mWaveLoadingDialog.showResult(result);
    }

    /**
     * A single dialog instance is reused across conversions.
     */
    private void showWaveLoadingDialog() {
        if (mWaveLoadingDialog == null)
            mWaveLoadingDialog = new WaveLoadingDialog(this);
        mWaveLoadingDialog.show();
    }

    /**
     * An empty name only shows a toast and starts nothing; cancelling does nothing, so no
     * conversion runs without a non-empty name.
     */
    private void showInputName(final String path, final String format) {
        new XPopup.Builder(mContext).asInputConfirm("文件命名", "", "", "请输入文件名称", new OnInputConfirmListener() {
            @Override
            public void onConfirm(String content) {
                if (StringUtils.isEmpty(content)) {
                    ToastUtils.showShort("请输入文件名称");
                    return;
                }
                startTransformation(path, format, content);
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {
            }
        }, R.layout.popup_input).show();
    }

    /**
     * Without a path the screen opens with the import card visible.
     */
    public static void startActivity(Context mContext, String key) {
        Intent intent = new Intent(mContext, TransformationActivity.class);
        intent.putExtra("key", key);
        mContext.startActivity(intent);
    }

    /**
     * The duration is formatted to a string here, and initView hands that string to the player.
     */
    public static void startActivity(Context mContext, String videoPath, long duration, String key) {
        Intent intent = new Intent(mContext, TransformationActivity.class);
        intent.putExtra("path", videoPath);
        intent.putExtra("duration", VTBVbaStringUtils.formatDuration(duration));
        intent.putExtra("key", key);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.vba_activity_transformation);
    }

    @Override
    public void initView() {
        initToolBar("音频转换");
        getImageViewLeft().setImageResource(R.mipmap.vba_ic_back2);
        audioPath = getIntent().getStringExtra("path");
        mKey = getIntent().getStringExtra("key");

        // With a path from the intent the import card is hidden and the path and file name are
        // shown instead.
        if (StringUtils.isEmpty(audioPath)) {
            binding.cardImport.setVisibility(View.VISIBLE);
        } else {
            binding.cardImport.setVisibility(View.GONE);
            binding.tvImportPath.setVisibility(View.VISIBLE);
            binding.tvImportPath.setText(audioPath);
            binding.tvImportLabel.setText(new File(audioPath).getName());
        }

        initFormatSelector();
        // Unchanged is checked before the listener is attached, so setting this default does not
        // go through the mutual-exclusion logic.
        binding.rbChannelUnchanged.setChecked(true);
        initChannelSelector();

        playerPresenter = new ChangeableAudioPresenter(this, binding.layoutPlayer);
        // The player's change-audio click is routed into onClickCallback, where tv_change_audio
        // opens the media picker.
        playerPresenter.setChangeAudioListener(this::onClickCallback);
        if (!StringUtils.isEmpty(audioPath)) {
            binding.layoutPlayer.getRoot().setVisibility(View.VISIBLE);
            playerPresenter.setAudio(audioPath, getIntent().getStringExtra("duration"));
        }

        pop = new SingleSelectedPop(mContext);
        // The selections are null on first entry, so the defaults and their labels are set here;
        // any existing non-empty choice is kept.
        if (selectedSampleRate == null || StringUtils.isEmpty(selectedSampleRate.getKey())) {
            selectedSampleRate = new SingleSelectedEntity("16000", "16000");
            binding.tvSampleRateValue.setText(selectedSampleRate.getKey());
        }
        if (selectedBitrate == null || StringUtils.isEmpty(selectedBitrate.getKey())) {
            selectedBitrate = new SingleSelectedEntity("256", "256");
            binding.tvBitrateValue.setText(selectedBitrate.getKey());
        }
        sampleRates.add(new SingleSelectedEntity("8000", "8000"));
        sampleRates.add(new SingleSelectedEntity("11025", "11025"));
        sampleRates.add(new SingleSelectedEntity("16000", "16000"));
        sampleRates.add(new SingleSelectedEntity("22050", "22050"));
        sampleRates.add(new SingleSelectedEntity("24000", "24000"));
        sampleRates.add(new SingleSelectedEntity("44100", "44100"));
        sampleRates.add(new SingleSelectedEntity("48000", "48000"));
        bitrates.add(new SingleSelectedEntity("32", "32"));
        bitrates.add(new SingleSelectedEntity("128", "128"));
        bitrates.add(new SingleSelectedEntity("192", "192"));
        bitrates.add(new SingleSelectedEntity("256", "256"));
        bitrates.add(new SingleSelectedEntity("320", "320"));
    }

    /**
     * Dispatches clicks from the layout binding and from the player presenter by view id.
     */
    @Override
    public void onClickCallback(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.tv_confirm) {
            // With no audio chosen, a toast is shown and the naming popup never opens.
            if (StringUtils.isEmpty(audioPath)) {
                ToastUtils.showShort("请先选择音频文件");
                return;
            }
            // ActionGuard decides whether to go on; onProceed reads audioPath and currentFormat at
            // that moment, not when the button was pressed.
            ActionGuard.getInstance().execute(this, new ActionGuard.Callback() {
                @Override
                public void onProceed() {
                    showInputName(audioPath, currentFormat);
                }
            });
        } else if (viewId == R.id.card_import || viewId == R.id.tv_change_audio) {
            // Storage permissions are requested first; only on success does the picker open for a
            // single audio item, whose result arrives in handleMediaResult through mediaLauncher.
            XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(this, true, true,
                    getString(R.string.vba_hint_163), getString(R.string.vba_hint_165), true,
                    VTBVbaStringUtils.getPersmissionsPrompt(mContext), new XXPermissionManager.PermissionListener() {

                        @Override
                        public void requestResult(boolean success) {
                            if (success) {
                                MediaListActivity.startForResult(mContext, mediaLauncher, MediaListActivity.AUDIO, 1);
                            }
                        }
                    }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        } else if (viewId == R.id.tv_bitrate_value) {
            // The popup marks the current selection; the tapped entity replaces it and its key
            // becomes the label text.
            pop.showPop(view, bitrates, selectedBitrate, new BaseAdapterOnClick() {
                @Override
                public void baseOnClick(View view, int pos, Object bean) {
                    selectedBitrate = (SingleSelectedEntity) bean;
                    binding.tvBitrateValue.setText(selectedBitrate.getKey());
                }
            });
        } else if (viewId == R.id.tv_sample_rate_value) {
            pop.showPop(view, sampleRates, selectedSampleRate, new BaseAdapterOnClick() {
                @Override
                public void baseOnClick(View view, int pos, Object bean) {
                    selectedSampleRate = (SingleSelectedEntity) bean;
                    binding.tvSampleRateValue.setText(selectedSampleRate.getKey());
                }
            });
        }
    }

    @Override
    public void bindEvent() {
        // The binding's click listener variable sends layout clicks to onClickCallback.
        binding.setOnClickListener(this::onClickCallback);
    }

    /**
     * 开启转换
     */
    private void startTransformation(final String path, final String format, final String inputName) {
        // Same-format check by path suffix: "/music/song.mp3" with "mp3" shows a warning and
        // returns before any dialog, while "song.wav" with "mp3" goes on.
        boolean isFormatChanged = !path.endsWith(format);
        if (!isFormatChanged) {
            ToastUtils.showShort(getString(R.string.vba_toast_warn_error_08));
            return;
        }
        showWaveLoadingDialog();
        // The observable emits exactly one string: the output path on success, or an empty string
        // on any failure.
        saveObservable = Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Exception {
                        try {
                            // The output goes into the app save directory as <name>.<format>, e.g.
                            // "demo" with "wav" gives "<savePath>/demo.wav"; a folder part typed in
                            // the name is dropped, so the file stays in that directory.
                            String savePath = FileUtils.getSavePath(mContext);
                            String outPath = savePath + File.separator + new File(inputName).getName() + "." + format;
                            // Sample rate, bitrate and channel mode are read when the work runs,
                            // not when the name is confirmed.
                            String rate = selectedSampleRate.getKey();
                            String bit = selectedBitrate.getKey();
                            // Unchanged leaves channel empty so no -ac option is added; with Mono
                            // and 44100, wav gives ffmpeg -i "%s" -ac 1  -ar 44100 -f wav -y "%s".
                            String channel = "";
                            if (binding.rbChannelMono.isChecked()) {
                                channel = " -ac 1 ";
                            } else if (binding.rbChannelStereo.isChecked()) {
                                channel = " -ac 2 ";
                            }
                            String cmd = "";
                            // -i 表示输入文件，后面接输入文件的地址，-ar表示采样率
                            if (format.equals("wav")) {
                                // The first %s is the input and the second the output; both are
                                // put into the argument list after the split below. Bitrate is
                                // appended with a "k" suffix, e.g. "256" becomes "-b:a 256k"; the
                                // wav and flac commands take no bitrate. Every command carries -y,
                                // which lets ffmpeg overwrite an existing output file of the same
                                // name.
                                cmd = "ffmpeg -i \"%s\"" + channel + " -ar " + rate + " -f wav -y \"%s\"";
                            } else if (format.equals("mp3")) {
                                cmd = "ffmpeg -i \"%s\" -f mp3 -acodec libmp3lame" + channel + " -ar " + rate + " -b:a " + bit + "k -y \"%s\"";
                            } else if (format.equals("aac")) {
                                cmd = "ffmpeg -i \"%s\" -acodec aac -strict experimental" + channel + " -ar " + rate + " -b:a " + bit + "k -y \"%s\"";
                            } else if (format.equals("m4a")) {
                                cmd = "ffmpeg -i \"%s\"" + channel + " -ar " + rate + " -b:a " + bit + "k -y \"%s\"";
                            } else if (format.equals("flac")) {
                                cmd = "ffmpeg -i \"%s\" -c:a flac" + channel + " -ar " + rate + " -compression_level 12 -y \"%s\"";
                            } else if (format.equals("mov")) {
                                cmd = "ffmpeg -i \"%s\" -acodec aac" + channel + " -ar " + rate + " -b:a " + bit + "k -f mov -y \"%s\"";
                            }

                            // A format with no matching branch leaves cmd empty and is reported as
                            // a failure.
                            if (StringUtils.isEmpty(cmd)) {
                                emitter.onNext("");
                                return;
                            }

                            FFmpegHandler ffmpegHandler = new FFmpegHandler(null);
                            // The template is split with empty paths, then the paths are set as
                            // whole arguments, so quotes or spaces in them split nothing.
                            String[] argv = VTBVbaStringUtils.getFFmpegCmd2(cmd, "", "");
                            // Index 2 follows "ffmpeg" and "-i" in every template, and the output
                            // path is the last token in each of them.
                            argv[2] = path;
                            argv[argv.length - 1] = outPath;
                            // A one-element array lets the anonymous listener store the exit code;
                            // if onEnd is never called, -1 remains and counts as failure.
                            final int[] code = {-1};
                            // executeSync blocks this io thread, so the result is emitted only
                            // after ffmpeg has returned; a nonzero exit code is a failure.
                            ffmpegHandler.executeSync(argv, new OnHandleListener() {
                                @Override
                                public void onBegin() {
                                }

                                @Override
                                public void onMsg(@NonNull String message) {
                                }

                                @Override
                                public void onProgress(int progress, int total) {
                                    VtbLogUtil.e("--------------------", progress + "onProgress" + total);
                                    // Progress arrives on the worker thread, so it is posted to
                                    // the UI thread before it touches the dialog.
                                    runOnUiThread(() -> updateProgress(progress));
                                }

                                private void updateProgress(int progress) {
                                    setWaveLoadingDialogProgress(progress);
                                }

                                @Override
                                public void onEnd(int resultCode, @NonNull String resultMsg) {
                                    code[0] = resultCode;
                                }
                            });
                            emitter.onNext(code[0] == 0 ? outPath : "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            emitter.onNext("");
                        }

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        hideLoadingDialog();
                        if (!StringUtils.isEmpty(result)) {
                            VtbLogUtil.e("------------------", result);
                            // On success the dialog is forced to 100 and the success state, the
                            // path is recorded under mKey, and the screen closes.
                            setWaveLoadingDialogProgress(100);
                            setWaveLoadingDialogResult(WaveLoadingDialog.RESULT_SUCCESS);
                            VTBVbaStringUtils.insert(mContext, result, mKey);
                            ToastUtils.showShort(getString(R.string.vba_toast_warn_success_save));
                            finish();
                        } else {
                            // On failure the screen stays open, so the user can change settings
                            // and try again.
                            ToastUtils.showShort(String.format(getString(R.string.vba_toast_warn_error_04), getString(R.string.vba_text_format_conversion)));
                            setWaveLoadingDialogResult(2);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops delivery of the pending result to the consumer after the screen is gone.
        if (saveObservable != null) {
            saveObservable.dispose();
        }
        // The card's player and timer end with the screen.
        playerPresenter.unsubscribe();
        // A conversion that succeeds closes the screen while its dialog still shows the result.
        dismissWaveLoadingDialog();
    }
}
