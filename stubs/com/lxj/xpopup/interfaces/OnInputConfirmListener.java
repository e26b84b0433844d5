package com.lxj.xpopup.interfaces;

/**
 * Stand-in for XPopup's com.lxj.xpopup.interfaces.OnInputConfirmListener (not served by any
 * registry): gets the input's text, as typed.
 */
public interface OnInputConfirmListener {
    void onConfirm(String text);
}
