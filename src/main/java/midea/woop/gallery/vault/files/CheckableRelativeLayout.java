/*
 * Keeps one checked flag for a layout and mirrors it onto Checkable views found beneath it. The
 * list of those views is filled once, after inflation, by a recursive walk of the child tree;
 * setChecked and toggle then update the flag and loop over that list.
 */
package midea.woop.gallery.vault.files;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link Checkable} version of RelativeLayout that forwards its checked state
 * to all {@link Checkable} descendants.
 */
public class CheckableRelativeLayout extends RelativeLayout implements Checkable {

    public boolean checked;
    /**
     * Filled only in onFinishInflate, so views added to the layout later are not included.
     */
    public List<Checkable> checkables;

    public CheckableRelativeLayout(Context context, int i) {
        super(context);
        initFromAttributes(null);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(attrs);
    }

    private void initFromAttributes(AttributeSet attributeSet) {
        checked = false;
        checkables = new ArrayList<Checkable>(5);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0, numChildren = getChildCount(); i < numChildren; i++) {
            collectCheckables(getChildAt(i));
        }
    }

    /**
     * Depth-first walk: a view that is both Checkable and a ViewGroup is added, and its own
     * children are still searched.
     */
    private void collectCheckables(View v) {
        if (v instanceof Checkable) {
            checkables.add((Checkable) v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0, numChildren = vg.getChildCount(); i < numChildren; i++) {
                collectCheckables(vg.getChildAt(i));
            }
        }
    }

    @Override
    public void setChecked(boolean value) {
        checked = value;
        for (Checkable checkable : checkables) {
            checkable.setChecked(value);
        }
    }

    @Override
    public void toggle() {
        checked = !checked;
        for (Checkable checkable : checkables) {
            // Each child flips its own state rather than taking the parent's new value, so a child
            // that already differs from the parent stays different.
            checkable.toggle();
        }
    }
}
