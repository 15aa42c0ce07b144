/*
 * Inflates the layout returned by getLayoutId during onCreate and makes it the content view; an id
 * of 0 skips inflation, and setContentView then runs only if layoutView was already assigned.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseLayoutActivity extends BaseActivity {
    public View layoutView;

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");
        if (getLayoutId() != 0) {
            this.layoutView = inflater.inflate(getLayoutId(), null, false);
        }
        if (this.layoutView != null) {
            setContentView(this.layoutView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
