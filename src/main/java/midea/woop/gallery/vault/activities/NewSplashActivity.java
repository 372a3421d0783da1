/*
 * Shows a splash screen for splashDelayMillis, then requests an interstitial and moves on to
 * MainActivity once the request resolves. On load it starts MainActivity, finishes the splash,
 * then shows the ad over the passcode screen. On a load failure it starts MainActivity without an
 * ad. If the splash was left or destroyed during the delay, no request is made.
 */
package midea.woop.gallery.vault.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import midea.woop.gallery.vault.R;

public class NewSplashActivity extends AppCompatActivity {

    /**
     * 1 * 1000 gives 1000 ms between onCreate and the start of the ad request.
     */
    public static int splashDelayMillis = 1 * 1000;

    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_splash);

        // The SDK is initialized with the app id from resources before any ad object is created.
        MobileAds.initialize(this,getString(R.string.APP_ID));

        // new Handler() binds to the looper of the calling thread, here the main thread, so the
        // delayed run executes on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Nothing follows once the splash was left with Back or recreated.
                if (!isFinishing() && !isDestroyed()) {
                    loadSplashAd();
                }
            }
        },splashDelayMillis);

    }

    private void loadSplashAd()
    {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.INTERSTIAL_ID));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // MainActivity is started and the splash finished before show, so closing the ad
                // reveals the passcode screen.
                if (interstitialAd.isLoaded())
                {
                    Intent i = new Intent(NewSplashActivity.this, MainActivity.class);
                    startActivity(i);
                    finish();

                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                // Any error code goes on to MainActivity, so a failed request only skips the ad.
                Intent intent = new Intent(NewSplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd.loadAd(adRequest);
    }
}
