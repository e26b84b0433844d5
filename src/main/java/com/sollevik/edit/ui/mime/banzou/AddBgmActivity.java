/*
 * Combines an original recording and a background track into one AAC file. Each source is chosen
 * through MediaListActivity after a storage-permission prompt, and its launcher result goes to
 * handleMediaResult with a flag that names the slot. updateAudioInfo then swaps that slot's import
 * card for its player panel and prepares the matching AudioPlayerUtil. Both slots share one 100 ms
 * timer that copies positions into their seek bars. Saving checks both paths, asks for a file name
 * and runs ffmpeg on an io thread with each slider's volume. On success it records the output
 * through VTBVbaStringUtils.insert, using the "key" extra, and closes the page.
 */
package com.sollevik.edit.ui.mime.banzou;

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
import com.sollevik.edit.databinding.VbaActivityAddBgmBinding;
import com.sollevik.edit.databinding.VbaLayoutAudioPlayer3Binding;
import com.sollevik.edit.ui.mime.select.MediaListActivity;
import com.sollevik.edit.utils.AudioPlayerUtil;
import com.sollevik.edit.utils.FileUtils;
import com.sollevik.edit.utils.VTBVbaStringUtils;
import com.viterbi.basecore.ActionGuard;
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

public class AddBgmActivity extends WrapperBaseActivity<VbaActivityAddBgmBinding, BasePresenter> {

    private String originPath;
    private String bgmPath;
    /**
     * Read from the "key" extra set by startActivity. It is passed unchanged to
     * VTBVbaStringUtils.insert with the saved path.
     */
    private String mKey;
    private Disposable timerObservable;

    private AudioPlayerUtil originPlayer;
    private AudioPlayerUtil bgmPlayer;
    /**
     * Its executeSync call runs ffmpeg on the calling thread, so executeSave only calls it inside
     * the io-scheduled observable.
     */
    private FFmpegHandler ffmpegHandler;

