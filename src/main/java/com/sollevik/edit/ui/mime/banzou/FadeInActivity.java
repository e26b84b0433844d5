/*
 * Lets the user pick one local audio file, set fade-in and fade-out lengths of 0 to 20 whole
 * seconds, preview the result and save it, all with FFmpeg afade filters. The source path comes
 * either from the launching intent or from the media picker result, and updateAudioInfo loads it
 * into the source player. The two fade seek bars write fadeInSeconds and fadeOutSeconds, which
 * both the preview and the save read. Previews are rendered on an IO thread into the cache
 * directory and reused for the same source path and fade values until a slider or the source
 * changes. Saving asks for a file name, renders into the save folder off the main thread, records
 * the result under the activity's key and closes the screen.
 */
package com.sollevik.edit.ui.mime.banzou;

import android.app.Activity;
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
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.sollevik.edit.R;
import com.sollevik.edit.databinding.VbaActivityFadeInBinding;
import com.sollevik.edit.ui.mime.select.MediaListActivity;
import com.sollevik.edit.utils.AudioPlayerUtil;
import com.sollevik.edit.utils.FileUtils;
import com.sollevik.edit.utils.VTBVbaStringUtils;
import com.sollevik.edit.utils.VtbAudioFormatUtils;
import com.viterbi.basecore.ActionGuard;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.XXPermissionManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Keeps two separate players so the source and the rendered preview each hold their own file and
 * position; starting either one pauses the other.
 */
public class FadeInActivity extends WrapperBaseActivity<VbaActivityFadeInBinding, BasePresenter> {
    private AudioPlayerUtil originPlayer;
    private AudioPlayerUtil auditionPlayer;
    private FFmpegHandler ffmpegHandler;

    private String audioPath;
    /**
     * Key passed to VTBVbaStringUtils.insert on a successful save; when it is empty, "type_fadein"
     * is used instead.
     */
    private String mKey;

    /**
     * Whole seconds, copied straight from the fade seek bars, so each stays within 0..20; when
     * both are 0, preview and save are refused.
     */
    private int fadeInSeconds = 0;
    private int fadeOutSeconds = 0;

