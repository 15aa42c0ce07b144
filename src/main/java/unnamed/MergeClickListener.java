package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * "Merge" in the merge dialog of the music picker: the copied file goes back to the calling screen
 * under the MERGE_SONG_* extras, as a file picked from the device does, and the picker closes.
 */
public class MergeClickListener implements View.OnClickListener {
    public final MergeFragment fragment;
    public final Dialog dialog;
    public final String title;
    public final String duration;

    public MergeClickListener(MergeFragment fragment, Dialog dialog, String title, String duration) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.title = title;
        this.duration = duration;
    }

    @Override
    public void onClick(View v) {
        if (fragment.player != null) {
            fragment.player.release();
            fragment.player = null;
        }
        fragment.isDialogShowing = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (!AppUtils.isContextAlive(fragment.activity) || fragment.selectedPath == null || fragment.selectedPath.isEmpty()) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("MERGE_SONG_TITLE", title);
        intent.putExtra("MERGE_SONG_TIME", duration);
        intent.putExtra("MERGE_SONG_URI", fragment.selectedPath);
        fragment.activity.setResult(Activity.RESULT_OK, intent);
        fragment.activity.finish();
    }
}
