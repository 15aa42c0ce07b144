/*
 * Click handler that closes a screen: any click on the view it is set on finishes the activity
 * passed in at construction.
 */
package unnamed;

import android.view.View;

import com.ui.videcrop.VideoCropActivity;

public class CloseClickListener implements View.OnClickListener {
    public final VideoCropActivity activity;

    public CloseClickListener(VideoCropActivity videoCropActivity) {
        this.activity = videoCropActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
