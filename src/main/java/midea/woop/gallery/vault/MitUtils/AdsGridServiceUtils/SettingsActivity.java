/*
 * Inflates the settings layout, registers the activity as click listener for its three rows, and
 * dispatches each click by view id either to a screen start or to an AppLinks call.
 */
package midea.woop.gallery.vault.MitUtils.AdsGridServiceUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import midea.woop.gallery.vault.R;
import midea.woop.gallery.vault.activities.UserGuideActivity;

import xyz.AppLinks;

/**
 * Settings: the user guide, rating the app and the privacy policy.
 */
public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold all three ids used below, since each lookup's result is used at
        // once.
        setContentView(R.layout.activity_settings);
        findViewById(R.id.txt_user_guide).setOnClickListener(this);
        findViewById(R.id.txt_rate_us).setOnClickListener(this);
        findViewById(R.id.txt_privacy_policy).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.txt_user_guide:
                startActivity(new Intent(this, UserGuideActivity.class));
                break;
            case R.id.txt_rate_us:
                AppLinks.rateApp(this);
                break;
            case R.id.txt_privacy_policy:
                AppLinks.openPrivacyPolicy(this);
                break;
        }
    }
}
