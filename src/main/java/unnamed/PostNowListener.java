package unnamed;

import android.content.DialogInterface;

import com.ui.activity.CreateYourPostActivity;

/**
 * "Post now" of the confirm dialog starts posting to the selected accounts; cancel does nothing.
 */
public class PostNowListener implements DialogButtonListener {
    public final CreateYourPostActivity activity;

    public PostNowListener(CreateYourPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object data) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.prepareAccountsForPosting(false);
        }
    }
}
