/*
 * Static helpers for the Robolectric tests: building screens, popping the next started intent,
 * clicking keypad keys, pressing dialog buttons, and pumping the main looper while network replies
 * arrive on other threads.
 */
package midea.woop.gallery.vault;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: the screen started next, the keypad, and waiting for the service. */
final class Screens {

    /** Opens a screen as Android would: created, started, resumed and shown. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent next() {
        // Pops one intent per call and returns null when none is left, so calling next and then
        // nextScreen reads two different starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String nextScreen() {
        return next().getComponent().getClassName();
    }

    /** Clicks the keys, by their ids' names: digits, "clear" or "done". */
    static void type(Activity activity, String... keys) {
        for (String key : keys) {
            // A string of digits is split into single digits, so 1234 clicks number_1 to number_4.
            // Any other key, such as clear, is looked up whole, as number_clear.
            for (String digit : key.matches("\\d+") ? key.split("") : new String[] {key}) {
                activity.findViewById(activity.getResources()
                        .getIdentifier("number_" + digit, "id", activity.getPackageName())).performClick();
            }
        }
    }

    /** Presses a dialog's button; the dialog hands the click on through the main looper. */
    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Without this idle the queued click handler would not run before the caller's next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while Volley's replies come in. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about ten seconds, checking the condition before each round.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Runs the main looper for a second, long enough for a local reply to arrive. */
    static void settle() throws InterruptedException {
        // Fifty rounds of 20 ms, with no condition to stop early.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
