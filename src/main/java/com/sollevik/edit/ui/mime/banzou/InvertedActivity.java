/*
 * Lets the user load one audio file, play it, preview a reversed copy of it, and save that
 * reversed copy under a chosen name. Loading a file (from the intent's "path" extra or from the
 * media picker) goes through invalidateInvertedCache, updateAudioInfo and generateInvertedCache in
 * that order. That builds a reversed AAC preview in the app cache with ffmpeg on an io thread and
 * records it in invertedCachePath and invertedCacheSourcePath. Saving copies that preview when it
 * still belongs to the current source, or otherwise runs ffmpeg again straight into the save
 * folder. Two players share one 100 ms timer for progress and are kept from playing at the same
 * time.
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
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.sollevik.edit.R;
import com.sollevik.edit.databinding.VbaActivityInvertedBinding;
import com.sollevik.edit.ui.mime.select.MediaListActivity;
import com.sollevik.edit.utils.AudioPlayerUtil;
import com.sollevik.edit.utils.FileUtils;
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
import java.util.concurrent.TimeUnit;

/**
 * 音频倒放页面
 */
public class InvertedActivity extends WrapperBaseActivity<VbaActivityInvertedBinding, BasePresenter> {

    /**
     * Plays the loaded source file. It is never started while auditionPlayer plays, because each
     * toggle pauses the other player first.
     */
    private AudioPlayerUtil originPlayer;
    /**
     * Plays the reversed preview file from the cache.
     */
    private AudioPlayerUtil auditionPlayer;
    /**
     * The 100 ms progress ticker. It runs from initView until onDestroy disposes it.
     */
    private Disposable timerObservable;
    /**
     * The running preview job, if any. onDestroy disposes it so its subscriber no longer runs on a
     * destroyed page.
     */
    private Disposable cacheObservable;
    /**
     * The running save job, disposed in onDestroy like the preview job.
     */
    private Disposable saveObservable;

    /**
     * Runs ffmpeg through executeSync. Each call blocks, so both callers make it only inside an
     * io-scheduler subscribe.
     */
    private FFmpegHandler ffmpegHandler = null;

    /**
     * The current source file. It is null or empty when nothing is loaded, and it is cleared when
     * the player cannot prepare the file.
     */
    private String audioPath;
    /**
     * The type tag stored with a saved file. When it is empty, executeSave uses "type_inverted".
     */
    private String mKey;

