/*
 * Drives one audio player card: a play/pause button, a seek bar, elapsed and total time labels,
 * and a change-audio button whose clicks go to a listener the caller supplies. setAudio must run
 * first. It resets the card, sets the bar's max from the file's duration and starts a one-second
 * timer that copies the player's position into the bar while playing. The first play click builds
 * a SoundStreamAudioPlayer on its own thread, and later clicks pause it or seek it to the bar and
 * resume. Releasing the bar seeks the player, and unsubscribe ends both the timer and the player.
 */
package com.sollevik.edit.audioplayer;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.smp.soundtouchandroid.OnProgressChangedListener;
import com.smp.soundtouchandroid.SoundStreamAudioPlayer;
import com.sollevik.edit.R;
import com.sollevik.edit.databinding.VbaLayoutAudioPlayer3Binding;
import com.sollevik.edit.utils.VTBVbaStringUtils;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.utils.VtbLogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Player card whose change-audio button is passed on to a listener set by the caller; it uses the
 * play2 and stop2 icons. The player is built on the first play click and released by setAudio and
 * unsubscribe.
 */
public class ChangeableAudioPresenter implements BasePresenter {
    private VbaLayoutAudioPlayer3Binding binding;
    private Context context;

    private String audioPath;
    private SoundStreamAudioPlayer player;
    private float tempo = 1;
    private float pitch = 1;
    /**
     * Set and cleared by the play button, and cleared by track end and setAudio; the timer moves
     * the bar only while this is true.
     */
    private boolean playing;
    /**
     * Read from the file in setAudio; cast to int, it becomes the seek bar's max, so the max, the
     * ticks and the seeks all use the same millisecond scale.
     */
    private long durationMs;
    private String durationText;
    /**
     * Null when no timer runs; startProgressTimer tests it so repeated setAudio calls never stack
     * timers.
     */
    Disposable progressTimer = null;
    /**
     * Receives the clicked view when the change-audio button is pressed; while it is null those
     * clicks do nothing.
     */
    private View.OnClickListener changeAudioListener;

    /**
     * Listeners are attached here, but the card has no audio and no timer until setAudio is
     * called.
     */
    public ChangeableAudioPresenter(Context context, VbaLayoutAudioPlayer3Binding binding) {
        this.context = context;
        this.binding = binding;
        setupListeners();
    }

