/*
 * Builds a row with one direct CheckBox and one inside a LinearLayout. It then checks that the
 * row's state reaches both, and that toggle flips each child from that child's own state.
 */
package midea.woop.gallery.vault;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.LinearLayout;

import midea.woop.gallery.vault.files.CheckableRelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** CheckableRelativeLayout passes checking and toggling to every Checkable in it. */
@RunWith(RobolectricTestRunner.class)
public class CheckableRelativeLayoutTest {

    @Test
    public void checkingAndTogglingReachNestedCheckables() {
        CheckableRelativeLayout row = new CheckableRelativeLayout(RuntimeEnvironment.getApplication(), 0);
        CheckBox direct = new CheckBox(row.getContext());
        CheckBox nested = new CheckBox(row.getContext());
        LinearLayout group = new LinearLayout(row.getContext());
        group.addView(nested);
        row.addView(direct);
        row.addView(group);
        // No inflation happens here, so the hook is called by hand after the children are added.
        row.onFinishInflate();

        row.setChecked(true);
        assertTrue(row.isChecked() && direct.isChecked() && nested.isChecked());
        nested.setChecked(false);
        // Trace: row true, direct true, nested false; after toggle the row and direct are false,
        // while nested becomes true.
        row.toggle();
        assertFalse(row.isChecked() || direct.isChecked());
        assertTrue(nested.isChecked());
    }
}
