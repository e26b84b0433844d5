package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * Stand-in for XPopup's com.lxj.xpopup.core.BasePopupView (not served by any registry): the popup
 * is this view, holding the layout of getImplLayoutId, shown in an android.app.Dialog. onCreate
 * runs once, on the first show.
 */
public class BasePopupView extends FrameLayout {
    Dialog dialog;
    private View popupImplView;

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    /** 0: no layout to inflate */
    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    public View getPopupImplView() {
        return popupImplView;
    }

    public BasePopupView show() {
        if (dialog == null) {
            if (getImplLayoutId() != 0) {
                popupImplView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
                addView(popupImplView);
            }
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this);
            onCreate();
        }
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
