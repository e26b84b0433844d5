/*
 * Drives one audio player card with a play/pause button, a seek bar and elapsed and total time
 * labels. setAudio must be called before play. It drops any old player, sets the bar's max from
 * the file's duration and starts a timer that each second copies the player's position into the
 * bar and the elapsed label while playing. The first play click builds a SoundStreamAudioPlayer
 * and runs it on a new thread, and later clicks pause it, or seek it to the bar and resume.
 * Releasing the bar seeks the player, and unsubscribe ends both the timer and the player.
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
import com.sollevik.edit.databinding.VbaLayoutAudioPlayerBinding;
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
 * Plain player card for one file, with no export and no play callback. The player is built on the
 * first play click and released by setAudio and unsubscribe.
 */
public class SimpleAudioPresenter implements BasePresenter {
    private VbaLayoutAudioPlayerBinding binding;
    private Context context;

    private String audioPath;
    private SoundStreamAudioPlayer player;
    private float tempo = 1;
    private float pitch = 1;
    /**
     * True between a play click and the next pause click, track end or setAudio; the timer updates
     * the bar only while it is set.
     */
    private boolean playing;
    /**
     * Set in setAudio from the file; its int cast is the bar's max, in the same milliseconds the
     * ticks and seeks use.
     */
    private long durationMs;
    private String durationText;
    /**
     * Null means no timer is running; this is the test that keeps repeated setAudio calls from
     * starting a second one.
     */
    Disposable progressTimer = null;


    /**
     * The constructor only wires listeners; nothing can play until setAudio supplies a path.
     */
    public SimpleAudioPresenter(Context context, VbaLayoutAudioPlayerBinding binding) {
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
            // Emission runs on the io scheduler, but each tick is delivered on the main thread,
            // where the views can be changed.
            progressTimer = Observable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Throwable {
                            // Nothing moves while paused, after track end or before the first
                            // play, so a bar dragged during a pause keeps its position.
                            if (playing && player != null && !player.isPaused()) {
                                // The player counts microseconds and the bar milliseconds, as its
                                // max does; the long division truncates, so 2999 becomes 2.
                                binding.seekBar.setProgress(Math.round(player.getPlayedDuration() / 1000L));
                                Log.d("tvCurrentTotal", "accept: " + binding.seekBar.getProgress());
                                // The label is derived from the bar's truncated value, so label
                                // and bar always agree.
                                binding.tvCurrentTotal.setText(VTBVbaStringUtils.durationToString(binding.seekBar.getProgress()));
                            }
                        }
                    });
        }
    }

    private void setupListeners() {
        // handleClick is handed to the layout as its click handler; the layout decides which views
        // send clicks.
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
                // With no player yet the drag only moves the bar, and the player built on the next
                // click starts at the beginning anyway.
                if (player != null) {
                    // Progress counts milliseconds and seekTo microseconds, so a value of 12
                    // is passed as 12000.
                    player.seekTo(seekBar.getProgress() * 1000);
                }
            }
        });
    }

    public void handleClick(View v) {
        // Only the play button is handled; clicks from other wired views have no effect.
        if (v.getId() == R.id.iv_play) {
            // 播放点击
            playing = !playing;
            // The flag and icon change first, so if a call below throws they stay changed and the
            // toast is the only report.
            binding.ivPlay.setImageResource(playing ? R.mipmap.vba_ic_stop : R.mipmap.vba_ic_play);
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
                                // The player is kept after track end; the next click resumes it,
                                // finds the bar at 0 and seeks there.
                                playing = false;
                                binding.ivPlay.setImageResource(playing ? R.mipmap.vba_ic_stop : R.mipmap.vba_ic_play);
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


                        // A paused player is resumed, not rebuilt, so each player gets exactly one
                        // thread.
                        new Thread(player).start();
                        player.start();
                    } else {
                        // At the end the card rewinds: progress 180000 on a max of 180000 seeks to
                        // 0, while 45000 seeks to 45000000.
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
                // Any error from building, seeking or starting appears as a short toast with its
                // message.
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Stops and drops the old player so the next play builds one for this path; an existing timer
     * keeps running.
     */
    public void setAudio(String audioPath, String durationText) {
        if (player != null) {
            player.stop();
            player = null;
        }
        playing = false;
        binding.ivPlay.setImageResource(R.mipmap.vba_ic_play);
        binding.seekBar.setProgress(0);
        this.audioPath = audioPath;
        this.durationMs = VTBVbaStringUtils.getLocalVideoDuration(audioPath);
        this.durationText = durationText;

        binding.tvDurationTotal.setText(durationText);
        // The bar's length is the file's own duration; the total label shows only the text the
        // caller passed.
        binding.seekBar.setMax((int) durationMs);

        File audioFile = new File(audioPath);
        binding.tvAudioName.setText(audioFile.getName());

        // Starts a timer only when none exists, so calling setAudio again is harmless.
        startProgressTimer();
    }

    @Override
    public void unsubscribe() {
        if (progressTimer != null) {
            progressTimer.dispose();
            progressTimer = null;
        }
        // A failure while stopping is printed and swallowed, so teardown never throws to the
        // caller.
        try {
            if (player != null) {
                player.stop();
            }
            player = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
