/*
 * Keeps an activity only to read the service base URL from its string resources; AdsHolder appends
 * the endpoint name to the result.
 */
package midea.woop.gallery.vault.MitUtils;

import android.app.Activity;

import midea.woop.gallery.vault.R;

/**
 * Where the app's service is: the service_url setting.
 */
public class LoadMakSekure {

    private final Activity activity;

    public LoadMakSekure(Activity activity) {
        this.activity = activity;
    }

    /**
     * The service's base URL, ending in "/"; callers append the endpoint name.
     */
    public String MitAdsService() {
        return activity.getString(R.string.service_url);
    }
}
