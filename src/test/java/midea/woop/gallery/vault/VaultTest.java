/*
 * Drives the security-question screen, its generated view binding and the home screen's menu under
 * Robolectric. Each test checks what a screen stores in MainApplication and which screen it starts
 * next. MainApplication.changingPasscode is a static flag that the menu test expects back at false
 * after each step. The @After method resets it, so a failing test cannot leave passcode-change
 * mode on for the next.
 */
package midea.woop.gallery.vault;

import static midea.woop.gallery.vault.Screens.next;
import static midea.woop.gallery.vault.Screens.nextScreen;
import static midea.woop.gallery.vault.Screens.open;
import static midea.woop.gallery.vault.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import midea.woop.gallery.vault.activities.HomeActivity;
import midea.woop.gallery.vault.activities.MainActivity;
import midea.woop.gallery.vault.activities.SecondActivity;
import midea.woop.gallery.vault.activities.SecurityQuestionActivity;
import midea.woop.gallery.vault.activities.SecurityQuestionActivity_ViewBinding;
import midea.woop.gallery.vault.app.MainApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import xyz.HomeFragment;

/** The security question and the vault's home with its menu. */
@RunWith(RobolectricTestRunner.class)
public class VaultTest {

    @After
    public void resetChangeMode() {
        MainApplication.changingPasscode = false;
    }

    /**
     * Submits through a real view click, so the screen's bound click handler runs as it would on a
     * device.
     */
    private static void answer(SecurityQuestionActivity screen, String answer) {
        ((EditText) screen.findViewById(R.id.edit_answer)).setText(answer);
        screen.findViewById(R.id.btn_submit).performClick();
        // Lets butterknife's debouncing take clicks again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addingTheQuestionStoresItAndOpensTheHomeScreen() {
        // With type add, a submitted answer must be saved and SecondActivity must come next, and
        // the screen must finish.
        SecurityQuestionActivity screen = open(SecurityQuestionActivity.class, new Intent().putExtra("type", "add"));
        // Index 1 of the spinner must match index 1 of R.array.security_questions, since that text
        // is what gets stored.
        screen.questionSpinner.setSelection(1);
        answer(screen, "Paris");
        assertEquals(screen.getResources().getStringArray(R.array.security_questions)[1],
                MainApplication.getInstance().getSecurityQuestion());
        assertEquals("Paris", MainApplication.getInstance().getSecurityAnswer());
        assertEquals(SecondActivity.class.getName(), nextScreen());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anEmptyAnswerIsRefusedAndTheBindingUnbindsOnce() {
        SecurityQuestionActivity screen = open(SecurityQuestionActivity.class, new Intent().putExtra("type", "add"));
        // An empty answer gets the toast and keeps the screen open, and the stored answer must
        // stay the empty string rather than null.
        answer(screen, "");
        assertEquals("Enter Your Answer", ShadowToast.getTextOfLatestToast());
        assertEquals("", MainApplication.getInstance().getSecurityAnswer());
        assertFalse(screen.isFinishing());

        // A second binding on the same screen tests unbind on its own: after one unbind the submit
        // view has no click listener, and a second unbind throws IllegalStateException.
        SecurityQuestionActivity_ViewBinding binding = new SecurityQuestionActivity_ViewBinding(screen);
        View submit = binding.submitView;
        binding.unbind();
        assertFalse(submit.hasOnClickListeners());
        assertThrows(IllegalStateException.class, binding::unbind);
    }

    @Test
    public void homeShowsItsFragmentAndItsMenuChangesThePasscodeAndTheQuestion() {
        // A known passcode, so the first menu visit can show that backing out leaves it at 1111.
        MainApplication.getInstance().setPasscode("1111");
        HomeActivity home = open(HomeActivity.class, null);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof HomeFragment);

        // The first item1 visit is backed out of without typing; the passcode must stay unchanged
        // and changingPasscode must end false.
        shadowOf(home).clickMenuItem(R.id.item1);
        // Built from the started intent so the screen gets the extras the menu put in.
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class, next()).setup();
        assertEquals("1111", MainApplication.getInstance().getPasscode());
        left.get().onBackPressed();
        left.pause().stop().destroy();
        assertFalse(MainApplication.changingPasscode);

        // The second visit types a new passcode twice, first under Enter New Passcode and then
        // under Re-Enter New Passcode, with the toolbar hidden. On a match it is stored and
        // SecurityQuestionActivity comes next.
        shadowOf(home).clickMenuItem(R.id.item1);
        Intent change = next();
        assertEquals(MainActivity.class.getName(), change.getComponent().getClassName());
        MainActivity passcode = open(MainActivity.class, change);
        assertEquals("Enter New Passcode", passcode.passcodePrompt.getText().toString());
        assertEquals(View.GONE, passcode.toolbar.getVisibility());
        type(passcode, "4321", "done");
        assertEquals("Re-Enter New Passcode", passcode.passcodePrompt.getText().toString());
        type(passcode, "4321", "done");
        assertEquals("4321", MainApplication.getInstance().getPasscode());
        assertEquals(SecurityQuestionActivity.class.getName(), nextScreen());

        // item2 opens the question screen without entering passcode-change mode; submitting there
        // saves the answer, finishes the screen and starts nothing, since next() returns null.
        shadowOf(home).clickMenuItem(R.id.item2);
        assertFalse(MainApplication.changingPasscode);
        SecurityQuestionActivity question = open(SecurityQuestionActivity.class, next());
        answer(question, "Blue");
        assertEquals("Blue", MainApplication.getInstance().getSecurityAnswer());
        assertTrue(question.isFinishing());
        assertNull(next());
    }
}
