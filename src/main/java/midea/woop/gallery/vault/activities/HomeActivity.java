/*
 * Hosts HomeFragment in the frame container behind a toolbar menu with two actions: change
 * passcode and change security question. When R.bool.isAdVisible is true, an interstitial is
 * loaded at startup and reloaded each time it closes. Picking an action records it in
 * pendingAction and shows the ad if one is loaded, and onAdClosed then starts the matching screen.
 * If no ad is loaded, the action starts its screen at once. With ads off, the ad never loads, so
 * every action goes straight through.
 */
package midea.woop.gallery.vault.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import midea.woop.gallery.vault.R;
import midea.woop.gallery.vault.app.BaseActivity;
import midea.woop.gallery.vault.app.MainApplication;

import xyz.HomeFragment;
import androidx.fragment.app.FragmentTransaction;

public class HomeActivity extends BaseActivity {

    /**
     * 1 means change passcode and 2 means change security question. onAdClosed reads it to pick
     * the next screen, and any other value, such as the initial 0, starts nothing.
     */
    public int pendingAction;

    public InterstitialAd interstitialAd;

    public Toolbar toolbar;

    public RecyclerView recyclerView;

    public String logTag = "TAG";



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);



        // The ad object is created even with ads off so the menu handler can call isLoaded.
        // Without a unit id or a load it stays unloaded, and actions run directly.
        interstitialAd = new InterstitialAd(this);

        if(getResources().getBoolean(R.bool.isAdVisible))
        {
            interstitialAd.setAdUnitId(getString(R.string.INTERSTIAL_ID));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }
                @Override
                public void onAdClosed() {

                    if(pendingAction == 1)
                    {
                        // The flag is set before MainActivity starts so that its onCreate empties
                        // the held passcode and runs the new-passcode flow.
                        MainApplication.changingPasscode = true;

                        startActivity(new Intent(HomeActivity.this, MainActivity.class));
                    }

                    else if(pendingAction == 2)
                    {
                        startActivity(new Intent(HomeActivity.this, SecurityQuestionActivity.class).putExtra("type","change"));
                    }

                    // An interstitial shows once per load, so reloading after each close keeps one
                    // ready for the next menu action.
                    loadInterstitialAd();
                }});

            loadInterstitialAd();
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        initRecyclerView();

        initContent();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.drwaer_item,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        if (item.getItemId()==R.id.item1)
        {
            pendingAction = 1;

            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {

                // This is the same path as onAdClosed with pendingAction 1, used when no ad is
                // ready.
                MainApplication.changingPasscode = true;

                Intent intent = new Intent(HomeActivity.this, MainActivity.class);
                startActivity(intent);

            }
            return true;
        }
        else if (item .getItemId()==R.id.item2)
        {
            pendingAction = 2;

            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {



                Intent intent = new Intent(HomeActivity.this, SecurityQuestionActivity.class).putExtra("type","change");
                startActivity(intent);


            }
            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }


    /**
     * Called only inside the isAdVisible branch, which is the only place the ad unit id is set.
     */
    private void loadInterstitialAd() {
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        // Begin loading your interstitial.
        interstitialAd.loadAd(adRequest);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onBackPressed() {
        // Back finishes this screen instead of using the default handling.
        finish();
    }


    private void initContent(){
        showHomeFragment();
    }

    private void initRecyclerView(){
        recyclerView = findViewById(R.id.recyclerview);
    }

    private void showHomeFragment(){
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // showHomeFragment is called once per onCreate, through initContent, and adds a
        // HomeFragment to the frame container.
        fragmentTransaction.add(R.id.frame, new HomeFragment());
        fragmentTransaction.commit();
    }


}
