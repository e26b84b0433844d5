/*
 * Lets the user load one audio file, play it, preview it at a chosen speed and semitone shift, and
 * export the changed copy through ffmpeg. A picked file goes from the media picker through
 * handleMediaResult into updateAudioInfo, which prepares the original player and resets the
 * preview player. A 100 ms timer keeps both seek bars in step with playback. The preview and the
 * export read the same two sliders: the speed slider's float value as a tempo factor, and the
 * integer progress of seekVolume as a semitone offset. Saving is allowed only after a preview has
 * started; ffmpeg runs off the main thread, and on success the output is recorded under the key
 * given to startActivity before the screen closes.
 */
package com.sollevik.edit.ui.mime.banzou;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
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
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.sollevik.edit.R;
import com.sollevik.edit.databinding.VbaActivityVariableSpeedBinding;
import com.sollevik.edit.ui.mime.select.MediaListActivity;
import com.sollevik.edit.utils.AudioPlayerUtil;
import com.sollevik.edit.utils.FileUtils;
import com.sollevik.edit.utils.VTBVbaStringUtils;
import com.sollevik.edit.utils.VtbAudioFormatUtils;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.XXPermissionManager;
import com.xw.repo.BubbleSeekBar;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Screen with two AudioPlayerUtil instances, one for the loaded file and one for the preview; each
 * toggle method pauses the other player before starting its own.
 */
public class VariableSpeedActivity extends WrapperBaseActivity<VbaActivityVariableSpeedBinding, BasePresenter> {

    /**
     * Runs the export command synchronously on the io thread in executeSave; created with a null
     * argument in initView.
     */
    private FFmpegHandler ffmpegHandler = null;
    /**
     * Path of the loaded file. Null or empty means nothing is loaded, which the preview and save
     * paths check first. It is set back to null when preparing the file fails.
     */
    private String audioPath;
    /**
     * Passed to VTBVbaStringUtils.insert together with the saved path; read from the "key" extra
     * that startActivity sets.
     */
    private String mKey;
    /**
     * Gate for clickSave: false until toggleAuditionPlay has started a preview of a loaded file.
     */
    private boolean auditionPlayed = false;
    /**
     * Subscription of the 100 ms progress timer; disposed in onDestroy.
     */
    private Disposable timerObservable;
    private AudioPlayerUtil originPlayer;      // 原曲播放器
    private AudioPlayerUtil auditionPlayer;    // 试听播放器