    private String invertedCachePath;   //缓存的倒放文件（用于试听）
    private String invertedCacheSourcePath;//缓存对应的原文件路径（用于失效判断）
    private boolean isGeneratingCache = false; //是否正在生成倒放缓存

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding field used by every other method exists only after this layout is set.
        setDataBindingLayout(R.layout.vba_activity_inverted);
    }

    @Override
    public void initView() {
        initToolBar("音频倒放");
        getImageViewLeft().setImageResource(R.mipmap.vba_ic_back2);
        // When the page is opened through startActivity, there is no "path" extra, so this is null
        // and the page starts in the empty import state.
        audioPath = getIntent().getStringExtra("path");
        mKey = getIntent().getStringExtra("key");

        originPlayer = new AudioPlayerUtil();
        auditionPlayer = new AudioPlayerUtil();
        // Built once here and shared by the preview and save jobs.
        ffmpegHandler = new FFmpegHandler(null);

        initSeekBar();
        // The timer starts even with nothing loaded. Its callback only touches a player that
        // reports it is playing.
        startTimer();

        if (!StringUtils.isEmpty(audioPath)) {
            // Drops any preview left from earlier before the new source is shown.
            invalidateInvertedCache();
            updateAudioInfo(audioPath);
            // Builds the preview right away without playing it, so a later tap on the preview
            // button can play it at once.
            generateInvertedCache(false);
        } else {
            showEmptyState();
        }
    }

    @Override
    public void bindEvent() {
        // Every clickable view goes to onClickCallback, which tells them apart by view id.
        binding.setOnClickListener(this::onClickCallback);
        binding.layoutPlayer.setOnClickListener(this::onClickCallback);
        binding.layoutPlayer.tvChangeAudio.setOnClickListener(this::onClickCallback);
        binding.layoutPlayer.ivPlay.setOnClickListener(this::onClickCallback);
        binding.ivAuditionPlay.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.card_import || id == R.id.tv_change_audio) {
            // Only when both storage permissions are granted does the picker open, asking for one
            // audio file. Its result arrives in handleMediaResult.
            XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(this, true, true,
                    getString(R.string.vba_hint_163),
                    getString(R.string.vba_hint_164),
                    true, VTBVbaStringUtils.getPersmissionsPrompt(mContext), new XXPermissionManager.PermissionListener() {
                        @Override
                        public void requestResult(boolean granted) {
                            if (granted) {
                                MediaListActivity.startForResult(mContext, mediaLauncher, MediaListActivity.AUDIO, 1);
                            }
                        }
                    }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        } else if (id == R.id.iv_play) {
            toggleOriginPlay();
        } else if (id == R.id.iv_audition_play) {
            toggleAuditionPlay();
        } else if (id == R.id.tv_confirm) {
            clickSave();
        }
    }

    /**
     * Registered in a field initializer because AndroidX requires registerForActivityResult to run
     * before the activity is started.
     */
    private final ActivityResultLauncher<Intent> mediaLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleMediaResult);

    /**
     * Takes only the first entry of the picker's "pathList". An empty list, a missing list or an
     * empty first path leaves the current file and its preview untouched.
     */
    private void handleMediaResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            ArrayList<String> pathList = result.getData().getStringArrayListExtra("pathList");
            if (pathList != null && !pathList.isEmpty() && !StringUtils.isEmpty(pathList.get(0))) {
                audioPath = pathList.get(0);
                invalidateInvertedCache(); //切换素材后清空缓存
                updateAudioInfo(audioPath);
                generateInvertedCache(false);
            }
        }
    }

    /**
     * Swaps the import card for the player, loads path into originPlayer and resets both progress
     * displays. The preview state is reset at the end whether or not preparing worked.
     */
    private void updateAudioInfo(String path) {
        binding.cardImport.setVisibility(View.GONE);
        binding.layoutPlayer.getRoot().setVisibility(View.VISIBLE);
        binding.layoutPlayer.tvAudioName.setText(new File(path).getName());

        // The old source is stopped and the play icon reset before the new data source is set, so
        // no stale audio keeps playing under the new name.
        originPlayer.stop();
        binding.layoutPlayer.ivPlay.setImageResource(R.mipmap.vba_ic_play2);
        binding.layoutPlayer.seekBar.setProgress(0);
        binding.layoutPlayer.tvCurrentTotal.setText("00:00");
        originPlayer.setDataSource(path);
        // Listeners are set before prepare so they are in place when preparing finishes. The bar's
        // max then matches the player's duration, and the seek bar passes its progress straight to
        // seekTo.
        originPlayer.setOnPreparedListener(mp -> {
            binding.layoutPlayer.seekBar.setMax(mp.getDuration());
            binding.layoutPlayer.tvDurationTotal.setText(VTBVbaStringUtils.formatDuration(mp.getDuration()));
        });
        // Only the icon is reset on completion. The bar keeps its last value until the next timer
        // tick during playback.
        originPlayer.setOnCompletionListener(mp -> binding.layoutPlayer.ivPlay.setImageResource(R.mipmap.vba_ic_play2));
        try {
            originPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            // A file the player cannot take is not kept as loaded, and no preview is made of it.
            ToastUtils.showShort("播放失败");
            audioPath = null;
            showEmptyState();
        }

        // Runs in both the success and the failure case, so the preview bar never shows a duration
        // from a previous file.
        resetAuditionUi();
    }

    /**
     * Shows the import card again and hides the player. It does not clear audioPath itself, so
     * callers do that when needed.
     */
    private void showEmptyState() {
        binding.cardImport.setVisibility(View.VISIBLE);
        binding.layoutPlayer.getRoot().setVisibility(View.GONE);
        resetAuditionUi();
    }

    /**
     * Before starting the source, the preview is paused and its icon reset, so only one player
     * sounds at a time.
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
     * Pausing is always allowed. Starting first pauses the source, then requires a loaded file and
     * a finished preview. A missing preview starts a new job that plays once done.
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

        //缓存还在生成中
        if (isGeneratingCache) {
            ToastUtils.showShort("正在生成倒放音频，请稍后");
            return;
        }

        //缓存未生成或者生成失败就重新生成一次
        if (StringUtils.isEmpty(invertedCachePath) || !new File(invertedCachePath).exists()) {
            generateInvertedCache(true);
            return;
        }

        playAuditionFile(invertedCachePath);
    }

    /**
     * Stops the preview player, points it at filePath and prepares it. Playback itself starts in
     * the prepared listener, which also sets the bar's max and duration text.
     */
    private void playAuditionFile(String filePath) {
        auditionPlayer.stop();
        auditionPlayer.setDataSource(mContext, filePath);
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

    /**
     * Stops the preview player and zeroes its bar, times and icon. Setting max to 0 keeps the bar
     * empty until a preview is prepared again.
     */
    private void resetAuditionUi() {
        auditionPlayer.stop();
        binding.ivAuditionPlay.setImageResource(R.mipmap.vba_ic_play2);
        binding.seekBarAudition.setProgress(0);
        binding.tvAuditionCurrent.setText("00:00");
        binding.tvAuditionDuration.setText("00:00");
        binding.seekBarAudition.setMax(0);
    }


    //更新进度
    private void startTimer() {
        // Ticks every 100 ms on the main thread, since it writes to views. Each player's bar and
        // time text move only while that player plays, so a paused bar keeps its value.
        timerObservable = Observable.interval(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> {
                    //原音频
                    if (originPlayer.isPlaying()) {
                        int current = originPlayer.getCurrentPosition();
                        binding.layoutPlayer.seekBar.setProgress(current);
                        binding.layoutPlayer.tvCurrentTotal.setText(VTBVbaStringUtils.formatDuration(current));
                    }
                    //倒放试听
                    if (auditionPlayer.isPlaying()) {
                        int current = auditionPlayer.getCurrentPosition();
                        binding.seekBarAudition.setProgress(current);
                        binding.tvAuditionCurrent.setText(VTBVbaStringUtils.formatDuration(current));
                    }
                });
    }

    private void initSeekBar() {
        //原音频进度条
        binding.layoutPlayer.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check stops the timer's own setProgress calls from seeking the
                // player back to where it already is. The isPrepared check keeps drags from
                // reaching a player with no loaded source.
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

        //倒放试听进度条
        binding.seekBarAudition.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same two guards as the source bar, applied to the preview player.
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
     * 生成倒放文件，用于试听
     */
    private void generateInvertedCache(boolean playAfterGenerate) {
        // Nothing loaded means no job and no loading dialog.
        if (StringUtils.isEmpty(audioPath)) return;
        // The source is captured now, so the job and its subscriber can tell when the user has
        // switched to another file in the meantime.
        final String sourcePath = audioPath;
        // The same source and modification time always map to the same cache name, so an existing
        // file there already holds this source reversed.
        final String cachePath = buildInvertedCacheFilePath(sourcePath);
        // Reuses the preview only when it was recorded for this exact source and the file is still
        // on disk. The dialog and the job are then skipped.
        if (!StringUtils.isEmpty(cachePath)
                && StringUtils.equals(invertedCacheSourcePath, sourcePath)
                && new File(cachePath).exists()) {
            invertedCachePath = cachePath;
            if (playAfterGenerate) playAuditionFile(cachePath);
            return;
        }
        showLoadingDialog();
        // Cleared again in both subscriber branches. While it is set, toggleAuditionPlay refuses
        // to start another job.
        isGeneratingCache = true;
        cacheObservable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    String target = buildInvertedCacheFilePath(sourcePath);
                    if (StringUtils.isEmpty(target)) {
                        emitter.onNext("");
                        emitter.onComplete();
                        return;
                    }
                    // The target is deleted first, so a leftover file from an earlier run cannot
                    // pass the existence and length check below.
                    VtbAudioFormatUtils.ensureParentDir(target);
                    deleteFileIfExists(target);
                    // -vn drops any video, -map 0:a:0 keeps only the first audio stream, areverse
                    // reverses the audio, and the result is encoded to AAC at 192k. -y overwrites
                    // the target.
                    String[] cmd = {"ffmpeg", "-i", sourcePath,
                            "-vn", "-map", "0:a:0",
                            "-af", "areverse",
                            "-c:a", "aac", "-b:a", "192k",
                            "-y", target};
                    // The outcome is read from the exit code and the target file after this call
                    // returns.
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
                        public void onProgress(int progress, int max) {
                        }

                        @Override
                        public void onMsg(@NonNull String msg) {
                        }
                    });
                    // A page closed meanwhile no longer takes the preview, so it is deleted here.
                    if (emitter.isDisposed()) {
                        // The target is built from the cache dir with the inverted_preview_
                        // prefix, so deleteCacheFileIfNeed accepts it.
                        deleteCacheFileIfNeed(target);
                    }
                    File pathFile = new File(target);
                    // Success needs ffmpeg's exit code 0 and the output file existing with a
                    // non-zero length. An empty string is the failure signal that the subscriber
                    // checks.
                    emitter.onNext(code[0] == 0 && pathFile.exists() && pathFile.length() > 0 ? target : "");
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onNext("");
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> {
                    hideLoadingDialog();
                    isGeneratingCache = false;
                    // A result for a file that is no longer loaded is dropped without recording
                    // it. Example: the job starts for a.mp3, the user switches to b.mp3, and when
                    // a.mp3's result arrives audioPath is b.mp3, so the result is ignored.
                    if (!StringUtils.equals(audioPath, sourcePath)) {
                        return;
                    }
                    if (StringUtils.isEmpty(path)) {
                        ToastUtils.showShort("生成倒放音频失败");
                        return;
                    }
                    invertedCachePath = path;
                    invertedCacheSourcePath = sourcePath;
                    if (playAfterGenerate) {
                        playAuditionFile(path);
                    }
                }, e -> {
                    hideLoadingDialog();
                    isGeneratingCache = false;
                    ToastUtils.showShort("生成倒放音频失败");
                });
    }


    /**
     * Refuses to save with nothing loaded. Otherwise it asks for a name in an input popup and
     * passes the cleaned name to executeSave.
     */
    private void clickSave() {
        if (StringUtils.isEmpty(audioPath)) {
            ToastUtils.showShort("请先导入音频");
            return;
        }

        // Cancelling the popup does nothing, so no save is started.
        new com.lxj.xpopup.XPopup.Builder(mContext).asInputConfirm("文件命名", "", "", "请输入文件名称", new OnInputConfirmListener() {
            @Override
            public void onConfirm(String name) {
                // Null becomes empty. Surrounding spaces are trimmed and inner spaces become
                // underscores, e.g. " my song " gives "my_song"; a folder part is dropped, so the
                // file stays in the save folder.
                String fileName = name == null ? "" : new File(name.trim().replace(" ", "_")).getName();
                if (StringUtils.isEmpty(fileName)) {
                    ToastUtils.showShort("请输入文件名称");
                    return;
                }
                executeSave(fileName);
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {

            }
        }, R.layout.popup_input).show();
    }

    //保存倒放音频
    private void executeSave(String fileName) {
        // The source is captured before the job starts, so the save uses the file that was loaded
        // when the name was confirmed.
        showLoadingDialog();
        final  String sourcePath = audioPath;
        saveObservable = Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        try {
                            // The output is always named after the user's input plus ".m4a" in the
                            // app's save folder. Example: "my_song" becomes <save
                            // folder>/my_song.m4a, and an older file with that name is replaced.
                            String outputPath = FileUtils.getSavePath(mContext)
                                    + File.separator + fileName + ".m4a";
                            VtbAudioFormatUtils.ensureParentDir(outputPath);
                            deleteFileIfExists(outputPath);
                            // The cache is copied only if it was recorded for this same source and
                            // still exists on disk. Otherwise ffmpeg reverses the source again.
                            boolean useCache = isInvertedCacheValidForSource(sourcePath)
                                    && !StringUtils.isEmpty(invertedCachePath)
                                    && new File(invertedCachePath).exists();
                            // ffmpeg's exit code; the copy route runs no ffmpeg and keeps 0.
                            final int[] code = {0};
                            if (useCache) {
                                // A failed copy ends the job with the empty-string failure signal,
                                // before the output checks.
                                if (!FileUtils.copyFile(invertedCachePath, outputPath)) {
                                    emitter.onNext("");
                                    emitter.onComplete();
                                    return;
                                }
                            } else {
                                // Same command as the preview job, but it writes straight to the
                                // save path.
                                String[] cmd = {"ffmpeg", "-i", sourcePath,
                                        "-vn", "-map", "0:a:0",
                                        "-af", "areverse",
                                        "-c:a", "aac", "-b:a", "192k",
                                        "-y", outputPath};
                                ffmpegHandler.executeSync(cmd, new OnHandleListener() {
                                    @Override
                                    public void onBegin() {
                                    }

                                    @Override
                                    public void onEnd(int resultCode, @NonNull String resultMsg) {
                                        code[0] = resultCode;
                                    }

                                    @Override
                                    public void onProgress(int progress, int max) {
                                    }

                                    @Override
                                    public void onMsg(@NonNull String msg) {
                                    }
                                });
                            }
                            File outputFile = new File(outputPath);
                            // A failed ffmpeg run or a missing or empty output counts as failure,
                            // and nothing is recorded for it.
                            if (code[0] != 0 || !outputFile.exists() || outputFile.length() <= 0) {
                                emitter.onNext("");
                                emitter.onComplete();
                                return;
                            }
                            // Only a verified output reaches this point, so a failed save is never
                            // recorded under mKey.
                            String type = StringUtils.isEmpty(mKey) ? "type_inverted" : mKey;
                            VTBVbaStringUtils.insert(mContext, outputPath, type);
                            emitter.onNext(outputPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                            emitter.onNext("");
                        }
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideLoadingDialog();
                    if (!StringUtils.isEmpty(result)) {
                        ToastUtils.showShort("保存成功");
                        // The page closes only after a successful save. On failure it stays open
                        // so the user can try again.
                        finish();
                    } else {
                        ToastUtils.showShort("保存失败");
                    }
                }, e -> {
                    hideLoadingDialog();
                    ToastUtils.showShort("保存失败");
                });
    }

    /**
     * 失效缓存
     */
    private void invalidateInvertedCache() {
        deleteCacheFileIfNeed(invertedCachePath);
        invertedCachePath = null;
        invertedCacheSourcePath = null;
        isGeneratingCache = false;
    }

    //删除已存在的文件
    private void deleteFileIfExists(String path) {
        try {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception ignored) {
        }
    }

    //只删除该页面的缓存
    private void deleteCacheFileIfNeed(String path) {
        // Deletes only files inside the app cache dir whose names start with inverted_preview_. A
        // path outside that dir, such as a user's saved file, is left alone.
        if (StringUtils.isEmpty(path)) return;
        try {
            File cacheDir = mContext.getCacheDir();
            if (cacheDir == null) return;
            if (!path.startsWith(cacheDir.getAbsolutePath())) return;
            File file = new File(path);
            if (file.exists() && file.getName() != null && file.getName().startsWith("inverted_preview_")) {
                file.delete();
            }
        } catch (Exception ignored) {
        }
    }

    //缓存是否对应该源文件
    private boolean isInvertedCacheValidForSource(String path) {
        return !StringUtils.isEmpty(path)
                && !StringUtils.isEmpty(invertedCacheSourcePath)
                && StringUtils.equals(invertedCacheSourcePath, path);
    }

    /**
     * Returns "" for an empty source. The key joins the path with its modification time, so
     * editing the source in place gives a new name. A file that does not exist gives a time of 0.
     */
    private String buildInvertedCacheFilePath(String sourcePath) {
        if (StringUtils.isEmpty(sourcePath)) return "";
        long lastModified = 0L;
        try {
            lastModified = new File(sourcePath).lastModified();
        } catch (Exception ignored) {
        }
        String key = sourcePath + "_" + lastModified;
        // Math.abs keeps the usual minus sign of a negative hash out of the file name.
        String name = "inverted_preview_" + Math.abs(key.hashCode()) + ".m4a";
        return new File(mContext.getCacheDir(), name).getAbsolutePath();
    }

    @Override
    protected void onDestroy() {
        // Disposing the jobs stops their subscribers from touching the finished page. Both players
        // are then released, and the current preview file is deleted from the cache.
        super.onDestroy();
        if (timerObservable != null) timerObservable.dispose();
        if (cacheObservable != null) cacheObservable.dispose();
        if (saveObservable != null) saveObservable.dispose();
        if (originPlayer != null) originPlayer.release();
        if (auditionPlayer != null) auditionPlayer.release();
        deleteCacheFileIfNeed(invertedCachePath);
    }

    /**
     * Opens the page with only a type tag. With no "path" extra, initView shows the empty import
     * state.
     */
    public static void startActivity(Context context, String type) {
        Intent intent = new Intent(context, InvertedActivity.class);
        intent.putExtra("key", type);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the page directly and returns true, so the key is not passed on to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
