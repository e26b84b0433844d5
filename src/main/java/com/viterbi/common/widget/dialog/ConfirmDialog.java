/*
 * Keeps the title, message and listener from the constructor and builds the view only in onCreate,
 * when the dialog is first shown. Each button dismisses the dialog first and then calls its
 * listener method, so the listener may open another dialog.
 */
package com.viterbi.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.viterbi.common.R;

/**
 * A title, a message and cancel/confirm buttons; either button closes it.
 */
public class ConfirmDialog extends Dialog {

    public interface OnDialogClickListener {
        void confirm();

        void cancel();
    }

    private final String title;
    private final String content;
    private final OnDialogClickListener listener;

    public ConfirmDialog(Context context, String title, String content, OnDialogClickListener listener) {
        super(context);
        this.title = title;
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because requesting a window feature after content
        // is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.vtb_dialog_confirm);
        // Back presses and outside touches do nothing, so the dialog closes only through its
        // buttons.
        setCancelable(false);
        TextView tvTitle = findViewById(R.id.tv_dialog_title);
        tvTitle.setText(title);
        // A null or empty title hides the title row.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(content);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> {
            dismiss();
            listener.cancel();
        });
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(v -> {
            dismiss();
            listener.confirm();
        });
    }
}
