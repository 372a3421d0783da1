/*
 * Every method ends in view, which starts an ACTION_VIEW intent for the parsed link; startActivity
 * throws ActivityNotFoundException when no installed app handles it.
 */
package xyz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import midea.woop.gallery.vault.R;

/**
 * Opens store pages and web pages in whatever app handles them.
 */
public class AppLinks {

    private static void view(Context context, String link) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    public static void openPlayStore(Activity activity, String packageName) {
        view(activity, "market://details?id=" + packageName);
    }

    public static void rateApp(Activity activity) {
        // Builds the store URI from the running app's own package name.
        openPlayStore(activity, activity.getPackageName());
    }

    /**
     * Takes a grid entry's store link, or a bare package name from the update dialog.
     */
    public static void openAppPage(Activity activity, String s) {
        // For example, a store URI contains :// and is opened as given, while a bare name such as
        // com.example.app is first turned into a store URI.
        if (s.contains("://")) {
            openApp(activity, s);
        } else {
            openPlayStore(activity, s);
        }
    }

    public static void openApp(Activity activity, String s) {
        view(activity, s);
    }

    public static void openMoreApps(Activity activity) {
        view(activity, activity.getString(R.string.more_apps_url));
    }

    public static void openPrivacyPolicy(Context context) {
        view(context, context.getString(R.string.privacy_policy_url));
    }
}
