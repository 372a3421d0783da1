/*
 * Opens each screen with Screens.open, clicks its views and checks the next started intent: either
 * the class it targets or, for links, its data string against the string resources. The splash
 * test also sends the close broadcast. The exit tests read the popup menu from the window manager
 * and catch the process exit through a security manager.
 */
package midea.woop.gallery.vault;

import static midea.woop.gallery.vault.Screens.next;
import static midea.woop.gallery.vault.Screens.nextScreen;
import static midea.woop.gallery.vault.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import java.security.Permission;
import java.util.List;

import midea.woop.gallery.vault.MitUtils.AdsGridServiceUtils.SettingsActivity;
import midea.woop.gallery.vault.MitUtils.AdsGridServiceUtils.TrendingAppActivity;
import midea.woop.gallery.vault.activities.ExitActivity;
import midea.woop.gallery.vault.activities.HomeActivity;
import midea.woop.gallery.vault.activities.MainActivity;
import midea.woop.gallery.vault.activities.SecondActivity;
import midea.woop.gallery.vault.activities.SplashActivity;
import midea.woop.gallery.vault.activities.UserGuide2Activity;
import midea.woop.gallery.vault.activities.UserGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import xyz.AppConstants;

/** The home, settings, user guide, splash and exit screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void homeScreenButtonsLeadOnAndMoreAppsNeedsANetwork() {
        SecondActivity home = open(SecondActivity.class, null);
        // Each click starts one screen and nextScreen pops it, so the next assertion sees only the
        // following start.
        home.lockButton.performClick();
        assertEquals(HomeActivity.class.getName(), nextScreen());
        home.settingsButton.performClick();
        assertEquals(SettingsActivity.class.getName(), nextScreen());
        home.shareButton.performClick();
        // Share wraps the text intent in a chooser; the inner intent is read from EXTRA_INTENT.
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(AppConstants.shareText, share.getStringExtra(Intent.EXTRA_TEXT));
        home.moreAppsButton.performClick();
        assertEquals(home.getString(R.string.more_apps_url), next().getDataString());
        home.privacyView.performClick();
        assertEquals(home.getString(R.string.privacy_policy_url), next().getDataString());

        // With no active network, the more apps button starts nothing at all.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.moreAppsButton.performClick();
        assertNull(next());
    }

    @Test
    public void settingsOpenTheGuideTheStorePageAndThePolicy() {
        SettingsActivity settings = open(SettingsActivity.class, null);
        settings.findViewById(R.id.txt_user_guide).performClick();
        assertEquals(UserGuideActivity.class.getName(), nextScreen());
        settings.findViewById(R.id.txt_rate_us).performClick();
        // rateApp builds the store URI from the app's own package name.
        assertEquals("market://details?id=midea.woop.gallery.vault", next().getDataString());
        settings.findViewById(R.id.txt_privacy_policy).performClick();
        assertEquals(settings.getString(R.string.privacy_policy_url), next().getDataString());
    }

    @Test
    public void eachGuideTopicOpensItsPageAndBackClosesBoth() {
        UserGuideActivity guide = open(UserGuideActivity.class, null);
        // The two arrays pair by index: each topic view with the heading its page starts with.
        int[] topics = {R.id.texthowtoimages, R.id.texthowtorecover, R.id.texthowtopasscode, R.id.texthowtoreset,
                R.id.texthowtoquestion};
        String[] headings = {"How to STORE", "How to RECOVER", "What if I forgot", "How to reset",
                "How to change security"};
        for (int i = 0; i < topics.length; i++) {
            guide.findViewById(topics[i]).performClick();
            // Builds the page from the intent the topic click started, so the page sees what the
            // guide passed to it.
            UserGuide2Activity page = open(UserGuide2Activity.class, next());
            assertTrue(page.guideTitleText.getText().toString().startsWith(headings[i]));
            assertTrue(page.guideStepText.getText().toString().startsWith("Step-1."));
            // The page's back button finishes only that page; the guide stays until its own back
            // button is pressed.
            page.backButton.performClick();
            assertTrue(page.isFinishing());
        }
        guide.backButton.performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void splashButtonsLeadOnBackOpensTheExitAndCloseFinishesIt() {
        SplashActivity splash = open(SplashActivity.class, null);
        splash.btnStart.performClick();
        assertEquals(SecondActivity.class.getName(), nextScreen());
        splash.btnPrivacyPolicy.performClick();
        assertEquals(splash.getString(R.string.privacy_policy_url), next().getDataString());
        splash.privacyText.performClick();
        assertEquals(splash.getString(R.string.privacy_policy_url), next().getDataString());
        splash.btnTrendingApp.performClick();
        assertEquals(TrendingAppActivity.class.getName(), nextScreen());
        // Back opens the exit screen without finishing the splash.
        splash.onBackPressed();
        assertEquals(ExitActivity.class.getName(), nextScreen());

        assertFalse(splash.isFinishing());
        // Setting the package makes the broadcast explicit to this app; the idle lets the receiver
        // run and finish the splash.
        splash.sendBroadcast(new Intent(SplashActivity.CLOSE_ACTION).setPackage(splash.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void exitScreenMenuNoBackAndLeaving() {
        // The controller is kept so the exit screen can be paused later.
        ActivityController<ExitActivity> controller = Robolectric.buildActivity(ExitActivity.class).setup();
        ExitActivity exit = controller.get();
        exit.optionMenuButton.performClick();
        // The popup menu is the last window added, so its ListView is searched for there.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        ListView menu = findList(windows.get(windows.size() - 1));
        assertEquals(3, menu.getCount());
        // The label uses two non-breaking spaces, written here as unicode escapes.
        assertEquals("More Apps\u00a0\u00a0(Ads)", menu.getItemAtPosition(1).toString());
        // Menu order: rate this app, more apps, privacy policy; each row starts one view intent.
        String[] opened = {"market://details?id=midea.woop.gallery.vault", exit.getString(R.string.more_apps_url),
                exit.getString(R.string.privacy_policy_url)};
        for (int i = 0; i < 3; i++) {
            menu.performItemClick(null, i, i);
            assertEquals(opened[i], next().getDataString());
        }

        // Back is swallowed, and the exit screen stays open.
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        // Pausing the exit screen starts the passcode screen.
        controller.pause();
        assertEquals(MainActivity.class.getName(), nextScreen());
        // No closes the exit screen.
        exit.noButton.performClick();
        assertTrue(exit.isFinishing());
    }

    /**
     * Depth-first search that returns the first ListView found, or null.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** Yes ends the process: here a security manager turns System.exit into an exception. */
    @Test
    public void exitScreenYesFinishesTheTaskAndEndsTheProcess() {
        ExitActivity exit = open(ExitActivity.class, null);
        // Every other permission check is allowed so the test keeps running; only checkExit
        // throws, and its message carries the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The exit status must be 0.
            SecurityException exited = assertThrows(SecurityException.class, exit.yesButton::performClick);
            assertEquals("exit 0", exited.getMessage());
        } finally {
            // Removing the manager in finally keeps later tests free of it.
            System.setSecurityManager(null);
        }
        // The activity was already finishing before System.exit was reached.
        assertTrue(exit.isFinishing());
    }
}
