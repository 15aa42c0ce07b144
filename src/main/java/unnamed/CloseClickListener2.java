/*
 * Click listener that closes the given video crop activity by finishing it.
 */
package unnamed;

import android.view.View;

import com.ui.videcrop.VideoCropActivity;

public class CloseClickListener2 implements View.OnClickListener {
    public final VideoCropActivity activity;

    public CloseClickListener2(VideoCropActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
