/*
 * Draws a compact waveform of one time slice of a SoundFile as vertical lines, one per pixel
 * column, rising from the bottom edge. setSoundFile and setRange store their input, drop the
 * cached column tops and request a redraw. onDraw then calls updateHeights, which rebuilds the int
 * array through computeHeights only when the size, sound file or range differ from the cached
 * values.
 */
package com.sollevik.edit.widget.view.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sollevik.edit.R;
import com.sollevik.edit.widget.view.wave.soundfile.SoundFile;

public class WaveformThumbView extends View {
    private final Paint paint;
    private SoundFile soundFile;
    private double startSeconds = 0;
    private double endSeconds = 0;
    /**
     * One entry per pixel column, holding the y where that column's line ends; null until the
     * first draw with a non-zero size.
     */
    private int[] heights;
    private int cachedWidth = -1;
    private int cachedHeight = -1;
    /**
     * Identity hash of the cached SoundFile, with 0 standing for no file.
     */
    private int cachedSoundFileHash = 0;
    private double cachedStartSeconds = -1;
    private double cachedEndSeconds = -1;

    public WaveformThumbView(Context context) { this(context, null); }
    public WaveformThumbView(Context context, @Nullable android.util.AttributeSet attrs) { this(context, attrs, 0); }
    public WaveformThumbView(Context context, @Nullable android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(context, R.color.base_color_primary));
        paint.setStrokeWidth(2f);
    }

    public void setSoundFile(SoundFile soundFile) {
        this.soundFile = soundFile;
        clearCache();
        invalidate();
    }

    /**
     * Negative values are raised to 0. No order is enforced, so an end at or before the start ends
     * up as a one-frame slice in computeHeights.
     */
    public void setRange(double startSeconds, double endSeconds) {
        this.startSeconds = Math.max(0, startSeconds);
        this.endSeconds = Math.max(0, endSeconds);
        clearCache();
        invalidate();
    }

    private void clearCache() {
        cachedWidth = -1;
        cachedHeight = -1;
        cachedSoundFileHash = 0;
        cachedStartSeconds = -1;
        cachedEndSeconds = -1;
        heights = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateHeights();
        if (heights == null || heights.length == 0) return;
        int h = getHeight();
        for (int i = 0; i < heights.length; i++) {
            int y = heights[i];
            // Draws from the bottom edge h up to y; a column whose y equals h gives a zero-length
            // line.
            canvas.drawLine(i, h, i, y, paint);
        }
    }

    // Recomputes the column tops only when size, sound file or range changed.
    private void updateHeights() {
        int w = getWidth();
        int h = getHeight();
        // Before layout the view has no size, so nothing is computed and onDraw finds heights null
        // and draws nothing.
        if (w <= 0 || h <= 0) return;
        // The file is compared by identity, so a different SoundFile object forces a rebuild even
        // when its data is the same.
        int soundHash = soundFile == null ? 0 : System.identityHashCode(soundFile);
        if (w == cachedWidth && h == cachedHeight && soundHash == cachedSoundFileHash
                && startSeconds == cachedStartSeconds && endSeconds == cachedEndSeconds
                && heights != null && heights.length == w) {
            return;
        }
        cachedWidth = w;
        cachedHeight = h;
        cachedSoundFileHash = soundHash;
        cachedStartSeconds = startSeconds;
        cachedEndSeconds = endSeconds;
        heights = computeHeights(w, h, soundFile, startSeconds, endSeconds);
    }

    // Returns, per pixel column, the y where the waveform line starts (h means no line).
    private int[] computeHeights(int w, int h, SoundFile soundFile, double startSec, double endSec) {
        int[] out = new int[w];
        if (soundFile == null) {
            for (int i = 0; i < w; i++) {
                out[i] = h;
            }
            return out;
        }
        int[] gains = soundFile.getFrameGains();
        if (gains == null || gains.length == 0) {
            for (int i = 0; i < w; i++) {
                out[i] = h;
            }
            return out;
        }
        double secPerFrame = 0;
        try {
            // Math.max keeps the divisor at least 1. Any exception leaves secPerFrame at 0, which
            // takes the flat-output branch below.
            secPerFrame = (soundFile.getSamplesPerFrame() * 1.0) / Math.max(1, soundFile.getSampleRate());
        } catch (Exception ignored) {
        }
        if (secPerFrame <= 0) {
            for (int i = 0; i < w; i++) {
                out[i] = h;
            }
            return out;
        }
        // Example: 1000 samples per frame at 10000 Hz gives 0.1 s per frame, so a range of 1.0 to
        // 2.05 s gives startFrame 10 and endFrame ceil(20.5) = 21.
        int startFrame = (int) Math.floor(startSec / secPerFrame);
        int endFrame = (int) Math.ceil(endSec / secPerFrame);
        // A start past the end of the file is pulled back to the last frame. endFrame is kept at
        // least one frame after startFrame and no further than gains.length.
        startFrame = Math.max(0, Math.min(startFrame, gains.length - 1));
        endFrame = Math.max(startFrame + 1, Math.min(endFrame, gains.length));
        // Starting at 1 keeps the divisor positive when every gain in the slice is 0 or less.
        int maxAmp = 1;
        for (int i = startFrame; i < endFrame; i++) {
            if (gains[i] > maxAmp) {
                maxAmp = gains[i];
            }
        }
        int fragLen = Math.max(1, endFrame - startFrame);
        // Frames per pixel column. With 11 frames over 100 columns, step is 0.11, so column 99
        // reads frame 10 of the slice, which is gains[20].
        float step = (fragLen * 1.0f) / w;
        float baseY = h;
        float scale = baseY * 0.9f;
        for (int x = 0; x < w; x++) {
            int idx = (int) (x * step);
            // Keeps gains[idx + startFrame] inside the slice.
            idx = Math.min(fragLen - 1, idx);
            float amp = gains[idx + startFrame] * 1.0f / maxAmp;
            // The height is capped at 90 percent of the view and floored at 1 pixel. Example with
            // h = 50 and amp 0.5: v = 22.5, so out[x] = (int) 27.5 = 27.
            float v = Math.max(1f, Math.min(1f, amp) * scale);
            out[x] = (int) (baseY - v);
        }
        return out;
    }
}
