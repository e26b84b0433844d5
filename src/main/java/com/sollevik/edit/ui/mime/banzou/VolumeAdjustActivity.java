/*
 * Loads one audio file, plays it, lets the user pick a gain from -20 to +20 dB, previews that gain
 * on a second player and saves a re-encoded copy through ffmpeg. The file path comes from the
 * "path" extra or from the media picker result, and updateAudioInfo resets both players for each
 * new file. A 100 ms main-thread timer copies each playing player's position into its seek bar.
 * Saving probes the first audio track, picks an extension, builds an ffmpeg command, runs it on an
 * io thread and then records the result under mKey. Starting either player pauses the other, so at
 * most one plays at a time.
 */
package com.sollevik.edit.ui.mime.banzou;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.frank.ffmpeg.handler.FFmpegHandler;
import com.frank.ffmpeg.listener.OnHandleListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.sollevik.edit.R;
import com.sollevik.edit.databinding.VbaActivityVolumeAdjustBinding;
import com.sollevik.edit.ui.mime.select.MediaListActivity;
import com.sollevik.edit.utils.AudioPlayerUtil;
import com.sollevik.edit.utils.VTBVbaStringUtils;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.XXPermissionManager;
import com.xw.repo.BubbleSeekBar;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class VolumeAdjustActivity extends WrapperBaseActivity<VbaActivityVolumeAdjustBinding, BasePresenter> {

    private String audioPath;
    private String mKey;

    private AudioPlayerUtil originPlayer;
    private AudioPlayerUtil auditionPlayer;

    private FFmpegHandler ffmpegHandler = null;

    private Disposable timerObservable;

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult before
     * the activity is started; calling it later from a click would throw.
     */
    private final ActivityResultLauncher<Intent> mediaLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    this::handleMediaResult
            );

    /**
     * Puts only "key" in the intent and no "path", so an activity opened this way starts with the
     * import card showing.
     */
    public static void startActivity(Context context, String key) {
        Intent intent = new Intent(context, VolumeAdjustActivity.class);
        intent.putExtra("key", key);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.vba_activity_volume_adjust);
    }

    @Override
    public void initView() {
        initToolBar("音频调整");
        // A null or empty path keeps the import card visible, and every later step that needs a
        // file checks audioPath first.
        audioPath = getIntent().getStringExtra("path");
        mKey = getIntent().getStringExtra("key");
        originPlayer = new AudioPlayerUtil();
        auditionPlayer = new AudioPlayerUtil();
        ffmpegHandler = new FFmpegHandler(null);
        initSeekBar();
        // The timer starts before any file is loaded, and its ticks do nothing while neither
        // player is playing.
        startTimer();

        if (!StringUtils.isEmpty(audioPath)) {
            updateAudioInfo(audioPath);
        } else {
            binding.cardImport.setVisibility(View.VISIBLE);
            binding.layoutPlayer.getRoot().setVisibility(View.GONE);
        }
    }

    private void initSeekBar() {
        // With min -20, max 20 and 10 sections, the marks fall every 4 dB, and progress 0 means
        // the volume is unchanged.
        binding.seekVolume.getConfigBuilder()
                .setMin(-20f)
                .setMax(20f)
                .setProgress(0)
                .setSectionCount(10)
                .setTrackColor(ContextCompat.getColor(mContext, R.color.colorMainTone))
                .showSectionText()
                .autoAdjustSectionMark()
                .build();

        binding.seekVolume.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar seekBar, int progress, float progressFloat, boolean fromUser) {
                // Negative values already carry their own minus sign, so only positive values get
                // a prefix: 5 shows "+5dB", -3 shows "-3dB" and 0 shows "0dB".
                String prefix = progress > 0 ? "+" : "";
                binding.tvVolumeCurrent.setText("当前分贝变化：" + prefix + progress + "dB");
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar seekBar, int progress, float progressFloat, boolean fromUser) {
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar seekBar, int progress, float progressFloat) {
            }
        });

        binding.layoutPlayer.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The timer's setProgress calls arrive with fromUser false, so only real drags
                // seek, and the timer's updates never loop back into seekTo.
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

    private void startTimer() {
        timerObservable = Observable.interval(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (originPlayer.isPlaying()) {
                        int currentPos = originPlayer.getCurrentPosition();
                        binding.layoutPlayer.seekBar.setProgress(currentPos);
                        binding.layoutPlayer.tvCurrentTotal.setText(VTBVbaStringUtils.formatDuration(currentPos));
                    }
                    if (auditionPlayer.isPlaying()) {
                        int currentPos = auditionPlayer.getCurrentPosition();
                        binding.seekBarAudition.setProgress(currentPos);
                        binding.tvAuditionCurrent.setText(VTBVbaStringUtils.formatDuration(currentPos));
                    }
                });
    }

    @Override
    public void onClickCallback(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.card_import || id == R.id.tv_change_audio) {
            // The picker opens only after the read and write storage permissions are granted, and
            // a refusal leaves the current audio as it is.
            XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(
                    this, true, true,
                    getString(R.string.vba_hint_163),
                    getString(R.string.vba_hint_164),
                    true, VTBVbaStringUtils.getPersmissionsPrompt(mContext),
                    new XXPermissionManager.PermissionListener() {
                        @Override
                        public void requestResult(boolean result) {
                            if (result) {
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
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
        binding.layoutPlayer.setOnClickListener(this::onClickCallback);
        binding.layoutPlayer.tvChangeAudio.setOnClickListener(this::onClickCallback);
        binding.layoutPlayer.ivPlay.setOnClickListener(this::onClickCallback);
    }

    /**
     * Only the first returned path is used; a cancelled picker, a missing list or an empty first
     * entry keeps the previous file loaded.
     */
    private void handleMediaResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            ArrayList<String> pathList = result.getData().getStringArrayListExtra("pathList");
            if (pathList != null && !pathList.isEmpty() && !StringUtils.isEmpty(pathList.get(0))) {
                audioPath = pathList.get(0);
                updateAudioInfo(audioPath);
            }
        }
    }

    /**
     * Stops the original player before setting the new source, so a file that is playing is
     * replaced rather than layered. The seek bar's max is set in the prepared listener because the
     * duration is only known once preparing is done.
     */
    private void updateAudioInfo(String path) {
        binding.cardImport.setVisibility(View.GONE);
        binding.layoutPlayer.getRoot().setVisibility(View.VISIBLE);
        binding.layoutPlayer.tvAudioName.setText(new File(path).getName());
        binding.clAuditionSection.setVisibility(View.VISIBLE);

        originPlayer.stop();
        binding.layoutPlayer.ivPlay.setImageResource(R.mipmap.vba_ic_play2);
        binding.layoutPlayer.seekBar.setProgress(0);
        binding.layoutPlayer.tvCurrentTotal.setText("00:00");
        originPlayer.setDataSource(path);
        originPlayer.setOnPreparedListener(mp -> {
            // The max uses the same duration unit that getCurrentPosition reports, which keeps the
            // timer's setProgress values inside the bar's range.
            binding.layoutPlayer.seekBar.setMax(mp.getDuration());
            binding.layoutPlayer.tvDurationTotal.setText(VTBVbaStringUtils.formatDuration(mp.getDuration()));
        });
        originPlayer.setOnCompletionListener(mp ->
                binding.layoutPlayer.ivPlay.setImageResource(R.mipmap.vba_ic_play2));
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

        // The preview is reset on every load, even after a failed prepare, so its seek bar never
        // shows a position from the previous file.
        auditionPlayer.stop();
        binding.ivAuditionPlay.setImageResource(R.mipmap.vba_ic_play2);
        binding.seekBarAudition.setProgress(0);
        binding.tvAuditionCurrent.setText("00:00");
    }

    /**
     * Pausing the preview before starting the original keeps the two players from sounding at
     * once, and both icons are switched to match.
     */
    private void toggleOriginPlay() {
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

    /**
     * The preview does not resume a paused position. Each start reloads the file and prepares it
     * again, so the gain currently on the slider is applied, and playback begins in the prepared
     * listener.
     */
    private void toggleAuditionPlay() {
        if (auditionPlayer.isPlaying()) {
            auditionPlayer.pause();
            binding.ivAuditionPlay.setImageResource(R.mipmap.vba_ic_play2);
        } else {
            originPlayer.pause();
            binding.layoutPlayer.ivPlay.setImageResource(R.mipmap.vba_ic_play2);

            if (StringUtils.isEmpty(audioPath)) {
                ToastUtils.showShort("请先导入音频");
                return;
            }

            // Convert the selected dB change into a linear volume factor for preview
            int dbValue = binding.seekVolume.getProgress();
            // Uses 10^(dB/20) with floating-point division, so -3 gives 10^-0.15 ≈ 0.708, 0 gives
            // 1.0, +6 gives about 1.995 and -20 gives 0.1.
            float scale = (float) Math.pow(10, dbValue / 20.0);
            auditionPlayer.setVolume(scale);
            auditionPlayer.stop();
            auditionPlayer.setDataSource(audioPath);
            auditionPlayer.setOnPreparedListener(mp -> {
                binding.seekBarAudition.setMax(mp.getDuration());
                binding.tvAuditionDuration.setText(VTBVbaStringUtils.formatDuration(mp.getDuration()));
                auditionPlayer.start();
                binding.ivAuditionPlay.setImageResource(R.mipmap.vba_ic_stop2);
            });
            auditionPlayer.setOnCompletionListener(mp ->
                    binding.ivAuditionPlay.setImageResource(R.mipmap.vba_ic_play2));
            try {
                auditionPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort("播放失败");
            }
        }
    }

    /**
     * Holds the MIME type of the first audio track that probeAudioTrack finds; a null result means
     * there is no such track or the probe failed.
     */
    private static class AudioTrackInfo {
        private String mimeType;
    }

    /**
     * Returns the first track whose MIME starts with "audio/" and skips tracks that have no MIME.
     * Any exception returns null, and the finally block releases the extractor on every path,
     * including the early return.
     */
    private AudioTrackInfo probeAudioTrack(String path) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            int trackCount = extractor.getTrackCount();
            for (int i = 0; i < trackCount; ++i) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.containsKey(MediaFormat.KEY_MIME) ? format.getString(MediaFormat.KEY_MIME) : null;
                if (StringUtils.isEmpty(mime)) {
                    continue;
                }
                if (mime.startsWith("audio/")) {
                    AudioTrackInfo info = new AudioTrackInfo();
                    info.mimeType = mime;
                    return info;
                }
            }
        } catch (Exception ignored) {
        } finally {
            try {
                extractor.release();
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * Maps a probed MIME to an output extension. The "mp4a"/"aac" test comes before "mpeg", so
     * "audio/mp4a-latm" gives m4a while "audio/mpeg" gives mp3. Unmatched or missing MIME types
     * fall back to the input's lowercased extension, for example "Song.OGG" gives "ogg", and to
     * "m4a" when the input has no extension.
     */
    private String chooseOutputExtension(String inputPath, AudioTrackInfo info) {
        if (info == null || StringUtils.isEmpty(info.mimeType)) {
            String ext = FileUtils.getFileExtension(inputPath);
            if (!StringUtils.isEmpty(ext)) {
                return ext.toLowerCase(Locale.US);
            }
            return "m4a";
        }
        String mime = info.mimeType.toLowerCase(Locale.US);
        if (mime.contains("mp4a") || mime.contains("aac")) {
            return "m4a";
        }
        if (mime.contains("mpeg")) {
            return "mp3";
        }
        if (mime.contains("flac")) {
            return "flac";
        }
        if (mime.contains("wav")) {
            return "wav";
        }
        if (mime.contains("amr")) {
            return "amr";
        }
        String ext = FileUtils.getFileExtension(inputPath);
        if (!StringUtils.isEmpty(ext)) {
            return ext.toLowerCase(Locale.US);
        }
        return "m4a";
    }

    /**
     * Every branch reads only the first audio stream (0:a:0), drops video with -vn, applies the
     * filter "volume=NdB", for example "volume=-6dB", and overwrites an existing output with -y.
     */
    private String[] buildVolumeCmd(String input, String output, String ext, int dbValue) {
        // A null extension becomes "", which falls through to the AAC branch.
        ext = ext == null ? "" : ext.toLowerCase(Locale.US);
        String af = "volume=" + dbValue + "dB";
        if ("mp3".equals(ext)) {
            return new String[]{"ffmpeg", "-i", input, "-vn", "-map", "0:a:0", "-af", af, "-c:a", "libmp3lame", "-b:a", "192k", "-y", output};
        } else if ("wav".equals(ext)) {
            return new String[]{"ffmpeg", "-i", input, "-vn", "-map", "0:a:0", "-af", af, "-c:a", "pcm_s16le", "-y", output};
        } else if ("flac".equals(ext)) {
            return new String[]{"ffmpeg", "-i", input, "-vn", "-map", "0:a:0", "-af", af, "-c:a", "flac", "-compression_level", "12", "-y", output};
        } else if ("amr".equals(ext)) {
            // The AMR branch forces mono at 8000 Hz and 12.2k, the settings amr_nb supports, and
            // sets the amr muxer explicitly.
            return new String[]{"ffmpeg", "-i", input, "-vn", "-map", "0:a:0", "-af", af, "-ac", "1", "-ar", "8000", "-c:a", "amr_nb", "-b:a", "12.2k", "-f", "amr", "-y", output};
        } else {
            return new String[]{"ffmpeg", "-i", input, "-vn", "-map", "0:a:0", "-af", af, "-c:a", "aac", "-b:a", "192k", "-y", output};
        }
    }

    /**
     * The gain is read when the name is confirmed, not when Save is pressed, so a slider moved
     * while the dialog is open still counts.
     */
    private void clickSave() {
        if (StringUtils.isEmpty(audioPath)) {
            ToastUtils.showShort("请先导入音频");
            return;
        }

        new XPopup.Builder(mContext)
                .asInputConfirm("文件命名", "", "", "请输入文件名称", new OnInputConfirmListener() {
                    @Override
                    public void onConfirm(String value) {
                        if (StringUtils.isEmpty(value)) {
                            ToastUtils.showShort("请输入文件名称");
                            return;
                        }
                        executeSave(value, binding.seekVolume.getProgress());
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                }, R.layout.popup_input)
                .show();
    }

    /**
     * Shows the loading dialog before starting the work on an io thread; the main-thread
     * subscriber hides it on both the success and the failure path. An empty string is the failure
     * signal throughout.
     */
    private void executeSave(String name, int dbValue) {
        showLoadingDialog();
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            // Leading and trailing spaces are trimmed and inner spaces become underscores, so " my
            // song " becomes "my_song"; a folder part is dropped, so the file stays in the save
            // folder. A name that is blank after trimming emits "" and shows the failure toast.
            String safeName = name == null ? "" : new File(name.trim().replace(" ", "_")).getName();
            if (StringUtils.isEmpty(safeName)) {
                emitter.onNext("");
                emitter.onComplete();
                return;
            }

            AudioTrackInfo info = probeAudioTrack(audioPath);
            String ext = chooseOutputExtension(audioPath, info);
            // buildVolumeCmd encodes these as AAC, which an Ogg container cannot hold.
            if ("ogg".equals(ext) || "opus".equals(ext)) {
                ext = "m4a";
            }
            // The name is joined to the save folder and the chosen extension, and because of -y a
            // file with the same name there is overwritten.
            String output = com.sollevik.edit.utils.FileUtils.getSavePath(mContext) + File.separator + safeName + "." + ext;

            ensureParentDir(output);
            String[] cmd = buildVolumeCmd(audioPath, output, ext, dbValue);

            // A one-element array lets the anonymous listener write the result. The -1 start means
            // that if onEnd never runs, the save counts as a failure.
            final int[] code = {-1};
            // The check below reads code[0] right after this call, so it relies on onEnd having
            // run before executeSync returns.
            ffmpegHandler.executeSync(cmd, new OnHandleListener() {
                @Override
                public void onBegin() {
                }

                @Override
                public void onProgress(int progress, int duration) {
                }

                @Override
                public void onEnd(int result, @NonNull String resultMsg) {
                    code[0] = result;
                }

                @Override
                public void onMsg(@NonNull String message) {
                }
            });

            File outputFile = new File(output);
            // Success needs ffmpeg's exit code 0 and the output file existing with a non-zero
            // length; an earlier file of the same name does not count after a failed run.
            emitter.onNext(code[0] == 0 && outputFile.exists() && outputFile.length() > 0 ? output : "");
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> {
                    hideLoadingDialog();
                    if (!StringUtils.isEmpty(path)) {
                        // The new file is recorded together with mKey before the activity closes.
                        VTBVbaStringUtils.insert(mContext, path, mKey);
                        ToastUtils.showShort("保存成功");
                        finish();
                    } else {
                        ToastUtils.showShort("保存失败");
                    }
                });
    }

    /**
     * Creates any missing folders for the output. Failures are ignored here and then show up as an
     * ffmpeg failure and the failure toast.
     */
    private void ensureParentDir(String path) {
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Disposes the timer so its ticks stop touching the binding, and releases both players. The
     * null checks cover an activity that is destroyed before initView has created them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timerObservable != null) {
            timerObservable.dispose();
        }
        if (originPlayer != null) {
            originPlayer.release();
        }
        if (auditionPlayer != null) {
            auditionPlayer.release();
        }
    }

    /**
     * The back key finishes the activity directly and returns true so the event is consumed; other
     * keys keep the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
