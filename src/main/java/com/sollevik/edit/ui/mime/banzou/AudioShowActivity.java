/*
 * Shows one local audio file's name, size, duration and cover, and starts playing it at once, with
 * a play/pause toggle and a seek bar. The isPlay flag is shared by play(), the completion
 * listener, the once-a-second timer, onPause and onDestroy, and it decides whether the bar and
 * current-time label are refreshed. A Handler given to MediaPlayerUtil moves the waveform marker.
 * When opened with isEdit, five action buttons lead to cropping, splicing, blending, ringtone and
 * conversion. The ringtone action writes a copy of the file into MediaStore and makes it a system
 * default.
 */
package com.sollevik.edit.ui.mime.banzou;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.MimeTypeMap;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.sollevik.edit.R;
import com.sollevik.edit.databinding.VbaActivityAudioShowBinding;
import com.sollevik.edit.ui.mime.audioList.AudioListActivity;
import com.sollevik.edit.ui.mime.blend.Blend2Activity;
import com.sollevik.edit.ui.mime.cropping.Cropping2Activity;
import com.sollevik.edit.ui.mime.splicing.Splicing2Activity;
import com.sollevik.edit.utils.FileUtils;
import com.sollevik.edit.utils.MediaPlayerUtil;
import com.sollevik.edit.utils.MediaUtils;
import com.sollevik.edit.utils.VTBVbaStringUtils;
import com.sollevik.edit.widget.pop.RingtoneSelectPopup;
import com.sollevik.edit.widget.view.wave.SoundWaveView;
import com.viterbi.basecore.ActionGuard;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.VTBStringBaseUtils;
import com.viterbi.common.utils.VtbLogUtil;
import com.viterbi.common.widget.pop.PopupWindowBase;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * 详情
 */
public class AudioShowActivity extends WrapperBaseActivity<VbaActivityAudioShowBinding, BasePresenter> {
    /**
     * Popup for choosing a ringtone type; the chosen value's string form is passed to
     * setMyRingtone as "1", "2" or "3".
     */
    private RingtoneSelectPopup pop;
    private String audioPath;
    private MediaPlayerUtil playerUtil;
    /**
     * Requested playback state. It is flipped by play() and cleared on completion, pause and
     * destroy; timer ticks only update the UI while it is true.
     */
    private boolean isPlay;
    /**
     * Treated as milliseconds: it is shown as H:MM:SS, used as the waveform percent denominator
     * and checked against the 1000 ms minimum for edit actions.
     */
    private int audioDuration;
    /**
     * Read from the intent and false by default; when false, the five action buttons are made
     * INVISIBLE, so they still take up layout space.
     */
    private boolean isEdit;

    /**
     * Toggles playback. On the first call there is no player yet, so startMusic builds it and
     * playback begins in onPrepared; later calls resume with rePlayMusic or pause. The icon shows
     * stop while playing and play while paused.
     */
    private void play() {
        isPlay = !isPlay;
        binding.ivPlay.setImageResource(!isPlay ? R.mipmap.vba_icon_play_big : R.mipmap.vba_icon_stop_big);
        if (isPlay) {
            if (playerUtil.isPlayerNull()) {
                playerUtil.startMusic(audioPath, new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        playerUtil.rePlayMusic();
                        // The seek bar max comes from the prepared player, not from audioDuration,
                        // so bar progress and player position use the same scale.
                        final int during = playerUtil.getDuration();//获取音频总时长
                        // The bar maximum is the player's duration, so progress uses the same
                        // units as getCurrentPosition and can be passed straight to seekTo.
                        binding.seekBar.setMax(during);//设置进度条长度
                    }
                }, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Clears the flag and resets the icon, bar and label, so the next tap goes
                        // down the rePlayMusic branch instead of building a new player.
                        isPlay = false;
                        binding.ivPlay.setImageResource(!isPlay ? R.mipmap.vba_icon_play_big : R.mipmap.vba_icon_stop_big);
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

    /**
     * Single interval subscription that drives the seek bar and time label; it is disposed in
     * onDestroy.
     */
    Disposable timerObservable = null;

    private void startTimer() {
        // The null check keeps a second call from starting a second interval.
        if (timerObservable == null) {
            // The first tick comes after one second and then one each second. Ticks are observed
            // on the main thread so the views can be touched directly.
            timerObservable = Observable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Throwable {
                            // Ticks while paused, stopped or before preparation do nothing, so the
                            // bar stays at its last value.
                            if (isPlay && playerUtil != null && playerUtil.isPlaying()) {
                                VtbLogUtil.e("-------------------", "定时器" + playerUtil.getCurrentPosition());
                                binding.seekBar.setProgress(playerUtil.getCurrentPosition());
                                binding.tvCurrent.setText(VTBVbaStringUtils.durationToString(playerUtil.getCurrentPosition()));
                            }
                        }
                    });
        }
    }

