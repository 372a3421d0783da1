package midea.woop.gallery.vault.app;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the vault's own screens.
 */
public class BaseActivity extends AppCompatActivity {
}
