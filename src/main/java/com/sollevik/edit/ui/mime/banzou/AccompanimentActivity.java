/*
 * Plays one local audio file from the "path" intent extra, with a play/pause toggle, a seek bar
 * and a current-position label that a one-second RxJava timer refreshes on the main thread.
 * initView reads the path, sets the total-duration label and a first seek-bar maximum, and starts
 * the timer. The first play loads the file through MediaPlayerUtil, and onPrepared seeks to the
 * bar's position and starts. Later clicks only resume or pause. The isPlay flag, shared by
 * clickPlay, the completion listener, the timer and onDestroy, records whether playback should be
 * running. onDestroy releases the player and disposes the timer.
 */
package com.sollevik.edit.ui.mime.banzou;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.sollevik.edit.R;
import com.sollevik.edit.databinding.VbaActivityAccompanimentBinding;
import com.sollevik.edit.utils.MediaPlayerUtil;
import com.sollevik.edit.utils.VTBVbaStringUtils;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.widget.dialog.ConfirmDialog;
import com.viterbi.common.widget.dialog.DialogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 伴奏页面
 */
public class AccompanimentActivity extends WrapperBaseActivity<VbaActivityAccompanimentBinding, BasePresenter> {

    /**
     * Set once in initView from the "path" extra. It is used both for the duration probe and for
     * loading the file on the first play.
     */
    private String audioPath;
    private MediaPlayerUtil playerUtil;
    Disposable timerObservable = null;
    /**
     * The requested play state, flipped on each play click and cleared on completion and in
     * onDestroy. The timer moves the bar only while this is true and the player also reports
     * playing.
     */
    private boolean isPlay;


    // 定时刷新播放进度
    private void startTimer() {
        // The null check keeps a second call from starting a second interval alongside the first.
        if (null == timerObservable) {
            timerObservable = Observable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Throwable {
                            // Requiring both isPlay and isPlaying() means a paused or finished
                            // player leaves the bar where the user last put it.
                            if (isPlay && playerUtil.isPlaying()) {
                                binding.seekBar.setProgress(playerUtil.getCurrentPosition());
                                binding.tvCurrent.setText(VTBVbaStringUtils.durationToString(playerUtil.getCurrentPosition()));
                            }
                        }
                    });
        }
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //拖拽播放位置 (also while paused; before the first play, onPrepared seeks there)
                if (!playerUtil.isPlayerNull()) {
                    playerUtil.seekTo(seekBar.getProgress());
                }
            }
        });
    }

    @Override
    public void initView() {
        playerUtil = new MediaPlayerUtil(null);
        initToolBar(getString(R.string.vba_title_06));
        setToolBarBg(null);
        getTopicTitle().setTextColor(ContextCompat.getColor(mContext, R.color.colorWhiteFFF));
        getImageViewLeft().setImageResource(R.mipmap.vba_ic_back_two);
        audioPath = getIntent().getStringExtra("path");
        // The duration is read from the file before any player exists, so the label and bar have a
        // range before the first play. onPrepared replaces the maximum with the player's own
        // duration.
        binding.tvDuration.setText(VTBVbaStringUtils.millisecondsConvertToHMSS(VTBVbaStringUtils.getLocalVideoDuration(audioPath)));
        binding.seekBar.setMax(VTBVbaStringUtils.getLocalVideoDuration(audioPath));
        startTimer();
    }

    @Override
    public void onClickCallback(View v) {
        int id = v.getId();
        if (id == R.id.iv_play) {
            clickPlay();
        } else if (id == R.id.tv_save) {
            //保存音乐
            DialogUtil.showConfirmRreceiptDialog(mContext, "", getString(R.string.vba_toast_warn_01), new ConfirmDialog.OnDialogClickListener() {
                @Override
                public void confirm() {
                    ToastUtils.showShort(getString(R.string.vba_toast_warn_success_save));
                    finish();
                }

                @Override
                public void cancel() {
                }
            });

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.vba_activity_accompaniment);
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing isPlay first makes the timer's guard fail before the player is released.
        isPlay = false;
        if (playerUtil != null) {
            playerUtil.release();
        }
        if (timerObservable != null) {
            timerObservable.dispose();
        }
    }


    // 播放
    private void clickPlay() {
        // The flag is flipped before branching, so it already holds the new state. For example,
        // false becomes true, which takes the start or resume path.
        isPlay = !isPlay;
        if (isPlay) {
            // When isPlayerNull() is true, the file is loaded first and playback begins from
            // onPrepared. Otherwise the existing player resumes.
            if (playerUtil.isPlayerNull()) {

                playerUtil.startMusic(audioPath, new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        playerUtil.seekTo(binding.seekBar.getProgress());
                        playerUtil.rePlayMusic();
                        int during = playerUtil.getDuration();
                        // The seek bar maximum is set again from the player's duration, and position
                        // updates use the same unit.
                        binding.seekBar.setMax(during);

                    }
                }, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Resetting isPlay here means the next click flips it back to true and
                        // plays again, instead of pausing a player that has already stopped.
                        isPlay = false;
                        binding.seekBar.setProgress(0);
                        binding.tvCurrent.setText("00:00");
                    }
                });
            } else {
                playerUtil.rePlayMusic();
            }
        } else {
            playerUtil.pauseMusic();
        }
    }


}
