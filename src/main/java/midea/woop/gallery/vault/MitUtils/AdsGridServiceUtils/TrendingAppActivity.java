/*
 * Creating the AdsHolder starts the promoted-apps request; when its reply is parsed, onAdsReady
 * shows the grid and its heading and binds the grid to the holder's list. Until then both keep
 * whatever visibility the layout gives them.
 */
package midea.woop.gallery.vault.MitUtils.AdsGridServiceUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import midea.woop.gallery.vault.R;

import xyz.AdsGridAdapter;
import xyz.AdsHolder;
import xyz.AppLinks;

/**
 * The promoted apps in a grid; a tap opens that app's store page.
 */
public class TrendingAppActivity extends AppCompatActivity implements AdsHolder.AdsReadyListener {

    public GridView adsGridView;
    public AdsHolder adsHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trending);
        adsGridView = findViewById(R.id.ads_gridview);
        // Passing this is required: AdsHolder casts its activity to AdsReadyListener when the
        // reply arrives.
        adsHolder = new AdsHolder(this);
    }

    @Override
    public void onAdsReady() {
        adsGridView.setVisibility(View.VISIBLE);
        findViewById(R.id.layout_adstext).setVisibility(View.VISIBLE);
        adsGridView.setAdapter(new AdsGridAdapter(this, R.layout.ads_griditem, adsHolder.adsList));
        adsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter wraps adsList itself, so the clicked position indexes that same
                // list; the stored link goes to an ACTION_VIEW intent unchanged.
                AppLinks.openApp(TrendingAppActivity.this, adsHolder.adsList.get(position).getAppLink());
            }
        });
    }
}
