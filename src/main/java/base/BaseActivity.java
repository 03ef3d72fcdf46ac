package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The common parent of the app's activities.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
