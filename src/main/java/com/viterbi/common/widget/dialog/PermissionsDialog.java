/*
 * The two link buttons call onXieyi and onYinsi and leave the dialog open, so the user comes back
 * to it. The agree and disagree buttons dismiss the dialog first and then call onYes or onNo. The
 * launcher tests expect the links to open the agreement and privacy screens.
 */
package com.viterbi.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.viterbi.common.R;

/**
 * The consent dialog shown before first use: the user agreement and privacy policy links, and
 * agree/disagree. It cannot be dismissed otherwise.
 */
public class PermissionsDialog extends Dialog {

    public interface Callback {
        void onNo();

        void onYes();

        void onXieyi();

        void onYinsi();
    }

    private final Callback callback;

    public PermissionsDialog(Context context, Callback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.vtb_dialog_permissions);
        // Back presses and outside touches are ignored, so only a button press ends the dialog.
        setCancelable(false);
        findViewById(R.id.tv_dialog_xieyi).setOnClickListener(v -> callback.onXieyi());
        findViewById(R.id.tv_dialog_yinsi).setOnClickListener(v -> callback.onYinsi());
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> {
            dismiss();
            callback.onNo();
        });
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(v -> {
            dismiss();
            callback.onYes();
        });
    }
}
