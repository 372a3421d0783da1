/*
 * ArrayAdapter puts each item's toString, the PromotedApp name, into the given TextView layout,
 * and it keeps a reference to the passed list.
 */
package xyz;

import android.app.Activity;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Shows each promoted app's name in a cell of the given layout, a TextView.
 */
public class AdsGridAdapter extends ArrayAdapter<PromotedApp> {

    public AdsGridAdapter(Activity activity, int resource, List<PromotedApp> apps) {
        super(activity, resource, apps);
    }
}
