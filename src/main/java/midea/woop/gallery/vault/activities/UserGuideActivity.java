/*
 * Lists five guide topics. Tapping one sets exactly one of the five static show*Guide flags to
 * true and the other four to false, then starts UserGuide2Activity, which reads the flags to
 * choose its text. The flags are the only data passed between the two screens, so they must be set
 * before startActivity. onCreate clears all five first, so a fresh list starts with no topic
 * chosen, and it loads a banner at the top.
 */
package midea.woop.gallery.vault.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import midea.woop.gallery.vault.R;

public class UserGuideActivity extends AppCompatActivity {
    public TextView howToImagesText, howToRecoverText, howToPasscodeText, howToResetText, howToQuestionText;
    public ImageView backButton;
    public AdView adView;

    /**
     * Static so UserGuide2Activity can read them without a reference to this screen; each tap
     * handler writes all five, so at most one is true when the detail page opens.
     */
    public static boolean showImagesGuide, showRecoverGuide, showPasscodeGuide, showResetGuide, showQuestionGuide;
    /**
     * Reassigned on each tap; it holds only the last intent launched.
     */
    public Intent intent;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide);

        // The banner is requested right after, without waiting for this callback.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {

            }
        });


        backButton = findViewById(R.id.btn_back);
        // reset which guide page is selected
        showImagesGuide = false;
        showRecoverGuide = false;
        showPasscodeGuide = false;
        showResetGuide = false;
        showQuestionGuide = false;
        // A second setOnClickListener on the same button at the end of onCreate replaces this one,
        // so that later listener is the one that runs.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        howToImagesText = findViewById(R.id.texthowtoimages);
        howToRecoverText = findViewById(R.id.texthowtorecover);
        howToPasscodeText = findViewById(R.id.texthowtopasscode);
        howToResetText = findViewById(R.id.texthowtoreset);
        howToQuestionText = findViewById(R.id.texthowtoquestion);

        howToImagesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exactly one flag is true before launch; UserGuide2Activity checks the flags in
                // order, so a second true flag would let a later page overwrite this one's text.
                showImagesGuide = true;
                showRecoverGuide = false;
                showPasscodeGuide = false;
                showResetGuide = false;
                showQuestionGuide = false;
                // The application context only names the target class; startActivity runs on this
                // activity, so no new-task flag is needed.
                intent = new Intent(getApplicationContext(), UserGuide2Activity.class);
                startActivity(intent);
            }
        });
        howToRecoverText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as above: only showRecoverGuide is true, giving the recover and
                // remove steps.
                showImagesGuide = false;
                showRecoverGuide = true;
                showPasscodeGuide = false;
                showResetGuide = false;
                showQuestionGuide = false;
                intent = new Intent(getApplicationContext(), UserGuide2Activity.class);
                startActivity(intent);
            }
        });
        howToPasscodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only showPasscodeGuide is true, giving the forgotten-password steps.
                showImagesGuide = false;
                showRecoverGuide = false;
                showPasscodeGuide = true;
                showResetGuide = false;
                showQuestionGuide = false;
                intent = new Intent(getApplicationContext(), UserGuide2Activity.class);
                startActivity(intent);
            }
        });
        howToResetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only showResetGuide is true, giving the change-password steps.
                showImagesGuide = false;
                showRecoverGuide = false;
                showPasscodeGuide = false;
                showResetGuide = true;
                showQuestionGuide = false;
                intent = new Intent(getApplicationContext(), UserGuide2Activity.class);
                startActivity(intent);
            }
        });
        howToQuestionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only showQuestionGuide is true, giving the security-question steps.
                showImagesGuide = false;
                showRecoverGuide = false;
                showPasscodeGuide = false;
                showResetGuide = false;
                showQuestionGuide = true;
                intent = new Intent(getApplicationContext(), UserGuide2Activity.class);
                startActivity(intent);
            }
        });
        // Replaces the listener set earlier on backButton; both only finish this screen and return
        // to whatever started it.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
