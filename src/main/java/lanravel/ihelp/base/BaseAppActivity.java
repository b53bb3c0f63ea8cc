package lanravel.ihelp.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: an AppCompat activity, so each one has the support action bar.
 */
public abstract class BaseAppActivity extends AppCompatActivity {
}
