/*
 * The main hub screen after launch: onCreate sets the layout, requests a banner ad, sets up an
 * interstitial when the isAdVisible resource is on, wires four buttons and a privacy link, and
 * creates an AdsHolder whose adsList fills the promo grid in onAdsReady. It then gets a base URL
 * from secureLoader and posts a version check whose reply may open an update dialog. The "Remind
 * Me Later" choice is kept in AppPrefs as a flag plus a timestamp, and later checks read both to
 * delay the dialog. The dialog lives in a static field that onDestroy clears only for the screen
 * that showed it.
 */
package midea.woop.gallery.vault.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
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

import midea.woop.gallery.vault.MitUtils.AdsGridServiceUtils.ConnectivityReceiver;
import midea.woop.gallery.vault.MitUtils.AdsGridServiceUtils.SettingsActivity;
import midea.woop.gallery.vault.MitUtils.LoadMakSekure;
import midea.woop.gallery.vault.MitUtils.UnderlineTextView;
import midea.woop.gallery.vault.R;
import midea.woop.gallery.vault.app.MainApplication;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;
import xyz.AppConstants;
import xyz.AppLinks;
import xyz.AppPrefs;
import xyz.AdsGridAdapter;
import xyz.AdsHolder;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.VolleyError;

public class SecondActivity extends AppCompatActivity implements View.OnClickListener, AdsHolder.AdsReadyListener {

    public static final int remindIntervalDays = 7;//days to wait after "Remind Me Later" before showing the update dialog again
    /**
     * Held only in memory, so it is 0 again in each new process; each "Remind Me Later" tap sets
     * it and the stored date.
     */
    public static long firstLaunchTime;//time when the user last chose "Remind Me Later" on the update dialog
    public ImageView lockButton, shareButton, moreAppsButton, settingsButton;
    public GridView adsGridView;
    /**
     * Created in onCreate with this screen as context; onAdsReady reads its adsList both to build
     * the grid and to resolve taps.
     */
    public AdsHolder adsHolder;
    public LinearLayout adsTextLayout;
    public AdView adView;
    public LoadMakSekure secureLoader;
    public boolean updateAvailable;
    /**
     * Boxed flag read from AppPrefs on each version reply; it picks between showing the dialog at
     * once and waiting out the remind interval.
     */
    public Boolean remindMeLater;
    /**
     * Static, so it is shared by every instance of this screen; showUpdateDialog replaces it on
     * each call.
     */
    public static AlertDialog alertDialog;

    public Activity activity;
    public UnderlineTextView privacyView;
    public InterstitialAd interstitialAd;
    /**
     * Empty until onCreate fills it from secureLoader; checkAppVersion appends
     * "check_version_code" to it, so it must be set before that call.
     */
    public String baseUrl = "";

    /**
     * Must run after setContentView, since findViewById returns views only from the inflated
     * layout; all four buttons share onClick, which tells them apart by id.
     */
    private void bindViews() {
        adsGridView = findViewById(R.id.ads_gridview);
        adsTextLayout = findViewById(R.id.layout_adstext);
        lockButton = findViewById(R.id.btn_lock);
        settingsButton = findViewById(R.id.btn_setting);
        shareButton = findViewById(R.id.btn_share);
        moreAppsButton = findViewById(R.id.btn_moreApps);
        lockButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        moreAppsButton.setOnClickListener(this);

    }

    @Override
    public void onAdsReady() {
        // With a null list the grid and its label keep whatever visibility the layout gives them.
        if (adsHolder.adsList != null) {
            adsGridView.setVisibility(View.VISIBLE);
            adsTextLayout.setVisibility(View.VISIBLE);

            final AdsGridAdapter adsItemAdapter = new AdsGridAdapter(activity,
                    R.layout.ads_griditem, adsHolder.adsList);
            adsGridView.setAdapter(adsItemAdapter);
            adsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the same adsList handed to the adapter, so the tapped
                    // cell maps to the entry it shows.
                    final String marketUrl = adsHolder.adsList.get(position).getAppLink();
                    AppLinks.openAppPage(activity, marketUrl);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_lock:
                Intent lockIntent = new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(lockIntent);
                break;
            case R.id.btn_setting:
                // A loaded interstitial is shown in place of the settings screen; its onAdClosed
                // then opens settings, so the user reaches settings either way.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    Intent settingIntent = new Intent(getApplicationContext(), SettingsActivity.class);
                    startActivity(settingIntent);
                }
                break;
            case R.id.btn_share:
                // Plain-text share sheet; any exception from startActivity, such as no app
                // handling the intent, is only printed and the tap has no effect.
                Intent sendIntent = new Intent("android.intent.action.SEND");
                sendIntent.setType("text/*");
                sendIntent.putExtra("android.intent.extra.TEXT", AppConstants.shareText);
                try {
                    startActivity(Intent.createChooser(sendIntent, "Share App"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_moreApps:
                // Without a connection the tap does nothing.
                if (ConnectivityReceiver.isConnected()) {
                    AppLinks.openMoreApps(this);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        // The completion callback is empty, and the banner request below is made without waiting
        // for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Every callback is left empty, so banner load failures and clicks change nothing on this
        // screen.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }
        });
        interstitialAd = new InterstitialAd(this);
        // When the flag is off no ad unit is set and nothing is requested, so isLoaded stays false
        // and the settings button always opens settings directly.
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            interstitialAd.setAdUnitId(getString(R.string.INTERSTIAL_ID));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    final Intent settingsIntent = new Intent(getApplicationContext(), SettingsActivity.class);
                    startActivity(settingsIntent);
                    // A fresh request after each close lets the next settings tap show another
                    // interstitial.
                    loadInterstitialAd();
                }

                @Override
                public void onAdLoaded() {

                }
            });

