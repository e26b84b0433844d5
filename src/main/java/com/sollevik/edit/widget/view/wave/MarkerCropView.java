/*
 * An ImageView marker that turns input into MarkerListener calls and does no moving itself. Touch
 * down, move, and up or cancel report the finger's raw screen x. Focus gained, each draw, and
 * d-pad left, right and center are forwarded too. A velocity counter grows with each key-down up
 * to 20, and any key-up resets it.
 */
package com.sollevik.edit.widget.view.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A draggable selection marker over a WaveformCropView. Touches (raw x) and d-pad keys go to the
 * MarkerListener, which moves it.
 */
public class MarkerCropView extends ImageView {

    public interface MarkerListener {
        void markerTouchStart(MarkerCropView marker, float pos);

        void markerTouchMove(MarkerCropView marker, float pos);

        void markerTouchEnd(MarkerCropView marker);

        void markerFocus(MarkerCropView marker);

        void markerLeft(MarkerCropView marker, int velocity);

        void markerRight(MarkerCropView marker, int velocity);

        void markerEnter(MarkerCropView marker);

        void markerKeyUp();

        void markerDraw();
    }

    private int velocity;
    private MarkerListener listener;

    public MarkerCropView(Context context) {
        this(context, null);
    }

    public MarkerCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Focusable so d-pad keys reach it and focus changes are reported.
        setFocusable(true);
    }

    public void setListener(MarkerListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener the touch falls to ImageView's normal handling.
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // markerFocus follows only if focus is actually granted.
                requestFocus();
                // Raw x is relative to the screen, so the value does not jump as the marker moves
                // under the finger.
                listener.markerTouchStart(this, event.getRawX());
                break;
            case MotionEvent.ACTION_MOVE:
                listener.markerTouchMove(this, event.getRawX());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.markerTouchEnd(this);
                break;
        }
        // Consumes every event once a listener is set, so the later events of the gesture keep
        // coming here.
        return true;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        if (gainFocus && listener != null) {
            listener.markerFocus(this);
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (listener != null) {
            // Runs on every redraw of the marker, after the image is drawn.
            listener.markerDraw();
        }
    }

    /**
     * Held arrow keys move the marker faster the longer they repeat.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Counts key-downs since the last key-up, held repeats included: 1, 2, 3 and so on, capped
        // at 20. Every key raises it, not only the arrows.
        velocity = Math.min(velocity + 1, 20);
        if (listener != null) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                listener.markerLeft(this, velocity);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                listener.markerRight(this, velocity);
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                listener.markerEnter(this);
                return true;
            }
        }
        // Other keys, and any key when there is no listener, go to ImageView.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Any key-up resets the speed, so the next press starts at 1 again.
        velocity = 0;
        if (listener != null) {
            listener.markerKeyUp();
        }
        return super.onKeyUp(keyCode, event);
    }
}
