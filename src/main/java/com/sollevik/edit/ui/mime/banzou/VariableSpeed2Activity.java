/*
 * Lets the user pick one audio file, hear it unchanged and at a chosen speed, and save a
 * speed-changed copy as m4a through ffmpeg. initView builds two players and the ffmpeg handler,
 * wires the seek bars and starts a 100 ms timer that mirrors both playback positions. A path comes
 * from the "path" extra or from the media picker result, and updateAudioInfo loads it into the
 * original player. The audition player reloads the same file on each start and plays it at the
 * shared speed field set by the speed bar. Saving runs ffmpeg on an io thread with an atempo
 * chain, records the result under mKey and closes the screen.
 */
package com.sollevik.edit.ui.mime.banzou;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.frank.ffmpeg.handler.FFmpegHandler;
import com.frank.ffmpeg.listener.OnHandleListener;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.sollevik.edit.R;
import com.sollevik.edit.databinding.VbaActivityVariableSpeed2Binding;
import com.sollevik.edit.ui.mime.select.MediaListActivity;
import com.sollevik.edit.utils.AudioPlayerUtil;
import com.sollevik.edit.utils.FileUtils;
import com.sollevik.edit.utils.VTBVbaStringUtils;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.XXPermissionManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class VariableSpeed2Activity extends WrapperBaseActivity<VbaActivityVariableSpeed2Binding, BasePresenter> {

    /**
     * Path of the loaded audio; null or empty means nothing is loaded, which blocks saving and
     * audition.
     */
    private String audioPath;
    /**
     * Key from the launching intent, handed to VTBVbaStringUtils.insert together with the saved
     * file path.
     */
    private String mKey;

    /**
     * Speed factor from the speed bar, from 0.1 to 2.0 in steps of 0.1; used for both audition
     * playback and saving.
     */
    private float speed = 1.0f;
    /**
     * True while the speed bar is being dragged, so that toggleAuditionPlay refuses to start
     * playback.
     */
    private boolean speedAdjusting = false;

    /**
     * The original player plays the file unchanged; the audition player plays it at the chosen
     * speed. Only one of them plays at a time, because each toggle pauses the other.
     */
    private AudioPlayerUtil originPlayer;
    private AudioPlayerUtil auditionPlayer;

    /**
     * Both subscriptions are kept only so that onDestroy can dispose them.
     */
    private Disposable timerObservable;
    private Disposable saveObservable;
    private FFmpegHandler ffmpegHandler = null;

    /**
     * Registered in a field initializer, so it exists before the activity starts, as the activity
     * result API requires; picker results go to handleMediaResult.
     */
    private final ActivityResultLauncher<Intent> mediaLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    this::handleMediaResult
            );

    /**
     * Builds an ffmpeg audio filter whose atempo stages multiply to the given speed, with each
     * stage kept within 0.5 to 2.0. Halving or doubling steps are added first, and the remaining
     * factor goes into a final stage with three decimals. Example: 0.1 gives
     * "atempo=0.5,atempo=0.5,atempo=0.5,atempo=0.800", because 0.1 doubles to 0.2, 0.4 and then
     * 0.8. 5.0 gives "atempo=2.0,atempo=2.0,atempo=1.250", and 1.0 gives "atempo=1.000".
     */
    private String buildATempoFilter(float speed) {
        if (Float.isNaN(speed) || Float.isInfinite(speed) || speed <= 0f) {
            throw new IllegalArgumentException("speed must be > 0");
        }

        StringBuilder sb = new StringBuilder();
        float remaining = speed;

        // ffmpeg atempo 只支持 0.5~2.0，因此用连乘拆分
        while (remaining < 0.5f) {
            if (sb.length() > 0) sb.append(",");
            sb.append("atempo=0.5");
            remaining = remaining * 2f;
        }
        while (remaining > 2.0f) {
            if (sb.length() > 0) sb.append(",");
            sb.append("atempo=2.0");
            remaining = remaining / 2f;
        }

        if (sb.length() > 0) sb.append(",");
        // Locale.US keeps the decimal point a dot whatever the device locale is, so ffmpeg can
        // parse the number.
        sb.append(String.format(Locale.US, "atempo=%.3f", remaining));

        return sb.toString();
    }

    /**
     * Asks for a file name in a popup and saves only after a non-empty name is confirmed.
     * Cancelling does nothing and leaves the screen as it is.
     */
    private void clickSave() {
        if (StringUtils.isEmpty(audioPath)) {
            ToastUtils.showShort("请先导入音频");
            return;
        }

        new com.lxj.xpopup.XPopup.Builder(mContext)
                .asInputConfirm("文件命名", "", "", "请输入文件名称", new OnInputConfirmListener() {
                    @Override
                    public void onConfirm(String value) {
                        if (StringUtils.isEmpty(value)) {
                            ToastUtils.showShort("请输入文件名称");
                            return;
                        }
                        // The current speed is passed by value here, so moving the speed bar while
                        // the save runs does not change the output.
                        executeSave(value, speed);
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                }, R.layout.popup_input)
                .show();
    }

    /**
     * The speed parameter shadows the field, so the subscriber below uses the value captured when
     * the name was confirmed. On a non-empty result the path is recorded and the activity
     * finishes; on an empty result only a failure toast is shown.
     */
    private void executeSave(String newName, float speed) {
        showLoadingDialog();

        // Runs on the io thread. executeSync blocks until ffmpeg returns, and success needs
        // ffmpeg's exit code 0 and the output file afterwards. An empty string means failure.
        saveObservable = Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        // 输出为 m4a；a folder part typed in the name is dropped, so the file stays
                        // in the save folder.
                        String outPath = FileUtils.getSavePath(mContext) + File.separator + new File(newName).getName() + ".m4a";

                        String atempo = buildATempoFilter(speed);

                        // The paths are whole arguments, so quotes or spaces in them split nothing.
                        String[] sourceCmd = {"ffmpeg", "-i", audioPath, "-filter:a", atempo,
                                "-c:a", "aac", "-b:a", "192k", "-y", outPath};
                        // A one-element array lets the callback write the exit code. It stays -1
                        // if onEnd is never called, which counts as failure.
                        final int[] code = {-1};
                        ffmpegHandler.executeSync(sourceCmd, new OnHandleListener() {
                            @Override
                            public void onBegin() {
                            }

                            @Override
                            public void onProgress(int progress, int progressTime) {
                            }

                            @Override
                            public void onMsg(@NonNull String msg) {
                            }

                            @Override
                            public void onEnd(int result, @NonNull String msg) {
                                code[0] = result;
                            }
                        });
                        emitter.onNext(code[0] != 0 || !new File(outPath).exists() ? "" : outPath);

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String savedPath) throws Exception {
                        // The loading dialog is hidden before either outcome is handled, so it
                        // never stays up after a result arrives.
                        hideLoadingDialog();
                        if (!StringUtils.isEmpty(savedPath)) {
                            VTBVbaStringUtils.insert(mContext, savedPath, mKey);
                            ToastUtils.showShort("保存成功");
                            finish();
                        } else {
                            ToastUtils.showShort("保存失败");
                        }
                    }
                });
    }

    /**
     * Only the first entry of "pathList" is used. A cancelled pick, missing data or an empty first
     * path leaves the current audio loaded.
     */
    private void handleMediaResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            ArrayList<String> paths = result.getData().getStringArrayListExtra("pathList");
            if (paths != null && !paths.isEmpty() && !StringUtils.isEmpty(paths.get(0))) {
                audioPath = paths.get(0);
                updateAudioInfo(audioPath);
            }
        }
    }

    private void generateAuditionFile(int seconds) {
    }

    /**
     * Speed bar progress p maps to (p + 1) / 10, so 0 gives 0.1x, 9 gives 1.0x and the maximum 19
     * gives 2.0x. The bar starts at progress 9 to match the field's 1.0.
     */
    private void initSeekBar() {
        binding.seekSpeed.setMax(19); // 0.1x ~ 2.0x
        binding.seekSpeed.setProgress(9); // 1.0x
        updateSpeedUi(1.0f);

        binding.seekSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                speed = (progress + 1) / 10.0f;
                updateSpeedUi(speed);

                // A speed change pauses a playing audition and applies the new speed to the
                // prepared player, so the next start uses it. Player errors are ignored, which
                // leaves the bar usable.
                if (auditionPlayer != null && auditionPlayer.isPrepared()) {
                    try {
                        if (auditionPlayer.isPlaying()) {
                            auditionPlayer.pause();
                            binding.ivAuditionPlay.setImageResource(R.mipmap.vba_ic_play2);
                        }
                        auditionPlayer.setPlaybackSpeed(speed);
                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                speedAdjusting = true;
                if (auditionPlayer != null && auditionPlayer.isPlaying()) {
                    try {
                        auditionPlayer.pause();
                        binding.ivAuditionPlay.setImageResource(R.mipmap.vba_ic_play2);
                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                speedAdjusting = false;
            }
        });

        binding.layoutPlayer.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. Programmatic setProgress calls from the timer also reach
                // this method, and skipping them keeps playback from being moved back to where it
                // already is.
                if (fromUser && originPlayer.isPrepared()) {
                    originPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        binding.seekBarAudition.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && auditionPlayer.isPrepared()) {
                    auditionPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Sets only the "key" extra, so a screen opened this way starts on the import card until a
     * file is picked.
     */
    public static void startActivity(Context context, String key) {
        Intent intent = new Intent(context, VariableSpeed2Activity.class);
        intent.putExtra("key", key);
        context.startActivity(intent);
    }


    /**
     * Polls every 100 ms on the main thread and updates a bar and its time label only while that
     * player is playing. Both players must exist before this runs, which initView ensures.
     */
    private void startTimer() {
        timerObservable = Observable.interval(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (originPlayer.isPlaying()) {
                        int current = originPlayer.getCurrentPosition();
                        binding.layoutPlayer.seekBar.setProgress(current);
                        binding.layoutPlayer.tvCurrentTotal.setText(VTBVbaStringUtils.formatDuration(current));
                    }

                    if (auditionPlayer.isPlaying()) {
                        int current = auditionPlayer.getCurrentPosition();
                        binding.seekBarAudition.setProgress(current);
                        binding.tvAuditionCurrent.setText(VTBVbaStringUtils.formatDuration(current));
                    }
                });
    }

    /**
     * Pauses the audition if it is playing. Otherwise it pauses the original, then reloads the
     * file into the audition player, so each audition starts from the beginning. The prepared
     * listener sets the bar range and duration, applies the current speed and starts playback.
     */
    private void toggleAuditionPlay() {
        if (auditionPlayer.isPlaying()) {
            auditionPlayer.pause();
            binding.ivAuditionPlay.setImageResource(R.mipmap.vba_ic_play2);
            return;
        }

        originPlayer.pause();
        binding.layoutPlayer.ivPlay.setImageResource(R.mipmap.vba_ic_play2);
        if (StringUtils.isEmpty(audioPath)) {
            ToastUtils.showShort("请先导入音频");
            return;
        }
        // Starting during a drag is refused because the speed is still changing.
        if (speedAdjusting) {
            ToastUtils.showShort("请先松开变速条");
            return;
        }

        auditionPlayer.stop();
        auditionPlayer.setDataSource(mContext, audioPath);
        auditionPlayer.setOnPreparedListener(mp -> {
            binding.seekBarAudition.setMax(mp.getDuration());
            binding.tvAuditionDuration.setText(VTBVbaStringUtils.formatDuration(mp.getDuration()));
            auditionPlayer.setPlaybackSpeed(speed);
            auditionPlayer.start();
            binding.ivAuditionPlay.setImageResource(R.mipmap.vba_ic_stop2);
        });
        auditionPlayer.setOnCompletionListener(mp -> binding.ivAuditionPlay.setImageResource(R.mipmap.vba_ic_play2));

        try {
            auditionPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("播放失败");
        }
    }

    private void toggleOriginPlay() {
        if (originPlayer.isPlaying()) {
            originPlayer.pause();
            binding.layoutPlayer.ivPlay.setImageResource(R.mipmap.vba_ic_play2);
            return;
        }

        auditionPlayer.pause();
        binding.ivAuditionPlay.setImageResource(R.mipmap.vba_ic_play2);
        originPlayer.start();
        binding.layoutPlayer.ivPlay.setImageResource(R.mipmap.vba_ic_stop2);
    }

    /**
     * Switches the UI from the import card to the player and audition sections, then loads the
     * path into the original player. The prepared listener sizes the position bar to the track
     * duration in the units getCurrentPosition reports.
     */
    private void updateAudioInfo(String path) {
        binding.cardImport.setVisibility(View.GONE);
        binding.layoutPlayer.getRoot().setVisibility(View.VISIBLE);
        binding.layoutPlayer.tvAudioName.setText(new File(path).getName());
        binding.clAuditionSection.setVisibility(View.VISIBLE);

        // Stops the player before the new source is set, so changing the audio replaces the old
        // track, and shows the player stopped at the start.
        originPlayer.stop();
        binding.layoutPlayer.ivPlay.setImageResource(R.mipmap.vba_ic_play2);
        binding.layoutPlayer.seekBar.setProgress(0);
        binding.layoutPlayer.tvCurrentTotal.setText("00:00");
        originPlayer.setDataSource(path);
        originPlayer.setOnPreparedListener(mp -> {
            binding.layoutPlayer.seekBar.setMax(mp.getDuration());
            binding.layoutPlayer.tvDurationTotal.setText(VTBVbaStringUtils.formatDuration(mp.getDuration()));
        });
        originPlayer.setOnCompletionListener(mp -> binding.layoutPlayer.ivPlay.setImageResource(R.mipmap.vba_ic_play2));
        try {
            originPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            // A file the player cannot take is not kept as loaded.
            ToastUtils.showShort("播放失败");
            audioPath = null;
            binding.cardImport.setVisibility(View.VISIBLE);
            binding.layoutPlayer.getRoot().setVisibility(View.GONE);
            binding.clAuditionSection.setVisibility(View.GONE);
        }

        // Runs on success and on failure, so an audition of a previous file never keeps playing or
        // showing its position.
        auditionPlayer.stop();
        binding.ivAuditionPlay.setImageResource(R.mipmap.vba_ic_play2);
        binding.seekBarAudition.setProgress(0);
        binding.tvAuditionCurrent.setText("00:00");
    }

    private void playAuditionFile(String path) {
    }

    /**
     * Shows the speed with one decimal, matching the bar's 0.1 steps.
     */
    private void updateSpeedUi(float value) {
        binding.tvSpeedCurrent.setText(String.format(Locale.CHINA, "当前速度：%.1f倍", value));
    }

    @Override
    public void bindEvent() {
        // Clicks on the main layout and the player layout are all routed to onClickCallback, which
        // dispatches on view id.
        binding.setOnClickListener(this::onClickCallback);
        binding.layoutPlayer.setOnClickListener(this::onClickCallback);
        binding.layoutPlayer.tvChangeAudio.setOnClickListener(this::onClickCallback);
        binding.layoutPlayer.ivPlay.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void initView() {
        initToolBar("音频变速");
        getImageViewLeft().setImageResource(R.mipmap.vba_ic_back2);

        // "path" is optional; when it is absent, the import card is shown further down.
        audioPath = getIntent().getStringExtra("path");
        mKey = getIntent().getStringExtra("key");

        // Players and the handler are created before initSeekBar and startTimer, whose listeners
        // and timer dereference them.
        originPlayer = new AudioPlayerUtil();
        auditionPlayer = new AudioPlayerUtil();

        ffmpegHandler = new FFmpegHandler(null);

        initSeekBar();
        startTimer();

        if (!StringUtils.isEmpty(audioPath)) {
            updateAudioInfo(audioPath);
        } else {
            binding.cardImport.setVisibility(View.VISIBLE);
            binding.layoutPlayer.getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickCallback(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.card_import || id == R.id.tv_change_audio) {
            // Asks for storage read and write permission through a confirm popup, and opens the
            // single-audio picker only when every permission is granted. The picker reports back
            // through mediaLauncher.
            XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(this, true, true,
                    getString(R.string.vba_hint_163),
                    getString(R.string.vba_hint_164), true, VTBVbaStringUtils.getPersmissionsPrompt(mContext), new XXPermissionManager.PermissionListener() {
                        @Override
                        public void requestResult(boolean isAllGranted) {
                            if (isAllGranted) {
                                MediaListActivity.startForResult(mContext, mediaLauncher, MediaListActivity.AUDIO, 1);
                            }
                        }
                    }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (id == R.id.iv_play) {
            toggleOriginPlay();
        } else if (id == R.id.iv_audition_play) {
            toggleAuditionPlay();
        } else if (id == R.id.tv_confirm) {
            clickSave();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The data binding layout is attached right after super.onCreate.
        setDataBindingLayout(R.layout.vba_activity_variable_speed2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the save subscription stops a late ffmpeg result from touching this finished
        // activity. Releasing both players frees their media resources.
        if (timerObservable != null) {
            timerObservable.dispose();
        }
        if (saveObservable != null) {
            saveObservable.dispose();
        }
        if (originPlayer != null) {
            originPlayer.release();
        }
        if (auditionPlayer != null) {
            auditionPlayer.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen directly, without any confirmation or waiting for a
        // running save.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
