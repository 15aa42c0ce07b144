/*
 * Handles a choice from the merge quality dialog. Options 0 and 1 start a merge only when the
 * ad-free purchase is recorded; otherwise they open the sign-up screen. Any other option except
 * the negative button starts the merge directly. The dialog is dismissed on every path.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.ui.activity.BaseFragmentActivity;
import com.ui.mergevideo.activity.VideoMergeActivity;

import java.util.ArrayList;

/**
 * Handles quality selection and starts video merging.
 */
public class MergeDialogClickListener implements DialogButtonListener {

    public final VideoMergeActivity activity;
    public final ArrayList mediaList;

    public MergeDialogClickListener(VideoMergeActivity videoMergeActivity, ArrayList mediaObjects) {
        activity = videoMergeActivity;
        mediaList = mediaObjects;
    }

    @Override
    public void onDialogClick(DialogInterface dialogInterface, int which, Object obj) {
        if (which == 0 || which == 1) { // Options 0 and 1 need a purchase
            if (PrefsManager.getInstance().isPurchasedAdFree()) {
                VideoMergeActivity mergeActivity = this.activity;
                // The chosen index is stored on the activity before playback stops and the
                // captured media list is merged.
                mergeActivity.qualityIndex = which;
                mergeActivity.stopPlayback();
                this.activity.startMerge(this.mediaList);
            } else {
                // Not purchased: open the sign-up screen
                Activity current = this.activity;
                Intent intent = new Intent(current, BaseFragmentActivity.class);
                intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 4);
                current.startActivity(intent);
            }
        } else if (which != -2) { // If not the negative button
            VideoMergeActivity mergeActivity = this.activity;
            mergeActivity.qualityIndex = which;
            mergeActivity.stopPlayback();
            this.activity.startMerge(this.mediaList);
        }
        // Runs on every branch, including after the sign-up screen has been opened.
        dialogInterface.dismiss();
    }
}
