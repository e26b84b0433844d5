/*
 * Draws a SoundFile's per-frame gains as one vertical bar per screen column, scrolled by offset
 * and scaled by one of five zoom levels. Columns inside the selection get a different colour, and
 * full-height lines mark the selection edges and the playback position. Until setSoundFile runs,
 * gains is null, so onDraw skips the waveform and maxPos and the time conversions return 0. The
 * view does not move or zoom itself. It passes touches, flings and pinch steps to
 * WaveformListener, and the owner pushes back selection and offset with setParameters, the
 * playback line with setPlayback, and zoom with zoomIn or zoomOut. Positions, selection and offset
 * are all pixels at the current zoom, so every zoom step rescales them.
 */
package com.sollevik.edit.widget.view.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.sollevik.edit.widget.view.wave.soundfile.SoundFile;

/**
 * A scrollable, zoomable waveform of a SoundFile with a selection (start..end, in pixels at the
 * current zoom) and a playback line. Positions are pixels from the start of the audio; the view
 * shows them from offset on. Touches, flings and pinches go to the WaveformListener.
 */
public class WaveformCropView extends View {

    /**
     * For touches, x is the view-relative coordinate. For waveformFling, x is the horizontal
     * velocity from the GestureDetector.
     */
    public interface WaveformListener {
        void waveformTouchStart(float x);

        void waveformTouchMove(float x);

        void waveformTouchEnd();

        void waveformFling(float x);

        void waveformDraw();

        void waveformZoomIn();

        void waveformZoomOut();
    }

    /**
     * Pixels per frame at each zoom level; each level doubles the previous one.
     */
    private static final double[] ZOOM_LEVELS = {0.25, 0.5, 1, 2, 4};
    /**
     * Index 2 in ZOOM_LEVELS, which is 1 pixel per frame. setSoundFile resets the zoom to it.
     */
    private static final int DEFAULT_ZOOM = 2;

    private final Paint selectedPaint = new Paint();
    private final Paint unselectedPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint playbackPaint = new Paint();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    private WaveformListener listener;
    private SoundFile soundFile;
    /**
     * Per-frame gains taken from the SoundFile. The field is null until setSoundFile runs, and
     * isInitialized tests exactly that.
     */
    private int[] gains;
    /**
     * Largest gain, never below 1, so the bar scaling in onDraw never divides by zero.
     */
    private int maxGain;
    private int zoomLevel = DEFAULT_ZOOM;
    private int selectionStart;
    private int selectionEnd;
    /**
     * Audio pixel position shown at the view's left edge.
     */
    private int offset;
    private int playbackPos = -1;
    /**
     * Horizontal pinch span at the last zoom step. onScale measures against it.
     */
    private float initialScaleSpan;

    public WaveformCropView(Context context) {
        this(context, null);
    }

