/*
 * When the dialog is cancelled, turns off play-when-ready on the fragment's player and then
 * releases it; a null player is skipped.
 */
package unnamed;

import android.content.DialogInterface;

public class PlayerCancelListener implements DialogInterface.OnCancelListener {
	public final MergeFragment owner;

	public PlayerCancelListener(MergeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (this.owner.player != null) {
			this.owner.player.setPlayWhenReady(false);
			owner.player.release();
		}
	}
}
