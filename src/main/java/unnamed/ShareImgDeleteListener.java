/*
 * Acts only on the positive button while the activity is alive. The path held by the activity
 * picks the way to delete: a content URI goes through the content resolver, where success means at
 * least one row removed, and anything else through FileUtils3.deleteFile. Any throw counts as
 * failure, which keeps the screen open with a retry toast.
 */
package unnamed;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Toast;

import com.ui.activity.ShareImgActivity;

/**
 * Delete confirmation of the share screen: Yes removes the saved file (a MediaStore entry or a
 * plain file) and closes the screen.
 */
public class ShareImgDeleteListener implements DialogButtonListener {
    public final ShareImgActivity activity;

    public ShareImgDeleteListener(ShareImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object data) {
        if (which != DialogInterface.BUTTON_POSITIVE || !AppUtils.isContextAlive(activity)) {
            return;
        }
        String path = activity.imagePath;
        boolean deleted = false;
        try {
            // A null path falls to the file branch.
            if (path != null && path.startsWith("content://")) {
                deleted = activity.getContentResolver().delete(Uri.parse(path), null, null) > 0;
            } else {
                deleted = FileUtils3.deleteFile(path);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        if (!deleted) {
            Toast.makeText(activity, "Please try again.", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.finish();
    }
}