    public WaveformCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedPaint.setColor(0xFF4A90E2);
        unselectedPaint.setColor(0xFFB0BEC5);
        borderPaint.setColor(0xFF1A237E);
        playbackPaint.setColor(0xFFFF5252);
        // Runs after the paints exist, since it sets their stroke widths. For example, density 3
        // gives 6-pixel border and playback lines.
        applyDensity(getResources().getDisplayMetrics().density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (listener != null) {
                    // Only the horizontal velocity reaches the listener.
                    listener.waveformFling(vx);
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector d) {
                initialScaleSpan = Math.abs(d.getCurrentSpanX());
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float span = Math.abs(d.getCurrentSpanX());
                // Each change of more than 40 pixels fires one zoom step and resets the reference,
                // so one pinch can step several levels. For example, spans 100 → 150 → 195 give
                // two zoomIn calls.
                if (listener != null && span - initialScaleSpan > 40) {
                    listener.waveformZoomIn();
                    initialScaleSpan = span;
                } else if (listener != null && span - initialScaleSpan < -40) {
                    listener.waveformZoomOut();
                    initialScaleSpan = span;
                }
                return true;
            }
        });
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    public boolean isInitialized() {
        return gains != null;
    }

    public void setSoundFile(SoundFile soundFile) {
        this.soundFile = soundFile;
        gains = soundFile.getFrameGains();
        // Starting at 1 keeps a silent file drawable without dividing by zero.
        maxGain = 1;
        for (int g : gains) {
            maxGain = Math.max(maxGain, g);
        }
        // Only the zoom resets here. Selection and offset keep their old values until the caller
        // sets them with setParameters.
        zoomLevel = DEFAULT_ZOOM;
        invalidate();
    }

    /**
     * Line widths follow the screen density.
     */
    public void applyDensity(float density) {
        borderPaint.setStrokeWidth(2 * density);
        playbackPaint.setStrokeWidth(2 * density);
        invalidate();
    }

    private double pixelsPerFrame() {
        return ZOOM_LEVELS[zoomLevel];
    }

    /**
     * Frames per second of audio (0 before a file is set).
     */
    private double framesPerSecond() {
        // With SoundFile's 44100 and 441 this is 100 frames per second.
        return soundFile == null ? 0 : (double) soundFile.getSampleRate() / soundFile.getSamplesPerFrame();
    }

    public int maxPos() {
        // Width of the whole audio at the current zoom. For example, 1000 frames at level 0 (0.25)
        // gives 250 pixels.
        return gains == null ? 0 : (int) (gains.length * pixelsPerFrame());
    }

    public int secondsToPixels(double seconds) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 2.5 s at 100
        // frames/s and 2 pixels per frame gives 500.
        return (int) (seconds * framesPerSecond() * pixelsPerFrame() + 0.5);
    }

    public double pixelsToSeconds(int pixels) {
        double pixelsPerSecond = framesPerSecond() * pixelsPerFrame();
        // Returns 0 before a file is set instead of dividing by zero.
        return pixelsPerSecond == 0 ? 0 : pixels / pixelsPerSecond;
    }

    public int millisecsToPixels(int msecs) {
        return (int) (msecs * framesPerSecond() * pixelsPerFrame() / 1000.0 + 0.5);
    }

    public int pixelsToMillisecs(int pixels) {
        return (int) (pixelsToSeconds(pixels) * 1000.0 + 0.5);
    }

    /**
     * Values are stored as given, and the view does not redraw here.
     */
    public void setParameters(int start, int end, int offset) {
        selectionStart = start;
        selectionEnd = end;
        this.offset = offset;
    }

    public int getStart() {
        return selectionStart;
    }

    public int getEnd() {
        return selectionEnd;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * The playback line's position in pixels; -1 hides it.
     */
    public void setPlayback(int pos) {
        // There is no invalidate here, so the line moves on the next draw.
        playbackPos = pos;
    }

    public void zoomIn() {
        // At the highest level this does nothing.
        if (zoomLevel < ZOOM_LEVELS.length - 1) {
            zoom(zoomLevel + 1, 2.0);
        }
    }

    public void zoomOut() {
        if (zoomLevel > 0) {
            zoom(zoomLevel - 1, 0.5);
        }
    }

    /**
     * Rescales the selection and keeps the view centred on the same moment.
     */
    private void zoom(int level, double factor) {
        zoomLevel = level;
        // Truncation can drop a pixel on zoom out. For example, 301 × 0.5 gives 150.
        selectionStart = (int) (selectionStart * factor);
        selectionEnd = (int) (selectionEnd * factor);
        // The audio pixel at the view's centre is scaled, and offset is placed so that pixel stays
        // centred. For example, width 1000, offset 300 and a zoom in take centre 800 to 1600, so
        // offset becomes 1100. Offset is clamped at 0 near the start.
        int center = (int) ((offset + getMeasuredWidth() / 2) * factor);
        offset = Math.max(0, center - getMeasuredWidth() / 2);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event, whatever the gesture detector decides.
        scaleDetector.onTouchEvent(event);
        // A fling is recognised on ACTION_UP and consumed here, so a flung gesture never reaches
        // waveformTouchEnd. ACTION_DOWN and moves still fall through because the simple listener's
        // onDown and onScroll return false.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        // getAction carries pointer-index bits, so a second finger going down or up matches no
        // case. Moves during a pinch still reach waveformTouchMove.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                listener.waveformTouchStart(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.waveformTouchMove(event.getX());
                break;
            case MotionEvent.ACTION_UP:
                listener.waveformTouchEnd();
                break;
        }
        // Returns true for unmatched actions too, so the view keeps receiving the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (gains != null) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            float center = height / 2f;
            double ppf = pixelsPerFrame();
            for (int x = 0; x < width; x++) {
                int pos = offset + x;
                // First frame under this column. For example, ppf 0.25 and pos 10 give frame 40.
                int first = (int) (pos / ppf);
                if (first >= gains.length) {
                    break;
                }
                // Zoomed out, one pixel covers several frames: draw the loudest.
                int last = Math.min(gains.length, Math.max(first + 1, (int) ((pos + 1) / ppf)));
                int gain = 0;
                for (int f = first; f < last; f++) {
                    gain = Math.max(gain, gains[f]);
                }
                // The bar is scaled so maxGain reaches one pixel short of the edge. The
                // half-height is at least 1, so silent frames still show a 2-pixel stub.
                float half = Math.max(1f, gain * (center - 1) / maxGain);
                // The selection is half-open, with start inside and end outside, yet a border line
                // marks both.
                Paint paint = pos >= selectionStart && pos < selectionEnd ? selectedPaint : unselectedPaint;
                canvas.drawLine(x, center - half, x, center + half, paint);
                if (pos == selectionStart || pos == selectionEnd) {
                    canvas.drawLine(x, 0, x, height, borderPaint);
                }
                if (pos == playbackPos) {
                    // Drawn after the border, so it covers the border when both fall on one
                    // column.
                    canvas.drawLine(x, 0, x, height, playbackPaint);
                }
            }
        }
        if (listener != null) {
            // Runs after every draw, even before a file is set.
            listener.waveformDraw();
        }
    }
}
