/*
 * On submit, reads the trimmed feedback and shows a toast if it is empty. Otherwise it asks the
 * system for a mail app, with the app's label in the subject and the feedback as the body; the
 * back icon only finishes the screen.
 */
package com.viterbi.common.baseUi;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.viterbi.common.R;
import com.viterbi.common.utils.ToastUtils;

/**
 * A text field whose content is handed to the mail app; empty input is refused.
 */
public class FeedbackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vtb_activity_feedback);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.vtb_title_feedback);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        EditText etFeedback = findViewById(R.id.et_feedback);
        findViewById(R.id.tv_feedback_submit).setOnClickListener(v -> {
            // Trimming makes input of only spaces or line breaks count as empty.
            String content = etFeedback.getText().toString().trim();
            if (content.isEmpty()) {
                ToastUtils.showShort(getString(R.string.vtb_feedback_empty));
                return;
            }
            // A mailto URI with no address lets only apps that handle mail links answer, and it
            // leaves the recipient to the user.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.vtb_feedback_subject, getApplicationInfo().loadLabel(getPackageManager())));
            intent.putExtra(Intent.EXTRA_TEXT, content);
            // If no mail app is installed, startActivity throws and a toast says so instead.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtils.showShort(getString(R.string.vtb_feedback_no_mail));
            }
        });
    }
}
