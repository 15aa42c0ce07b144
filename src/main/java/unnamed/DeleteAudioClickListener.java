/*
 * On a tap, shows a "Delete Audio?" confirm dialog built by ConfirmDialogFragment. When the user
 * presses the positive button, the dialog closes and the adapter's touch helper cancels the item
 * at the position the holder has at that moment. The dialog is built and shown only while the
 * activity of the tapped view is alive.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

public class DeleteAudioClickListener implements View.OnClickListener {

    public final MusicMergeAdapter owner;
    public final MusicMergeAdapter.ItemViewHolder holder;
    /**
     * Fixed when the listener is made; confirming cancels the holder's current position, not this
     * stored index.
     */
    public final int position;

    public DeleteAudioClickListener(MusicMergeAdapter owner, MusicMergeAdapter.ItemViewHolder holder, final int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;

    }

    @Override
    public void onClick(View v) {
        ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance("Delete Audio?",
                "Are you sure you want to delete this?",
                "Yes",
                "No",
                "");

        dialogFragment.listener = new DialogButtonListener() {
            @Override
            public void onDialogClick(DialogInterface dialog, int eventId, Object data) {
                if (eventId == DialogInterface.BUTTON_POSITIVE) {
                    dialog.cancel();
                    // If the touch helper is null, confirming only closes the dialog.
                    if (owner.touchHelper != null) {
                        int swipedPosition = holder.getAdapterPosition();
                        owner.touchHelper.cancelItem(swipedPosition);
                    }
                }
            }
        };

        // The view's context must be an Activity, or both casts throw ClassCastException.
        // createDialog may return null, and then nothing is shown.
        if (AppUtils.isContextAlive((Activity) v.getContext())) {
            Dialog dialog = dialogFragment.createDialog((Activity) v.getContext());

            if (dialog != null)
                dialog.show();
        }

    }
}
