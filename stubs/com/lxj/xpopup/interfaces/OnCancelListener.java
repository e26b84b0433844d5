package com.lxj.xpopup.interfaces;

/** Stand-in for XPopup's com.lxj.xpopup.interfaces.OnCancelListener (not served by any registry). */
public interface OnCancelListener {
    void onCancel();
}
