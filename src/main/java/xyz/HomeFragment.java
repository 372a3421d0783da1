/*
 * The Fragment layout constructor inflates fragment_home by itself, so no onCreateView override is
 * needed.
 */
package xyz;

import androidx.fragment.app.Fragment;

import midea.woop.gallery.vault.R;

/**
 * The vault's home content, shown in HomeActivity's frame.
 */
public class HomeFragment extends Fragment {

    public HomeFragment() {
        super(R.layout.fragment_home);
    }
}
