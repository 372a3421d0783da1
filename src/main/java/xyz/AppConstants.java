/*
 * Holds fixed text only; ScreensTest checks that the share intent carries shareText exactly.
 */
package xyz;

public class AppConstants {

    /** What the share button sends: the app's name and its store link. */
    public static final String shareText = "Keep your photos and videos private with Gallery Vault: "
            + "https://play.google.com/store/apps/details?id=midea.woop.gallery.vault";
}
