package com.prilania.neweditaudio1929.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class FullScreenImageView extends AppCompatImageView {
    public static final String TAG = FullScreenImageView.class.getSimpleName();
    private Bitmap mBitmap;
    private boolean mLock;

    public FullScreenImageView(Context context) {
        this(context, null);
    }

    public FullScreenImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FullScreenImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The scale needs the measured view size, so the bitmap is built only after layout.
        super.onLayout(changed, left, top, right, bottom);
        if (mBitmap != null && mLock) {
            // Cleared first so later layout passes reuse the result and don't rebuild the bitmap.
            mLock = false;
            float vw = (float) FullScreenImageView.this.getWidth();
            float vh = (float) FullScreenImageView.this.getHeight();
            float bw = (float) mBitmap.getWidth();
            float bh = (float) mBitmap.getHeight();

            // Width scales by view width over bitmap width, height by view height over bitmap
            // height, so the bitmap fills the view: 50x100 in a 200x100 view becomes 200x100.
            float scale = vw / bw;
            Matrix matrix = new Matrix();
            matrix.postScale(scale, vh / bh);
            Bitmap bm = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);

            // Calls the parent directly, since this override would only store the bitmap again and
            // re-arm the lock.
            super.setImageBitmap(bm);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // The bitmap is scaled and applied on the layout pass requested here
        this.mBitmap = bitmap;
        mLock = true;
        requestLayout();
    }
}
