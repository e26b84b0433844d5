/*
 * A modal dialog showing a long edit's progress as a bar and a percentage, then its outcome. show
 * resets it to 0% and makes it non-cancelable. showResult picks the success or failure text,
 * allows cancelling, and dismisses the dialog 1.5 s later if it is still showing.
 */
package com.sollevik.edit.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sollevik.edit.R;

/**
 * Progress (0..100) of a long edit, then its result: 1 success, 2 failure. The result closes the
 * dialog after a moment.
 */
public class WaveLoadingDialog extends Dialog {
    public static final int RESULT_SUCCESS = 1;
    private static final long RESULT_SHOW_TIME = 1500;

    private final ProgressBar progressBar;
    private final TextView tvProgress;
    private final TextView tvResult;

    public WaveLoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.vba_dialog_wave_loading);
        progressBar = findViewById(R.id.pb_wave_progress);
        tvProgress = findViewById(R.id.tv_wave_progress);
        tvResult = findViewById(R.id.tv_wave_result);
    }

    /**
     * Shows the dialog anew: progress 0, no result, not cancelable.
     */
    @Override
    public void show() {
        setCancelable(false);
        updateProgress(0);
        tvResult.setVisibility(View.GONE);
        super.show();
    }

    public void updateProgress(int progress) {
        // Clamped, so 130 shows 100% and -5 shows 0%.
        int p = Math.max(0, Math.min(100, progress));
        progressBar.setProgress(p);
        tvProgress.setText(p + "%");
    }

    public void showResult(int result) {
        // Any value other than RESULT_SUCCESS, not only 2, shows the failure text.
        tvResult.setText(result == RESULT_SUCCESS ? R.string.wave_loading_success : R.string.wave_loading_failure);
        tvResult.setVisibility(View.VISIBLE);
        setCancelable(true);
        tvResult.postDelayed(() -> {
            // Once cancelling is allowed the user may already have closed it, so dismiss runs only
            // while it is showing.
            if (isShowing()) {
                dismiss();
            }
        }, RESULT_SHOW_TIME);
    }
}
