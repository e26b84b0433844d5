/*
 * Draws an audio file as evenly spaced bars. Each bar is the peak frame gain of its slice of the
 * file, scaled to the loudest frame. setAudioPath decodes on a new thread and publishes the gains
 * through a volatile field, dropping the result if the path was replaced meanwhile; onDraw reads
 * that field once per draw. Bars whose centre falls within playPercent use the played colour.
 */
package com.sollevik.edit.widget.view.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sollevik.edit.widget.view.wave.soundfile.SoundFile;

/**
 * A bar waveform of a whole audio file (decoded in the background), the played part in another
 * colour.
 */
public class SoundWaveView extends View {
    public static final int ALIGN_BOTTOM = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_TOP = 2;

    private final Paint playedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint restPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barWidth;
    private final float barGap;
    private int alignLocation = ALIGN_CENTER;
    /**
     * Volatile because the decoder thread writes it and onDraw reads it; null means there is
     * nothing to draw.
     */
    private volatile int[] gains;
    /**
     * Starts at 1 and is never below 1, so the division in onDraw never hits zero.
     */
    private int maxGain = 1;
    private float playPercent;
    private volatile String audioPath;

    public SoundWaveView(Context context) {
        this(context, null);
    }

    public SoundWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        barWidth = 3 * density;
        barGap = 2 * density;
        playedPaint.setColor(0xFF4A90E2);
        restPaint.setColor(0xFFB0BEC5);
    }

    /**
     * ALIGN_BOTTOM, ALIGN_CENTER or ALIGN_TOP.
     */
    public void setAlignLocation(int alignLocation) {
        this.alignLocation = alignLocation;
        invalidate();
    }

    /**
     * Decodes path in the background and draws it when done.
     */
    public void setAudioPath(String path) {
        audioPath = path;
        gains = null;
        invalidate();
        new Thread(() -> {
            try {
                SoundFile soundFile = SoundFile.create(path, null);
                // If the path changed during decoding, this check fails, so a slow old decode
                // never replaces a newer file.
                if (soundFile != null && path.equals(audioPath)) {
                    int max = 1;
                    for (int g : soundFile.getFrameGains()) {
                        max = Math.max(max, g);
                    }
                    maxGain = max;
                    // maxGain is written before this volatile write, so onDraw never pairs new
                    // gains with an old maximum.
                    gains = soundFile.getFrameGains();
                    postInvalidate();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * The played fraction, 0..1.
     */
    public void setPlayPercent(float percent) {
        playPercent = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int[] g = gains;
        // Fits n bars with n-1 gaps: 3 px bars and 2 px gaps in a 100 px view give (100+2)/5 = 20
        // bars.
        int bars = (int) ((getWidth() + barGap) / (barWidth + barGap));
        if (g == null || g.length == 0 || bars <= 0) {
            return;
        }
        int height = getHeight();
        for (int i = 0; i < bars; i++) {
            // With 50 frames and 20 bars, bar 0 takes frames 0..1 and bar 1 frames 2..4. With
            // fewer frames than bars, last is forced to first+1, so bars repeat frames.
            int first = (int) ((long) i * g.length / bars);
            int last = Math.max(first + 1, (int) ((long) (i + 1) * g.length / bars));
            int gain = 0;
            for (int f = first; f < last && f < g.length; f++) {
                gain = Math.max(gain, g[f]);
            }
            // Never shorter than barWidth, so silent parts still show a small square.
            float barHeight = Math.max(barWidth, (float) gain / maxGain * height);
            float top;
            if (alignLocation == ALIGN_BOTTOM) {
                top = height - barHeight;
            } else if (alignLocation == ALIGN_TOP) {
                top = 0;
            } else {
                // ALIGN_CENTER, and any unknown value, centres the bar vertically.
                top = (height - barHeight) / 2;
            }
            float left = i * (barWidth + barGap);
            // Tests the bar's centre: with 20 bars and playPercent 0.5, bars 0..9 are played (bar
            // 9's centre is 0.475, bar 10's is 0.525).
            Paint paint = (i + 0.5f) / bars <= playPercent ? playedPaint : restPaint;
            canvas.drawRect(left, top, left + barWidth, top + barHeight, paint);
        }
    }
}