    /**
     * Without the flag, isEdit reads as false and the action buttons are hidden.
     */
    public static void start(Context context, String path) {
        Intent intent = new Intent(context, AudioShowActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    public static void start(Context context, String path, boolean isEdit) {
        Intent intent = new Intent(context, AudioShowActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("isEdit", isEdit);
        context.startActivity(intent);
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
                // A seek is applied whenever the player exists, so a drag made while paused is
                // where playback resumes.
                if (!playerUtil.isPlayerNull()) {
                    playerUtil.seekTo(seekBar.getProgress());
                }
            }
        });
    }

    @Override
    public void initView() {
        // The Handler is bound to the looper of the thread that runs initView. Each message turns
        // the player position into a fraction of audioDuration, but only while the player exists,
        // has not been released and is playing.
        playerUtil = new MediaPlayerUtil(new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (!playerUtil.isPlayerNull() && !playerUtil.isRelease() && playerUtil.isPlaying()) {
                    // For example, position 15000 with audioDuration 60000 gives a play percent of
                    // 0.25.
                    float playPercent = playerUtil.getCurrentPosition() * 1.0f / audioDuration;
                    Log.d("soundWave", "handleMessage: " + playPercent);
                    binding.soundWave.setPlayPercent(playPercent);
                }
            }
        });

        pop = new RingtoneSelectPopup(mContext);

        initToolBar(getString(R.string.vba_title_08));
        setToolBarBg(null);
        getImageViewLeft().setImageResource(R.mipmap.vba_ic_back_two);

        isEdit = getIntent().getBooleanExtra("isEdit", false);
        audioPath = getIntent().getStringExtra("path");
        File f = new File(audioPath);
        // For a missing file the screen shows a toast and finishes. The return skips the rest of
        // setup, so the timer and playback never start, while onDestroy still releases the player
        // created above.
        if (!f.exists()) {
            ToastUtils.showShort(getString(R.string.vba_toast_04));
            finish();
            return;
        }
        binding.tvAudio.setText(f.getName());
        binding.tvAudioSize.setText(VTBVbaStringUtils.bytesToString(f.length()));
        // The duration is read from the file itself before playback, apart from the player's own
        // duration used for the seek bar.
        audioDuration = VTBVbaStringUtils.getLocalVideoDuration(audioPath);
        binding.tvDuration.setText(VTBVbaStringUtils.millisecondsConvertToHMSS(audioDuration));
        startTimer();
        binding.tvSave.setVisibility(View.GONE);

        // 获取音频封面图片
        Bitmap cover = MediaUtils.getAudioCover(audioPath);
        //如果音频封面不为空，设置音频封面
        if (cover != null) {
            binding.ivAudioCover.setImageBitmap(cover);
        }
        if (!isEdit) {
            binding.tv01.setVisibility(View.INVISIBLE);
            binding.tv02.setVisibility(View.INVISIBLE);
            binding.tv03.setVisibility(View.INVISIBLE);
            binding.tv04.setVisibility(View.INVISIBLE);
            binding.tv05.setVisibility(View.INVISIBLE);
        }
        // isPlay starts false, so this first call flips it to true and playback starts without a
        // tap.
        play();

        // The waveform view is given its path only after its first layout, when it has a size. The
        // listener then removes itself so the path is set only once.
        binding.soundWave.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.soundWave.setAlignLocation(SoundWaveView.ALIGN_CENTER);
                binding.soundWave.setAudioPath(audioPath);
                binding.soundWave.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        ActionGuard.getInstance().attach(this);
    }

    @Override
    public void onClickCallback(View v) {
        Bundle bundle;
        int id = v.getId();
        if (id == R.id.iv_play) {
            play();
        } else if (id == R.id.tv_01) {
            // For example, an 800 ms clip stops here with a warning toast.
            if(audioDuration < 1000){
                ToastUtils.showShort(getString(R.string.vba_toast_warn_error_07));
                return;
            }
            bundle = new Bundle();
            bundle.putString("path", audioPath);
            bundle.putString("duration", "" + VTBVbaStringUtils.getLocalVideoDuration(audioPath));
            skipAct(Cropping2Activity.class, bundle);
        } else if (id == R.id.tv_02) {
            if(audioDuration < 1000){
                ToastUtils.showShort(getString(R.string.vba_toast_warn_error_07));
                return;
            }
            bundle = new Bundle();
            bundle.putString("path", audioPath);
            bundle.putString("duration", "" + VTBVbaStringUtils.getLocalVideoDuration(audioPath));
            skipAct(Splicing2Activity.class, bundle);
        } else if (id == R.id.tv_03) {
            if(audioDuration < 1000){
                ToastUtils.showShort(getString(R.string.vba_toast_warn_error_07));
                return;
            }
            bundle = new Bundle();
            bundle.putString("path", audioPath);
            bundle.putString("duration", "" + VTBVbaStringUtils.getLocalVideoDuration(audioPath));
            skipAct(Blend2Activity.class, bundle);
        } else if (id == R.id.tv_04) {
            if(audioDuration < 1000){
                ToastUtils.showShort(getString(R.string.vba_toast_warn_error_07));
                return;
            }
            // On API 23 and up, setting a default ringtone needs the write-settings permission.
            // Without it, the system page for this package opens, and the user must tap again
            // after granting it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(this)) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    pop.show(v, new PopupWindowBase.OnClickListener() {
                        @Override
                        public void onClick(Object obj) {
                            // The popup's selection is passed as the ringtone type, and the
                            // current audio file is the source.
                            setMyRingtone(obj.toString(), new File(audioPath));
                        }
                    });
                }
            }
        } else if (id == R.id.tv_05) {
            if(audioDuration < 1000){
                ToastUtils.showShort(getString(R.string.vba_toast_warn_error_07));
                return;
            }
            bundle = new Bundle();
            bundle.putString("path", audioPath);
            // Unlike the other actions, conversion receives the duration already formatted by
            // formatTime2.
            bundle.putString("duration", VTBStringBaseUtils.formatTime2(VTBVbaStringUtils.getLocalVideoDuration(audioPath)));
            skipAct(TransformationActivity.class, bundle);
        }else if(id == R.id.tv_bt){
            skipAct(AudioListActivity.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.vba_activity_audio_show);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is cleared before release so a late timer tick cannot query a released player;
        // the timer is then disposed.
        isPlay = false;
        if (playerUtil != null) {
            playerUtil.release();
        }
        if(timerObservable != null){
            timerObservable.dispose();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only if audio is actually playing and shows the play icon, so returning to the
        // screen needs a tap to resume.
        if (playerUtil != null && playerUtil.isPlaying()) {
            isPlay = false;
            binding.ivPlay.setImageResource(R.mipmap.vba_icon_play_big);
            playerUtil.pauseMusic();
        }
    }

    /**
     * 将音频设为来电铃声、通知音或闹钟铃声
     *
     * @param ringtoneType "1" 来电铃声，"2" 通知音，"3" 闹钟铃声
     * @param audioFile 音频文件
     */
    public void setMyRingtone(String ringtoneType, File audioFile) {
        // Inserts a new MediaStore audio row flagged as a ringtone, writes the whole file into it,
        // and then sets that row's URI as the default for the chosen type. Each call adds another
        // row.
        try {
            ContentValues values = new ContentValues();// 1、对应的媒体库文件
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, audioFile.getName());// 2、文件名（媒体库不收外来路径，文件内容在插入后写入）
            values.put(MediaStore.MediaColumns.TITLE, VTBVbaStringUtils.getAppName(mContext) + getString(R.string.vba_title_09));// 3、铃声名字
            values.put(MediaStore.MediaColumns.MIME_TYPE, MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtils.getFileExtension(audioFile.getPath())));// 4、类型
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);// 是否为铃声
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);// 是否为提示音
            values.put(MediaStore.Audio.Media.IS_ALARM, false);// 是否为闹钟
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);// 是否为音乐
            // getContentUriForPath chooses the internal or external audio content URI from the
            // file's path.
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(audioFile.getAbsolutePath());// 5、对应的contentUri
            Uri ringtoneUri = getContentResolver().insert(uri, values);// 6、插入媒体库
            // The whole file is read into memory and written in one go; try-with-resources closes
            // the stream even if the write fails.
            try (OutputStream os = getContentResolver().openOutputStream(ringtoneUri)) {
                os.write(FileUtils.readFileByBytes(audioFile));
            }
            // For any type other than "1", "2" or "3", the row is still inserted but no default is
            // changed.
            if ("1".equals(ringtoneType)) {
                RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, ringtoneUri);
            } else if ("2".equals(ringtoneType)) {
                RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, ringtoneUri);
            } else if ("3".equals(ringtoneType)) {
                RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, ringtoneUri);
            }
        } catch (Exception e) {
            // Any exception from building, inserting, writing or setting the default ends with a
            // single failure toast.
            e.printStackTrace();
            ToastUtils.showShort("设置失败");
        }
    }

}
