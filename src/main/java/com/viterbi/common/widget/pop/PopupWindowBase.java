package com.viterbi.common.widget.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup window that closes on a touch outside it.
 */
public abstract class PopupWindowBase extends PopupWindow {

    /**
     * The choice made in the popup.
     */
    public interface OnClickListener {
        void onClick(Object obj);
    }

    protected final Context mContext;

    public PopupWindowBase(Context context) {
        super(context);
        this.mContext = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }
}
