package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's activities (and the in-house modules' ones) extend this; the fragments keep their host
 * as a BaseActivity.
 */
public class BaseActivity extends AppCompatActivity {
}
