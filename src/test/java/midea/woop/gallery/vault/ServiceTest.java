/*
 * Runs the app's screens under Robolectric against a local HTTP server built from a data file, and
 * checks the update dialog and the promoted-apps grid. Each test starts its own server through
 * AppService.start on the fixed port, or none at all. The @After method stops it and clears the
 * static dialog fields and first-launch times that the activities keep. JUnit does not reset those
 * statics, so without that step one test's dialog could satisfy the next test's waits. The Screens
 * helpers open screens, wait on conditions, press dialog buttons and hand back the next started
 * Intent for its data to be checked.
 */
package midea.woop.gallery.vault;

import static midea.woop.gallery.vault.Screens.next;
import static midea.woop.gallery.vault.Screens.open;
import static midea.woop.gallery.vault.Screens.press;
import static midea.woop.gallery.vault.Screens.settle;
import static midea.woop.gallery.vault.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import midea.woop.gallery.vault.MitUtils.AdsGridServiceUtils.TrendingAppActivity;
import midea.woop.gallery.vault.activities.ExitActivity;
import midea.woop.gallery.vault.activities.SecondActivity;
import midea.woop.gallery.vault.activities.SplashActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AppService;
import xyz.AppPrefs;

/** The update check and the promoted apps' grids, against the service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    /**
     * Gives the same-version test a throwaway data file, removed after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The running server, or null in the test that starts none, which is why stop() checks for
     * null first.
     */
    private HttpServer service;

    /** The shipped data: version 21 is out, and three apps are promoted. */
    private void startService() throws IOException {
        // The relative path resolves against the working directory, so these tests must run from
        // the project root. Binding to the fixed PORT fails if an earlier server still holds it.
        service = AppService.start(AppService.PORT, Path.of("stubs/service/data.properties"));
    }

    /**
     * Runs even when a test fails, so the port is freed for the next test's server; stop(0) closes
     * at once without waiting on open exchanges.
     */
    @After
    public void stop() {
        if (service != null) {
            service.stop(0);
        }
        SecondActivity.alertDialog = null;
        SplashActivity.updateDialog = null;
        SecondActivity.firstLaunchTime = 0;
        SplashActivity.firstLaunchTime = 0;
    }

    private static String title(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
    }

    @Test
    public void newerVersionShowsTheDialogAndUpdateOpensTheStorePage() throws Exception {
        startService();
        // Set to true first, so the later assert proves that the positive button is what clears
        // it.
        AppPrefs.getInstance().putBoolean("is_remind_me_later", true);
        // One SecondActivity goes through its whole lifecycle and the next assert requires no
        // dialog from it, while the fresh open below must show one.
        Robolectric.buildActivity(SecondActivity.class).setup().pause().stop().destroy();
        settle();
        assertNull(SecondActivity.alertDialog);
        open(SecondActivity.class, null);
        waitFor(() -> SecondActivity.alertDialog != null);
        assertTrue(SecondActivity.alertDialog.isShowing());
        assertEquals("New update available!", title(SecondActivity.alertDialog));
        press(SecondActivity.alertDialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(AppPrefs.getInstance().getBoolean("is_remind_me_later"));
        // The positive button must start a store intent for the app's own package.
        assertEquals("market://details?id=midea.woop.gallery.vault", next().getDataString());
    }

    @Test
    public void remindMeLaterKeepsTheDialogAwayForSevenDays() throws Exception {
        startService();
        open(SplashActivity.class, null);
        waitFor(() -> SplashActivity.updateDialog != null);
        assertEquals("New update available!", title(SplashActivity.updateDialog));
        // Brackets the press in time, so the stored reminder time can be checked to fall between
        // before and the moment after.
        long before = System.currentTimeMillis();
        press(SplashActivity.updateDialog, DialogInterface.BUTTON_NEGATIVE);
        AppPrefs prefs = AppPrefs.getInstance();
        assertTrue(prefs.getBoolean("is_remind_me_later"));
        long remindedAt = prefs.getLong("date_first_launch", 0);
        assertTrue(remindedAt >= before && remindedAt <= System.currentTimeMillis());

        // Cleared so that a non-null value later can only come from the new open.
        SplashActivity.updateDialog = null;
        // Six days back (remindedAt minus 6 × 86,400,000 ms) must give no dialog, and seven days
        // back must give one, so the cut-off lies after day six and by day seven.
        prefs.putLong("date_first_launch", remindedAt - 6 * DateUtils.DAY_IN_MILLIS);
        open(SplashActivity.class, null);
        settle();
        assertNull(SplashActivity.updateDialog);

        prefs.putLong("date_first_launch", remindedAt - 7 * DateUtils.DAY_IN_MILLIS);
        open(SplashActivity.class, null);
        waitFor(() -> SplashActivity.updateDialog != null);
    }

    @Test
    public void noDialogForTheSameVersionANonJsonReplyOrNoService() throws Exception {
        // Per AppService, flag is true only when this file's number exceeds the posted
        // version_code, and no dialog is expected here.
        Path sameVersion = folder.newFile().toPath();
        Files.writeString(sameVersion, "version.midea.woop.gallery.vault=20\n");
        service = AppService.start(AppService.PORT, sameVersion);
        open(SecondActivity.class, null);
        settle();
        service.stop(0);

        // A second server on the same port replies 200 with the two-byte body OK, which is not
        // JSON; the length given to sendResponseHeaders must match the bytes written.
        service = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), AppService.PORT), 0);
        service.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("OK".getBytes());
            exchange.close();
        });
        service.start();
        open(SecondActivity.class, null);
        settle();
        // Stopped before the third open, so SplashActivity's check finds no server at all.
        service.stop(0);

        open(SplashActivity.class, null);
        settle();
        // The fields are checked only once at the end, so all three cases together must leave both
        // null.
        assertNull(SecondActivity.alertDialog);
        assertNull(SplashActivity.updateDialog);
    }

    @Test
    public void gridsShowThePromotedAppsAndATapOpensItsStorePage() throws Exception {
        startService();
        // Each of the four screens must fill the same grid from the service's data: three apps,
        // the first named Photo Editor.
        for (Class<? extends Activity> screen : java.util.List.of(SplashActivity.class, SecondActivity.class,
                ExitActivity.class, TrendingAppActivity.class)) {
            Activity activity = open(screen, null);
            GridView grid = activity.findViewById(R.id.ads_gridview);
            waitFor(() -> grid.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_adstext).getVisibility());
            assertEquals(3, grid.getAdapter().getCount());
            assertEquals("Photo Editor", grid.getAdapter().getItem(0).toString());
            // Fires the grid's item click listener for position 1, the second app, with a null
            // view and id 1.
            grid.performItemClick(null, 1, 1);
            // The screen's simple name is the failure message, naming which screen broke.
            assertEquals(screen.getSimpleName(), "market://details?id=com.example.musicplayer", next().getDataString());
        }
    }

    @Test
    public void withoutTheServiceTheGridStaysHidden() throws Exception {
        // No server is started, so the grid and its label must both stay GONE.
        SplashActivity splash = open(SplashActivity.class, null);
        settle();
        assertEquals(View.GONE, splash.adsGridView.getVisibility());
        assertEquals(View.GONE, splash.adsTextLayout.getVisibility());
    }
}
