package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Tag chips of the stock video preview: the tapped tag goes back to the list (result 199, extra
 * "stockTag"), which searches for it.
 */
public class PreviewTagClickListener implements ItemClickListener4 {
    public final Activity activity;

    public PreviewTagClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onItemClick(int position, Object item) {
    }

    @Override
    public void onItemClick(int position, String name) {
        if (name == null || name.isEmpty() || !PermissionUtils.isActivityValid(activity)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("stockTag", name);
        activity.setResult(199, intent);
        activity.finish();
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onItemChecked(int position, Boolean isChecked) {
    }
}
