package com.xw.repo;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

/**
 * Stand-in for the BubbleSeekBar library's com.xw.repo.BubbleSeekBar (not served by any
 * registry): a track and a thumb, no bubble, with float progress between min and max. These come
 * from the layout (bsb_min, bsb_max, bsb_progress, declared in attrs_bubbleseekbar.xml; defaults
 * 0, 100, min) or from getConfigBuilder()...build().
 */
public class BubbleSeekBar extends View {
    private float min, max, progress;
    private int trackColor = Color.DKGRAY;
    private OnProgressChangedListener progressListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // the attribute ids are looked up by name: this stand-in has no R of its own
        Resources res = context.getResources();
        int[] ids = new int[3];
        String[] names = {"bsb_min", "bsb_max", "bsb_progress"};
        for (int i = 0; i < 3; i++) {
            ids[i] = res.getIdentifier(names[i], "attr", context.getPackageName());
        }
        int[] sorted = ids.clone();
        Arrays.sort(sorted); // obtainStyledAttributes wants the ids in ascending order
        // Only bsb_min, bsb_max and bsb_progress are read; the library's other bsb_ attributes,
        // such as colours and sections, have no effect on this view.
        TypedArray a = context.obtainStyledAttributes(attrs, sorted);
        min = a.getFloat(Arrays.binarySearch(sorted, ids[0]), 0f);
        max = a.getFloat(Arrays.binarySearch(sorted, ids[1]), 100f);
        progress = a.getFloat(Arrays.binarySearch(sorted, ids[2]), min);
        a.recycle();
        thumbRadius = 8 * res.getDisplayMetrics().density;
        setMinimumHeight((int) (4 * thumbRadius));
    }

    public int getProgress() {
        return Math.round(progress);
    }

    /** rounded to one decimal, as the library does */
    public float getProgressFloat() {
        return Math.round(progress * 10) / 10f;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        if (progressListener != null) {
            progressListener.onProgressChanged(this, getProgress(), getProgressFloat(), false);
            progressListener.getProgressOnFinally(this, getProgress(), getProgressFloat(), false);
        }
        invalidate();
    }

    public ConfigBuilder getConfigBuilder() {
        return new ConfigBuilder(this);
    }

    void applyConfig(ConfigBuilder builder) {
        min = builder.minValue;
        max = builder.maxValue;
        progress = builder.progress;
        trackColor = builder.trackColor;
        invalidate();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener onProgressChangedListener) {
        progressListener = onProgressChangedListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft() + thumbRadius;
        float right = getWidth() - getPaddingRight() - thumbRadius;
        float y = getHeight() / 2f;
        float x = max > min ? left + (right - left) * Math.max(0f, Math.min(1f, (progress - min) / (max - min))) : left;
        paint.setStrokeWidth(thumbRadius / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left, y, right, y, paint);
        paint.setColor(trackColor);
        canvas.drawLine(left, y, x, y, paint);
        canvas.drawCircle(x, y, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float left = getPaddingLeft() + thumbRadius;
        float right = getWidth() - getPaddingRight() - thumbRadius;
        // A touch anywhere on the view moves the progress there at once, whereas the library drags
        // only from the thumb unless touch-to-seek is enabled, and then animates the jump.
        float fraction = right > left ? Math.max(0f, Math.min(1f, (event.getX() - left) / (right - left))) : 0f;
        progress = min + (max - min) * fraction;
        invalidate();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (progressListener == null) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                progressListener.onProgressChanged(this, getProgress(), getProgressFloat(), true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                progressListener.getProgressOnActionUp(this, getProgress(), getProgressFloat());
                progressListener.getProgressOnFinally(this, getProgress(), getProgressFloat(), true);
                break;
        }
        return true;
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }
}
