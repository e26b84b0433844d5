/*
 * Extends ScrollView so that one registered listener is told of every scroll offset change,
 * receiving this view with the new and previous x and y offsets.
 */
package com.prilania.neweditaudio1929.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ChangeColorScrollview extends ScrollView {
    private ScrollViewListener listener = null;

    public ChangeColorScrollview(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass handling runs before the listener is notified; with no listener set,
        // scrolling behaves as a plain ScrollView.
        super.onScrollChanged(l,t,oldl,oldt);

        if(listener!=null) {
            listener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setScrollViewListener(ScrollViewListener listener) {
        this.listener = listener;
    }

    public interface ScrollViewListener {
        void onScrollChanged(ChangeColorScrollview scrollView,
                              int x, int y, int oldx, int oldy);
    }

    public ChangeColorScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangeColorScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
