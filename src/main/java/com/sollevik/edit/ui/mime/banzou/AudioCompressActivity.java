/*
 * Lets the user pick one audio file, play it, preview a re-encoded version at a chosen bitrate,
 * and save a compressed copy under a chosen name. The source path comes from the "path" extra or
 * from MediaListActivity through mediaLauncher, and updateAudioInfo prepares originPlayer for it
 * and clears any old preview. generateAuditionFile and executeSave both run ffmpeg synchronously
 * on an RxJava io thread, using the bitrate from the three radio buttons, and report back on the
 * main thread. A 100 ms timer drives both seek bars, and starting either player pauses the other.
 * onDestroy disposes the timer and preview subscriptions, releases both players and deletes the
 * preview file.
 */
package com.sollevik.edit.ui.mime.banzou;

import android.Manifest;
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
import com.sollevik.edit.databinding.VbaActivityAudioCompressBinding;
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
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 音频压缩
 */
public class AudioCompressActivity extends WrapperBaseActivity<VbaActivityAudioCompressBinding, BasePresenter> {

    /**
     * Null or empty means nothing is loaded; save and preview both check this, and it is cleared
     * again when the player cannot prepare the file.
     */
    private String audioPath; // 音频文件路径
    /**
     * Taken from the "key" extra and passed to VTBVbaStringUtils.insert together with the saved
     * path.
     */
    private String mKey; // 标识
    /**
     * Subscription of the 100 ms UI tick started in initView and disposed in onDestroy.
     */
    private Disposable timerObservable;
    /**
     * originPlayer plays the imported file, and auditionPlayer plays the compressed preview in the
     * cache directory.
     */
    private AudioPlayerUtil originPlayer;
    private AudioPlayerUtil auditionPlayer;
    private FFmpegHandler ffmpegHandler;
    /**
     * Path of the current preview file, or null when there is none; resetAudition deletes the file
     * and nulls this whenever the level or the source changes.
     */
    private String auditionPath;
    private Disposable auditionObservable;
    private final ActivityResultLauncher<Intent> mediaLauncher;

