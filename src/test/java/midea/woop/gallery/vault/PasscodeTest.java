/*
 * Drives MainActivity through Screens.type, which clicks keypad views by their id names. It reads
 * results from toasts, the prompt, the dot drawables, MainApplication's stored values and the next
 * started intent. Setup asks for the passcode twice before storing it; with one stored, a matching
 * entry unlocks and a wrong one clears. The forgot flow goes through the options menu and a
 * dialog.
 */
package midea.woop.gallery.vault;

import static midea.woop.gallery.vault.Screens.next;
import static midea.woop.gallery.vault.Screens.nextScreen;
import static midea.woop.gallery.vault.Screens.open;
import static midea.woop.gallery.vault.Screens.press;
import static midea.woop.gallery.vault.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;

import midea.woop.gallery.vault.activities.MainActivity;
import midea.woop.gallery.vault.activities.NewSplashActivity;
import midea.woop.gallery.vault.activities.SecondActivity;
import midea.woop.gallery.vault.activities.SecurityQuestionActivity;
import midea.woop.gallery.vault.app.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Launch, passcode setup, unlock and forgot passcode. */
@RunWith(RobolectricTestRunner.class)
public class PasscodeTest {

    /**
     * Index 0 to 3 picks a dot; the result is the drawable resource id the dot's image was created
     * from, filled or empty.
     */
    private static int dot(MainActivity screen, int index) {
        return shadowOf(new android.widget.ImageView[] {screen.passcodeDot1, screen.passcodeDot2,
                screen.passcodeDot3, screen.passcodeDot4}[index].getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launcherSplashOpensThePasscodeScreenAfterOneSecond() {
        ActivityController<NewSplashActivity> splash = Robolectric.buildActivity(NewSplashActivity.class).setup();
        // Nothing has started yet; the passcode screen only appears after the main looper is moved
        // on one second.
        assertNull(next());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), nextScreen());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void firstPasscodeIsConfirmedThenTheSecurityQuestionIsAdded() {
        MainActivity screen = open(MainActivity.class, null);
        type(screen, "1234", "done");
        // After a first four-digit entry the prompt changes, and nothing is stored yet.
        assertEquals("Re-Enter Passcode", screen.passcodePrompt.getText().toString());
        type(screen, "1234", "done");
        assertEquals("1234", MainApplication.getInstance().getPasscode());
        // The security question screen is opened with type add, the first-setup path.
        assertEquals("add", next().getStringExtra("type"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void setupRefusesShortLongAndMismatchedEntries() {
        MainActivity screen = open(MainActivity.class, null);
        // Three digits and done are refused, nothing is stored, and the three digits stay entered.
        type(screen, "123", "done");
        assertEquals("Four Digit Passcode Enter", ShadowToast.getTextOfLatestToast());
        assertEquals("", MainApplication.getInstance().getPasscode());
        // Trace: 4 completes 1234 and fills the last dot; 5 would be a fifth digit, so it is
        // rejected with a toast, leaving 1234.
        type(screen, "45");
        assertEquals("Only Four Number Passcode", ShadowToast.getTextOfLatestToast());
        assertEquals("1234", screen.enteredPasscode);
        assertEquals(R.drawable.passcode_round_button, dot(screen, 3));

        type(screen, "clear");
        assertEquals("", screen.enteredPasscode);
        for (int i = 0; i < 4; i++) {
            assertEquals(R.drawable.passcode_round_empty_button, dot(screen, i));
        }

        // A code entered and then confirmed with a different code is refused; nothing is stored
        // and no screen starts.
        type(screen, "1234", "done", "4321", "done");
        assertEquals("Wrong Passcode", ShadowToast.getTextOfLatestToast());
        assertEquals("", MainApplication.getInstance().getPasscode());
        assertNull(next());
    }

    @Test
    public void storedPasscodeUnlocksAndAWrongOneResetsTheEntry() {
        MainApplication.getInstance().setPasscode("2580");
        MainActivity screen = open(MainActivity.class, null);
        // A wrong code clears the entry and the dots rather than leaving them for editing.
        type(screen, "2581", "done");
        assertEquals("Wrong Passcode", ShadowToast.getTextOfLatestToast());
        assertEquals("", screen.enteredPasscode);
        assertEquals(R.drawable.passcode_round_empty_button, dot(screen, 0));
        assertNull(next());

        type(screen, "2580", "done");
        assertEquals(SecondActivity.class.getName(), nextScreen());
    }

    /**
     * Opens forgot passcode from the options menu item, fills the answer field and presses the
     * positive button; press idles the looper so the click is handled.
     */
    private static AlertDialog forgot(MainActivity screen, String answer) {
        shadowOf(screen).clickMenuItem(R.id.item1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextDialogUserInput)).setText(answer);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        return dialog;
    }

    @Test
    public void forgotPasscodeAsksTheStoredQuestionAndOnlyItsAnswerLetsANewPasscodeBeSet() {
        MainApplication app = MainApplication.getInstance();
        app.setPasscode("2580");
        MainActivity screen = open(MainActivity.class, null);
        // With no question stored, the stored answer is empty, yet an empty reply still does not
        // match.
        forgot(screen, "");
        assertEquals("Answer Doesn't Match. Try Again..", ShadowToast.getTextOfLatestToast());

        app.setSecurityQuestion("Pet's name?");
        app.setSecurityAnswer("Rex");
        // The answer check is case-sensitive: rex is refused for Rex.
        forgot(screen, "rex");
        assertEquals("Answer Doesn't Match. Try Again..", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = forgot(screen, "Rex");
        assertEquals("Pet's name?", ((TextView) dialog.findViewById(R.id.textView1)).getText().toString());
        // A correct answer alone does not change the passcode; the keypad then sets a new one.
        assertEquals("2580", app.getPasscode());
        type(screen, "9999", "done", "9999", "done");
        // Resetting goes on to the security question screen once the new code is confirmed.
        assertEquals(SecurityQuestionActivity.class.getName(), nextScreen());
        assertEquals("9999", app.getPasscode());
    }
}
