/*
 * Shows an exit confirmation screen with a banner ad, a privacy link, an options popup and, when
 * the promoted-app list has entries, a grid of promoted apps. onCreate starts the ads SDK,
 * requests the banner, binds the views through initViews and creates the AdsHolder. onAdsReady,
 * the AdsHolder.AdsReadyListener callback, then fills the grid from that holder's adsList. Yes
 * finishes the activities below this one in the task and ends the process, while No closes only
 * this screen. Every pause starts MainActivity.
 */
package midea.woop.gallery.vault.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import midea.woop.gallery.vault.MitUtils.AdsGridServiceUtils.ConnectivityReceiver;
import midea.woop.gallery.vault.MitUtils.UnderlineTextView;
import midea.woop.gallery.vault.R;

import xyz.AdsGridAdapter;
import xyz.AdsHolder;
import xyz.AppLinks;
import androidx.appcompat.widget.PopupMenu;

public class ExitActivity extends AppCompatActivity implements View.OnClickListener, AdsHolder.AdsReadyListener
{

    public TextView yesButton;
    public TextView noButton;

    public LinearLayout adsTextLayout;

    public GridView adsGridView;

 public ImageView optionMenuButton;

   public UnderlineTextView privacyText;

    /**
     * onAdsReady reads adsList twice, once to build the grid adapter and once to find the tapped
     * entry's link, so both reads must see the same list.
     */
    public AdsHolder adsData;

    public AdView adView;

    /**
     * Set to this in onCreate so the anonymous listeners can pass the activity to AppLinks and the
     * grid adapter. It stays null until onCreate runs.
     */
    public Activity activity;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);



        setContentView(R.layout.activity_exit);

        activity = this;

        // The completion callback is empty, so nothing waits for initialization and the banner
        // request below is sent straight away.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {

            @Override

            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }

        });

         adView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

        // The listener is attached after loadAd, and every callback is empty, so load results and
        // ad clicks change nothing on this screen.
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

        // adsGridView and adsTextLayout are assigned only in initViews, so it must run before
        // onAdsReady can use them.
        initViews();

        adsData = new AdsHolder(activity);

        privacyText =  findViewById(R.id.privacy);

        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppLinks.openPrivacyPolicy(activity);
            }
        });

        optionMenuButton  = findViewById(R.id.option_menu);

        optionMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                PopupMenu popup = new PopupMenu(ExitActivity.this, view);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.main_page_menu, popup.getMenu());
                MenuItem moreAppsItem = popup.getMenu().findItem(R.id.menu_moreapp);
                // Html.fromHtml renders the title so that "(Ads)" shows in red after two
                // non-breaking spaces. The other menu items keep their inflated titles.
                moreAppsItem.setTitle(Html.fromHtml("More Apps"+"&nbsp;&nbsp;"+"<font color='#EE0000'>"+"(Ads)"+"</font>"));
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item)
                    {

                       // Rate and More Apps act only when ConnectivityReceiver reports a
                       // connection, and otherwise the tap is consumed with no message. Every
                       // branch returns true, including ids not listed, so no item reaches default
                       // menu handling.
                       switch(item.getItemId())
                        {
                            case R.id.menu_rateus:

                                  if (ConnectivityReceiver.isConnected())
                                        {

                                            AppLinks.rateApp(activity);
                                        }
                                        return true;

                            case R.id.menu_moreapp:

                                    if(ConnectivityReceiver.isConnected())
                                        {
                                            AppLinks.openMoreApps(activity);
                                        }
                                        return true;

                            case R.id.menu_privacy_policy:

                                    AppLinks.openPrivacyPolicy(ExitActivity.this);
                                    return  true;
                        }
                        return true;
                    }
                });
                popup.show();
            }
        });

    }

    private void initViews()
    {
        adsGridView = findViewById(R.id.ads_gridview);
        adsTextLayout = findViewById(R.id.layout_adstext);
        noButton = findViewById(R.id.txt_no);
        yesButton = findViewById(R.id.txt_yes);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        // No finishes only this screen, so the activity below it in the stack is shown again.
        switch (view.getId()) {
            case R.id.txt_no:
                finish();
                break;

            case R.id.txt_yes:
                // finishAffinity finishes this activity and the ones below it in the same task.
                // System.exit(0) then ends the process.
                finishAffinity();
                System.exit(0);
                finish();
                break;
        }
    }

    @Override
    public void onAdsReady()
    {
        // With an empty list the grid and its label keep their layout visibility, and no adapter
        // or click listener is set.
        if (adsData.adsList.size() != 0)
        {
            adsGridView.setVisibility(View.VISIBLE);
            adsTextLayout.setVisibility(View.VISIBLE);
            AdsGridAdapter adsGridAdapter = new AdsGridAdapter(activity, R.layout.ads_griditem,adsData.adsList);
            adsGridView.setAdapter(adsGridAdapter);

            adsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The position indexes the same adsList handed to the adapter, so each grid cell
                    // maps to exactly one entry's link.
                    String appLink = adsData.adsList.get(position).getAppLink();
                    AppLinks.openApp(activity, appLink);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation is ignored on the exit screen.
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Runs on every pause, so tapping No, opening a link or an ad, or sending the app to the
        // background each starts a new MainActivity, the passcode screen.
        startActivity(new Intent(getApplicationContext(),MainActivity.class));

    }
}
