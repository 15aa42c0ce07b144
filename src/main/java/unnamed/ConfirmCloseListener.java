/*
 * On a positive button press, ends the viewer's activity with RESULT_OK and an intent carrying an
 * img_path extra. This happens only while the activity is alive and the viewer is added.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

public class ConfirmCloseListener implements DialogButtonListener {
    public final ImageViewer viewer;

    public ConfirmCloseListener(ImageViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object data) {
        // Any other button, a dead activity or a detached viewer leaves the screen open and sets
        // no result.
        if (which == DialogInterface.BUTTON_POSITIVE && AppUtils.isContextAlive(viewer.activity) && viewer.isAdded()) {
            Intent intent = new Intent();
            Bundle extras = new Bundle();
            extras.putString("img_path", "");
            intent.putExtras(extras);
            // setResult must run before finish so the calling activity receives this result.
            viewer.activity.setResult(Activity.RESULT_OK, intent);
            viewer.activity.finish();
        }
    }
}
