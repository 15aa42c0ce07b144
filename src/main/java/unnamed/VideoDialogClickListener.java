/*
 * Routes a dialog click. The negative button clears the dialog flag, dismisses the dialog and
 * resumes playback, while list item 0 or 1 calls reverseVideo on the fragment's video path with
 * that index.
 */
package unnamed;

import android.content.DialogInterface;

public class VideoDialogClickListener implements DialogButtonListener {
	public final VideoToolsFragment owner;

	public VideoDialogClickListener(VideoToolsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onDialogClick(DialogInterface dialog, int which, Object tag) {
		switch (which) {
			case DialogInterface.BUTTON_NEGATIVE:
				VideoToolsFragment.logTag();
				owner.isShowDialog = false;
				dialog.dismiss();
				owner.playVideo();
				break;
			// List item indexes arrive as 0 and up, so they never collide with the negative
			// button's -2.
			case 0:
				VideoToolsFragment.reverseVideo(this.owner, this.owner.VIDEO_PATH, 0);
				break;
			case 1:
				VideoToolsFragment.reverseVideo(this.owner, this.owner.VIDEO_PATH, 1);
				break;
			default:
				break;
		}
	}
}