            loadInterstitialAd();
        }
        // Assigned before bindViews and AdsHolder, since onAdsReady, the click handlers and the
        // version check all use this field.
        activity = SecondActivity.this;
        bindViews();
        adsHolder = new AdsHolder(activity);
        privacyView = findViewById(R.id.privacy);
        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLinks.openPrivacyPolicy(activity);
            }
        });
        secureLoader = new LoadMakSekure(activity);
        baseUrl = secureLoader.MitAdsService();
        // Runs after baseUrl is set, so the request goes to the fetched service address rather
        // than to a bare path.
        checkAppVersion();


    }

    private void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());
    }


    /**
     * Posts the package name and a version code as a form, then reads "flag" from the JSON reply.
     * With flag true and no pending reminder the dialog shows at once; with a reminder it shows
     * only once the interval has passed since the stored tap time. Flag false, a bad reply or a
     * network error shows nothing.
     */
    public void checkAppVersion() {

        try {
            String url = baseUrl + "check_version_code";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        updateAvailable = object.getBoolean("flag");
                        remindMeLater = AppPrefs.getInstance().getBoolean("is_remind_me_later");
                        // Defaults to 0 when nothing is stored, so a set remind flag with no
                        // timestamp shows the dialog on the next true flag.
                        Long firstLaunch = AppPrefs.getInstance().getLong("date_first_launch", 0);
                        if (updateAvailable) {
                            if (remindMeLater) {
                                // 7 × 86,400,000 ms = 604,800,000 ms; a "Remind Me Later" tap at
                                // time T keeps the dialog hidden for replies before T +
                                // 604,800,000 and shows it from then on.
                                if (System.currentTimeMillis() >= firstLaunch
                                        + DateUtils.DAY_IN_MILLIS * remindIntervalDays) {
                                    //  show the update dialog
                                    showUpdateDialog(activity);
                                }
                            } else {
                                showUpdateDialog(activity);
                            }
                        }
                    } catch (JSONException e) {
                        // A reply that is not JSON or lacks a boolean "flag" lands here and is
                        // only printed.
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("package_name", activity.getPackageName());
                    // The version code is the constant 20, not read from the package.
                    params.put("version_code", String.valueOf(20));

                    return params;
                }

                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded; charset=UTF-8";

                }
            };
            // Handed to the application's shared Volley queue; Volley delivers the listeners on
            // the main thread, so showUpdateDialog can touch the UI directly.
            MainApplication.getInstance().addToRequestQueue(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static long getFirstLaunchTime() {
        return firstLaunchTime;
    }


    public static long setFirstLaunchTime(long firstLaunchTime) {
        // Returns the value it was given, so a call can set and use it in one expression.
        SecondActivity.firstLaunchTime = firstLaunchTime;
        return firstLaunchTime;
    }

    /**
     * Kept in a static field; "Update" clears the remind flag and opens this app's store page.
     * A reply that comes after the screen was left or recreated shows nothing.
     */
    public static void showUpdateDialog(final Activity activity) {
        // Checked first, since showing a dialog on a finishing or destroyed activity fails.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        alertDialog = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle)
                .setTitle("New update available!")
                .setMessage("New Update Availble to download. \nPlease Update This app to enjoy latest features.We have removed some minor bugs for you. \nThanks you.")
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing the flag means the next reply with flag true shows the dialog
                        // again at once, with no waiting.
                        AppPrefs.getInstance().putBoolean("is_remind_me_later", false);
                        AppLinks.openAppPage(activity, activity.getPackageName());
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Remind Me Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The in-memory time is set first and the same value is then stored, so
                        // both copies match.
                        setFirstLaunchTime(System.currentTimeMillis());
                        AppPrefs.getInstance().putLong("date_first_launch", getFirstLaunchTime());
                        // updates the variable
                        AppPrefs.getInstance().putBoolean("is_remind_me_later", true);
                        dialog.dismiss();
                    }
                }).create();
        // Back or an outside tap closes it without touching AppPrefs, so it reappears on the next
        // check that finds an update.
        alertDialog.setCancelable(true);
        // The owner is recorded so onDestroy can tell whether this screen created the shared
        // dialog.
        alertDialog.setOwnerActivity(activity);
        alertDialog.show();
    }

    /**
     * The static dialog goes with the screen that showed it, so it holds no destroyed screen.
     */
    @Override
    public void onDestroy() {
        if (alertDialog != null && alertDialog.getOwnerActivity() == this) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        super.onDestroy();
    }

}
