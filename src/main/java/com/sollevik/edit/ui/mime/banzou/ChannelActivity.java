/*
 * Lets the user load an audio file, choose a channel layout (stereo, mono, left only or right
 * only), preview it and save it under a new name. The preview and the save each build an ffmpeg
 * argument list from the checked radio button and run it on an RxJava io thread. Each hands a path
 * back to the main thread, or an empty string on failure. originPlayer plays the source and
 * auditionPlayer plays a WAV preview kept in the cache dir, and starting either one pauses the
 * other. A 100 ms timer moves both seek bars, and a change of channel or source deletes the
 * preview so the next audition rebuilds it.
 */
package com.sollevik.edit.ui.mime.banzou;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.frank.ffmpeg.handler.FFmpegHandler;
import com.frank.ffmpeg.listener.OnHandleListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.sollevik.edit.R;
import com.sollevik.edit.databinding.VbaActivityChannelBinding;
import com.sollevik.edit.ui.mime.select.MediaListActivity;
import com.sollevik.edit.utils.AudioPlayerUtil;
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
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ChannelActivity extends WrapperBaseActivity<VbaActivityChannelBinding, BasePresenter> {
    /**
     * Source file to convert. It comes from the "path" extra or the media picker, and it is reset
     * to null when the player cannot prepare it, which blocks auditioning and saving.
     */
    private String audioPath;
    /**
     * Taken from the "key" extra and passed unchanged to VTBVbaStringUtils.insert together with
     * the saved file's path.
     */
    private String mKey;

    private AudioPlayerUtil originPlayer;

    /**
     * Plays only the generated preview, never the source, so the two can be paused and sought
     * independently.
     */
    private AudioPlayerUtil auditionPlayer;

    private FFmpegHandler ffmpegHandler;

    /**
     * Subscription to the 100 ms UI refresh tick. It is kept so onDestroy can dispose it.
     */
    private Disposable timerObservable;

    /**
     * Path of the current preview WAV. It is non-null only after a preview was generated, and
     * resetAudition deletes the file and nulls it.
     */
    private String auditionPath;

    /**
     * Subscription to the preview generation, kept so onDestroy can dispose it while ffmpeg is
     * still running.
     */
    private Disposable auditionObservable;

    /**
     * Result of probeAudioTrack. It holds only the MIME type of the first audio track, which
     * chooseOutputExtension reads.
     */
    private static class TrackInfo {
        private String mime;
    }

    /**
     * Only the "key" extra is set here. initView also reads "path", so a start from this method
     * shows the import card.
     */
    public static void startActivity(Context context, String key) {
        Intent intent = new Intent(context, ChannelActivity.class);
        intent.putExtra("key", key);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set here, before the base class runs initView and bindEvent, which
        // both use binding.
        setDataBindingLayout(R.layout.vba_activity_channel);
    }

    @Override
    public void initView() {
        initToolBar("声道调节");
        getImageViewLeft().setImageResource(R.mipmap.vba_ic_back2);

        audioPath = getIntent().getStringExtra("path");
        mKey = getIntent().getStringExtra("key");

        originPlayer = new AudioPlayerUtil();
        auditionPlayer = new AudioPlayerUtil();
        // One handler serves both the preview and the save runs.
        ffmpegHandler = new FFmpegHandler(null);

        // Listeners and the timer are set up before any file is loaded, so the first prepare in
        // updateAudioInfo already has them in place.
        initSeekBar();
        startTimer();

        if (!StringUtils.isEmpty(audioPath)) {
            updateAudioInfo(audioPath);
        } else {
            // With no source, only the import card is shown and the player layout is hidden until
            // a file is chosen.
            binding.cardImport.setVisibility(View.VISIBLE);
            binding.layoutPlayer.getRoot().setVisibility(View.GONE);
        }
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
        // Import and change-audio lead to the same flow: storage permissions are asked for first,
        // and the picker opens only if they are granted, for one audio item whose result arrives
        // in mediaLauncher.
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.card_import || v.getId() == R.id.tv_change_audio) {
            XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(this, true, true, getString(R.string.vba_hint_163), getString(R.string.vba_hint_164), true, VTBVbaStringUtils.getPersmissionsPrompt(mContext), new XXPermissionManager.PermissionListener() {
                        @Override
                        public void requestResult(boolean isSuccess) {
                            if (isSuccess) {
                                MediaListActivity.startForResult(mContext, mediaLauncher, MediaListActivity.AUDIO, 1);
                            }
                        }
                    },
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (v.getId() == R.id.iv_play) {
            toggleOriginPlay();
        } else if (v.getId() == R.id.iv_audition_play) {
            toggleAuditionPlay();
        } else if (v.getId() == R.id.tv_confirm) {
            clickSave();
        }
    }

    /**
     * Refuses to save before a source is loaded, then asks for a file name. Empty input is
     * rejected in the dialog and never reaches executeSave.
     */
    private void clickSave() {
        if (StringUtils.isEmpty(audioPath)) {
            ToastUtils.showShort("请先导入音频");
            return;
        }
        new XPopup.Builder(mContext).asInputConfirm("文件命名", "", "", "请输入文件名称", new OnInputConfirmListener() {
                    @Override
                    public void onConfirm(String input) {
                        if (StringUtils.isEmpty(input)) {
                            ToastUtils.showShort("请输入文件名称");
                            return;
                        }
                        executeSave(input);
                    }

                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                }, R.layout.popup_input)
                .show();
    }

    private void executeSave(String fileName) {
        showLoadingDialog();
        Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        // Spaces become underscores, so "my song" is saved as my_song.ext. Input
                        // made only of spaces trims to empty and ends as a failed save.
                        String safeName = fileName == null ? "" : fileName.trim().replace(" ", "_");
                        if (StringUtils.isEmpty(safeName)) {
                            emitter.onNext("");
                            emitter.onComplete();
                            return;
                        }
                        // The output format follows the source's first audio track. For example,
                        // audio/mpeg gives mp3, so an MP3 stays MP3 after its channels change.
                        TrackInfo trackInfo = probeAudioTrack(audioPath);
                        String ext = chooseOutputExtension(audioPath, trackInfo);
                        // buildSaveCmd encodes every extension other than wav, flac, mp3 and amr
                        // as AAC, so those (ogg, opus, ...) are saved as m4a, a container that
                        // holds AAC.
                        if (!"wav".equals(ext) && !"flac".equals(ext) && !"mp3".equals(ext) && !"amr".equals(ext)) {
                            ext = "m4a";
                        }
                        // The output file sits in the app's save directory. An existing file with
                        // the same name is deleted first and also overwritten through -y.
                        String outputPath = com.sollevik.edit.utils.FileUtils.getSavePath(mContext) + File.separator + safeName + "." + ext;

                        ensureParentDir(outputPath);
                        deleteFileIfExists(outputPath);
                        String[] cmd = buildSaveCmd(audioPath, outputPath, ext);
                        // A one-element array lets the anonymous listener store the exit code. It
                        // stays -1 if onEnd is never called, which counts as failure. The code is
                        // read right after executeSync, so this relies on the call returning only
                        // after the run has ended.
                        final int[] code = {-1};
                        ffmpegHandler.executeSync(cmd, new OnHandleListener() {
                            @Override
                            public void onBegin() {
                            }

                            @Override
                            public void onEnd(int resultCode, @NonNull String resultMsg) {
                                code[0] = resultCode;
                            }

                            @Override
                            public void onProgress(int progress, int progressMax) {
                            }

                            @Override
                            public void onMsg(@NonNull String message) {
                            }
                        });
                        File out = new File(outputPath);
                        // Success needs ffmpeg's exit code 0 and an output file with at least one
                        // byte. An empty string tells the subscriber the save failed.
                        emitter.onNext((code[0] == 0 && out.exists() && out.length() > 0) ? outputPath : "");
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(outputPath -> {
                    // The loading dialog is hidden on every outcome, including an error thrown
                    // inside the observable.
                    hideLoadingDialog();
                    if (!StringUtils.isEmpty(outputPath)) {
                        // Only a save that passed the exit code and size check is recorded and
                        // closes the screen. On failure the screen stays open so the user can
                        // retry.
                        VTBVbaStringUtils.insert(mContext, outputPath, mKey);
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

    /**
     * The MIME type is checked first and the file name only as a fallback. Order matters:
     * audio/mp4a-latm contains "mp4a" and gives m4a before "mpeg" is tested. With no track info,
     * song.OGG gives "ogg", which executeSave then turns into m4a. A path with no extension gives
     * m4a.
     */
    private String chooseOutputExtension(String inputPath, TrackInfo trackInfo) {
        if (trackInfo != null && !TextUtils.isEmpty(trackInfo.mime)) {
            String mime = trackInfo.mime.toLowerCase(Locale.US);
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
        }

        String ext = FileUtils.getFileExtension(inputPath);
        if (!TextUtils.isEmpty(ext)) {
            return ext.toLowerCase(Locale.US);
        }
        return "m4a";
    }

    /**
     * Picks the encoder arguments for the output extension, lowercased first so "MP3" and "mp3"
     * match. The channel options are added by buildSaveCmdWithCodecArgs.
     */
    private String[] buildSaveCmd(String inputPath, String outputPath, String ext) {
        String normalized = ext == null ? "" : ext.toLowerCase(Locale.US);
        ArrayList<String> codecArgs = new ArrayList<>();
        if ("wav".equals(normalized)) {
            codecArgs.add("-c:a");
            codecArgs.add("pcm_s16le");
        } else if ("flac".equals(normalized)) {
            codecArgs.add("-c:a");
            codecArgs.add("flac");
            codecArgs.add("-compression_level");
            codecArgs.add("12");
        } else if ("mp3".equals(normalized)) {
            codecArgs.add("-c:a");
            codecArgs.add("libmp3lame");
            codecArgs.add("-b:a");
            codecArgs.add("192k");
        } else if ("amr".equals(normalized)) {
            codecArgs.add("-ac");
            codecArgs.add("1");
            codecArgs.add("-ar");
            codecArgs.add("8000");
            codecArgs.add("-c:a");
            codecArgs.add("amr_nb");
            codecArgs.add("-b:a");
            codecArgs.add("12.2k");
            codecArgs.add("-f");
            codecArgs.add("amr");
        } else {
            codecArgs.add("-c:a");
            codecArgs.add("aac");
            codecArgs.add("-b:a");
            codecArgs.add("192k");
        }
        return buildSaveCmdWithCodecArgs(inputPath, outputPath, normalized, codecArgs);
    }

    /**
     * Builds the full argument list in this order: input, video dropped, first audio stream of the
     * first input mapped, channel options, codec arguments, then -y and the output path. For
     * example, mono with mp3 gives ffmpeg -i in -vn -map 0:a:0 -ac 1 -c:a libmp3lame -b:a 192k -y
     * out.mp3.
     */
    private String[] buildSaveCmdWithCodecArgs(String inputPath, String outputPath, String ext, ArrayList<String> codecArgs) {
        ArrayList<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");
        cmd.add("-i");
        cmd.add(inputPath);
        cmd.add("-vn");
        cmd.add("-map");
        cmd.add("0:a:0");

        // AMR sets its own channel count in the codec arguments
        boolean isAmr = "amr".equals(ext);

        // The checked radio button decides the layout. If none is checked, the last branch falls
        // back to stereo, the same as rbStereo.
        if (binding.rbStereo.isChecked()) {
            if (!isAmr) {
                cmd.add("-ac");
                cmd.add("2");
            }
        } else if (binding.rbMono.isChecked()) {
            if (!isAmr) {
                cmd.add("-ac");
                cmd.add("1");
            }
        } else if (binding.rbLeft.isChecked()) {
            // The pan filter builds a one-channel output from input channel 0, the left channel.
            // The rbRight branch uses channel 1 instead.
            cmd.add("-af");
            cmd.add("pan=mono|c0=c0");
            if (!isAmr) {
                cmd.add("-ac");
                cmd.add("1");
            }
        } else if (binding.rbRight.isChecked()) {
            cmd.add("-af");
            cmd.add("pan=mono|c0=c1");
            if (!isAmr) {
                cmd.add("-ac");
                cmd.add("1");
            }
        } else {
            if (!isAmr) {
                cmd.add("-ac");
                cmd.add("2");
            }
        }

        if (codecArgs != null && !codecArgs.isEmpty()) {
            cmd.addAll(codecArgs);
        }

        // -y lets ffmpeg overwrite an existing output file without asking, which matters because
        // nothing can answer a prompt here.
        cmd.add("-y");
        cmd.add(outputPath);
        return cmd.toArray(new String[0]);
    }

    /**
     * Failures are ignored here and in deleteFileIfExists. The exit code and size check after
     * ffmpeg decide whether the run succeeded.
     */
    private void ensureParentDir(String filePath) {
        // A null parent, as with a bare file name, is skipped. mkdirs creates every missing level.
        try {
            File out = new File(filePath);
            File parent = out.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
        } catch (Exception ignored) {
        }
    }

    private void deleteFileIfExists(String filePath) {
        try {
            File out = new File(filePath);
            if (out.exists()) {
                out.delete();
            }
        } catch (Exception ignored) {
        }
    }

    private void initSeekBar() {
        // Only user drags seek. The timer's own setProgress calls arrive with fromUser false, so
        // they never feed back into seekTo.
        binding.layoutPlayer.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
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

        // Any change of channel choice makes the current preview stale, so it is stopped and
        // deleted, and the next audition rebuilds it with the new layout.
        binding.rgChannel.setOnCheckedChangeListener((group, checkedId) -> {
            resetAudition();
        });
    }

    private void startTimer() {
        // Ticks every 100 ms on the main thread. Each bar moves only while its own player is
        // playing, so a paused bar keeps its position. Progress uses the same units as
        // getDuration, which set the bar's max when the player prepared.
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
     * Resets the source player and its UI, then loads the new file. The listeners are attached
     * before prepare, so the prepared callback can set the seek bar max and the total time.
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
            int duration = mp.getDuration();
            binding.layoutPlayer.seekBar.setMax(duration);
            binding.layoutPlayer.tvDurationTotal.setText(VTBVbaStringUtils.formatDuration(duration));
        });
        originPlayer.setOnCompletionListener(mp -> {
            binding.layoutPlayer.ivPlay.setImageResource(R.mipmap.vba_ic_play2);
        });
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

        // Runs on success and on failure, so a preview made from the previous file is always
        // discarded.
        resetAudition();
    }

    /**
     * Starting the source pauses the preview and resets its icon first, so only one player is
     * heard at a time.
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

    private void toggleAuditionPlay() {
        if (auditionPlayer.isPlaying()) {
            auditionPlayer.pause();
            binding.ivAuditionPlay.setImageResource(R.mipmap.vba_ic_play2);
        } else {
            originPlayer.pause();
            binding.layoutPlayer.ivPlay.setImageResource(R.mipmap.vba_ic_play2);

            // Without a loaded source, the method returns after pausing the source player and
            // before any preview work starts.
            if (StringUtils.isEmpty(audioPath)) {
                ToastUtils.showShort("请先导入音频");
                return;
            }

            // An existing preview file is reused. It is generated only if none exists yet or
            // resetAudition has deleted it.
            if (auditionPath != null && new File(auditionPath).exists()) {
                startAuditionPlayback();
            } else {
                generateAuditionFile();
            }
        }
    }

    /**
     * Renders the current channel choice into a WAV in the cache dir with a fixed name, so at most
     * one preview file exists. Unlike the save, the ffmpeg exit code is ignored and only the file
     * size decides success.
     */
    private void generateAuditionFile() {
        showLoadingDialog();
        auditionObservable = Observable.create(emitter -> {
                    // The fixed name means a new preview always replaces the earlier one.
                    String outputPath = getCacheDir() + File.separator + "audition_channel.wav";
                    ensureParentDir(outputPath);
                    deleteFileIfExists(outputPath);

                    String[] cmd = buildAuditionCmd(audioPath, outputPath);
                    ffmpegHandler.executeSync(cmd, new OnHandleListener() {
                        @Override
                        public void onBegin() {
                        }

                        @Override
                        public void onEnd(int resultCode, @NonNull String resultMsg) {
                        }

                        @Override
                        public void onProgress(int progress, int progressMax) {
                        }

                        @Override
                        public void onMsg(@NonNull String message) {
                        }
                    });

                    // a WAV file no larger than its 44-byte header holds no audio
                    File out = new File(outputPath);
                    emitter.onNext((out.exists() && out.length() > 44) ? outputPath : "");
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideLoadingDialog();
                    // The lambda's emitter type is not declared, so the item arrives as Object and
                    // is cast back to the String path.
                    String outputPath = (String) result;
                    if (!StringUtils.isEmpty(outputPath)) {
                        // auditionPath is set only after a preview has been generated
                        // successfully, which is what lets toggleAuditionPlay reuse the file
                        // later.
                        auditionPath = outputPath;
                        startAuditionPlayback();
                    } else {
                        ToastUtils.showShort("生成试听失败");
                    }
                }, throwable -> {
                    hideLoadingDialog();
                    ToastUtils.showShort("生成试听失败");
                });
    }

    /**
     * Uses the same channel rules as buildSaveCmdWithCodecArgs, with no AMR case, so the preview
     * matches the saved layout. It always writes 16-bit PCM WAV, whatever format the save will
     * use.
     */
    private String[] buildAuditionCmd(String inputPath, String outputPath) {
        ArrayList<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");
        cmd.add("-i");
        cmd.add(inputPath);
        cmd.add("-vn");
        cmd.add("-map");
        cmd.add("0:a:0");

        if (binding.rbStereo.isChecked()) {
            cmd.add("-ac");
            cmd.add("2");
        } else if (binding.rbMono.isChecked()) {
            cmd.add("-ac");
            cmd.add("1");
        } else if (binding.rbLeft.isChecked()) {
            cmd.add("-af");
            cmd.add("pan=mono|c0=c0");
            cmd.add("-ac");
            cmd.add("1");
        } else if (binding.rbRight.isChecked()) {
            cmd.add("-af");
            cmd.add("pan=mono|c0=c1");
            cmd.add("-ac");
            cmd.add("1");
        } else {
            cmd.add("-ac");
            cmd.add("2");
        }

        cmd.add("-c:a");
        cmd.add("pcm_s16le");
        cmd.add("-y");
        cmd.add(outputPath);
        return cmd.toArray(new String[0]);
    }

    /**
     * Playback starts from the prepared listener, so it begins only after prepare has finished.
     * The seek bar max and duration text are updated from the same callback.
     */
    private void startAuditionPlayback() {
        auditionPlayer.stop();
        auditionPlayer.setDataSource(mContext, auditionPath);
        auditionPlayer.setOnPreparedListener(mp -> {
            binding.seekBarAudition.setMax(mp.getDuration());
            binding.tvAuditionDuration.setText(VTBVbaStringUtils.formatDuration(mp.getDuration()));
            auditionPlayer.start();
            binding.ivAuditionPlay.setImageResource(R.mipmap.vba_ic_stop2);
        });
        auditionPlayer.setOnCompletionListener(mp -> {
            binding.ivAuditionPlay.setImageResource(R.mipmap.vba_ic_play2);
        });
        try {
            auditionPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("播放失败");
        }
    }

    /**
     * Called on a channel change and after each source load. The player stops before its file is
     * deleted, and nulling the path forces a new preview on the next audition.
     */
    private void resetAudition() {
        auditionPlayer.stop();
        binding.ivAuditionPlay.setImageResource(R.mipmap.vba_ic_play2);
        binding.seekBarAudition.setProgress(0);
        binding.tvAuditionCurrent.setText("00:00");
        if (auditionPath != null) {
            File f = new File(auditionPath);
            if (f.exists()) f.delete();
            auditionPath = null;
        }
    }

    /**
     * Returns the MIME type of the first track starting with "audio/", skipping video or other
     * tracks. It returns null when there is no audio track or the file cannot be read, and
     * chooseOutputExtension then falls back to the file extension. The extractor is released in
     * every case.
     */
    private TrackInfo probeAudioTrack(String inputPath) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(inputPath);
            int trackCount = extractor.getTrackCount();
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.containsKey(MediaFormat.KEY_MIME) ? format.getString(MediaFormat.KEY_MIME) : null;
                if (!TextUtils.isEmpty(mime) && mime.startsWith("audio/")) {
                    TrackInfo trackInfo = new TrackInfo();
                    trackInfo.mime = mime;
                    return trackInfo;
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
     * Registered as a field initializer, so the launcher exists before the activity starts, as the
     * activity result API requires. Only the first entry of "pathList" is used, and an empty or
     * missing result leaves the current source unchanged.
     */
    private final ActivityResultLauncher<Intent> mediaLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    ArrayList<String> pathList = result.getData().getStringArrayListExtra("pathList");
                    if (pathList != null && !pathList.isEmpty() && !StringUtils.isEmpty(pathList.get(0))) {
                        audioPath = pathList.get(0);
                        updateAudioInfo(audioPath);
                    }
                }
            }
    );

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer and a preview still being made are disposed before the players are released,
        // so neither a pending tick nor the preview's result can reach a released player. The
        // cached preview file is also removed here.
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
        if (auditionPath != null) {
            File f = new File(auditionPath);
            if (f.exists()) f.delete();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and closes the screen directly. Other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