    public AudioCompressActivity() {
        // Registered in the constructor so the launcher exists before the activity starts, as the
        // activity result API requires; picked files arrive in handleMediaResult.
        mediaLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleMediaResult);
    }

    /**
     * 构建压缩命令
     */
    private String[] buildCompressCmd(String inputPath, String outputPath, String extension, String bitrate) {
        // A null extension becomes "" and the name is lowercased with Locale.US, so "MP3" also
        // selects the MP3 encoder; every other value falls through to AAC.
        String ext = extension == null ? "" : extension.toLowerCase(Locale.US);
        if ("mp3".equals(ext)) {
            // -vn drops video, "-map 0:a:0" keeps only the first audio stream of the input, and -y
            // lets ffmpeg overwrite the output; bitrate is a string such as "64k".
            return new String[]{
                    "ffmpeg",
                    "-i", inputPath,
                    "-vn",
                    "-map", "0:a:0",
                    "-c:a", "libmp3lame",
                    "-b:a", bitrate,
                    "-y",
                    outputPath
            };
        }
        // Same options as the MP3 branch, but with the AAC encoder.
        return new String[]{
                "ffmpeg",
                "-i", inputPath,
                "-vn",
                "-map", "0:a:0",
                "-c:a", "aac",
                "-b:a", bitrate,
                "-y",
                outputPath
        };
    }

    private void clickSave() {
        // Saving needs a loaded source, so the name prompt never opens without one.
        if (StringUtils.isEmpty(audioPath)) {
            ToastUtils.showShort("请先导入音频");
            return;
        }

        // Asks for the output name in a popup with the custom popup_input layout; cancelling does
        // nothing.
        new XPopup.Builder(mContext)
                .asInputConfirm("文件命名", "", "", "请输入文件名称", new OnInputConfirmListener() {
                    @Override
                    public void onConfirm(String value) {
                        // Only a fully empty value is rejected here; a value of only spaces passes
                        // and is caught after trimming in executeSave.
                        if (StringUtils.isEmpty(value)) {
                            ToastUtils.showShort("请输入文件名称");
                            return;
                        }
                        executeSave(value);
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                }, R.layout.popup_input)
                .show();
    }

    /**
     * 删除已存在的文件
     */
    private void deleteFileIfExists(String path) {
        // A failed delete or an exception is ignored, because the ffmpeg commands pass -y and
        // overwrite the file anyway.
        try {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception ignored) {
        }
    }

    private void executeSave(String fileName) {
        // The loading dialog stays up until one of the two subscriber callbacks hides it.
        showLoadingDialog();
        Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        // The bitrate is read when the observable is subscribed, so it reflects
                        // the level selected at the moment of saving.
                        String bitrate = getBitrateByLevel();
                        String name = fileName == null ? "" : fileName;
                        // Trims, then turns inner spaces into underscores: " my song " becomes
                        // "my_song", and "   " becomes "", which fails the save.
                        name = name.trim().replace(" ", "_");
                        if (StringUtils.isEmpty(name)) {
                            emitter.onNext("");
                            emitter.onComplete();
                            return;
                        }

                        // The probed type and the source path choose the extension, with "m4a" as
                        // the fallback.
                        String detectedExt = VtbAudioFormatUtils.probeAudioMime(audioPath);
                        String outExt = VtbAudioFormatUtils.chooseOutputExtension(audioPath, detectedExt, "m4a");
                        // buildCompressCmd encodes everything except mp3 as AAC, so every other
                        // name (wav, flac, amr, ogg, ...) is replaced with m4a to get a container
                        // that holds AAC.
                        if (!"mp3".equals(outExt)) {
                            outExt = "m4a";
                        }
                        // The name is placed in the app's save directory, for example <save
                        // dir>/my_song.m4a.
                        String outPath = FileUtils.getSavePath(mContext) + File.separator + name + "." + outExt;
                        VtbAudioFormatUtils.ensureParentDir(outPath);
                        // Removing an earlier file of the same name makes the exists and length
                        // check below depend only on this run.
                        deleteFileIfExists(outPath);

                        String[] cmd = buildCompressCmd(audioPath, outPath, outExt, bitrate);
                        // executeSync blocks this io thread until ffmpeg returns. The listener
                        // keeps only the result code.
                        final int[] code = {-1};
                        ffmpegHandler.executeSync(cmd, new OnHandleListener() {
                            @Override
                            public void onBegin() {
                            }

                            @Override
                            public void onMsg(@NonNull String msg) {
                            }

                            @Override
                            public void onProgress(int current, int total) {
                            }

                            @Override
                            public void onEnd(int resultCode, @NonNull String msg) {
                                code[0] = resultCode;
                            }
                        });

                        File out = new File(outPath);
                        // Success needs ffmpeg's exit code 0 and an output file with a non-zero
                        // length. Otherwise "" is emitted and the subscriber shows the failure
                        // toast.
                        emitter.onNext(code[0] == 0 && out.exists() && out.length() > 0 ? outPath : "");
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(outputPath -> {
                    hideLoadingDialog();
                    if (StringUtils.isEmpty(outputPath)) {
                        ToastUtils.showShort("保存失败");
                    } else {
                        // Records the new file under mKey before closing the screen.
                        VTBVbaStringUtils.insert(mContext, outputPath, mKey);
                        ToastUtils.showShort("保存成功");
                        finish();
                    }
                }, throwable -> {
                    hideLoadingDialog();
                    ToastUtils.showShort("保存失败");
                });
    }

    private void generateAuditionFile() {
        showLoadingDialog();
        auditionObservable = Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        String bitrate = getBitrateByLevel();
                        // A fixed name in the cache directory, so each generation replaces the
                        // previous preview; the preview is always AAC in m4a, whatever the source
                        // format.
                        String outPath = getCacheDir() + File.separator + "audition_compress.m4a";
                        VtbAudioFormatUtils.ensureParentDir(outPath);
                        deleteFileIfExists(outPath);

                        // Same options as the AAC branch of buildCompressCmd, so the preview
                        // sounds like a non-MP3 save at the same bitrate.
                        String[] cmd = {
                                "ffmpeg",
                                "-i", audioPath,
                                "-vn",
                                "-map", "0:a:0",
                                "-c:a", "aac",
                                "-b:a", bitrate,
                                "-y",
                                outPath
                        };

                        ffmpegHandler.executeSync(cmd, new OnHandleListener() {
                            @Override
                            public void onBegin() {
                            }

                            @Override
                            public void onMsg(@NonNull String msg) {
                            }

                            @Override
                            public void onProgress(int current, int total) {
                            }

                            @Override
                            public void onEnd(int resultCode, @NonNull String msg) {
                            }
                        });

                        // Here success depends only on a non-empty output file; the ffmpeg result
                        // code is not kept.
                        File out = new File(outPath);
                        emitter.onNext(out.exists() && out.length() > 0 ? outPath : "");
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(outputPath -> {
                    hideLoadingDialog();
                    if (StringUtils.isEmpty(outputPath)) {
                        ToastUtils.showShort("生成试听失败");
                        return;
                    }
                    // Kept so the next toggle replays this file without encoding it again.
                    auditionPath = outputPath;
                    startAuditionPlayback();
                }, throwable -> {
                    hideLoadingDialog();
                    ToastUtils.showShort("生成试听失败");
                });
    }

    /**
     * Light maps to 128k, medium to 64k and heavy to 32k; with no button checked it falls back to
     * 128k.
     */
    private String getBitrateByLevel() {
        if (binding.rbLight.isChecked()) {
            return "128k";
        }
        if (binding.rbMedium.isChecked()) {
            return "64k";
        }
        if (binding.rbHeavy.isChecked()) {
            return "32k";
        }
        return "128k";
    }

    private void handleMediaResult(ActivityResult result) {
        // Only the first path is used, matching the limit of 1 the picker is opened with; a
        // cancelled or empty result leaves the current file in place.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            ArrayList<String> pathList = result.getData().getStringArrayListExtra("pathList");
            if (pathList != null && !pathList.isEmpty() && !StringUtils.isEmpty(pathList.get(0))) {
                audioPath = pathList.get(0);
                updateAudioInfo(audioPath);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.vba_activity_audio_compress);
    }

    @Override
    public void initView() {
        initToolBar("音频压缩");
        getImageViewLeft().setImageResource(R.mipmap.vba_ic_back2);

        // Optional: startActivity puts only "key", so a screen opened that way starts on the
        // import card.
        audioPath = getIntent().getStringExtra("path");
        mKey = getIntent().getStringExtra("key");

        // The players and handler are created before initSeekBar and startTimer, whose listeners
        // and tick use them at once.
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
        // Attaches the guard that onClickCallback later uses to wrap the save action.
        ActionGuard.getInstance().attach(this);
    }

    @Override
    public void bindEvent() {
        // The root binding and the included player layout each get the shared click handler, so
        // one switch on view ids serves both.
        binding.setOnClickListener(this::onClickCallback);
        binding.layoutPlayer.setOnClickListener(this::onClickCallback);
        binding.layoutPlayer.tvChangeAudio.setOnClickListener(this::onClickCallback);
        binding.layoutPlayer.ivPlay.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View view) {
        final int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.card_import || id == R.id.tv_change_audio) {
            // Import and "change audio" first ask for storage permissions with a prompt; only when
            // they are granted does MediaListActivity open for one audio file through
            // mediaLauncher.
            XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(this,
                    true,
                    true,
                    getString(R.string.vba_hint_163),
                    getString(R.string.vba_hint_164),
                    true,
                    VTBVbaStringUtils.getPersmissionsPrompt(mContext),
                    new XXPermissionManager.PermissionListener() {
                        @Override
                        public void requestResult(boolean state) {
                            if (state) {
                                MediaListActivity.startForResult(mContext, mediaLauncher, MediaListActivity.AUDIO, 1);
                            }
                        }
                    }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (id == R.id.iv_play) {
            // 原文件播放控制
            toggleOriginPlay();
        } else if (id == R.id.iv_audition_play) {
            // 试听播放控制
            toggleAuditionPlay();
        } else if (id == R.id.tv_confirm) {
            // clickSave runs only when ActionGuard calls onProceed.
            ActionGuard.getInstance().execute(this, new ActionGuard.Callback() {
                @Override
                public void onProceed() {
                    clickSave();
                }
            });
        }
    }

    private void initSeekBar() {
        binding.layoutPlayer.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check ignores the timer's own setProgress calls, so the player only
                // seeks on a user drag and only once it is prepared.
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

        // Same rule for the preview bar and auditionPlayer.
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

        // Any level change throws away the preview, because it was encoded at the previous
        // bitrate.
        binding.rgCompressLevel.setOnCheckedChangeListener((group, checkedId) -> resetAudition());
    }

    private void toggleAuditionPlay() {
        // While the preview plays, a tap pauses it and leaves the file for a later resume.
        if (auditionPlayer.isPlaying()) {
            auditionPlayer.pause();
            binding.ivAuditionPlay.setImageResource(R.mipmap.vba_ic_play2);
            return;
        }

        // The source player is paused before the preview starts or is generated, so only one plays
        // at a time.
        originPlayer.pause();
        binding.layoutPlayer.ivPlay.setImageResource(R.mipmap.vba_ic_play2);

        if (StringUtils.isEmpty(audioPath)) {
            ToastUtils.showShort("请先导入音频");
            return;
        }

        // Missing or deleted preview, for example after resetAudition, means a new ffmpeg run;
        // otherwise the cached file is played.
        if (auditionPath == null || !(new File(auditionPath).exists())) {
            generateAuditionFile();
        } else {
            startAuditionPlayback();
        }
    }

    private void startAuditionPlayback() {
        // Stops any earlier playback before switching source; the prepared listener sets the bar's
        // maximum to the duration in milliseconds, then starts playback.
        auditionPlayer.stop();
        auditionPlayer.setDataSource(mContext, auditionPath);
        auditionPlayer.setOnPreparedListener(mp -> {
            binding.seekBarAudition.setMax(mp.getDuration());
            binding.tvAuditionDuration.setText(VTBVbaStringUtils.formatDuration(mp.getDuration()));
            auditionPlayer.start();
            binding.ivAuditionPlay.setImageResource(R.mipmap.vba_ic_stop2);
        });
        auditionPlayer.setOnCompletionListener(mp -> binding.ivAuditionPlay.setImageResource(R.mipmap.vba_ic_play2));
        // A prepare failure only shows a toast; auditionPath is kept, so the next tap tries the
        // same file again.
        try {
            auditionPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("播放失败");
        }
    }

    /**
     * Clears the preview's UI state and deletes its file; the null path forces
     * generateAuditionFile on the next preview tap.
     */
    private void resetAudition() {
        auditionPlayer.stop();
        binding.ivAuditionPlay.setImageResource(R.mipmap.vba_ic_play2);
        binding.seekBarAudition.setProgress(0);
        binding.tvAuditionCurrent.setText("00:00");
        if (auditionPath != null) {
            File f = new File(auditionPath);
            if (f.exists()) {
                f.delete();
            }
            auditionPath = null;
        }
    }

    private void startTimer() {
        // Every 100 ms on the main thread, copies each playing player's position in milliseconds
        // into its seek bar and time label; paused players are left as they are.
        timerObservable = Observable.interval(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (originPlayer.isPlaying()) {
                        int pos = originPlayer.getCurrentPosition();
                        binding.layoutPlayer.seekBar.setProgress(pos);
                        binding.layoutPlayer.tvCurrentTotal.setText(VTBVbaStringUtils.formatDuration(pos));
                    }
                    if (auditionPlayer.isPlaying()) {
                        int pos = auditionPlayer.getCurrentPosition();
                        binding.seekBarAudition.setProgress(pos);
                        binding.tvAuditionCurrent.setText(VTBVbaStringUtils.formatDuration(pos));
                    }
                });
    }

    private void toggleOriginPlay() {
        // Pausing keeps the position; starting pauses the preview first so the two never play
        // together.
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

    private void updateAudioInfo(String path) {
        binding.cardImport.setVisibility(View.GONE);
        binding.layoutPlayer.getRoot().setVisibility(View.VISIBLE);

        File file = new File(path);
        binding.layoutPlayer.tvAudioName.setText(file.getName());
        binding.clAuditionSection.setVisibility(View.VISIBLE);

        // The old source is stopped and the bar and labels reset before the new data source is
        // set.
        originPlayer.stop();
        binding.layoutPlayer.ivPlay.setImageResource(R.mipmap.vba_ic_play2);
        binding.layoutPlayer.seekBar.setProgress(0);
        binding.layoutPlayer.tvCurrentTotal.setText("00:00");
        originPlayer.setDataSource(path);
        // The duration and the bar maximum are only known once the player is prepared.
        originPlayer.setOnPreparedListener(mp -> {
            binding.layoutPlayer.seekBar.setMax(mp.getDuration());
            binding.layoutPlayer.tvDurationTotal.setText(VTBVbaStringUtils.formatDuration(mp.getDuration()));
        });
        originPlayer.setOnCompletionListener(mp -> binding.layoutPlayer.ivPlay.setImageResource(R.mipmap.vba_ic_play2));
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

        // Runs after success and after failure alike, so a preview made from the previous file is
        // never played for the new one.
        resetAudition();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both subscriptions are disposed before the players are released, which stops the timer
        // from reading a released player.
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
        // The preview lives only as long as this screen, so its cache file is removed here.
        if (auditionPath != null) {
            File f = new File(auditionPath);
            if (f.exists()) {
                f.delete();
            }
        }
    }

    /**
     * Starts the screen with only a key, so the user must import audio first.
     */
    public static void startActivity(Context context, String key) {
        Intent intent = new Intent(context, AudioCompressActivity.class);
        intent.putExtra("key", key);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly; onDestroy still releases the players and the preview
        // file.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
