/*
 * Reads the active network from the system connectivity service through the application instance,
 * so any code can ask without an activity once MainApplication has been created.
 */
package midea.woop.gallery.vault.MitUtils.AdsGridServiceUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import midea.woop.gallery.vault.app.MainApplication;

/**
 * Tells whether the device has a connected network now.
 */
public class ConnectivityReceiver {

    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) MainApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // Null means there is no active network at all.
        return network != null && network.isConnected();
    }
}