    // 定义两个 ActivityResultLauncher，分别处理原音和背景音
    private final ActivityResultLauncher<Intent> mediaLauncherOrigin =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                handleMediaResult(result, true);
            });

    private final ActivityResultLauncher<Intent> mediaLauncherBgm =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                handleMediaResult(result, false);
            });


    /**
     * The checks run in order: both paths must be set, and then both files must still exist. The
     * first failure shows its toast and stops before the name dialog opens.
     */
    private void clickSave() {
        if (StringUtils.isEmpty(originPath)) {
            ToastUtils.showShort("请先导入原音音频");
            return;
        }
        if (StringUtils.isEmpty(bgmPath)) {
            ToastUtils.showShort("请先导入背景音频");
            return;
        }
        if (!new File(originPath).exists()) {
            ToastUtils.showShort("原音音频不存在");
            return;
        }
        if (!new File(bgmPath).exists()) {
            ToastUtils.showShort("背景音频不存在");
            return;
        }
        // An empty name shows a toast and returns without saving. Any other text is used as given
        // for the output file name.
        new XPopup.Builder(mContext).asInputConfirm("文件命名", "", "", "请输入文件名称", new OnInputConfirmListener() {
            @Override
            public void onConfirm(String fileName) {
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

    /**
     * The volumes are read on the main thread before the work moves to the io thread, so later
     * slider moves do not change a save already in progress.
     */
    private void executeSave(String fileName) {
        showLoadingDialog();
        float originVolume = binding.seekVolumeOrigin.getProgressFloat();
        float bgmVolume = binding.seekVolumeBgm.getProgressFloat();

        Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        // The name entered by the user becomes the base name, so "mix" gives
                        // mix.m4a inside the save directory. The -y option in the command lets
                        // ffmpeg overwrite an existing file with that name.
                        String targetPath = FileUtils.getSavePath(mContext) + File.separator + fileName + ".m4a";

                        // 使用 aformat 强制统一采样率
                        String complex = String.format(Locale.US,
                                "[0:a]aformat=sample_rates=44100:channel_layouts=stereo,volume=%.2f[a1];" +
                                        "[1:a]aformat=sample_rates=44100:channel_layouts=stereo,volume=%.2f[a2];" +
                                        "[a1][a2]amix=inputs=2:duration=first:dropout_transition=2",
                                originVolume, bgmVolume);

                        // The filter graph resamples both inputs to 44100 Hz stereo and scales
                        // each one by its slider value. Locale.US keeps a dot as the decimal mark,
                        // so 0.8 becomes volume=0.80. amix with duration=first ends the mix when
                        // the original ends, and dropout_transition=2 sets a 2-second volume
                        // transition when the background input ends early.
                        String[] cmd = {
                                "ffmpeg", "-i", originPath, "-i", bgmPath,
                                "-filter_complex", complex, "-c:a", "aac", "-b:a", "192k", "-y", targetPath
                        };

                        // The listener is an anonymous class and can only write to an effectively
                        // final variable, so the array holds the exit code. It stays -1 if onEnd
                        // never runs.
                        final int[] code = {-1};
                        ffmpegHandler.executeSync(cmd, new OnHandleListener() {
                            @Override
                            public void onBegin() {
                            }

                            @Override
                            public void onProgress(int progress, int duration) {
                            }

                            @Override
                            public void onEnd(int resultCode, @NonNull String resultMsg) {
                                code[0] = resultCode;
                            }

                            @Override
                            public void onMsg(@NonNull String message) {
                            }
                        });
                        // Success needs ffmpeg's exit code 0 and the target file after executeSync
                        // returns, so a file left by an earlier save of the same name does not
                        // count. An empty string tells the subscriber that saving failed.
                        String result = code[0] == 0 && new File(targetPath).exists() ? targetPath : "";
                        emitter.onNext(result);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The callbacks run on the main thread, so the dialog can be dismissed and
                    // toasts shown here. The error path covers exceptions thrown in subscribe.
                    hideLoadingDialog();
                    if (!StringUtils.isEmpty(result)) {
                        VTBVbaStringUtils.insert(mContext, result, mKey);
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
     * 统一处理 Activity 返回结果
     *
     * @param result       返回结果对象，包含结果码和数据
     * @param isOrigin     true: 处理原音音频；false: 处理背景音音频
     */
    private void handleMediaResult(ActivityResult result, boolean isOrigin) {
        // 1. 检查结果码是否成功
        if (result.getResultCode() != RESULT_OK || result.getData() == null) {
            // A cancelled pick or an Intent without data leaves the slot unchanged.
            return;
        }

        // 2. 获取返回的路径列表
        ArrayList<String> paths = result.getData().getStringArrayListExtra("pathList");
        // Only the first entry of "pathList" is used. A null list, an empty list or an empty first
        // path is ignored.
        if (paths == null || paths.isEmpty() || StringUtils.isEmpty(paths.get(0))) {
            return;
        }

        String selectedPath = paths.get(0);

        // 3. 根据标识更新对应的 UI 和播放器
        if (isOrigin) {
            // 处理原音逻辑
            originPath = selectedPath;
            updateAudioInfo(originPlayer, binding.layoutPlayerOrigin, binding.cardImportOrigin, selectedPath);
        } else {
            // 处理背景音逻辑
            bgmPath = selectedPath;
            updateAudioInfo(bgmPlayer, binding.layoutPlayerBgm, binding.cardImportBgm, selectedPath);
        }
    }

    private void initSeekBar() {
        binding.seekVolumeOrigin.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // The volume is applied live only after preparation. Before that, the prepared
                // listener in updateAudioInfo reads the slider value.
                if (originPlayer.isPrepared()) originPlayer.setVolume(progressFloat);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
            }
        });
        binding.seekVolumeBgm.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (bgmPlayer.isPrepared()) bgmPlayer.setVolume(progressFloat);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
            }
        });

        binding.layoutPlayerOrigin.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check keeps the timer's own setProgress calls from seeking the
                // player back to the position it just reported.
                if (fromUser && originPlayer.isPrepared()) originPlayer.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        binding.layoutPlayerBgm.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (fromUser && bgmPlayer.isPrepared()) bgmPlayer.seekTo(progress);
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
     * The launcher decides which slot the pick fills. A denied permission opens nothing.
     */
    private void requestPermission(ActivityResultLauncher<Intent> launcher) {
        XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(this, true, true, getString(R.string.vba_hint_163), getString(R.string.vba_hint_164), true, VTBVbaStringUtils.getPersmissionsPrompt(mContext), new XXPermissionManager.PermissionListener() {
            @Override
            public void requestResult(boolean approve) {
                if (approve) {
                    MediaListActivity.startForResult(mContext, launcher, MediaListActivity.AUDIO, 1);
                }
            }
        }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");

    }


    /**
     * The key given here is stored in mKey and used when the saved file is recorded.
     */
    public static void startActivity(Context mContext, String key) {
        Intent intent = new Intent(mContext, AddBgmActivity.class);
        intent.putExtra("key", key);
        mContext.startActivity(intent);
    }

    // 启动进度刷新计时器
    private void startTimer() {
        // The interval has no subscribeOn, so ticks come from RxJava's default scheduler for
        // interval and are moved to the main thread before touching views. Each slot updates only
        // while its own player reports playing.
        timerObservable = Observable.interval(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    if (originPlayer.isPlaying()) {
                        int pos = originPlayer.getCurrentPosition();
                        binding.layoutPlayerOrigin.seekBar.setProgress(pos);
                        binding.layoutPlayerOrigin.tvCurrentTotal.setText(VTBVbaStringUtils.formatDuration(pos));
                    }
                    if (bgmPlayer.isPlaying()) {
                        int pos = bgmPlayer.getCurrentPosition();
                        binding.layoutPlayerBgm.seekBar.setProgress(pos);
                        binding.layoutPlayerBgm.tvCurrentTotal.setText(VTBVbaStringUtils.formatDuration(pos));
                    }
                });
    }

    // 核心播放/暂停切换逻辑
    private void togglePlay(AudioPlayerUtil player, VbaLayoutAudioPlayer3Binding itemBinding) {
        // Pausing and starting are chosen from the player's own state, not from a separate flag.
        // The icon is changed to match each time.
        if (player.isPlaying()) {
            player.pause();
            itemBinding.ivPlay.setImageResource(R.mipmap.vba_ic_play2);
        } else {
            // A player that has not been prepared only shows a toast, so play has no effect until
            // a file has loaded.
            if (!player.isPrepared()) {
                ToastUtils.showShort("请先导入音频");
                return;
            }
            player.start();
            itemBinding.ivPlay.setImageResource(R.mipmap.vba_ic_stop2);
        }
    }

    /**
     * Called for both slots. The player, panel binding and import card passed in must belong to
     * the same slot, because the failure path and the volume setup find the slot by comparing the
     * player with originPlayer.
     */
    private void updateAudioInfo(AudioPlayerUtil player, VbaLayoutAudioPlayer3Binding itemBinding, View importCard, String path) {
        importCard.setVisibility(View.GONE);
        itemBinding.getRoot().setVisibility(View.VISIBLE);

        // 1. 设置文件名
        itemBinding.tvAudioName.setText(new File(path).getName());

        // 2. 彻底重置播放器状态
        player.stop(); // 确保先停止播放
        // The icon, bar and time label are reset before the new source is set, so a failed load
        // does not leave the previous file's state on screen.
        itemBinding.ivPlay.setImageResource(R.mipmap.vba_ic_play2);
        itemBinding.seekBar.setProgress(0);
        itemBinding.tvCurrentTotal.setText("00:00");
        // The listeners are set before prepare(), so callbacks fired during preparation already
        // reach them.
        player.setDataSource(path);

        // 3. 设置准备监听
        player.setOnPreparedListener(mp -> {
            itemBinding.seekBar.setMax(mp.getDuration());
            itemBinding.tvDurationTotal.setText(VTBVbaStringUtils.formatDuration(mp.getDuration()));

            // 初始化音量
            if (player == originPlayer) {
                // The slider is chosen by player identity, so each newly loaded file starts at its
                // own slot's slider volume.
                player.setVolume(binding.seekVolumeOrigin.getProgressFloat());
            } else {
                player.setVolume(binding.seekVolumeBgm.getProgressFloat());
            }
        });

        // 4. 设置结束监听
        player.setOnCompletionListener(mp -> {
            // Only the play icon is reset on completion. The bar keeps its last position until the
            // next tick or user seek.
            itemBinding.ivPlay.setImageResource(R.mipmap.vba_ic_play2);
        });

        // A failed prepare shows the import card again and clears the stored path, so the file
        // is neither shown as loaded nor saved.
        try {
            // 5. 准备播放
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("播放失败");
            importCard.setVisibility(View.VISIBLE);
            itemBinding.getRoot().setVisibility(View.GONE);
            if (player == originPlayer) originPath = null; else bgmPath = null;
        }
    }

    @Override
    public void onClickCallback(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.card_import_origin || v == binding.layoutPlayerOrigin.tvChangeAudio) {
            requestPermission(mediaLauncherOrigin); // 导入原音
        } else if (id == R.id.card_import_bgm || v == binding.layoutPlayerBgm.tvChangeAudio) {
            requestPermission(mediaLauncherBgm); // 导入背景音
        } else if (v == binding.layoutPlayerOrigin.ivPlay) {
            // Both player panels are built from the same binding class and have the same view ids,
            // so their buttons are told apart by view reference, not by id.
            togglePlay(originPlayer, binding.layoutPlayerOrigin);
        } else if (v == binding.layoutPlayerBgm.ivPlay) {
            togglePlay(bgmPlayer, binding.layoutPlayerBgm);
        } else if (id == R.id.tv_confirm) {
            // The save goes through ActionGuard, which initView attaches to this activity, before
            // clickSave runs.
            ActionGuard.getInstance().execute(this, new ActionGuard.Callback() {
                @Override
                public void onProceed() {
                    clickSave();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.vba_activity_add_bgm);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timerObservable != null) {
            timerObservable.dispose();
        }
        if (originPlayer != null) originPlayer.release();
        if (bgmPlayer != null) bgmPlayer.release();
    }

    @Override
    public void initView() {
        initToolBar("加背景音");
        getImageViewLeft().setImageResource(R.mipmap.vba_ic_back2);
        mKey = getIntent().getStringExtra("key");

        // The players and the handler are created before initSeekBar and startTimer, because the
        // listeners and the timer use them.
        originPlayer = new AudioPlayerUtil();
        bgmPlayer = new AudioPlayerUtil();
        ffmpegHandler = new FFmpegHandler(null);

        // 确保初始状态正确
        initSeekBar();
        startTimer();
        binding.cardImportOrigin.setVisibility(View.VISIBLE);
        binding.layoutPlayerOrigin.getRoot().setVisibility(View.GONE);
        binding.cardImportBgm.setVisibility(View.VISIBLE);
        binding.layoutPlayerBgm.getRoot().setVisibility(View.GONE);
        // Both slots start with the import card shown and the player panel hidden. updateAudioInfo
        // reverses this when a file loads, and its failure path restores it.
        ActionGuard.getInstance().attach(this);
    }


    @Override
    public void bindEvent() {
        // The views inside the two included player panels get the same callback explicitly here.
        binding.setOnClickListener(this::onClickCallback);
        binding.layoutPlayerOrigin.tvChangeAudio.setOnClickListener(this::onClickCallback);
        binding.layoutPlayerOrigin.ivPlay.setOnClickListener(this::onClickCallback);
        binding.layoutPlayerBgm.tvChangeAudio.setOnClickListener(this::onClickCallback);
        binding.layoutPlayerBgm.ivPlay.setOnClickListener(this::onClickCallback);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and closes the page directly, without passing the key on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