    /**
     * Only the first call creates the timer. unsubscribe clears the field, so a later setAudio
     * starts a new one.
     */
    private void startProgressTimer() {
        if (progressTimer == null) {
            // Ticks are emitted on the io scheduler and handled on the main thread, so the bar and
            // label are only touched from the UI thread.
            progressTimer = Observable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Throwable {
                            // Ticks while paused, after track end or before the first play leave
                            // the bar alone, so a position dragged while paused stays put.
                            if (playing && player != null && !player.isPaused()) {
                                // The player counts microseconds and the bar milliseconds, as its
                                // max does; the long division truncates, so 2999 becomes 2.
                                binding.seekBar.setProgress(Math.round(player.getPlayedDuration() / 1000L));
                                Log.d("tvCurrentTotal", "accept: " + binding.seekBar.getProgress());
                                // The label is built from the bar's value, not the player's, so
                                // both show the same truncated millisecond figure.
                                binding.tvCurrentTotal.setText(VTBVbaStringUtils.durationToString(binding.seekBar.getProgress()));
                            }
                        }
                    });
        }
    }

    private void setupListeners() {
        // handleClick becomes the layout's click handler, and the views wired to it are told apart
        // by id there.
        binding.setOnClickListener(this::handleClick);
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Before the first play click there is no player, so a drag only moves the bar; a
                // new player starts from the beginning and does not apply it.
                if (player != null) {
                    // Progress counts milliseconds and seekTo microseconds, so 12 is passed
                    // as 12000.
                    player.seekTo(seekBar.getProgress() * 1000);
                }
            }
        });
    }


    /**
     * Only the change-audio and play ids are handled; any other wired view is ignored.
     */
    public void handleClick(View v) {
        if (v.getId() == R.id.tv_change_audio) {
            // 更换音频点击
            if (changeAudioListener != null) {
                changeAudioListener.onClick(v);
            }
        } else if (v.getId() == R.id.iv_play) {
            // 播放点击
            playing = !playing;
            // The flag and icon flip before anything in the try can throw, so a failure below is
            // reported only by the toast.
            binding.ivPlay.setImageResource(playing ? R.mipmap.vba_ic_stop2 : R.mipmap.vba_ic_play2);
            try {
                if (playing) {
                    //  播放
                    if (player == null) {
                        // Built with tempo, pitch and rate at 1. setAudio and unsubscribe
                        // clear it, so a new path gets a new player.
                        player = new SoundStreamAudioPlayer(0, audioPath, tempo, pitch);
                        player.setRate(1);
                        player.setOnProgressChangedListener(new OnProgressChangedListener() {
                            @Override
                            public void onTrackEnd(int trackNumber) {
                                VtbLogUtil.e("------------------------", "onTrackEnd" + player.getPlayedDuration());
                                // At track end the card returns to its idle look but keeps the
                                // player, so the next play click takes the resume branch and seeks
                                // to the bar's 0.
                                playing = false;
                                binding.ivPlay.setImageResource(playing ? R.mipmap.vba_ic_stop2 : R.mipmap.vba_ic_play2);
                                binding.seekBar.setProgress(0);
                                binding.tvCurrentTotal.setText("00:00");
                            }

                            @Override
                            public void onExceptionThrown(String exception) {

                            }

                            @Override
                            public void onProgressChanged(int trackIndex, double timePlayed, long totalLength) {

                            }
                        });


                        // A paused player is reused rather than rebuilt, so this thread is started
                        // once per player.
                        new Thread(player).start();
                        player.start();
                    } else {
                        // Resuming at the end rewinds: with max 180000 and progress 180000 the
                        // player seeks to 0, while progress 45000 seeks to 45000000.
                        if (binding.seekBar.getProgress() == binding.seekBar.getMax()) {
                            binding.seekBar.setProgress(0);
                            player.seekTo(0);
                        } else {
                            player.seekTo(binding.seekBar.getProgress() * 1000);
                        }
                        player.start();

                    }

                } else {
                    //  停止播放
                    player.onPause();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Errors from building, seeking or starting the player land here and are shown as
                // a short toast.
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Any current player is stopped and dropped so the next play click builds one for the new
     * path; a running timer is kept.
     */
    public void setAudio(String audioPath, String durationText) {
        if (player != null) {
            player.stop();
            player = null;
        }
        playing = false;
        binding.ivPlay.setImageResource(R.mipmap.vba_ic_play2);
        binding.seekBar.setProgress(0);
        this.audioPath = audioPath;

        // The bar's length comes from the file itself, while the total label shows the text passed
        // in.
        this.durationMs = VTBVbaStringUtils.getLocalVideoDuration(audioPath);

        this.durationText = durationText;
        binding.tvDurationTotal.setText(durationText);
        binding.seekBar.setMax((int) durationMs);

        File audioFile = new File(audioPath);
        // Only the file name, without its directories, is shown.
        binding.tvAudioName.setText(audioFile.getName());
        startProgressTimer();
    }


    /**
     * Read on each click, so it may be set or replaced at any time.
     */
    public void setChangeAudioListener(View.OnClickListener changeAudioListener) {
        this.changeAudioListener = changeAudioListener;
    }

    @Override
    public void unsubscribe() {
        // After this the card shows no progress until setAudio runs again.
        if (progressTimer != null) {
            progressTimer.dispose();
            progressTimer = null;
        }
        try {
            if (player != null) {
                player.stop();
            }
            player = null;
        } catch (Exception e) {
            // Errors from stopping the player are printed and not rethrown, so teardown does not
            // throw.
            e.printStackTrace();
        }
    }
}
