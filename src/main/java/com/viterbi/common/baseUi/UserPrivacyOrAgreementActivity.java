package com.viterbi.common.baseUi;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.viterbi.common.R;

/**
 * The user agreement or the privacy policy (extra "type", a {@link PRIVACY} name), written for the
 * company and app named by the extras "replayCompanyName" and "replayAppName".
 */
public class UserPrivacyOrAgreementActivity extends AppCompatActivity {

    public enum PRIVACY {
        agreement,
        privacy
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vtb_activity_user_privacy_or_agreement);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        boolean isPrivacy = PRIVACY.privacy.name().equals(getIntent().getStringExtra("type"));
        String companyName = getIntent().getStringExtra("replayCompanyName");
        String appName = getIntent().getStringExtra("replayAppName");
        ((TextView) findViewById(R.id.tv_title)).setText(isPrivacy ? R.string.vtb_title_privacy : R.string.vtb_title_agreement);
        ((TextView) findViewById(R.id.tv_privacy_content)).setText(
                getString(isPrivacy ? R.string.vtb_privacy_content : R.string.vtb_agreement_content, companyName, appName));
    }
}
