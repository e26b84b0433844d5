/*
 * Drives one audio player card that can also save its file. The constructor picks the title and
 * icon by type. setAudio loads a file, resets the card, shows the file's name and the current
 * time, and starts a one-second timer that moves the bar while playing. Clicks do nothing until a
 * path is set. Play tells the PlayCallback and then builds or resumes a SoundStreamAudioPlayer,
 * and the save button copies the file into the save folder and records it with a type tag.
 * isPlaying and pausePlayback let the caller check and pause the card from outside, and
 * unsubscribe ends both the timer and the player.
 */
package com.sollevik.edit.audioplayer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.blankj.utilcode.util.TimeUtils;
import com.smp.soundtouchandroid.OnProgressChangedListener;
import com.smp.soundtouchandroid.SoundStreamAudioPlayer;
import com.sollevik.edit.R;
import com.sollevik.edit.databinding.VbaLayoutAudioPlayer2Binding;
import com.sollevik.edit.utils.FileUtils;
import com.sollevik.edit.utils.VTBTimeUtils;
import com.sollevik.edit.utils.VTBVbaStringUtils;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.VtbLogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Player card for one audio file. Type 1 shows the human-voice title and icon; any other value
 * keeps the layout's own title and icon. The player is built on the first play click and released
 * by setAudio and unsubscribe.
 */
public class VoiceAudioPresenter implements BasePresenter {
    private VbaLayoutAudioPlayer2Binding binding;
    private Context context;

    private String audioPath;
    private SoundStreamAudioPlayer player;
    private float tempo = 1;
    private float pitch = 1;
    /**
     * Set by a play click and cleared by pause clicks, pausePlayback, track end and setAudio; it
     * gates both the timer and isPlaying.
     */
    private boolean playing;
    /**
     * Filled in setAudio from the file; the int cast becomes the bar's max, in the milliseconds
     * the ticks and seeks use.
     */
    private long durationMs;
    private String durationText;
    /**
     * Null while no timer runs; startProgressTimer checks it and unsubscribe disposes and clears
     * it.
     */
    Disposable progressTimer = null;
    private int type; // 1 为人声，其他为伴奏
    /**
     * Told on every play click before the player starts; it may be null.
     */
    private PlayCallback listener;


    public VoiceAudioPresenter(Context context, VbaLayoutAudioPlayer2Binding binding, int type, PlayCallback listener) {
        this.context = context;
        this.binding = binding;
        this.type = type;
        this.listener = listener;

        // Only type 1 changes the title and icon here; the type also picks the toast text and the
        // record tag in exportAudio.
        if (type == 1) {
            binding.tvTitle.setText(context.getString(R.string.vba_title_28));
            binding.iv.setImageResource(R.mipmap.vba_icon_human_voice);
        }
        setupListeners();
    }

