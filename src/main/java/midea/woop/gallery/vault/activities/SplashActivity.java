/*
 * Runs the launch screen. onCreate loads a banner and, when R.bool.isAdVisible is true, an
 * interstitial; it also wires the buttons, creates an AdsHolder with this screen for the
 * promoted-app grid, and posts the package name and VERSION_CODE to the server. Start and Back
 * both set pendingAction before trying the interstitial, so the ad's onAdClosed can open
 * SecondActivity (1) or ExitActivity (2), and both open their target directly when no ad is
 * loaded. The server reply and two stored preferences decide whether showUpdateDialog runs; that
 * dialog sits in a static field that onDestroy clears.
 */
package midea.woop.gallery.vault.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashMap;
import java.util.Map;

import midea.woop.gallery.vault.MitUtils.AdsGridServiceUtils.TrendingAppActivity;
import midea.woop.gallery.vault.MitUtils.LoadMakSekure;
import midea.woop.gallery.vault.MitUtils.UnderlineTextView;
import midea.woop.gallery.vault.R;
import midea.woop.gallery.vault.app.MainApplication;

import org.json.JSONException;
import org.json.JSONObject;

import xyz.AdsGridAdapter;
import xyz.AdsHolder;
import xyz.AppLinks;
import xyz.AppPrefs;
import androidx.appcompat.app.AlertDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.VolleyError;

/**
 * Launch screen. It shows a banner and an interstitial ad, wires the start, privacy and trending
 * buttons, fills a grid of promoted apps once AdsHolder calls onAdsReady(), and asks the server
 * whether an update dialog should appear.
 */
public class SplashActivity extends AppCompatActivity implements View.OnClickListener, AdsHolder.AdsReadyListener {
    /**
     * Used in checkVersion: with 7 days the dialog returns once now >= stored time + 7 *
     * 86,400,000 ms, that is 604,800,000 ms after the Remind Me Later tap.
     */
    public static final int REMIND_DAYS = 7; // NUMBER OF DAYS RELATED WITH REMINDER
    /**
     * Matched by CloseReceiver; receiving it finishes this screen.
     */
    public static final String CLOSE_ACTION = "ACTION_CLOSE";
    /**
     * Static and written only by the Remind Me Later button, just before the same value is stored
     * under date_first_launch; checkVersion reads the preference, not this field.
     */
    public static long firstLaunchTime;
    /**
     * 0 until a click, 1 after Start, 2 after Back; the interstitial's onAdClosed reads it to pick
     * the next screen and opens nothing for 0.
     */
    public int pendingAction;
    /**
     * Always created, but given an ad unit and loaded only when isAdVisible is true; otherwise it
     * is never loaded, so Start and Back take their direct paths.
     */
    public InterstitialAd interstitialAd;
    public Activity activity;
    public ImageView btnPrivacyPolicy, btnStart, btnTrendingApp;
    public UnderlineTextView privacyText;
    public GridView adsGridView;
    public LinearLayout adsTextLayout;
    /**
     * Filled from serviceLoader in onCreate; checkVersion appends the endpoint name to it.
     */
    public String baseUrl = "";
    public AdsHolder adsHolder;
    public AdView bannerAd;

    // ADD YOUR LOCAL APP VERSION CODE AND CHECK WITH SERVER VERSION CODE
    private static final int VERSION_CODE = 20;

    // NEED TO INITIALISE THIS FLAG WITH BOTH BUTTON VALUES
    public Boolean remindMeLater;
    public boolean updateAvailable;

    public LoadMakSekure serviceLoader;

    /**
     * Static, so it outlives any one SplashActivity: each showUpdateDialog call replaces it, and
     * onDestroy clears it only in the screen that owns it.
     */
    public static AlertDialog updateDialog;

    public static long getFirstLaunchTime() {
        return firstLaunchTime;
    }

    /**
     * Returns the value it stores, so it can be set and used in one expression.
     */
    public static long setFirstLaunchTime(long firstLaunchTime) {
        SplashActivity.firstLaunchTime = firstLaunchTime;
        return firstLaunchTime;
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        IntentFilter intentFilter = new IntentFilter(CLOSE_ACTION);
        // The filter admits only CLOSE_ACTION, and RECEIVER_NOT_EXPORTED keeps broadcasts from
        // other apps from reaching it.
        registerReceiver(new CloseReceiver(), intentFilter, Context.RECEIVER_NOT_EXPORTED);

        // AD INITIALISATION
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, getString(R.string.APP_ID));