    /**
     * Puts only the "key" extra. The "path" extra that initView reads is not set here, so a screen
     * opened this way starts on the import card.
     */
    public static void startActivity(Context context, String key) {
        Intent intent = new Intent(context, VariableSpeedActivity.class);
        intent.putExtra("key", key);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.vba_activity_variable_speed);
    }

    @Override
    public void initView() {
        initToolBar("变速变调");
        getImageViewLeft().setImageResource(R.mipmap.vba_ic_back2);

        audioPath = getIntent().getStringExtra("path");
        mKey = getIntent().getStringExtra("key");

        originPlayer = new AudioPlayerUtil();
        auditionPlayer = new AudioPlayerUtil();
        ffmpegHandler = new FFmpegHandler(null);

        initSeekBar();
        // The timer starts before any file is loaded; its ticks do nothing until one of the
        // players reports that it is playing.
        startTimer();

        // An empty path hides the player and preview sections and leaves only the import card
        // visible.
        if (!StringUtils.isEmpty(audioPath)) {
            updateAudioInfo(audioPath);
        } else {
            binding.cardImport.setVisibility(View.VISIBLE);
            binding.layoutPlayer.getRoot().setVisibility(View.GONE);
            binding.clAuditionSection.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindEvent() {
        // The root binding and the included player layout get the same handler, so every clickable
        // view is routed to onClickCallback by its id.
        binding.setOnClickListener(this::onClickCallback);
        binding.layoutPlayer.setOnClickListener(this::onClickCallback);
        binding.layoutPlayer.tvChangeAudio.setOnClickListener(this::onClickCallback);
        binding.layoutPlayer.ivPlay.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.card_import || id == R.id.tv_change_audio) {
            // Storage read and write permissions are requested behind a prompt. Only when all of
            // them are granted does the picker open, limited to audio with a count of 1. Its
            // result comes back through mediaLauncher to handleMediaResult.
            XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(
                    this,
                    true,
                    true,
                    getString(R.string.vba_hint_163),
                    getString(R.string.vba_hint_164),
                    true,
                    VTBVbaStringUtils.getPersmissionsPrompt(mContext),
                    new XXPermissionManager.PermissionListener() {
                        @Override
                        public void requestResult(boolean isAgreeAll) {
                            if (isAgreeAll) {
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

    private void initSeekBar() {
        // Volume SeekBar
        binding.seekVolume.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Shows the slider's float value with two decimals, while the preview and the
                // export use this slider's integer progress as semitones.
                binding.tvVolumeTitle.setText(String.format("音量设置：%.2f", progressFloat));
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
            }
        });

        // Speed SeekBar
        binding.seekSpeed.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // The float value shown here is the speed factor passed to both the preview and
                // the export.
                binding.tvSpeedTitle.setText(String.format("速度设置：%.2f", progressFloat));
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
            }
        });

        // Original SeekBar
        binding.layoutPlayer.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. The timer's setProgress calls also land here with fromUser
                // false, and seeking on those would jump the track back on every tick. Seeking is
                // skipped until the player is prepared.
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

        // Audition SeekBar
        binding.seekBarAudition.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same rule as the original track's bar, applied to the preview player.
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

    private void startTimer() {
        // Ticks every 100 ms on a background scheduler and switches to the main thread before
        // touching views. Each tick copies the position, in milliseconds, of whichever player is
        // playing into its seek bar and time label, whose max onPrepared sets to the duration.
        timerObservable = Observable.interval(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (originPlayer.isPlaying()) {
                        int currentPosition = originPlayer.getCurrentPosition();
                        binding.layoutPlayer.seekBar.setProgress(currentPosition);
                        binding.layoutPlayer.tvCurrentTotal.setText(VTBVbaStringUtils.formatDuration(currentPosition));
                    }
                    if (auditionPlayer.isPlaying()) {
                        int currentPosition = auditionPlayer.getCurrentPosition();
                        binding.seekBarAudition.setProgress(currentPosition);
                        binding.tvAuditionCurrent.setText(VTBVbaStringUtils.formatDuration(currentPosition));
                    }
                });
    }

    private void toggleOriginPlay() {
        if (originPlayer.isPlaying()) {
            originPlayer.pause();
            binding.layoutPlayer.ivPlay.setImageResource(R.mipmap.vba_ic_play2);
        } else {
            // The preview is paused first so the two players do not sound together, and its icon
            // is reset to match.
            auditionPlayer.pause();
            binding.ivAuditionPlay.setImageResource(R.mipmap.vba_ic_play2);

            originPlayer.start();
            binding.layoutPlayer.ivPlay.setImageResource(R.mipmap.vba_ic_stop2);
        }
    }

    private void toggleAuditionPlay() {
        if (auditionPlayer.isPlaying()) {
            auditionPlayer.pause();
            binding.ivAuditionPlay.setImageResource(R.mipmap.vba_ic_play2);
        } else {
            // 确保原曲暂停
            originPlayer.pause();
            binding.layoutPlayer.ivPlay.setImageResource(R.mipmap.vba_ic_play2);

            // The path is checked only after the original is paused, so a tap with nothing loaded
            // still stops the original and then shows a toast.
            if (StringUtils.isEmpty(audioPath)) {
                ToastUtils.showShort("请先导入音频");
                return;
            }

            int volumeProgress = binding.seekVolume.getProgress();
            // The semitone offset becomes a frequency ratio: progress 12 gives 2^(12/12) = 2.0,
            // one octave up, and 0 gives 1.0, unchanged pitch.
            float pitch = (float) Math.pow(2.0, volumeProgress / 12.0);
            // Speed is the float value of seekSpeed; for example, 1.5 plays half again as fast.
            float speed = binding.seekSpeed.getProgressFloat();

            // 先设置参数
            auditionPlayer.setPlaybackParams(speed, pitch);

            // 如果还没有准备好，则设置 DataSource
            if (!auditionPlayer.isPrepared()) {
                // Preparation happens only on the first preview after a load. Later taps go to the
                // else branch and resume the prepared player with the parameters set just above.
                auditionPlayer.setDataSource(audioPath);
                auditionPlayer.setOnPreparedListener(new AudioPlayerUtil.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        binding.seekBarAudition.setMax(mp.getDuration());
                        binding.tvAuditionDuration.setText(VTBVbaStringUtils.formatDuration(mp.getDuration()));
                        // On the first preview, playback starts automatically once preparation
                        // finishes, with the parameters that setPlaybackParams skipped above
                        // while the player was not prepared.
                        auditionPlayer.setPlaybackParams(speed, pitch);
                        auditionPlayer.start();
                        binding.ivAuditionPlay.setImageResource(R.mipmap.vba_ic_stop2);
                    }
                });
                auditionPlayer.setOnCompletionListener(new AudioPlayerUtil.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        binding.ivAuditionPlay.setImageResource(R.mipmap.vba_ic_play2);
                    }
                });
                try {
                    // On failure the method returns before auditionPlayed is set, so saving stays
                    // blocked.
                    auditionPlayer.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("播放失败");
                    return;
                }
            } else {
                auditionPlayer.start();
                binding.ivAuditionPlay.setImageResource(R.mipmap.vba_ic_stop2);
            }

            // This is set on every start that gets past the path check and the prepare call.
            // clickSave only needs the preview to have been started once.
            auditionPlayed = true;
            // The save hint that clickSave shows is hidden once a preview has started.
            binding.tvHintSave.setVisibility(View.GONE);
        }
    }

    /**
     * The checks run in order: a file must be loaded, then a preview must have started. Only then
     * is a file name asked for.
     */
    private void clickSave() {
        if (StringUtils.isEmpty(audioPath)) {
            ToastUtils.showShort("请先导入音频");
            return;
        }
        if (!auditionPlayed) {
            binding.tvHintSave.setVisibility(View.VISIBLE);
            return;
        }
        new XPopup.Builder(mContext)
                .asInputConfirm("文件命名", "", "", "请输入文件名称", new OnInputConfirmListener() {
                    @Override
                    public void onConfirm(String text) {
                        if (StringUtils.isEmpty(text)) {
                            ToastUtils.showShort("请输入文件名称");
                            return;
                        }
                        // The slider values are read when the name is confirmed, not when the
                        // dialog opens.
                        executeSave(text,
                                binding.seekSpeed.getProgressFloat(),
                                binding.seekVolume.getProgress());
                    }
                }).show();
    }

    /**
     * Builds and runs the ffmpeg export on the io scheduler and reports back on the main thread.
     * The result is the output path, or an empty string for any failure, so the subscriber has a
     * single value to branch on.
     */
    private void executeSave(String fileName, float speed, int semitoneOffset) {
        showLoadingDialog();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    // Spaces become underscores and a folder part is dropped, so the file stays in
                    // the save folder. A name made only of spaces passes the check in clickSave
                    // but is empty after trim, so it falls through to "保存失败".
                    String name = fileName == null ? "" : new File(fileName.trim().replace(" ", "_")).getName();
                    // Example: "  my song " becomes "my_song", and "a/b c" becomes "b_c".
                    if (StringUtils.isEmpty(name)) {
                        emitter.onNext("");
                        emitter.onComplete();
                        return;
                    }
                    String detectedMime = VtbAudioFormatUtils.probeAudioMime(audioPath);
                    // The probed MIME type and the input path choose the extension, with m4a
                    // passed as the default.
                    String ext = VtbAudioFormatUtils.chooseOutputExtension(audioPath, detectedMime, "m4a");

                    // buildSaveCmd encodes every non-mp3 target as AAC, so these containers, which
                    // cannot hold it, are switched to m4a.
                    if ("wav".equals(ext) || "flac".equals(ext) || "amr".equals(ext) || "ogg".equals(ext) || "opus".equals(ext)) {
                        ext = "m4a";
                    }
                    // Example: name "my_song" with ext "m4a" gives my_song.m4a in the save folder;
                    // an existing file with that name is replaced.
                    String savePath = FileUtils.getSavePath(mContext) + File.separator + name + "." + ext;
                    VtbAudioFormatUtils.ensureParentDir(savePath);

                    // An older file at the same path is removed first, so the size check after
                    // ffmpeg cannot pass on a stale file left by an earlier save.
                    deleteFileIfExists(savePath);

                    String filter = buildSpeedPitchFilter(speed, semitoneOffset);
                    String[] cmd = buildSaveCmd(audioPath, savePath, ext, filter);

                    // Blocks this io thread until ffmpeg ends. Success needs ffmpeg's exit code 0
                    // and a non-empty output file.
                    final int[] code = {-1};
                    ffmpegHandler.executeSync(cmd, new OnHandleListener() {
                        @Override
                        public void onBegin() {
                        }

                        @Override
                        public void onEnd(int result, @NonNull String msg) {
                            code[0] = result;
                        }

                        @Override
                        public void onProgress(int current, int all) {
                        }

                        @Override
                        public void onMsg(@NonNull String msg) {
                        }
                    });

                    File outFile = new File(savePath);
                    if (code[0] == 0 && outFile.exists() && outFile.length() > 0) {
                        emitter.onNext(savePath);
                    } else {
                        emitter.onNext("");
                    }
                } catch (Exception e) {
                    // Any exception, from probing through ffmpeg, ends as an empty result rather
                    // than an error event, so the subscriber's single lambda receives a value in
                    // every case.
                    e.printStackTrace();
                    emitter.onNext("");
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> {
                    // The loading dialog shown at the start is hidden on both outcomes.
                    hideLoadingDialog();
                    if (!StringUtils.isEmpty(path)) {
                        // 如果合法且成功
                        VTBVbaStringUtils.insert(mContext, path, mKey);
                        ToastUtils.showShort("保存成功");
                        finish();
                    } else {
                        ToastUtils.showShort("保存失败");
                    }
                });
    }

    private void deleteFileIfExists(String path) {
        try {
            File f = new File(path);
            if (f.exists()) {
                // The boolean from delete and any exception are ignored; ffmpeg's -y replaces a
                // file that is left behind anyway.
                f.delete();
            }
        } catch (Exception ignored) {
        }
    }

    private String buildSpeedPitchFilter(float speed, int semitonesOffset) {
        // A non-positive speed falls back to 1.0, which also keeps the halving and doubling loops
        // in buildATempoFilter finite.
        if (speed <= 0) speed = 1.0f;

        // pitchFactor = 2 ^ (semitones/12)
        double pitchFactor = Math.pow(2.0, semitonesOffset / 12.0);
        // asetrate below scales the tempo by pitchFactor too, so atempo takes speed / pitchFactor
        // and the tempo ends at speed, as in the preview.
        String atempo = buildATempoFilter((float) (speed / pitchFactor));
        // Locale.US keeps a dot as the decimal mark; a comma from another locale would break the
        // comma-separated filter chain. The first aresample brings any input to 44100, the rate
        // asetrate assumes; asetrate relabels the sample rate without resampling, so pitch and
        // tempo both scale by pitchFactor, and aresample then brings the output back to 44100.
        return String.format(Locale.US, "aresample=44100,%s,asetrate=44100*%.6f,aresample=44100",
                atempo, pitchFactor);
    }

    /**
     * Splits a tempo factor into a chain of atempo stages, each between 0.5 and 2.0. Example: 5.0
     * becomes atempo=2.0,atempo=2.0,atempo=1.250 (2 × 2 × 1.25 = 5), and 0.2 becomes
     * atempo=0.5,atempo=0.5,atempo=0.800. A value doubled up from below 0.5 stays under 1, so at
     * most one of the two loops adds stages. The input must be positive, or the first loop never
     * ends.
     */
    private String buildATempoFilter(float speed) {
        StringBuilder sb = new StringBuilder();
        float remaining = speed;
        while (remaining < 0.5f) {
            if (sb.length() > 0) sb.append(",");
            sb.append("atempo=0.5");
            remaining *= 2f;
        }
        while (remaining > 2.0f) {
            if (sb.length() > 0) sb.append(",");
            sb.append("atempo=2.0");
            remaining /= 2f;
        }
        // A comma is needed only when loop stages come before the final factor, which is printed
        // with three decimals in Locale.US.
        if (sb.length() > 0) sb.append(",");
        sb.append(String.format(Locale.US, "atempo=%.3f", remaining));
        return sb.toString();
    }

    /**
     * mp3 output is encoded with libmp3lame and every other extension with aac, both at 192k. -vn
     * drops any video stream, -map 0:a:0 keeps only the first audio stream, and -y overwrites the
     * output. The extension is compared in lower case, so "MP3" also counts as mp3.
     */
    private String[] buildSaveCmd(String inputPath, String outputPath, String ext, String filter) {
        String codec = "aac";
        String normalized = ext == null ? "" : ext.toLowerCase(Locale.US);
        if ("mp3".equals(normalized)) {
            codec = "libmp3lame";
            return new String[]{
                    "ffmpeg",
                    "-i", inputPath,
                    "-vn",
                    "-map", "0:a:0",
                    "-filter:a", filter,
                    "-c:a", codec,
                    "-b:a", "192k",
                    "-y", outputPath
            };
        } else {
            codec = "aac";
            return new String[]{
                    "ffmpeg",
                    "-i", inputPath,
                    "-vn",
                    "-map", "0:a:0",
                    "-filter:a", filter,
                    "-c:a", codec,
                    "-b:a", "192k",
                    "-y", outputPath
            };
        }
    }

    /**
     * Shows the player sections for a newly loaded path, prepares the original player, and
     * restores the empty state if preparing fails.
     */
    private void updateAudioInfo(String path) {
        binding.cardImport.setVisibility(View.GONE);
        binding.layoutPlayer.getRoot().setVisibility(View.VISIBLE);
        binding.clAuditionSection.setVisibility(View.VISIBLE);
        binding.layoutPlayer.tvAudioName.setText(new File(path).getName());

        // Stop before setting the new data source so any previous track is no longer playing, and
        // show the player stopped at the start.
        originPlayer.stop();
        binding.layoutPlayer.ivPlay.setImageResource(R.mipmap.vba_ic_play2);
        binding.layoutPlayer.seekBar.setProgress(0);
        binding.layoutPlayer.tvCurrentTotal.setText("00:00");
        originPlayer.setDataSource(path);
        originPlayer.setOnPreparedListener(new AudioPlayerUtil.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The seek bar max is the duration in milliseconds, the same unit the timer writes
                // as progress.
                binding.layoutPlayer.seekBar.setMax(mp.getDuration());
                binding.layoutPlayer.tvDurationTotal.setText(VTBVbaStringUtils.formatDuration(mp.getDuration()));
            }
        });
        originPlayer.setOnCompletionListener(new AudioPlayerUtil.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                binding.layoutPlayer.ivPlay.setImageResource(R.mipmap.vba_ic_play2);
            }
        });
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

        // This runs after the catch as well as after a successful prepare, so even a failed load
        // stops the preview of the earlier file and resets its controls.
        auditionPlayer.stop();
        binding.ivAuditionPlay.setImageResource(R.mipmap.vba_ic_play2);
        binding.seekBarAudition.setProgress(0);
        binding.tvAuditionCurrent.setText("00:00");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the timer stops ticks that would otherwise read released players and the views
        // of a destroyed activity.
        if (timerObservable != null) {
            timerObservable.dispose();
        }
        if (originPlayer != null) originPlayer.release();
        if (auditionPlayer != null) auditionPlayer.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly and returns true so the default handling does not
        // also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Registered in a field initializer, which runs during construction, before the activity is
     * started, as registerForActivityResult requires.
     */
    private final ActivityResultLauncher<Intent> mediaLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::handleMediaResult);

    /**
     * Only an OK result with a non-empty "pathList" is used, and only its first entry. A cancelled
     * pick or an empty path keeps the current file loaded.
     */
    private void handleMediaResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            ArrayList<String> pathList = result.getData().getStringArrayListExtra("pathList");
            if (pathList != null && !pathList.isEmpty()) {
                String path = pathList.get(0);
                if (!StringUtils.isEmpty(path)) {
                    audioPath = path;
                    updateAudioInfo(audioPath);
                }
            }
        }
    }
}
