/*
 * Lets the user pick one audio file, play it, choose a noise reduction strength from 0 to 30, then
 * hear a denoised preview and save a denoised copy under a chosen name. Both outputs come from
 * ffmpeg's afftdn filter run on an io thread. A path from the intent or from the picker goes
 * through updateAudioInfo, which prepares the original player. The strength bar sets noiseLevel
 * and clears the preview cache, so the next preview is rebuilt by buildAuditionFilePath. A 100 ms
 * main-thread timer moves both progress bars until onDestroy disposes it and any pending preview
 * job, then releases the players.
 */
package com.sollevik.edit.ui.mime.banzou;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.frank.ffmpeg.handler.FFmpegHandler;
import com.frank.ffmpeg.listener.OnHandleListener;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.sollevik.edit.R;
import com.sollevik.edit.databinding.VbaActivityAudioNoiseBinding;
import com.sollevik.edit.ui.mime.select.MediaListActivity;
import com.sollevik.edit.utils.AudioPlayerUtil;
import com.sollevik.edit.utils.VTBVbaStringUtils;
import com.sollevik.edit.utils.VtbAudioFormatUtils;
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
 * 音频降噪页面
 */
public class AudioNoiseActivity extends WrapperBaseActivity<VbaActivityAudioNoiseBinding, BasePresenter> {

    /**
     * Source audio path, or null/empty when nothing is loaded. Preview, save and updateTip all
     * check it first. It comes from the "path" extra or the picker, and is set back to null when
     * the file cannot be prepared.
     */
    private String audioPath;

    /**
     * Read from the "key" extra and passed unchanged to VTBVbaStringUtils.insert after a
     * successful save.
     */
    private String mKey;

    /** 原音频播放器 */
    private AudioPlayerUtil originPlayer;
    /** 试听播放器 */
    private AudioPlayerUtil auditionPlayer;

    /**
     * Mirrors the strength seek bar, so it stays within 0..30. A value of 0 blocks both preview
     * and save.
     */
    private int noiseLevel = 0;
    /**
     * -1 means no cached preview; no seek value can equal it.
     */
    private int auditionCacheNoiseLevel = -1;
    /**
     * Output file of the last successful preview, reused while level and source are unchanged.
     */
    private String auditionCachePath;
    /**
     * Source path the cached preview was made from, so a new import cannot reuse an old preview.
     */
    private String auditionCacheSourcePath;