        //AD Init

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The banner is requested at once, without waiting for the initialization callback.
        bannerAd = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        bannerAd.loadAd(adRequest);

        // Every callback is empty, so a failed banner load changes nothing else on screen.
        bannerAd.setAdListener(new AdListener() {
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


        // INTERSTITIAL AD INITIALISATION
        interstitialAd = new InterstitialAd(this);
        // When false, no listener is set, so onAdClosed never runs and pendingAction matters only
        // on the direct paths.
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            interstitialAd.setAdUnitId(getString(R.string.INTERSTIAL_ID));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClosed() {
                    // pendingAction records which press led to this ad: 1 after Start, 2 after
                    // Back.
                    if (pendingAction == 1) {
                        Intent intent = new Intent(getApplicationContext(), SecondActivity.class);
                        startActivity(intent);
                    } else if (pendingAction == 2) {
                        Intent intent = new Intent(SplashActivity.this, ExitActivity.class);
                        startActivity(intent);
                    }
                    // Loads a new ad right after each close, so the next Start or Back press can
                    // find one ready.
                    loadInterstitialAd();
                }
            });
            loadInterstitialAd();
        }


        // The anonymous listeners below use this reference, and it is also passed to AdsHolder,
        // LoadMakSekure and the update dialog.
        activity = this;

        // INILIALIZE ALL BUTTONS AND ADD CLICK LISTENERS ON THEM
        initViews();
        // Created after initViews, so the grid and its heading already exist whenever onAdsReady
        // is called.
        adsHolder = new AdsHolder(activity);
        privacyText = findViewById(R.id.privacy);
        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLinks.openPrivacyPolicy(activity);
            }
        });

        // SEND LOCAL APP VERSION CODE TO THE SERVER, AND MAKE A CHECK FROM SERVER SIDE
        serviceLoader = new LoadMakSekure(activity);
        // checkVersion builds its URL from baseUrl, so this must be set first.
        baseUrl = serviceLoader.MitAdsService();
        checkVersion();
    }

    /**
     * Finds the grid, its heading and the three image buttons, and routes the buttons to onClick;
     * these views must exist before onAdsReady or any click uses them.
     */
    private void initViews() {
        adsGridView = findViewById(R.id.ads_gridview);
        adsTextLayout = findViewById(R.id.layout_adstext);
        btnStart = findViewById(R.id.btn_start);
        btnPrivacyPolicy = findViewById(R.id.btn_privacypolicy);
        btnTrendingApp = findViewById(R.id.btn_trendingapp);

        btnStart.setOnClickListener(this);
        btnPrivacyPolicy.setOnClickListener(this);
        btnTrendingApp.setOnClickListener(this);
    }


    private void loadInterstitialAd() {
        // Called once during setup and again after every close of the interstitial.
        interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());
    }

    @Override
    public void onAdsReady() {
        // With a null list, the grid and its heading are left as the layout has them.
        if (adsHolder.adsList != null) {
            adsGridView.setVisibility(View.VISIBLE);
            adsTextLayout.setVisibility(View.VISIBLE);
            AdsGridAdapter adsGridAdapter = new AdsGridAdapter(activity, R.layout.ads_griditem, adsHolder.adsList);
            adsGridView.setAdapter(adsGridAdapter);

            adsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // position indexes the same adsHolder.adsList given to the adapter, so the
                    // tapped tile's package opens in the Play Store.
                    String appPackage = adsHolder.adsList.get(position).getAppPackage();
                    AppLinks.openPlayStore(activity, appPackage);
                }
            });

        }

    }

    @Override
    public void onBackPressed() {
        // Set before the load check so that onAdClosed opens ExitActivity once the ad is
        // dismissed.
        pendingAction = 2;
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            // The splash is not finished here; ExitActivity starts on top of it.
            startActivity(new Intent(SplashActivity.this,
                    ExitActivity.class));
        }
    }

    @Override
    public void onClick(View view) {
        // Other view ids do nothing; privacyText has its own listener set in onCreate.
        switch (view.getId()) {
            case R.id.btn_start:
                // Set first so that closing the ad leads on to SecondActivity.
                pendingAction = 1;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    startActivity(new Intent(getApplicationContext(),
                            SecondActivity.class));
                }
                break;
            case R.id.btn_privacypolicy:
                AppLinks.openPrivacyPolicy(activity);
                break;
            case R.id.btn_trendingapp:
                // Opens straight away, with no interstitial as there is for Start.
                startActivity(new Intent(getApplicationContext(), TrendingAppActivity.class));
                break;
        }
    }


    public void checkVersion() {
        try {
            // The request is only queued here; the dialog decision happens later, in onResponse.
            String url = baseUrl + "check_version_code";

            // POST request
            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        // getBoolean throws JSONException when "flag" is missing or not a boolean,
                        // and the catch below then shows nothing.
                        updateAvailable = obj.getBoolean("flag");

                        remindMeLater = AppPrefs.getInstance().getBoolean("is_remind_me_later");

                        // Defaults to 0 when never stored, so 0 + 604,800,000 is long past and the
                        // reminder test passes at once.
                        Long dateFirstLaunch = AppPrefs.getInstance().getLong("date_first_launch", 0);
                        // The dialog appears when the flag is true and either Remind Me Later was
                        // never chosen or 7 days have passed since date_first_launch.
                        if (updateAvailable) {
                            // Example: Remind Me Later tapped at time T stores T; a reply before T
                            // + 604,800,000 ms shows nothing, and any reply at or after it shows
                            // the dialog again.
                            if (!remindMeLater) {
                                // First launch, show AlertDialog
                                showUpdateDialog(activity);
                            } else {
                                // If the reminder period has passed
                                if (System.currentTimeMillis() >= dateFirstLaunch + DateUtils.DAY_IN_MILLIS * REMIND_DAYS) {
                                    showUpdateDialog(activity);
                                }
                            }
                        }

                    } catch (JSONException e) {
                        // Parse errors are only printed; no dialog appears.
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Without a reply, the splash simply never offers an update.
                }
            }) {
                @Override
                public Map<String, String> getParams() {
                    // Sent as the form body: this app's package name and the fixed VERSION_CODE
                    // constant.
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("package_name", activity.getPackageName());
                    param.put("version_code", String.valueOf(VERSION_CODE));
                    return param;
                }

                @Override
                public String getBodyContentType() {
                    // Matches the URL-encoded form that Volley builds from getParams.
                    return "application/x-www-form-urlencoded; charset=UTF-8";
                }
            };

            // Adding request to request queue
            MainApplication.getInstance().addToRequestQueue(stringRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Static and given the Activity explicitly, so it does not depend on a SplashActivity
     * instance. The last dialog built is kept in updateDialog. A reply that comes after the screen
     * was left or recreated shows nothing.
     */
    public static void showUpdateDialog(final Activity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        updateDialog = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle)
                .setTitle("New update available!")
                .setMessage("New Update Availble to download. \nPlease Update This app to enjoy latest features.We have removed some minor bugs for you. \nThanks you.")
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the reminder, so while the server still reports an update the
                        // dialog appears on every later reply.
                        AppPrefs.getInstance().putBoolean("is_remind_me_later", false);
                        AppLinks.openPlayStore(activity, activity.getPackageName());
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Remind Me Later", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Update shared prefs & show listenerDialog again after the reminder period
                        SplashActivity.setFirstLaunchTime (System.currentTimeMillis());
                        AppPrefs.getInstance().putLong("date_first_launch", SplashActivity.getFirstLaunchTime());
                        AppPrefs.getInstance().putBoolean("is_remind_me_later", true);
                        dialog.dismiss();
                    }
                })
                .create();
        // Back dismisses it without writing either preference, so the next reply decides afresh.
        updateDialog.setCancelable(true);
        // onDestroy compares against this owner, so destroying another SplashActivity instance
        // leaves this dialog alone.
        updateDialog.setOwnerActivity(activity);
        updateDialog.show();
    }

    /**
     * The static dialog goes with the screen that showed it, so it holds no destroyed screen.
     */
    @Override
    public void onDestroy() {
        if (updateDialog != null && updateDialog.getOwnerActivity() == this) {
            updateDialog.dismiss();
            updateDialog = null;
        }
        super.onDestroy();
    }


    public class CloseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // finish() acts on the enclosing SplashActivity that registered this receiver.
            if (intent.getAction().equals(CLOSE_ACTION)) {
                SplashActivity.this.finish();
            }
        }
    }
}
