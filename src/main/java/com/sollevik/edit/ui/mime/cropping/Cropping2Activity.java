/*
 * Lets the user load an audio file, mark a time range on a scrollable, zoomable waveform, preview
 * that range, and save it to a new file with FFmpeg. The selection (mStartPos, mEndPos), the
 * scroll (mOffset) and the limit (mMaxPos) are all waveform pixels at the current zoom, and are
 * turned into seconds only through mWaveformView. updateDisplay is the central redraw: it eases or
 * flings the scroll, follows the playhead, places both markers and refreshes the preview strip.
 * Decoding runs on a plain thread that posts finishOpeningSoundFile back to the main thread, and
 * the play and crop actions wait until the waveform and player exist. A crop runs on an RxJava io
 * thread, tries two stream-copy seek orders, then re-encodes, and checks every result with
 * isOutputValid.
 */
package com.sollevik.edit.ui.mime.cropping;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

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
import com.sollevik.edit.databinding.VbaActivityCropping2Binding;
import com.sollevik.edit.ui.mime.select.MediaListActivity;
import com.sollevik.edit.utils.FileUtils;
import com.sollevik.edit.utils.VTBVbaStringUtils;
import com.sollevik.edit.utils.VtbAudioFormatUtils;
import com.sollevik.edit.widget.dialog.WaveLoadingDialog;
import com.sollevik.edit.widget.view.wave.AudioMetadataReader;
import com.sollevik.edit.widget.view.wave.AudioPlayer;
import com.sollevik.edit.widget.view.wave.MarkerCropView;
import com.sollevik.edit.widget.view.wave.WaveformCropView;
import com.sollevik.edit.widget.view.wave.soundfile.SoundFile;
import com.viterbi.basecore.ActionGuard;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;
import com.viterbi.common.utils.ToastUtils;
import com.viterbi.common.utils.XXPermissionManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class Cropping2Activity extends WrapperBaseActivity<VbaActivityCropping2Binding, BasePresenter> implements WaveformCropView.WaveformListener, MarkerCropView.MarkerListener {

    /**
     * Path of the audio being edited; null or empty means nothing is imported yet, and most
     * actions test it first. It comes from the "path" extra or the media picker and is cleared
     * when decoding throws.
     */
    private String mFilename;
    private String mTitle;
    private String mArtist;

    /**
     * Built in initView and used by the three FFmpeg helpers through executeSync, which they call
     * from the crop's io thread.
     */
    private FFmpegHandler ffmpegHandler = null;

    /**
     * Absolute millisecond position picked on the preview seek bar, or -1 for none; onPlay and
     * updatePreviewUi use it only while it lies inside the current whole-second selection.
     */
    private int previewSeekMsec = -1;
    /**
     * Range the preview strip last showed; when the selection moves off it, updatePreviewUi drops
     * previewSeekMsec so a stale seek point is not reused.
     */
    private int lastPreviewStartMsec = -1;
    private int lastPreviewEndMsec = -1;

    private TextView mStartText;
    private TextView mEndText;

    private WaveformCropView mWaveformView;
    private MarkerCropView mStartMarker;
    private MarkerCropView mEndMarker;

    private boolean mKeyDown;

    /**
     * mWidth is the waveform's measured width, and half of it is what centers a pixel position;
     * mOffset is the current scroll, mOffsetGoal the target updateDisplay eases toward, and
     * mFlingVelocity the decaying fling speed.
     */
    private int mWidth;
    private int mOffset;
    private int mOffsetGoal;
    private int mFlingVelocity;
    /**
     * Millisecond bounds of the current play, set in onPlay; updateDisplay pauses once the player
     * reaches mPlayEndMsec, and a tap seeks only inside these bounds.
     */
    private int mPlayEndMsec;
    private int mPlayStartMsec;
    /**
     * Pixel insets that line a marker's edge up with its selection position; the top and bottom
     * offsets are zero at any density.
     */
    private int mMarkerLeftInset;
    private int mMarkerRightInset;
    private int mMarkerTopOffset;
    private int mMarkerBottomOffset;

    /**
     * Selection and scroll limit in pixels at the current zoom; zoom handlers re-read all three
     * from the waveform view because each zoom step changes their scale.
     */
    private int mStartPos;
    private int mEndPos;
    private int mMaxPos;
    /**
     * Values the timer last wrote to the start and end labels; -1 forces a rewrite after a new
     * file loads.
     */
    private int mLastDisplayedStartPos;
    private int mLastDisplayedEndPos;

    private float mDensity;
    private boolean mStartVisible;
    private boolean mEndVisible;

    /**
     * Drag state: while mTouchDragging is set, updateDisplay neither eases nor flings and
     * setOffsetGoalNoUpdate ignores new goals, so the finger alone controls the scroll or markers.
     */
    private boolean mTouchDragging;
    private float mTouchStart;
    private int mTouchInitialOffset;
    private int mTouchInitialStartPos;
    private int mTouchInitialEndPos;
    private long mWaveformTouchStartMsec;
    private boolean mIsPlaying;

    WaveLoadingDialog mWaveLoadingDialog;

    private SoundFile mSoundFile;
    private AudioPlayer mPlayer;
    /**
     * Returned by the decode progress listener; setting it false (dialog cancel or onDestroy)
     * makes the decoder stop.
     */
    private boolean mLoadingKeepGoing;
    private Thread mLoadSoundFileThread;
    private long mLoadingLastUpdateTime;
    private ProgressDialog mProgressDialog;
    /**
     * Set when the loading dialog is cancelled, so the loader thread finishes the activity instead
     * of showing the waveform.
     */
    private boolean mFinishActivity;

    private Handler mHandler;
    private String mKey;

    /**
     * Registered in a field initializer, that is during construction and before the activity
     * starts, which the Activity Result API requires.
     */
    private final ActivityResultLauncher<Intent> mediaLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleMediaResult);

    /**
     * Every 100 ms copies the selection into the start and end labels and reposts itself;
     * onDestroy removes it.
     */
    private Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            // Comparing against the last shown value keeps the label from being reformatted on
            // every tick when nothing moved.
            if (mStartPos != mLastDisplayedStartPos) {
                mStartText.setText(formatTime(mStartPos));
                mLastDisplayedStartPos = mStartPos;
            }

            if (mEndPos != mLastDisplayedEndPos) {
                mEndText.setText(formatTime(mEndPos));
                mLastDisplayedEndPos = mEndPos;
            }
            mHandler.postDelayed(mTimerRunnable, 100);
        }
    };

    /**
     * When non-empty, the confirm button just closes the screen; a new import resets it to null.
     */
    private String cropResultPath;

    /**
     * The key travels through the intent and is passed to VTBVbaStringUtils.insert once a crop is
     * saved.
     */
    public static void startActivity(Context context, String key) {
        Intent intent = new Intent(context, Cropping2Activity.class);
        intent.putExtra("key", key);
        context.startActivity(intent);
    }
    /**
     * Opens the screen with a file already chosen, so initView skips the import card and starts
     * decoding at once.
     */
    public static void startActivity(Context context, String videoPath, long duration) {
        Intent intent = new Intent(context, Cropping2Activity.class);
        intent.putExtra("path",videoPath);
        intent.putExtra("duration",duration);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.vba_activity_cropping2);
    }

    @Override
    public void initView() {
        initToolBar("音频剪裁");
        getImageViewLeft().setImageResource(R.mipmap.vba_ic_back2);
        mFilename = getIntent().getStringExtra("path");
        mKey = getIntent().getStringExtra("key");
        // FFmpegHandler is constructed with a null argument here; the crop helpers supply their
        // own listener on each executeSync call.
        ffmpegHandler = new FFmpegHandler(null);

        // A no-argument Handler binds to the looper of the calling thread; since initView touches
        // views it runs on the main thread, so work posted here from the loader thread reaches the
        // UI thread.
        mHandler = new Handler();

        // loadGui must run before the timer is posted, because the timer and updateDisplay read
        // the label and marker views it binds.
        loadGui();
        initPreviewControls();
        mHandler.postDelayed(mTimerRunnable, 100);

        // With a path already given, the waveform area is shown and decoding starts; otherwise
        // only the import card is visible and the preview controls stay dimmed and disabled.
        if (!StringUtils.isEmpty(mFilename)) {
            binding.cardImport.setVisibility(View.GONE);
            binding.clWaveformContainer.setVisibility(View.VISIBLE);
            updateExtractedSectionEnabled(true);
            loadFromFile();
        } else {
            binding.cardImport.setVisibility(View.VISIBLE);
            binding.clWaveformContainer.setVisibility(View.GONE);
            updateExtractedSectionEnabled(false);
        }
        ActionGuard.getInstance().attach(this);
    }

    private void initPreviewControls() {
        binding.seekBarPreview.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // updatePreviewUi sets this bar's progress in code, which calls this listener too;
                // ignoring non-user changes stops that from turning into a seek.
                if (!fromUser) {
                    return;
                }
                if (StringUtils.isEmpty(mFilename) || mWaveformView == null || !mWaveformView.isInitialized()) {
                    ToastUtils.showShort("请先导入音频");
                    return;
                }
                // The bar's progress is relative to the selection start. With a 3 s to 8 s
                // selection, startMsec is 3000, effectiveMax 5000, and dragging to 2500 gives
                // previewSeekMsec 5500.
                int startMsec = getPreviewStartMsec();
                int max = getPreviewEndMsec();
                int effectiveMax = Math.max(0, max - startMsec);
                int clamped = Math.max(0, Math.min(progress, effectiveMax));
                previewSeekMsec = startMsec + clamped;
                binding.tvPreviewCurrent.setText(VTBVbaStringUtils.formatDuration(previewSeekMsec));
                // Seeking also while paused keeps the player at the chosen point; seek failures
                // are ignored so a bad position cannot break the drag.
                if (mPlayer != null) {
                    try {
                        mPlayer.seekTo(previewSeekMsec);
                    } catch (Exception ignore) {
                    }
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

    private void updatePreviewPlayIcon() {
        if (mIsPlaying) {
            binding.ivPreviewPlay.setImageResource(R.mipmap.vba_ic_stop2);
        } else {
            binding.ivPreviewPlay.setImageResource(R.mipmap.vba_ic_play2);
        }
    }

    /**
     * Called from touch, key, zoom, play and draw callbacks; one call advances the scroll
     * animation by one step and redraws everything from the shared position fields.
     */
    private synchronized void updateDisplay() {
        if (mIsPlaying) {
            // While playing, the playhead is converted to pixels, the main seek bar follows it,
            // and the scroll goal is set so the playhead sits in the middle of the view.
            int now = mPlayer.getCurrentPosition();
            int playbackPos = mWaveformView.millisecsToPixels(now);
            binding.seekBar.setProgress(now);
            binding.tvCurrent.setText(VTBVbaStringUtils.formatDuration(now));
            mWaveformView.setPlayback(playbackPos);
            setOffsetGoalNoUpdate(playbackPos - mWidth / 2);
            // Playback stops at the end of the whole-second selection, not the end of the file.
            if (now >= mPlayEndMsec) {
                handlePause();
            }
        }

        // During a drag the touch handlers set mOffset directly, so neither fling nor easing runs.
        if (!mTouchDragging) {
            if (mFlingVelocity != 0) {
                // A fling moves velocity/30 pixels per call and loses 80 each time until it is
                // within 80 of zero. Starting at 400 the steps are 13, 10, 8, 5, then it stops.
                int offsetDelta = mFlingVelocity / 30;
                if (mFlingVelocity > 80) {
                    mFlingVelocity -= 80;
                } else if (mFlingVelocity < -80) {
                    mFlingVelocity += 80;
                } else {
                    mFlingVelocity = 0;
                }

                mOffset += offsetDelta;

                // Hitting either end of the waveform clamps the scroll and cancels the fling; the
                // center may not pass mMaxPos and the offset may not go negative.
                if (mOffset + mWidth / 2 > mMaxPos) {
                    mOffset = mMaxPos - mWidth / 2;
                    mFlingVelocity = 0;
                }
                if (mOffset < 0) {
                    mOffset = 0;
                    mFlingVelocity = 0;
                }
                // The goal follows the flung offset so easing does not pull the view back
                // afterwards.
                mOffsetGoal = mOffset;
            } else {
                // Easing moves a tenth of the remaining distance, and one pixel once within 10.
                // From 0 toward 200 the offset goes 20, 38, 54 and so on, ending with single-pixel
                // steps.
                int offsetDelta = mOffsetGoal - mOffset;

                if (offsetDelta > 10) {
                    offsetDelta = offsetDelta / 10;
                } else if (offsetDelta > 0) {
                    offsetDelta = 1;
                } else if (offsetDelta < -10) {
                    offsetDelta = offsetDelta / 10;
                } else if (offsetDelta < 0) {
                    offsetDelta = -1;
                } else {
                    offsetDelta = 0;
                }

                mOffset += offsetDelta;
            }
        }

        mWaveformView.setParameters(mStartPos, mEndPos, mOffset);
        mWaveformView.invalidate();

        // The start marker's left edge sits mMarkerLeftInset before mStartPos in view coordinates;
        // once the whole marker would be left of the view it is made transparent and parked at x
        // 0.
        int startX = mStartPos - mOffset - mMarkerLeftInset;
        if (startX + mStartMarker.getWidth() >= 0) {
            if (!mStartVisible) {
                // Showing a marker is posted to the handler, so it takes effect on a later
                // main-loop turn, while hiding happens at once.
                mHandler.postDelayed(() -> {
                    mStartVisible = true;
                    mStartMarker.setAlpha(1.0f);
                }, 0);
            }
        } else {
            if (mStartVisible) {
                mStartMarker.setAlpha(0.0f);
                mStartVisible = false;
            }
            startX = 0;
        }

        // The end marker is right-aligned on mEndPos, pushed right by mMarkerRightInset, and gets
        // the same hide-and-park handling as the start marker.
        int endX = mEndPos - mOffset - mEndMarker.getWidth() + mMarkerRightInset;
        if (endX + mEndMarker.getWidth() >= 0) {
            if (!mEndVisible) {
                mHandler.postDelayed(() -> {
                    mEndVisible = true;
                    mEndMarker.setAlpha(1.0f);
                }, 0);
            }
        } else {
            if (mEndVisible) {
                mEndMarker.setAlpha(0.0f);
                mEndVisible = false;
            }
            endX = 0;
        }

        // The markers are positioned only through their RelativeLayout left margins; the top and
        // bottom margins come from the marker offsets.
        RelativeLayout.LayoutParams paramsStart = (RelativeLayout.LayoutParams) mStartMarker.getLayoutParams();
        paramsStart.setMargins(startX, mMarkerTopOffset, -mStartMarker.getWidth(), mMarkerBottomOffset);
        mStartMarker.setLayoutParams(paramsStart);

        RelativeLayout.LayoutParams paramsEnd = (RelativeLayout.LayoutParams) mEndMarker.getLayoutParams();
        paramsEnd.setMargins(endX, mMarkerTopOffset, -mStartMarker.getWidth(), mMarkerBottomOffset);
        mEndMarker.setLayoutParams(paramsEnd);

        // A non-forced refresh only resets the preview seek point when the selection actually
        // moved.
        updatePreviewUi(false);
    }

    /**
     * Dims the extracted-section block to half opacity and blocks the preview play button and seek
     * bar while no audio is loaded.
     */
    private void updateExtractedSectionEnabled(boolean enabled) {
        binding.clExtractedSection.setAlpha(enabled ? 1f : 0.5f);
        binding.ivPreviewPlay.setEnabled(enabled);
        binding.seekBarPreview.setEnabled(enabled);
    }

    /**
     * Redraws the preview strip for the current whole-second selection: range label, a waveform
     * clipped to that range, a seek bar running from 0 to the range length, and position labels in
     * absolute time.
     */
    private void updatePreviewUi(boolean force) {
        if (binding == null) {
            return;
        }
        // Before a file is loaded the strip shows fixed placeholder text, an empty waveform and a
        // zero-length bar.
        if (StringUtils.isEmpty(mFilename) || mWaveformView == null || !mWaveformView.isInitialized()) {
            binding.tvPreviewRange.setText("00.03-00.08");
            binding.tvPreviewCurrent.setText("00:00");
            binding.tvPreviewDuration.setText("00:00");
            binding.seekBarPreview.setMax(0);
            binding.seekBarPreview.setProgress(0);
            if (binding.waveformPreview != null) {
                binding.waveformPreview.setSoundFile(null);
                binding.waveformPreview.setRange(0, 0);
            }
            return;
        }

        int startMsec = getPreviewStartMsec();
        int endMsec = getPreviewEndMsec();
        // The selection helpers keep the end at least one second after the start, so a loaded file
        // normally passes this check.
        if (endMsec <= startMsec) {
            return;
        }
        if (force || startMsec != lastPreviewStartMsec || endMsec != lastPreviewEndMsec) {
            lastPreviewStartMsec = startMsec;
            lastPreviewEndMsec = endMsec;
            previewSeekMsec = -1;
        }

        // The label and the preview waveform work in whole seconds; 3500 to 8000 ms shows as
        // 00.03-00.08.
        int startSec = Math.max(0, startMsec / 1000);
        int endSec = Math.max(0, endMsec / 1000);
        binding.tvPreviewRange.setText(formatMinuteSecondDot(startSec) + "-" + formatMinuteSecondDot(endSec));

        if (binding.waveformPreview != null) {
            binding.waveformPreview.setSoundFile(mSoundFile);
            binding.waveformPreview.setRange(startSec, endSec);
        }

        int durationMsec = Math.max(0, endMsec - startMsec);
        binding.seekBarPreview.setMax(durationMsec);

        // The shown position prefers the live player, then a seek point inside the range, then the
        // range start, and is always clamped into the range. Playing at 9000 ms over 3000 to 8000
        // shows 8000 and puts the bar at 5000.
        int currentMsec;
        if (mIsPlaying && mPlayer != null) {
            currentMsec = mPlayer.getCurrentPosition();
        } else if (previewSeekMsec >= startMsec && previewSeekMsec <= endMsec) {
            currentMsec = previewSeekMsec;
        } else {
            currentMsec = startMsec;
        }
        currentMsec = Math.max(startMsec, Math.min(currentMsec, endMsec));
        binding.seekBarPreview.setProgress(Math.max(0, Math.min(durationMsec, currentMsec - startMsec)));
        binding.tvPreviewCurrent.setText(VTBVbaStringUtils.formatDuration(currentMsec));
        // The duration label shows the absolute end time of the range, not its length.
        binding.tvPreviewDuration.setText(VTBVbaStringUtils.formatDuration(endMsec));
    }

    /**
     * Formats whole seconds as minutes dot seconds, for example 125 becomes "02.05"; negative
     * input is treated as 0.
     */
    private String formatMinuteSecondDot(int totalSeconds) {
        int safeTotal = Math.max(0, totalSeconds);
        int minutes = safeTotal / 60;
        int seconds = safeTotal % 60;
        return String.format(Locale.CHINA, "%02d.%02d", minutes, seconds);
    }

    /**
     * Stores a scroll target without redrawing. The goal is capped so the view center does not
     * pass mMaxPos, then floored at 0; for width 1000, max 3000 and a request of 2800, the goal
     * becomes 2500. The floor runs second, so a waveform shorter than half the view still ends at
     * 0.
     */
    private void setOffsetGoalNoUpdate(int offset) {
        if (mTouchDragging) {
            return;
        }

        mOffsetGoal = offset;
        if (mOffsetGoal + mWidth / 2 > mMaxPos)
            mOffsetGoal = mMaxPos - mWidth / 2;
        if (mOffsetGoal < 0)
            mOffsetGoal = 0;
    }

    /**
     * Same as the no-update form but redraws at once, starting the ease toward the new goal.
     */
    private void setOffsetGoal(int offset) {
        setOffsetGoalNoUpdate(offset);
        updateDisplay();
    }

    /**
     * These four helpers aim to center the start or end marker in the view.
     */
    private void setOffsetGoalStart() {
        setOffsetGoal(mStartPos - mWidth / 2);
    }

    private void setOffsetGoalStartNoUpdate() {
        setOffsetGoalNoUpdate(mStartPos - mWidth / 2);
    }

    private void setOffsetGoalEnd() {
        setOffsetGoal(mEndPos - mWidth / 2);
    }

    private void setOffsetGoalEndNoUpdate() {
        setOffsetGoalNoUpdate(mEndPos - mWidth / 2);
    }

    /**
     * Clamps a pixel position into 0..mMaxPos; every touch and left-key move of the selection goes
     * through it.
     */
    private int trap(int pos) {
        if (pos < 0)
            return 0;
        if (pos > mMaxPos)
            return mMaxPos;
        return pos;
    }

    /**
     * Converts a pixel position to rounded whole seconds and formats them as minutes dot seconds;
     * 65.6 s gives "01.06". Before the waveform is ready it returns an empty string.
     */
    private String formatTime(int pixels) {
        if (mWaveformView != null && mWaveformView.isInitialized()) {
            int totalSeconds = Math.max(0, (int) Math.round(mWaveformView.pixelsToSeconds(pixels)));
            int minutes = totalSeconds / 60;
            int seconds = totalSeconds % 60;
            return String.format(Locale.CHINA, "%02d.%02d", minutes, seconds);
        } else {
            return "";
        }
    }

    /**
     * Binds the labels, waveform and markers, registers this activity as their listener, turns the
     * 10 dp marker insets into pixels, and draws once with no sound file yet.
     */
    private void loadGui() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mDensity = metrics.density;

        mMarkerLeftInset = (int) (10 * mDensity);
        mMarkerRightInset = (int) (10 * mDensity);
        mMarkerTopOffset = (int) (0 * mDensity);
        mMarkerBottomOffset = (int) (0 * mDensity);

        mStartText = binding.tvStartValue;
        mEndText = binding.tvEndValue;

        mWaveformView = binding.waveform;
        mWaveformView.setListener(this);

        mStartMarker = binding.startmarker;
        mStartMarker.setListener(this);
        mStartMarker.setAlpha(255);
        mStartMarker.setFocusable(true);
        mStartMarker.setFocusableInTouchMode(true);

        mEndMarker = binding.endmarker;
        mEndMarker.setListener(this);
        mEndMarker.setAlpha(255);
        mEndMarker.setFocusable(true);
        mEndMarker.setFocusableInTouchMode(true);

        updateDisplay();
    }

    private void loadFromFile() {
        File file = new File(mFilename);

        // 获取音频文件元信息（名称、艺术家等）
        AudioMetadataReader metadata = new AudioMetadataReader(mContext, mFilename);
        // Title and artist are read from the file's metadata before decoding starts.
        mTitle = metadata.title;
        mArtist = metadata.artist;

        // The flags are reset on every load, so a cancel during an earlier load does not stop this
        // one.
        mLoadingLastUpdateTime = getCurrentTime();
        mLoadingKeepGoing = true;
        mFinishActivity = false;

        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setTitle(R.string.vba_progress_dialog_loading);
        mProgressDialog.setCancelable(true);
        // Cancelling the dialog makes the progress listener return false, which stops decoding,
        // and asks the loader thread to finish the activity.
        mProgressDialog.setOnCancelListener(di -> {
            mLoadingKeepGoing = false;
            mFinishActivity = true;
        });
        mProgressDialog.show();

        // Called on the decode thread; it updates the bar at most every 100 ms and scales the
        // fraction to the dialog maximum, so with a maximum of 100, 0.42 shows 42.
        SoundFile.ProgressListener progressListener =
                fractionComplete -> {
                    long now = getCurrentTime();
                    if (now - mLoadingLastUpdateTime > 100) {
                        mProgressDialog.setProgress((int) (mProgressDialog.getMax() * fractionComplete));
                        mLoadingLastUpdateTime = now;
                    }
                    return mLoadingKeepGoing;
                };

        // Decodes and builds the player off the main thread; only finishOpeningSoundFile, posted
        // through mHandler, touches the waveform views.
        mLoadSoundFileThread = new Thread() {
            public void run() {
                try {
                    mSoundFile = SoundFile.create(file.getAbsolutePath(), progressListener);
                    // A null sound file only closes the dialog; the waveform area stays as it was
                    // and the player is not created.
                    if (mSoundFile == null) {
                        mProgressDialog.dismiss();
                        return;
                    }
                    mPlayer = new AudioPlayer(mSoundFile);
                } catch (Exception e) {
                    mProgressDialog.dismiss();
                    e.printStackTrace();
                    // A file that cannot be decoded is dropped and the import card comes back.
                    mHandler.post(() -> {
                        ToastUtils.showShort("音频加载失败");
                        mFilename = null;
                        binding.cardImport.setVisibility(View.VISIBLE);
                        binding.clWaveformContainer.setVisibility(View.GONE);
                        updateExtractedSectionEnabled(false);
                    });
                    return;
                }
                mProgressDialog.dismiss();
                // After a normal load the views are set up on the main thread; after a cancel the
                // activity is finished instead.
                if (mLoadingKeepGoing) {
                    mHandler.post(() -> finishOpeningSoundFile());
                } else if (mFinishActivity) {
                    mContext.finish();
                }
            }
        };
        mLoadSoundFileThread.start();
    }

    /**
     * Runs on the main thread once mSoundFile and mPlayer exist; it hands the decoded data to the
     * waveform, reads the pixel width of the whole file, resets scroll and fling, and picks the
     * default selection.
     */
    private void finishOpeningSoundFile() {
        mWaveformView.setSoundFile(mSoundFile);
        mWaveformView.applyDensity(mDensity);
        mMaxPos = mWaveformView.maxPos();
        // -1 cannot match a real position, so the timer rewrites both labels on its next tick.
        mLastDisplayedStartPos = -1;
        mLastDisplayedEndPos = -1;

        mOffset = 0;
        mOffsetGoal = 0;
        mFlingVelocity = 0;
        resetPositions();
        // The default end, converted from seconds, may exceed the pixel width of the file, so it
        // is clamped.
        if (mEndPos > mMaxPos)
            mEndPos = mMaxPos;
        // The main seek bar and total-duration label both use the file length in milliseconds
        // derived from mMaxPos.
        binding.seekBar.setMax((int) (mWaveformView.pixelsToSeconds(mMaxPos) * 1000));
        binding.tvDuration.setText(VTBVbaStringUtils.formatDuration((long) (mWaveformView.pixelsToSeconds(mMaxPos) * 1000)));
        previewSeekMsec = -1;
        // A forced preview refresh clears any seek point left from a previous file.
        updatePreviewUi(true);

        updateDisplay();
    }

    /**
     * Sets the default selection to 3 s to 8 s when the file is at least 8 s long, otherwise the
     * whole file; a 5 s file gives 0 to 5 s. A zero-length file gives 0 to 0.
     */
    private void resetPositions() {
        double maxSeconds = 0;
        try {
            maxSeconds = Math.max(0, mWaveformView.pixelsToSeconds(mMaxPos));
        } catch (Exception ignore) {
        }
        double startSeconds = maxSeconds >= 8 ? 3 : 0;
        double endSeconds = maxSeconds >= 8 ? 8 : maxSeconds;
        if (endSeconds <= startSeconds) {
            startSeconds = 0;
            endSeconds = maxSeconds;
        }
        mStartPos = mWaveformView.secondsToPixels(startSeconds);
        mEndPos = mWaveformView.secondsToPixels(endSeconds);
    }

    @Override
    public void bindEvent() {
        // Only the play icon is wired directly here; the other ids checked in onClickCallback
        // depend on the binding's click handler.
        binding.setOnClickListener(this::onClickCallback);
        binding.ivPlay.setOnClickListener(this::onClickCallback);
    }

    /**
     * Each id is tested in a separate if, so a click runs every branch whose id matches.
     */
    @Override
    public void onClickCallback(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }

        if (view.getId() == R.id.iv_start_reduce) {
            // Only the start-decrease button goes through ActionGuard, and the step runs in its
            // onProceed callback; the other step buttons act immediately.
            ActionGuard.getInstance().execute(this, new ActionGuard.Callback() {
                @Override
                public void onProceed() {
                    clickStartReduce();
                }
            });
        }

        if (view.getId() == R.id.iv_start_add) {
            clickStartAdd();
        }

        if (view.getId() == R.id.iv_end_reduce) {
            clickEndReduce();
        }

        if (view.getId() == R.id.iv_end_add) {
            clickEndAdd();
        }

        // Import asks for storage permissions through a confirm prompt and, if granted, opens the
        // picker for one audio file; the result arrives in handleMediaResult.
        if (view.getId() == R.id.card_import) {
            XXPermissionManager.requestPersmissionsOnConfirmPopupPrompt(this, true, true, getString(R.string.vba_hint_163),
                    getString(R.string.vba_hint_165), true, VTBVbaStringUtils.getPersmissionsPrompt(mContext), new XXPermissionManager.PermissionListener() {
                        @Override
                        public void requestResult(boolean requestSuccess) {
                            if (requestSuccess) {
                                MediaListActivity.startForResult(mContext, mediaLauncher, MediaListActivity.AUDIO, 1);
                            }
                        }
                    }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // Once a crop result path is set, confirm just closes the screen; otherwise it needs a
        // loaded file and starts the naming flow.
        if (view.getId() == R.id.tv_confirm) {
            if (!TextUtils.isEmpty(cropResultPath)) {
                finish();
                return;
            }
            if (StringUtils.isEmpty(mFilename)){
                ToastUtils.showShort("请先导入音频");
                return;
            }
            startCrop();
        }

        if (view.getId() == R.id.iv_play) {
            clickPreviewPlay();
        }

        if (view.getId() == R.id.iv_preview_play) {
            clickPreviewPlay();
        }
    }

    /**
     * Step buttons work in whole seconds taken from the rounded selection. With a start of 3.4 s
     * (read as 3) the new start is 2 s; at 0 it stays 0, and a start that would reach the end is
     * refused.
     */
    private void clickStartReduce() {
        if (!isAudioReady()) {
            ToastUtils.showShort("请先导入音频");
            return;
        }

        double currentStartSec = getSelectionStartSecInt();
        double currentEndSec = getSelectionEndSecInt();
        double nextStartSec = Math.max(0, currentStartSec - 1);
        if (nextStartSec >= currentEndSec) {
            return;
        }
        mStartPos = mWaveformView.secondsToPixels(nextStartSec);
        updateDisplay();
    }

    /**
     * Start 3 and end 8 move the start to 4; with end 4 the new start would equal the end, so
     * nothing changes.
     */
    private void clickStartAdd() {
        if (!isAudioReady()) {
            ToastUtils.showShort("请先导入音频");
            return;
        }

        double currentStartSec = getSelectionStartSecInt();
        double currentEndSec = getSelectionEndSecInt();
        double nextStartSec = currentStartSec + 1;
        if (nextStartSec >= currentEndSec) {
            return;
        }
        mStartPos = mWaveformView.secondsToPixels(nextStartSec);
        updateDisplay();
    }

    /**
     * The end is read rounded up, so 7.2 s counts as 8 and moves to 7; the end may not fall to or
     * below the start.
     */
    private void clickEndReduce() {
        if (!isAudioReady()) {
            ToastUtils.showShort("请先导入音频");
            return;
        }

        double currentStartSec = getSelectionStartSecInt();
        double currentEndSec = getSelectionEndSecInt();
        double nextEndSec = Math.max(0, currentEndSec - 1);
        if (nextEndSec <= currentStartSec) {
            return;
        }
        mEndPos = mWaveformView.secondsToPixels(nextEndSec);
        updateDisplay();
    }

    /**
     * The end may not pass the whole seconds in the file; for a 9.7 s file the cap is 9, so an end
     * already at 9 stays there.
     */
    private void clickEndAdd() {
        if (!isAudioReady()) {
            ToastUtils.showShort("请先导入音频");
            return;
        }

        double currentStartSec = getSelectionStartSecInt();
        double currentEndSec = getSelectionEndSecInt();
        int maxSec = Math.max(0, (int) Math.floor(mWaveformView.pixelsToSeconds(mMaxPos)));
        double nextEndSec = Math.min(maxSec, currentEndSec + 1);
        if (nextEndSec <= currentStartSec) {
            return;
        }
        mEndPos = mWaveformView.secondsToPixels(nextEndSec);
        updateDisplay();
    }

    /**
     * True only once a path is set, the waveform has data, and decoding produced both the sound
     * file and the player.
     */
    private boolean isAudioReady() {
        return !StringUtils.isEmpty(mFilename)
                && mWaveformView != null
                && mWaveformView.isInitialized()
                && mSoundFile != null
                && mPlayer != null;
    }

    /**
     * Takes the first entry of "pathList", clears any earlier crop result, restores the confirm
     * label and starts decoding the new file.
     */
    private void handleMediaResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            ArrayList<String> list = result.getData().getStringArrayListExtra("pathList");
            if (list != null && !list.isEmpty() && !StringUtils.isEmpty(list.get(0))) {
                mFilename = list.get(0);
                cropResultPath = null;
                binding.tvConfirm.setText("开始裁剪");
                previewSeekMsec = -1;
                updateExtractedSectionEnabled(true);
                binding.cardImport.setVisibility(View.GONE);
                binding.clWaveformContainer.setVisibility(View.VISIBLE);
                loadFromFile();
            }
        }
    }

    /**
     * Plays or pauses the selection; onPlay pauses when already playing, so one button does both.
     */
    private void clickPreviewPlay() {
        if (StringUtils.isEmpty(mFilename)) {
            ToastUtils.showShort("请先导入音频");
            return;
        }
        if (mWaveformView == null || !mWaveformView.isInitialized() || mPlayer == null) {
            ToastUtils.showShort("音频正在加载，请稍后");
            return;
        }
        onPlay(0);
    }

    /**
     * Uses the same whole-second bounds as the preview, then asks for a file name; an empty name
     * is rejected and the dialog stays closed.
     */
    private void startCrop() {
        double startSec = getSelectionStartSecInt();
        double endSec = getSelectionEndSecInt();
        if (startSec >= endSec) {
            ToastUtils.showShort("开始时间不能大于等于结束时间");
            return;
        }

        new XPopup.Builder(mContext).asInputConfirm("文件命名", "", "", "请输入文件名称", new OnInputConfirmListener() {
            @Override
            public void onConfirm(String text) {
                if (StringUtils.isEmpty(text)) {
                    ToastUtils.showShort("请输入文件名称");
                    return;
                }
                executeCrop(startSec, endSec, text);
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {

            }
        }, R.layout.popup_input).show();
    }

    private void executeCrop(double startSec, double endSec, String name) {
        showWaveLoadingDialog();
        // The crop runs on an io thread and emits either the output path or an empty string for
        // failure; the result is handled on the main thread.
        Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        try {
                            // Trims the name, keeps its last path part so the file stays in the
                            // save folder, and turns spaces into underscores. A name that is
                            // empty after that ends the crop as a failure without touching any
                            // file.
                            String safeName = name == null ? "" : new File(name.trim()).getName().replace(" ", "_");
                            if (StringUtils.isEmpty(safeName)) {
                                emitter.onNext("");
                                emitter.onComplete();
                                return;
                            }
                            // The output extension comes from VtbAudioFormatUtils, given the input
                            // path, its probed MIME type and "m4a", and it also selects the
                            // encoder if copying fails.
                            String mime = VtbAudioFormatUtils.probeAudioMime(mFilename);
                            String extension = VtbAudioFormatUtils.chooseOutputExtension(mFilename, mime, "m4a");
                            String audioDir = FileUtils.getSavePath(mContext);
                            // For a name "My song" and extension mp3 this gives the save folder
                            // plus My_song.mp3.
                            String outPath = audioDir + File.separator + safeName + "." + extension;
                            VtbAudioFormatUtils.ensureParentDir(outPath);
                            // Removing an existing file first keeps an old file from passing the
                            // size and length checks.
                            deleteFileIfExists(outPath);

                            // expectedMsec is the selection length; 3 s to 8 s gives 5000, which
                            // isOutputValid compares with the real length.
                            double durationSec = Math.max(0, endSec - startSec);
                            long expectedMsec = (long) (durationSec * 1000);
                            // Stream copy is tried first, and only if it fails is the partial file
                            // removed and the audio re-encoded.
                            boolean ok = cropWithCopy(startSec, durationSec, mFilename, outPath, expectedMsec);
                            if (!ok) {
                                deleteFileIfExists(outPath);
                                ok = cropWithEncode(startSec, durationSec, mFilename, outPath, extension, expectedMsec);
                            }
                            emitter.onNext(!ok ? "" : outPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                            emitter.onNext("");
                        }
                        emitter.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> {
                    // On success the wave dialog shows full progress and success, the path is
                    // recorded with mKey, and the screen closes; on failure the dialog shows
                    // result 2.
                    hideLoadingDialog();
                    if (!StringUtils.isEmpty(path)) {
                        setWaveLoadingDialogProgress(100);
                        setWaveLoadingDialogResult(WaveLoadingDialog.RESULT_SUCCESS);

                        VTBVbaStringUtils.insert(mContext, path, mKey);
                        ToastUtils.showShort("保存成功");
                        finish();
                    } else {
                        ToastUtils.showShort("裁剪失败");
                        setWaveLoadingDialogResult(2);
                    }
                });
    }

    /**
     * Tries the copy with -ss and -t placed before -i, applied to the input, and if that fails or
     * gives a wrong length, tries again with them after -i, applied to the output.
     */
    private boolean cropWithCopy(double startSec, double durationSec, String inputPath, String outputPath, long expectedMsec) {
        try {
            boolean ok = executeFfmpegCopy(true, startSec, durationSec, inputPath, outputPath);
            if (!ok || !isOutputValid(outputPath, expectedMsec)) {
                deleteFileIfExists(outputPath);
                ok = executeFfmpegCopy(false, startSec, durationSec, inputPath, outputPath);
            }
            return ok && isOutputValid(outputPath, expectedMsec);
        } catch (Exception ignore) {
            return false;
        }
    }

    /**
     * Re-encodes the range with an encoder picked from the output extension; success is decided
     * only by isOutputValid on the written file.
     */
    private boolean cropWithEncode(double startSec, double durationSec, String inputPath, String outputPath, String extension, long expectedMsec) {
        try {
            String ext = extension == null ? "" : extension.toLowerCase(Locale.US);
            // Extensions not listed below keep this AAC setting.
            String[] audioCodecOpts = {"-acodec", "aac", "-strict", "experimental"};
            if ("mp3".equals(ext)) {
                audioCodecOpts = new String[]{"-acodec", "libmp3lame"};
            } else if ("aac".equals(ext) || "m4a".equals(ext)) {
                audioCodecOpts = new String[]{"-acodec", "aac", "-strict", "experimental"};
            } else if ("amr".equals(ext)) {
                // AMR uses its own command and tries libopencore_amrnb, then amr_nb, deleting the
                // first attempt's file between them.
                boolean ok = executeFfmpegEncodeAmr(startSec, durationSec, inputPath, outputPath, "libopencore_amrnb");
                if (ok && isOutputValid(outputPath, expectedMsec)) {
                    return true;
                }
                deleteFileIfExists(outputPath);
                ok = executeFfmpegEncodeAmr(startSec, durationSec, inputPath, outputPath, "amr_nb");
                return ok && isOutputValid(outputPath, expectedMsec);
            } else if ("wav".equals(ext)) {
                audioCodecOpts = new String[]{"-acodec", "pcm_s16le"};
            } else if ("flac".equals(ext)) {
                audioCodecOpts = new String[]{"-acodec", "flac", "-compression_level", "12"};
            }

            // An argument list, so each path is one argument whatever it holds.
            List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-ss", String.format(Locale.US, "%f", startSec),
                    "-t", String.format(Locale.US, "%f", durationSec), "-i", inputPath, "-vn", "-map", "0:a:0"));
            // The command seeks and limits before -i, drops video with -vn, keeps only the first
            // audio stream with -map 0:a:0, then appends the codec options and -y with the output
            // path.
            cmd.addAll(Arrays.asList(audioCodecOpts));
            cmd.addAll(Arrays.asList("-y", outputPath));

            // executeSync blocks the io thread until FFmpeg returns; progress is moved to the UI
            // thread for the wave dialog and messages are written to the error log.
            ffmpegHandler.executeSync(cmd.toArray(new String[0]), new OnHandleListener() {
                @Override
                public void onProgress(int progress, int duration) {
                    runOnUiThread(() -> updateProgress(progress));
                }

                @Override
                public void onBegin() {
                }

                @Override
                public void onEnd(int resultCode, @NonNull String resultMsg) {
                }

                @Override
                public void onMsg(@NonNull String message) {
                    Log.e("FFmpeg-ERROR", message);
                }

                private void updateProgress(int progress) {
                    setWaveLoadingDialogProgress(progress);
                }
            });

            return isOutputValid(outputPath, expectedMsec);
        } catch (Exception e) {
            return false;
        }
    }

    private boolean executeFfmpegCopy(boolean accurateSeek, double start, double duration,
                                      String inputFile, String outputFile) {
        try {
            // Argument lists, so each path is one argument whatever it holds.
            String ss = String.format(Locale.US, "%f", start);
            String t = String.format(Locale.US, "%f", duration);
            // Both forms copy the first audio stream without re-encoding; they differ only in
            // where -ss and -t sit relative to -i.
            String[] cmd = accurateSeek
                    ? new String[]{"ffmpeg", "-ss", ss, "-t", t, "-i", inputFile, "-vn", "-map", "0:a:0", "-c", "copy", "-y", outputFile}
                    : new String[]{"ffmpeg", "-i", inputFile, "-ss", ss, "-t", t, "-vn", "-map", "0:a:0", "-c", "copy", "-y", outputFile};
            ffmpegHandler.executeSync(cmd, new OnHandleListener() {
                @Override
                public void onProgress(int progress, int duration) {
                    runOnUiThread(() -> updateProgress(progress));
                }

                @Override
                public void onBegin() {

                }

                @Override
                public void onEnd(int resultCode, @NonNull String resultMsg) {

                }

                @Override
                public void onMsg(@NonNull String message) {

                }

                private void updateProgress(int progress) {
                    setWaveLoadingDialogProgress(progress);
                }
            });

            // This only checks that a non-empty file exists; the length is checked by the caller.
            File out = new File(outputFile);
            return out.exists() && out.length() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Encodes to AMR narrowband, which carries mono 8 kHz audio, hence -ac 1 and -ar 8000; -f amr
     * sets the container whatever the extension.
     */
    private boolean executeFfmpegEncodeAmr(double start, double duration, String inputFile, String outputFile, String amrCodec) {
        try {
            String[] cmd = {"ffmpeg", "-ss", String.format(Locale.US, "%f", start), "-t", String.format(Locale.US, "%f", duration),
                    "-i", inputFile, "-vn", "-map", "0:a:0", "-ac", "1", "-ar", "8000", "-c:a", amrCodec, "-f", "amr", "-y", outputFile};
            ffmpegHandler.executeSync(cmd, new OnHandleListener() {
                @Override
                public void onProgress(int progress, int duration) {
                    runOnUiThread(() -> updateProgress(progress));
                }

                @Override
                public void onBegin() {

                }

                @Override
                public void onEnd(int resultCode, @NonNull String resultMsg) {

                }

                @Override
                public void onMsg(@NonNull String message) {

                }

                private void updateProgress(int progress) {
                    setWaveLoadingDialogProgress(progress);
                }
            });

            File out = new File(outputFile);
            return out.exists() && out.length() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Accepts a non-empty file whose length is within max(5 s, 20%) of expectedMsec; a zero
     * expectation or an unreadable length also counts as valid. For 5000 ms anything from 0 to
     * 10000 passes; for 60000 ms the window is 48000 to 72000.
     */
    private boolean isOutputValid(String path, long expectedMsec) {
        try {
            File out = new File(path);
            if (!out.exists() || out.length() <= 0) {
                return false;
            }
            if (expectedMsec <= 0) {
                return true;
            }
            int actualMsec = 0;
            try {
                actualMsec = VTBVbaStringUtils.getLocalVideoDuration(path);
            } catch (Exception ignore) {
            }
            if (actualMsec <= 0) {
                return true;
            }
            long tolerance = Math.max(5000, (long) (expectedMsec * 0.2));
            return Math.abs(actualMsec - expectedMsec) <= tolerance;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Delete failures are ignored; a leftover file is caught later by the size and length checks.
     */
    private void deleteFileIfExists(String path) {
        try {
            File f = new File(path);
            if (f.exists()) {
                f.delete();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Milliseconds from the monotonic clock; only differences are used, for tap timing and
     * progress throttling.
     */
    private long getCurrentTime() {
        return System.nanoTime() / 1000000;
    }

    /**
     * Preview and playback bounds are whole seconds times 1000, so a start of 3.6 s plays from
     * 3000 ms.
     */
    private int getPreviewStartMsec() {
        return getSelectionStartSecInt() * 1000;
    }

    private int getPreviewEndMsec() {
        return getSelectionEndSecInt() * 1000;
    }

    private int getSelectionStartSecInt() {
        return Math.max(0, (int) Math.floor(getSelectionStartSec()));
    }

    /**
     * The end is rounded up and kept at least one second past the rounded-down start. Start 3.2 s
     * and end 3.4 s give 3 and 4, so the selection is widened outward.
     */
    private int getSelectionEndSecInt() {
        int startSec = getSelectionStartSecInt();
        return Math.max(Math.max(0, (int) Math.ceil(getSelectionEndSec())), startSec + 1);
    }

    /**
     * Both selection readers return 0 until the waveform has data.
     */
    private double getSelectionStartSec() {
        if (mWaveformView == null || !mWaveformView.isInitialized()) {
            return 0;
        }
        return Math.max(0, mWaveformView.pixelsToSeconds(mStartPos));
    }

    private double getSelectionEndSec() {
        if (mWaveformView == null || !mWaveformView.isInitialized()) {
            return 0;
        }
        return Math.max(0, mWaveformView.pixelsToSeconds(mEndPos));
    }

    /**
     * Toggles playback of the whole-second selection. It resumes from a preview seek point inside
     * the range, otherwise from the range start, and pauses on completion.
     */
    private void onPlay(int startPosition) {
        if (mIsPlaying) {
            handlePause();
            return;
        }

        if (mPlayer == null) {
            // Not initialized yet
            return;
        }

        try {
            mPlayStartMsec = getPreviewStartMsec();
            mPlayEndMsec = getPreviewEndMsec();

            int startMsec = previewSeekMsec >= mPlayStartMsec && previewSeekMsec <= mPlayEndMsec
                    ? previewSeekMsec
                    : mPlayStartMsec;
            mPlayer.setOnCompletionListener(() -> {
                handlePause();
            });
            // The flag is set before seeking and starting, so the updateDisplay call below already
            // follows the playhead.
            mIsPlaying = true;

            mPlayer.seekTo(startMsec);
            mPlayer.start();
            updateDisplay();
            updatePreviewPlayIcon();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses only a playing player, removes the playhead from the waveform, and refreshes the icon
     * and preview strip so they show the stopped position.
     */
    private void handlePause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        mWaveformView.setPlayback(-1);
        mIsPlaying = false;
        updatePreviewPlayIcon();
        updatePreviewUi(false);
    }

    /**
     * Space toggles playback; returning true for back consumes the key, so super.onKeyDown does
     * not handle it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_SPACE) {
            onPlay(mStartPos);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The wave dialog is created once and reused for later crops.
     */
    private void showWaveLoadingDialog() {
        if (mWaveLoadingDialog == null) {
            mWaveLoadingDialog = new WaveLoadingDialog(this);
        }
        mWaveLoadingDialog.show();
    }

    private void setWaveLoadingDialogProgress(int progress) {
        if (mWaveLoadingDialog != null) {
            mWaveLoadingDialog.updateProgress(progress);
        }
    }

    private void setWaveLoadingDialogResult(int result) {
        if (mWaveLoadingDialog != null) {
            mWaveLoadingDialog.showResult(result);
        }
    }

    /**
     * Records the waveform width, then runs another updateDisplay step while the scroll is still
     * easing (unless a marker key is held), audio is playing, or a fling is active.
     */
    @Override
    public void waveformDraw() {
        mWidth = mWaveformView.getMeasuredWidth();
        if (mOffsetGoal != mOffset && !mKeyDown) {
            updateDisplay();
        } else if (mIsPlaying) {
            updateDisplay();
        } else if (mFlingVelocity != 0) {
            updateDisplay();
        }
    }

    /**
     * Starts a scroll drag: it remembers the touch x, scroll offset and time, and stops any fling.
     */
    @Override
    public void waveformTouchStart(float x) {
        mTouchDragging = true;
        mTouchStart = x;
        mTouchInitialOffset = mOffset;
        mFlingVelocity = 0;
        mWaveformTouchStartMsec = getCurrentTime();
    }

    /**
     * Moving the finger left scrolls right; from touch x 500 to 400 with offset 100 the new offset
     * is 200, clamped into 0..mMaxPos.
     */
    @Override
    public void waveformTouchMove(float x) {
        mOffset = trap((int) (mTouchInitialOffset + (mTouchStart - x)));
        updateDisplay();
    }

    /**
     * A release within 300 ms counts as a tap at pixel mTouchStart plus mOffset; while playing it
     * seeks there if inside the played range and pauses otherwise, and while stopped it starts
     * playback.
     */
    @Override
    public void waveformTouchEnd() {
        mTouchDragging = false;
        mOffsetGoal = mOffset;

        long elapsedMsec = getCurrentTime() - mWaveformTouchStartMsec;
        if (elapsedMsec < 300) {
            if (mIsPlaying) {
                int seekMsec = mWaveformView.pixelsToMillisecs((int) (mTouchStart + mOffset));
                if (seekMsec >= mPlayStartMsec && seekMsec < mPlayEndMsec) {
                    mPlayer.seekTo(seekMsec);
                } else {
                    handlePause();
                }
            } else {
                onPlay((int) (mTouchStart + mOffset));
            }
        }
    }

    /**
     * The velocity is negated so a fling scrolls the same way as a drag, and updateDisplay decays
     * it.
     */
    @Override
    public void waveformFling(float x) {
        mTouchDragging = false;
        mOffsetGoal = mOffset;
        mFlingVelocity = (int) (-x);
        updateDisplay();
    }

    /**
     * The view rescales itself, and every pixel value is read back because the old ones belong to
     * the previous zoom.
     */
    @Override
    public void waveformZoomIn() {
        mWaveformView.zoomIn();
        mStartPos = mWaveformView.getStart();
        mEndPos = mWaveformView.getEnd();
        mMaxPos = mWaveformView.maxPos();
        mOffset = mWaveformView.getOffset();
        mOffsetGoal = mOffset;
        updateDisplay();
    }

    @Override
    public void waveformZoomOut() {
        mWaveformView.zoomOut();
        mStartPos = mWaveformView.getStart();
        mEndPos = mWaveformView.getEnd();
        mMaxPos = mWaveformView.maxPos();
        mOffset = mWaveformView.getOffset();
        mOffsetGoal = mOffset;
        updateDisplay();
    }

    @Override
    public void markerDraw() {
    }

    /**
     * Saves both ends so a move can apply one delta from where the drag began.
     */
    @Override
    public void markerTouchStart(MarkerCropView marker, float pos) {
        mTouchDragging = true;
        mTouchStart = pos;
        mTouchInitialStartPos = mStartPos;
        mTouchInitialEndPos = mEndPos;
    }

    /**
     * Dragging the start marker shifts the whole selection; the end marker moves only the end and
     * may not pass the start. Each end is clamped separately, so with mMaxPos 1000 a 100 pixel
     * shift of 800 to 950 gives 900 to 1000.
     */
    @Override
    public void markerTouchMove(MarkerCropView marker, float pos) {
        float delta = pos - mTouchStart;

        if (marker == mStartMarker) {
            mStartPos = trap((int) (mTouchInitialStartPos + delta));
            mEndPos = trap((int) (mTouchInitialEndPos + delta));
        } else {
            mEndPos = trap((int) (mTouchInitialEndPos + delta));
            if (mEndPos < mStartPos)
                mEndPos = mStartPos;
        }

        updateDisplay();
    }

    /**
     * After a marker drag the view eases to center that marker.
     */
    @Override
    public void markerTouchEnd(MarkerCropView marker) {
        mTouchDragging = false;
        if (marker == mStartMarker) {
            setOffsetGoalStart();
        } else {
            setOffsetGoalEnd();
        }
    }

    /**
     * Key moves set mKeyDown, which stops waveformDraw from easing until markerKeyUp. Moving the
     * start left shifts the end by the start's real change; an end marker sitting on the start
     * pushes the start left with it.
     */
    @Override
    public void markerLeft(MarkerCropView marker, int velocity) {
        mKeyDown = true;

        if (marker == mStartMarker) {
            int saveStart = mStartPos;
            mStartPos = trap(mStartPos - velocity);
            mEndPos = trap(mEndPos - (saveStart - mStartPos));
            setOffsetGoalStart();
        }

        if (marker == mEndMarker) {
            if (mEndPos == mStartPos) {
                mStartPos = trap(mStartPos - velocity);
                mEndPos = mStartPos;
            } else {
                mEndPos = trap(mEndPos - velocity);
            }

            setOffsetGoalEnd();
        }

        updateDisplay();
    }

    /**
     * Moving right, the start is capped at mMaxPos and the end follows by the same real change and
     * is capped too; the end marker moves alone.
     */
    @Override
    public void markerRight(MarkerCropView marker, int velocity) {
        mKeyDown = true;

        if (marker == mStartMarker) {
            int saveStart = mStartPos;
            mStartPos += velocity;
            if (mStartPos > mMaxPos)
                mStartPos = mMaxPos;
            mEndPos += (mStartPos - saveStart);
            if (mEndPos > mMaxPos)
                mEndPos = mMaxPos;

            setOffsetGoalStart();
        }

        if (marker == mEndMarker) {
            mEndPos += velocity;
            if (mEndPos > mMaxPos)
                mEndPos = mMaxPos;

            setOffsetGoalEnd();
        }

        updateDisplay();
    }

    @Override
    public void markerEnter(MarkerCropView marker) {

    }

    /**
     * With the key released, easing resumes and one redraw starts it.
     */
    @Override
    public void markerKeyUp() {
        mKeyDown = false;
        updateDisplay();
    }

    /**
     * Focus aims the view at the focused marker without redrawing, then redraws after 100 ms
     * through the handler.
     */
    @Override
    public void markerFocus(MarkerCropView marker) {
        mKeyDown = false;
        if (marker == mStartMarker) {
            setOffsetGoalStartNoUpdate();
        } else {
            setOffsetGoalEndNoUpdate();
        }

        mHandler.postDelayed(() -> updateDisplay(), 100);
    }

    /**
     * Stops the timer and tells the decoder to stop, then blocks until the loader thread ends, so
     * the player is not released while that thread may still be creating it.
     */
    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mTimerRunnable);
        mLoadingKeepGoing = false;
        if (mLoadSoundFileThread != null && mLoadSoundFileThread.isAlive()) {
            try {
                mLoadSoundFileThread.join();
            } catch (InterruptedException ignore) {
            }
        }
        mLoadSoundFileThread = null;
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        if (mWaveLoadingDialog != null) {
            mWaveLoadingDialog.dismiss();
        }
        if (mPlayer != null) {
            // The player is stopped only when playing or paused, then always released.
            if (mPlayer.isPlaying() || mPlayer.isPaused()) {
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }
}