    /** 定时器：用于刷新播放进度 */
    private Disposable timerObservable;
    /**
     * Handle of the latest preview job; onDestroy disposes it so its result cannot reach a
     * released player.
     */
    private Disposable auditionObservable;
    /**
     * Shared by preview and save. Both call executeSync, which blocks, so they run only on io
     * threads.
     */
    private FFmpegHandler ffmpegHandler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.vba_activity_audio_noise);
    }

    /**
     * The players are created before initSeekBar and startTimer because the seek listener and the
     * timer tick both read them.
     */
    @Override
    public void initView() {
        initToolBar("音频降噪");
        getImageViewLeft().setImageResource(R.mipmap.vba_ic_back2);

        // startActivity sets only "key", so this is null on that route and the import card is
        // shown instead of the player.
        audioPath = getIntent().getStringExtra("path");
        mKey = getIntent().getStringExtra("key");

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
    public void bindEvent() {
        // The root layout and the included player layout share one click callback. The
        // change-audio and play views in the player are also wired directly.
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
            // The picker opens only if storage permission is granted after the confirm prompt. It
            // asks MediaListActivity for one audio file, and the result returns through
            // mediaLauncher.
            XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(this, true, true,
                    getString(R.string.vba_hint_163),
                    getString(R.string.vba_hint_164), true, VTBVbaStringUtils.getPersmissionsPrompt(mContext), new XXPermissionManager.PermissionListener() {
                        @Override
                        public void requestResult(boolean granted) {
                            if (granted) {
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

    /** 注册音频选择结果回调 */
    private final ActivityResultLauncher<Intent> mediaLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                // Only the first returned path is used. The preview cache is cleared before
                // updateAudioInfo so the new file starts with no preview.
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    ArrayList<String> pathList = result.getData().getStringArrayListExtra("pathList");
                    if (pathList != null && !pathList.isEmpty() && !StringUtils.isEmpty(pathList.get(0))) {
                        audioPath = pathList.get(0);
                        invalidateAuditionCache();
                        updateAudioInfo(audioPath);
                    }
                }
            });

    /**
     * Starts the page with no audio, so the user must import one before previewing or saving.
     */
    public static void startActivity(Context mContext, String key) {
        Intent intent = new Intent(mContext, AudioNoiseActivity.class);
        intent.putExtra("key", key);
        mContext.startActivity(intent);
    }

    /** 初始化SeekBar监听 */
    private void initSeekBar() {
        // A maximum of 30 bounds noiseLevel, which becomes afftdn's nr value. Progress and label
        // are set before the listener is attached, so setup triggers none of its side effects.
        binding.seekNoise.setMax(30);
        binding.seekNoise.setProgress(0);
        updateNoiseUi(0);
        binding.seekNoise.setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                // Every change, from the user or not, drops the cached preview and pauses a
                // playing preview, because that preview no longer matches the level. updateTip
                // toasts on each change while no audio is loaded or the level is 0.
                noiseLevel = progress;
                updateNoiseUi(progress);
                invalidateAuditionCache();
                updateTip();
                if (auditionPlayer.isPlaying()) {
                    auditionPlayer.pause();
                    binding.ivAuditionPlay.setImageResource(R.mipmap.vba_ic_play2);
                }
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
            }
        });

        binding.layoutPlayer.seekBar.setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser keeps the timer's own setProgress calls from seeking the player back to
                // where it already is. isPrepared stops seeks before a file is loaded.
                if (fromUser && originPlayer.isPrepared()) {
                    originPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
            }
        });

        binding.seekBarAudition.setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
                // Same guard as the original bar, applied to the preview player.
                if (fromUser && auditionPlayer.isPrepared()) {
                    auditionPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
            }
        });
    }

    /** 更新降噪强度文字 */
    private void updateNoiseUi(int value) {
        // Fixed locale for the label; the value is the raw seek progress, e.g. "降噪强度：12".
        binding.tvNoiseCurrent.setText(String.format(Locale.CHINA, "降噪强度：%d", value));
    }

    /** 降噪参数变化或重新导入音频后，清理试听缓存 */
    private void invalidateAuditionCache() {
        // Resetting all three fields makes the cache test in buildAuditionFilePath fail on the
        // next preview.
        auditionCachePath = null;
        auditionCacheNoiseLevel = -1;
        auditionCacheSourcePath = null;
    }

    /** 播放生成后的降噪试听文件 */
    private void playAuditionFile(String outputPath) {
        // The player is stopped and given the new source each time, so even a reused cached file
        // plays from the start. The prepared listener sets the bar's maximum to the duration and
        // then starts playback.
        auditionPlayer.stop();
        auditionPlayer.setDataSource(outputPath);
        auditionPlayer.setOnPreparedListener(mp -> {
            binding.seekBarAudition.setMax(mp.getDuration());
            binding.tvAuditionDuration.setText(VTBVbaStringUtils.formatDuration(mp.getDuration()));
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

    /** 启动定时器刷新播放进度 */
    private void startTimer() {
        // Ticks every 100 ms on the main thread for the page's lifetime. Each player is read only
        // while playing, so a paused position stays on its bar.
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

    /** 播放或暂停试听音频 */
    private void toggleAuditionPlay() {
        // Pressing play on a paused preview does not resume it. The code below rebuilds or reuses
        // the file, and playAuditionFile restarts it from 0.
        if (auditionPlayer.isPlaying()) {
            auditionPlayer.pause();
            binding.ivAuditionPlay.setImageResource(R.mipmap.vba_ic_play2);
            return;
        }

        // The original is paused first so only one player sounds at a time.
        originPlayer.pause();
        binding.layoutPlayer.ivPlay.setImageResource(R.mipmap.vba_ic_play2);

        if (StringUtils.isEmpty(audioPath)) {
            ToastUtils.showShort("请先导入音频");
            updateTip();
            return;
        }
        if (noiseLevel <= 0) {
            ToastUtils.showShort("请先设置音频降噪强度");
            updateTip();
            return;
        }

        showLoadingDialog();
        // Building the preview runs ffmpeg synchronously, so it runs on an io thread. An empty
        // result means no output file appeared.
        auditionObservable = Observable.create(emitter -> {
                    String path = buildAuditionFilePath();
                    emitter.onNext(path);
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideLoadingDialog();
                    String outputPath = (String) result;
                    if (StringUtils.isEmpty(outputPath)) {
                        ToastUtils.showShort("生成试听失败");
                        return;
                    }
                    playAuditionFile(outputPath);
                }, throwable -> {
                    hideLoadingDialog();
                    ToastUtils.showShort("生成试听失败");
                });
    }

    /** 播放或暂停原音频 */
    private void toggleOriginPlay() {
        // Starting the original pauses the preview and resets its icon, so the two never play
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

    /** 初始化音频信息 */
    private void updateAudioInfo(String path) {
        // The player is shown first. The catch block below switches back to the import card if
        // prepare throws.
        binding.cardImport.setVisibility(View.GONE);
        binding.layoutPlayer.getRoot().setVisibility(View.VISIBLE);

        File file = new File(path);
        binding.layoutPlayer.tvAudioName.setText(file.getName());

        binding.clAuditionSection.setVisibility(View.VISIBLE);

        // The old source is stopped and the progress UI reset before the new file is set, so a
        // previous position or duration does not linger.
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
            // The file is not shown as loaded, and nothing is left to audition or save.
            ToastUtils.showShort("播放失败");
            binding.cardImport.setVisibility(View.VISIBLE);
            binding.layoutPlayer.getRoot().setVisibility(View.GONE);
            audioPath = null;
        }

        // The preview player and its labels are reset whether or not the new source prepared.
        auditionPlayer.stop();
        binding.ivAuditionPlay.setImageResource(R.mipmap.vba_ic_play2);
        binding.seekBarAudition.setProgress(0);
        binding.tvAuditionCurrent.setText("00:00");
        binding.tvAuditionDuration.setText("00:00");
    }

    /** 生成试听文件路径；参数没变时复用缓存 */
    private String buildAuditionFilePath() {
        // A cache hit needs all four conditions: a cached path, the same level, the same source,
        // and the file still on disk, since the cache directory can be emptied.
        if (!StringUtils.isEmpty(auditionCachePath)
                && auditionCacheNoiseLevel == noiseLevel
                && StringUtils.equals(auditionCacheSourcePath, audioPath)
                && new File(auditionCachePath).exists()) {
            return auditionCachePath;
        }

        String outputExt = FileUtils.getFileExtension(audioPath);
        // The name joins the absolute hash of the source path and the level, keeping the source's
        // extension. For level 12 and an .mp3 source it is denoise_preview_<hash>_12.mp3, so the
        // same pair always maps to one file, which -y overwrites.
        File outputFile = new File(mContext.getCacheDir(),
                "denoise_preview_" + Math.abs(audioPath.hashCode()) + "_" + noiseLevel + "." + outputExt);
        String outputPath = outputFile.getAbsolutePath();

        // afftdn's nr is the noise reduction in dB, taken straight from the 0–30 seek value.
        // Locale.US keeps the digits ASCII whatever the device locale. The paths are whole
        // arguments, so spaces in them split nothing.
        String[] command = {"ffmpeg", "-i", audioPath, "-filter:a",
                String.format(Locale.US, "afftdn=nr=%d", noiseLevel), "-y", outputPath};
        // Blocks until ffmpeg ends. The listener ignores the result code, so success below is
        // judged only by the output file existing.
        ffmpegHandler.executeSync(command, new OnHandleListener() {
            @Override
            public void onBegin() {
            }

            @Override
            public void onProgress(int progress, int duration) {
            }

            @Override
            public void onEnd(int resultCode, String resultMsg) {
            }

            @Override
            public void onMsg(String msg) {
            }
        });

        if (!outputFile.exists()) {
            return "";
        }

        // The cache is filled only after an output file exists, so a failed run leaves it empty.
        auditionCachePath = outputPath;
        auditionCacheNoiseLevel = noiseLevel;
        auditionCacheSourcePath = audioPath;
        return outputPath;
    }

    /** 提示用户先导入音频或设置降噪强度 */
    private void updateTip() {
        // A missing file takes precedence, so at most one hint is shown per call.
        if (StringUtils.isEmpty(audioPath)) {
            showToast("请先导入音频");
            return;
        }
        if (noiseLevel <= 0) {
            showToast("请先设置音频降噪强度");
        }
    }

    /** 点击保存：先校验条件，再弹出文件命名框 */
    private void clickSave() {
        // Same preconditions as the preview, checked before the naming popup opens.
        if (StringUtils.isEmpty(audioPath)) {
            ToastUtils.showShort("请先导入音频");
            return;
        }
        if (noiseLevel <= 0) {
            ToastUtils.showShort("请先设置音频降噪强度");
            return;
        }

        new com.lxj.xpopup.XPopup.Builder(mContext)
                .asInputConfirm("文件命名", "", "", "请输入文件名称",
                        new OnInputConfirmListener() {
                            @Override
                            public void onConfirm(String text) {
                                if (StringUtils.isEmpty(text)) {
                                    ToastUtils.showShort("请输入文件名称");
                                    return;
                                }
                                // The level is read when the name is confirmed and passed in. The
                                // background job then uses that value even if the bar moves during
                                // saving.
                                executeSave(text, noiseLevel);
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {
                            }
                        }, R.layout.popup_input)
                .show();
    }

    /** 执行降噪并保存 */
    private void executeSave(String fileName, int level) {
        showLoadingDialog();

        Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        // The source path is read once on the io thread; all later steps use this
                        // copy.
                        String sourcePath = audioPath;
                        String sourceMime = VtbAudioFormatUtils.probeAudioMime(sourcePath);
                        // The extension comes from the source path and its probed MIME type, with
                        // "m4a" passed as the last argument.
                        String ext = VtbAudioFormatUtils.chooseOutputExtension(sourcePath, sourceMime, "m4a");
                        // The typed name is used as given, inside the app's save directory from
                        // its own FileUtils.
                        String savePath = com.sollevik.edit.utils.FileUtils.getSavePath(mContext) + File.separator + fileName + "." + ext;

                        // Unlike the preview, the command is built as one string with quoted paths
                        // and converted by getFFmpegCmd2. For level 12 the filter reads
                        // afftdn=nr=12.
                        String command = String.format(Locale.US,
                                "ffmpeg -i \"%s\" -filter:a afftdn=nr=%d -y \"%s\"", sourcePath, level, savePath);
                        // Held in an array because the anonymous listener can only capture
                        // effectively final locals. It stays -1 if onEnd never runs, which counts
                        // as failure.
                        final int[] code = {-1};
                        ffmpegHandler.executeSync(VTBVbaStringUtils.getFFmpegCmd2(command), new OnHandleListener() {
                            @Override
                            public void onBegin() {
                            }

                            @Override
                            public void onProgress(int progress, int duration) {
                            }

                            @Override
                            public void onEnd(int resultCode, String resultMsg) {
                                code[0] = resultCode;
                            }

                            @Override
                            public void onMsg(String msg) {
                            }
                        });

                        File outFile = new File(savePath);
                        // Success needs ffmpeg's exit code 0 and the output file, so a file of the
                        // same name from an earlier save does not count. "" reports failure to the
                        // main thread.
                        emitter.onNext(code[0] == 0 && outFile.exists() ? savePath : "");
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(savePath -> {
                    // On success the saved path and mKey go to VTBVbaStringUtils.insert, then the
                    // page closes. An empty path only shows the failure toast.
                    hideLoadingDialog();
                    if (!StringUtils.isEmpty(savePath)) {
                        VTBVbaStringUtils.insert(mContext, savePath, mKey);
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the page at once, without waiting for a running save.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer and a preview still being made are disposed before the players are released,
        // so neither a tick nor the preview's result reaches a released player.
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
}