    /**
     * Only the first call creates the timer. unsubscribe clears the field, so a later setAudio
     * starts a new one.
     */
    private void startProgressTimer() {
        if (progressTimer == null) {
            // Ticks come from the io scheduler but are handled on the main thread, so the views
            // are updated from the UI thread.
            progressTimer = Observable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Throwable {
                            // The same three checks as isPlaying, so the bar moves only while this
                            // card reports itself as playing.
                            if (playing && player != null && !player.isPaused()) {
                                // The player counts microseconds and the bar milliseconds, as its
                                // max does; the long division truncates, so 2999 becomes 2.
                                binding.seekBar.setProgress(Math.round(player.getPlayedDuration() / 1000L));
                                Log.d("tvCurrentTotal", "accept: " + binding.seekBar.getProgress());
                                // The label is built from the bar's truncated value, keeping label
                                // and bar in step.
                                binding.tvCurrentTotal.setText(VTBVbaStringUtils.durationToString(binding.seekBar.getProgress()));
                            }
                        }
                    });
        }
    }

    private void setupListeners() {
        // handleClick serves every view the layout wires to it, both play and save.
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
                // Without a player the drag only moves the bar, since a newly built player starts
                // from the beginning.
                if (player != null) {
                    // Bar progress counts milliseconds and seekTo microseconds, so it is
                    // scaled by 1000: 12 is passed as 12000.
                    player.seekTo(seekBar.getProgress() * 1000);
                }
            }
        });
    }

    /**
     * A card that was never played, has ended or is paused reports false.
     */
    public boolean isPlaying() {
        return playing && player != null && !player.isPaused();
    }

    public void handleClick(View v) {
        // Before setAudio the path is null, so play and save clicks are both ignored and no player
        // is ever built without a file.
        if (TextUtils.isEmpty(audioPath)) {
            return;
        }
        if (v.getId() == R.id.iv_play) {
            // 播放点击
            playing = !playing;
            // The flag and icon change before anything that can throw, so a failure below leaves
            // them changed and shows only a toast.
            binding.ivPlay.setImageResource(playing ? R.mipmap.vba_ic_stop : R.mipmap.vba_ic_play);
            try {
                if (playing) {
                    //  播放
                    if (listener != null) {
                        // Runs on both first play and resume, before this card makes any sound.
                        listener.onPlay();
                    }
                    if (player == null) {
                        // Built with tempo, pitch and rate at 1. setAudio and unsubscribe
                        // clear it, so a new path gets a new player.
                        player = new SoundStreamAudioPlayer(0, audioPath, tempo, pitch);
                        player.setRate(1);
                        player.setOnProgressChangedListener(new OnProgressChangedListener() {
                            @Override
                            public void onTrackEnd(int trackNumber) {
                                VtbLogUtil.e("------------------------", "onTrackEnd" + player.getPlayedDuration());
                                // After track end the player is kept; the next play click resumes
                                // it, sees the bar at 0 and seeks to 0.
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


                        // Paused players are resumed rather than rebuilt, so this thread starts
                        // once per player.
                        new Thread(player).start();
                        player.start();
                    } else {
                        // Resuming at the end rewinds: progress 180000 on a max of 180000 seeks to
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
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.v_btn_bg) {
            // 保存到本地
            exportAudio();
        }
    }

    /**
     * Does nothing with no player or a player already paused. It calls pause() where the button
     * calls onPause(), and clears the flag so the timer stops moving the bar.
     */
    public void pausePlayback() {
        if (player != null && !player.isPaused()) {
            playing = false;
            player.pause();
            binding.ivPlay.setImageResource(R.mipmap.vba_ic_play);
        }
    }

    /**
     * Stops and drops any player so the next play builds one for the new path; a running timer is
     * kept.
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
        this.durationText = durationText;
        this.durationMs = VTBVbaStringUtils.getLocalVideoDuration(audioPath);

        binding.tvDurationTotal.setText(durationText);
        // The bar's length comes from the file, while the total label shows the text passed in.
        binding.seekBar.setMax((int) durationMs);

        File audioFile = new File(audioPath);
        binding.tvAudioName.setText(audioFile.getName());
        // Shows when the file was loaded into the card, not a time read from the file.
        binding.tvAudioTime.setText(TimeUtils.getNowString());

        startProgressTimer();
    }

    /**
     * Public, so a caller can save without the button; the empty-path check matches handleClick.
     */
    public void exportAudio() {
        if (TextUtils.isEmpty(audioPath)) {
            return;
        }
        File file = new File(this.audioPath);
        if (file.exists()) {
            // Keeps the base name and extension with the stamp between them, so song.mp3 is saved
            // as song_STAMP.mp3, where STAMP is the value of currentDateParserLong.
            String fileName = FileUtils.getFileNameNoExtension(audioPath) + "_" + VTBTimeUtils.currentDateParserLong() + "." + FileUtils.getFileExtension(audioPath);
            String path = FileUtils.getSavePath(context) + File.separator + fileName;
            FileUtils.copyFile(audioPath, path);
            ToastUtils.showShort(type == 1 ? String.format(context.getString(R.string.vba_alert_title_success), context.getString(R.string.vba_toast_30)) : String.format(context.getString(R.string.vba_alert_title_success), context.getString(R.string.vba_toast_31)));
            // The saved copy, not the source, is recorded, tagged by the card's type.
            VTBVbaStringUtils.insert(context, path, type == 1 ? "type_human_voice" : "type_accompaniment");
        } else {
            // A missing source gets only a warning toast; nothing is copied or recorded.
            ToastUtils.showShort(type == 1 ? String.format(context.getString(R.string.vba_toast_warn_error_04), context.getString(R.string.vba_toast_30)) : String.format(context.getString(R.string.vba_toast_warn_error_04), context.getString(R.string.vba_toast_31)));
        }
    }

    @Override
    public void unsubscribe() {
        if (progressTimer != null) {
            progressTimer.dispose();
            progressTimer = null;
        }
        // A failure while stopping is printed and swallowed, so teardown does not throw.
        try {
            if (player != null) {
                player.stop();
            }
            player = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by the caller to hear of play clicks on this card.
     */
    public interface PlayCallback {
        void onPlay();
    }
}
