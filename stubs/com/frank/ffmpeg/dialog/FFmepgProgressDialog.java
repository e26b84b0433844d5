package com.frank.ffmpeg.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Stand-in for FFmpegAndroid's com.frank.ffmpeg.dialog.FFmepgProgressDialog (not served by any
 * registry): a progress dialog with a bar from 0 to 100, set up through its Builder.
 */
public class FFmepgProgressDialog extends ProgressDialog {

    private FFmepgProgressDialog(Context context) {
        super(context);
        setProgressStyle(STYLE_HORIZONTAL);
    }

    /** Holds one dialog: setTitle and setProgress also change it after create. */
    public static class Builder {
        private final FFmepgProgressDialog dialog;

        public Builder(Context context) {
            dialog = new FFmepgProgressDialog(context);
        }

        public FFmepgProgressDialog create() {
            return dialog;
        }

        public Builder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setProgress(int progress) {
            dialog.setProgress(progress);
            return this;
        }
    }
}