    private Disposable timerObservable;
    private Disposable auditionObservable;
    /**
     * Inputs the last preview file was rendered from; the null path and -1 values mean there is no
     * reusable preview, since no slider value can equal -1.
     */
    private String auditionCachePath;
    private int auditionCacheFadeIn = -1;
    private int auditionCacheFadeOut = -1;
    private String auditionCacheSourcePath;

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity reaches the started state.
     */
    private final ActivityResultLauncher<Intent> mediaLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::handleMediaResult
    );

    @Override
    public void initView() {
        initToolBar("淡入淡出");
        getImageViewLeft().setImageResource(R.mipmap.vba_ic_back2);

        // "path" is absent when the screen is opened through startActivity(Context, String), which
        // puts only "key"; the else branch then shows the import card instead of the player.
        audioPath = getIntent().getStringExtra("path");
        mKey = getIntent().getStringExtra("key");

        originPlayer = new AudioPlayerUtil();
        auditionPlayer = new AudioPlayerUtil();
        ffmpegHandler = new FFmpegHandler(null);

        initSeekBar();
        // The timer runs from the start, but each tick only touches the UI of a player that is
        // currently playing.
        startTimer();

        if (!StringUtils.isEmpty(audioPath)) {
            updateAudioInfo(audioPath);
        } else {
            binding.cardImport.setVisibility(View.VISIBLE);
            binding.layoutPlayer.getRoot().setVisibility(View.GONE);
        }

        ActionGuard.getInstance().attach(this);
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
        binding.layoutPlayer.setOnClickListener(this::onClickCallback);
        binding.layoutPlayer.tvChangeAudio.setOnClickListener(this::onClickCallback);
        binding.layoutPlayer.ivPlay.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.card_import || id == R.id.tv_change_audio) {
            XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(
                    this, true, true,
                    getString(R.string.vba_hint_163),
                    getString(R.string.vba_hint_164),
                    true, VTBVbaStringUtils.getPersmissionsPrompt(mContext),
                    new XXPermissionManager.PermissionListener() {
                        @Override
                        public void requestResult(boolean granted) {
                            if (granted) {
                                MediaListActivity.startForResult(mContext, mediaLauncher, MediaListActivity.AUDIO, 1);
                            }
                        }
                    },
                    "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"
            );
        } else if (id == R.id.iv_play) {
            toggleOriginPlay();
        } else if (id == R.id.iv_audition_play) {
            toggleAuditionPlay();
        } else if (id == R.id.tv_confirm) {
            clickSave();
        }
    }

    private void initSeekBar() {
        // With a max of 20 and progress stored directly as seconds, each fade moves in one-second
        // steps from 0 to 20.
        binding.seekFadeIn.setMax(20);
        binding.seekFadeOut.setMax(20);

        binding.seekFadeIn.setProgress(0);
        binding.seekFadeOut.setProgress(0);

        // The listeners are attached only after this, so the initial labels come from this
        // explicit call and not from the setProgress(0) calls.
        updateFadeUi();

        binding.seekFadeIn.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change drops the cached preview and pauses a running one, so what is heard
                // never belongs to older slider values; updateTip shows a hint while nothing can
                // be previewed.
                fadeInSeconds = progress;
                updateFadeUi();
                invalidateAuditionCache();
                updateTip();
                stopAuditionIfPlaying();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // ignore
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // ignore
            }
        });

        binding.seekFadeOut.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same steps as the fade-in bar, applied to the fade at the end of the audio.
                fadeOutSeconds = progress;
                updateFadeUi();
                invalidateAuditionCache();
                updateTip();
                stopAuditionIfPlaying();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // ignore
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // ignore
            }
        });

        binding.layoutPlayer.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek; the timer's setProgress calls arrive with fromUser
                // false, so they do not feed back into a seek.
                if (fromUser && originPlayer.isPrepared()) {
                    originPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // ignore
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // ignore
            }
        });

        binding.seekBarAudition.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same rule as the source bar, for the preview player.
                if (fromUser && auditionPlayer.isPrepared()) {
                    auditionPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // ignore
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // ignore
            }
        });
    }

    private void startTimer() {
        // Ticks every 100 ms on the main thread; positions are in milliseconds, matching the seek
        // bar maxima set from getDuration in the prepared listeners.
        timerObservable = Observable.interval(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (originPlayer.isPlaying()) {
                        int progress = originPlayer.getCurrentPosition();
                        binding.layoutPlayer.seekBar.setProgress(progress);
                        binding.layoutPlayer.tvCurrentTotal.setText(VTBVbaStringUtils.formatDuration(progress));
                    }
                    if (auditionPlayer.isPlaying()) {
                        int progress = auditionPlayer.getCurrentPosition();
                        binding.seekBarAudition.setProgress(progress);
                        binding.tvAuditionCurrent.setText(VTBVbaStringUtils.formatDuration(progress));
                    }
                });
    }

    private void toggleOriginPlay() {
        // Starting the source pauses the preview first, so only one player sounds at a time.
        if (originPlayer.isPlaying()) {
            originPlayer.pause();
            binding.layoutPlayer.ivPlay.setImageResource(R.mipmap.vba_ic_play2);
        } else {
            auditionPlayer.pause();
            binding.ivAuditionPlay.setImageResource(R.mipmap.vba_ic_play2);
            originPlayer.start();
            binding.layoutPlayer.ivPlay.setImageResource(R.mipmap.vba_ic_stop2);
        }
    }

    private void toggleAuditionPlay() {
        // A press while the preview plays only pauses it; otherwise the source is paused and a
        // preview is reused or rendered.
        if (auditionPlayer.isPlaying()) {
            auditionPlayer.pause();
            binding.ivAuditionPlay.setImageResource(R.mipmap.vba_ic_play2);
            return;
        }
        originPlayer.pause();
        binding.layoutPlayer.ivPlay.setImageResource(R.mipmap.vba_ic_play2);
        if (StringUtils.isEmpty(audioPath)) {
            ToastUtils.showShort("请先导入音频");
            updateTip();
            return;
        }
        // Same guards as clickSave, so a preview is never rendered with an empty filter.
        if (fadeInSeconds <= 0 && fadeOutSeconds <= 0) {
            ToastUtils.showShort("请先设置淡入淡出时长");
            updateTip();
            return;
        }
        showLoadingDialog();
        // buildAuditionFilePath runs FFmpeg synchronously, so it is moved to an IO thread; failure
        // is signalled by an empty string because RxJava 3 does not allow null to be emitted.
        auditionObservable = Observable.create((ObservableOnSubscribe<String>) emitter -> {
            emitter.onNext(buildAuditionFilePath());
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> {
                    hideLoadingDialog();
                    if (StringUtils.isEmpty(path)) {
                        ToastUtils.showShort("生成试听失败");
                        return;
                    }
                    // Runs on the main thread after observeOn, so the player and views are touched
                    // only from there.
                    playAuditionFile(path);
                }, throwable -> {
                    hideLoadingDialog();
                    ToastUtils.showShort("生成试听失败");
                });
    }

    private void playAuditionFile(String path) {
        // The stop comes before the new data source; the seek bar max and the duration label are
        // set only in the prepared listener, which also starts playback.
        auditionPlayer.stop();
        auditionPlayer.setDataSource(path);
        auditionPlayer.setOnPreparedListener(mediaPlayer -> {
            binding.seekBarAudition.setMax(mediaPlayer.getDuration());
            binding.tvAuditionDuration.setText(VTBVbaStringUtils.formatDuration(mediaPlayer.getDuration()));
            auditionPlayer.start();
            binding.ivAuditionPlay.setImageResource(R.mipmap.vba_ic_stop2);
        });
        // On completion only the icon is reset; the seek bar keeps its last position.
        auditionPlayer.setOnCompletionListener(mediaPlayer -> binding.ivAuditionPlay.setImageResource(R.mipmap.vba_ic_play2));
        try {
            // On a prepare failure the play icon stays unchanged and a toast is shown.
            auditionPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("播放失败");
        }
    }

    private void clickSave() {
        if (StringUtils.isEmpty(audioPath)) {
            ToastUtils.showShort("请先导入音频");
            return;
        }
        if (fadeInSeconds <= 0 && fadeOutSeconds <= 0) {
            ToastUtils.showShort("请先设置淡入淡出时长");
            return;
        }
        // The name comes from an input popup and blank input is rejected; trimming and replacing
        // spaces turns " my fade " into "my_fade".
        new XPopup.Builder(mContext)
                .asInputConfirm("文件命名", "", "",
                        "请输入文件名称", new OnInputConfirmListener() {
                            @Override
                            public void onConfirm(String text) {
                                if (StringUtils.isTrimEmpty(text)) {
                                    ToastUtils.showShort("请输入文件名称");
                                    return;
                                }
                                // The fade lengths are handed over as arguments here, so a slider
                                // moved while the save runs does not change that save.
                                executeSave(text.trim().replace(" ", "_"), fadeInSeconds, fadeOutSeconds);
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                            }
                        }, R.layout.popup_input)
                .show();
    }

    private String buildAuditionFilePath() {
        // The file is reused only when all five checks hold; the existence check covers a cache
        // directory emptied since the render.
        if (!StringUtils.isEmpty(auditionCachePath)
                && auditionCacheFadeIn == fadeInSeconds
                && auditionCacheFadeOut == fadeOutSeconds
                && StringUtils.equals(auditionCacheSourcePath, audioPath)
                && new File(auditionCachePath).exists()) {
            return auditionCachePath;
        }
        // The name encodes the source hash and both fades, for example fade_preview_12345_3_5.wav
        // for a 3 s fade-in and a 5 s fade-out; Math.abs keeps the usual minus sign of a negative
        // hashCode out of the name.
        String outPath = new File(mContext.getCacheDir(),
                "fade_preview_" + Math.abs(audioPath.hashCode()) + "_" + fadeInSeconds + "_" + fadeOutSeconds + ".wav")
                .getAbsolutePath();
        // The duration is divided by 1000 and truncated to whole seconds, so 65 400 becomes 65;
        // Math.max keeps a negative result at 0.
        int duration = Math.max(0, VTBVbaStringUtils.getLocalVideoDuration(audioPath) / 1000);
        // The filter is empty only when both fades are 0, which the callers already rule out.
        String filter = buildFadeFilter(duration, fadeInSeconds, fadeOutSeconds);
        if (StringUtils.isEmpty(filter)) {
            return "";
        }
        // Both paths are quoted so paths with spaces stay single arguments; -y lets FFmpeg
        // overwrite an older render of the same name.
        String cmd = String.format(Locale.US,
                "ffmpeg -i \"%s\" -filter:a %s -y \"%s\"",
                audioPath,
                filter,
                outPath);
        ffmpegHandler.executeSync(VTBVbaStringUtils.getFFmpegCmd2(cmd), new OnHandleListener() {
            @Override
            public void onBegin() {
                // ignore
            }

            @Override
            public void onProgress(int progress, int total) {
                // ignore
            }

            @Override
            public void onEnd(int result, @NonNull String message) {
                // ignore
            }

            @Override
            public void onMsg(@NonNull String message) {
                // ignore
            }
        });
        // Success here is judged by whether the output file exists. On success all four cache
        // fields are set together, so the next call with the same inputs returns this file without
        // rendering.
        File auditionFile = new File(outPath);
        if (!auditionFile.exists()) {
            return "";
        }
        auditionCachePath = outPath;
        auditionCacheFadeIn = fadeInSeconds;
        auditionCacheFadeOut = fadeOutSeconds;
        auditionCacheSourcePath = audioPath;
        return outPath;
    }

    /**
     * Renders the faded copy into the save folder on an IO thread, then records it and closes the
     * screen on the main thread.
     */
    private void executeSave(String name, int fadeIn, int fadeOut) {
        showLoadingDialog();
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
                    String sourceMime = VtbAudioFormatUtils.probeAudioMime(audioPath);
                    // The extension comes from the source path and its probed MIME type, and
                    // FFmpeg chooses the output container from that extension.
                    String ext = VtbAudioFormatUtils.chooseOutputExtension(audioPath, sourceMime, "m4a");
                    // A file with the same name in the save folder is overwritten, because the
                    // command passes -y.
                    String outPath = FileUtils.getSavePath(mContext) + File.separator + name + "." + ext;
                    int duration = Math.max(0, VTBVbaStringUtils.getLocalVideoDuration(audioPath) / 1000);
                    String filter = buildFadeFilter(duration, fadeIn, fadeOut);
                    if (StringUtils.isEmpty(filter)) {
                        emitter.onNext("");
                        emitter.onComplete();
                        return;
                    }
                    String cmd = String.format(Locale.US,
                            "ffmpeg -i \"%s\" -filter:a %s -y \"%s\"",
                            audioPath,
                            filter,
                            outPath);
                    // A one-element array lets the anonymous listener write the exit code back. It
                    // starts at -1, so a run whose onEnd never fires counts as a failure.
                    final int[] code = {-1};
                    ffmpegHandler.executeSync(VTBVbaStringUtils.getFFmpegCmd2(cmd), new OnHandleListener() {
                        @Override
                        public void onBegin() {
                            // ignore
                        }

                        @Override
                        public void onProgress(int progress, int total) {
                            // ignore
                        }

                        @Override
                        public void onEnd(int result, @NonNull String message) {
                            code[0] = result;
                        }

                        @Override
                        public void onMsg(@NonNull String message) {
                            // ignore
                        }
                    });
                    File output = new File(outPath);
                    // Success needs exit code 0, so a file of the same name from an earlier save
                    // does not count.
                    emitter.onNext(code[0] == 0 && output.exists() ? outPath : "");
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> {
                    hideLoadingDialog();
                    if (!StringUtils.isEmpty(path)) {
                        // The entry is stored under the caller's key, or under "type_fadein" when
                        // no key was passed.
                        String key = StringUtils.isEmpty(mKey) ? "type_fadein" : mKey;
                        VTBVbaStringUtils.insert(mContext, path, key);
                        ToastUtils.showShort("保存成功");
                        // The screen closes only after a successful save; on failure it stays open
                        // with the same settings.
                        finish();
                    } else {
                        ToastUtils.showShort("保存失败");
                    }
                }, throwable -> {
                    hideLoadingDialog();
                    ToastUtils.showShort("保存失败");
                });
    }

    private void updateFadeUi() {
        // Labels show the whole-second values, for example "淡入时长：3秒" for a 3 s fade-in.
        binding.tvFadeInCurrent.setText(String.format(Locale.CHINA, "淡入时长：%d秒", fadeInSeconds));
        binding.tvFadeOutCurrent.setText(String.format(Locale.CHINA, "淡出时长：%d秒", fadeOutSeconds));
    }

    private void updateTip() {
        // At most one hint is shown, checked in order: a missing source comes before unset fades.
        if (StringUtils.isEmpty(audioPath)) {
            showToast("请先导入音频");
        } else if (fadeInSeconds <= 0 && fadeOutSeconds <= 0) {
            showToast("请先设置淡入淡出时长");
        }
    }

    private void invalidateAuditionCache() {
        // Resets to values that buildAuditionFilePath's checks can never match, so the next
        // preview is always rendered again.
        auditionCachePath = null;
        auditionCacheFadeIn = -1;
        auditionCacheFadeOut = -1;
        auditionCacheSourcePath = null;
    }

    private void stopAuditionIfPlaying() {
        // Pauses instead of stopping, so the preview player keeps its prepared file until
        // playAuditionFile replaces it.
        if (auditionPlayer != null && auditionPlayer.isPlaying()) {
            auditionPlayer.pause();
            binding.ivAuditionPlay.setImageResource(R.mipmap.vba_ic_play2);
        }
    }

    /**
     * For a 60 s source with fadeIn 3 and fadeOut 5, this gives
     * "afade=t=in:st=0:d=3,afade=t=out:st=55:d=5". When the source is shorter than the fade-out,
     * for example 4 s with a 5 s fade-out, the start is clamped to 0. When both fades are 0, the
     * result is empty.
     */
    private String buildFadeFilter(int durationSec, int fadeIn, int fadeOut) {
        StringBuilder builder = new StringBuilder();
        if (fadeIn > 0) {
            builder.append("afade=t=in:st=0:d=").append(fadeIn);
        }
        if (fadeOut > 0) {
            int start = Math.max(0, durationSec - fadeOut);
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append("afade=t=out:st=").append(start).append(":d=").append(fadeOut);
        }
        return builder.toString();
    }

    private void handleMediaResult(ActivityResult result) {
        // A cancelled picker or one with no data leaves the current source unchanged.
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        ArrayList<String> pathList = result.getData().getStringArrayListExtra("pathList");
        // Only the first picked path is used; an empty list or an empty first path is ignored.
        if (pathList == null || pathList.isEmpty() || StringUtils.isEmpty(pathList.get(0))) {
            return;
        }
        audioPath = pathList.get(0);
        // Cleared before loading, so a preview of the previous source can never be replayed for
        // the new one.
        invalidateAuditionCache();
        updateAudioInfo(audioPath);
    }

    private void updateAudioInfo(String path) {
        binding.cardImport.setVisibility(View.GONE);
        binding.layoutPlayer.getRoot().setVisibility(View.VISIBLE);
        binding.layoutPlayer.tvAudioName.setText(new File(path).getName());
        binding.clAuditionSection.setVisibility(View.VISIBLE);

        // The old file is stopped before the new data source is set, and the progress UI is reset
        // to zero for it.
        originPlayer.stop();
        binding.layoutPlayer.ivPlay.setImageResource(R.mipmap.vba_ic_play2);
        binding.layoutPlayer.seekBar.setProgress(0);
        binding.layoutPlayer.tvCurrentTotal.setText("00:00");
        originPlayer.setDataSource(path);
        // The max and total are set only once preparing finishes, because getDuration comes from
        // the prepared player.
        originPlayer.setOnPreparedListener(mediaPlayer -> {
            binding.layoutPlayer.seekBar.setMax(mediaPlayer.getDuration());
            binding.layoutPlayer.tvDurationTotal.setText(VTBVbaStringUtils.formatDuration(mediaPlayer.getDuration()));
        });
        originPlayer.setOnCompletionListener(mediaPlayer -> binding.layoutPlayer.ivPlay.setImageResource(R.mipmap.vba_ic_play2));
        try {
            originPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            // The file is not shown as loaded, and nothing is left to audition or save.
            ToastUtils.showShort("播放失败");
            binding.cardImport.setVisibility(View.VISIBLE);
            binding.layoutPlayer.getRoot().setVisibility(View.GONE);
            audioPath = null;
        }

        // The preview player and its UI are reset in both outcomes, so no preview of the previous
        // source stays playable.
        auditionPlayer.stop();
        binding.ivAuditionPlay.setImageResource(R.mipmap.vba_ic_play2);
        binding.seekBarAudition.setProgress(0);
        binding.tvAuditionCurrent.setText("00:00");
        binding.tvAuditionDuration.setText("00:00");
    }

    public static void startActivity(Context context, String key) {
        // Puts only "key", so the screen opens with the import card and the user picks the audio
        // there.
        Intent intent = new Intent(context, FadeInActivity.class);
        intent.putExtra("key", key);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.vba_activity_fade_in);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposed before the players are released, so neither a later tick nor a preview still
        // being made reaches a released player.
        if (timerObservable != null) {
            timerObservable.dispose();
        }
        if (auditionObservable != null) {
            auditionObservable.dispose();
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
        // Back closes the screen directly and consumes the event instead of passing it to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
