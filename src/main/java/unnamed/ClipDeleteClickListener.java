/*
 * Handles the delete button of one clip row. On Yes in the confirmation dialog, it removes the
 * clip from the adapter's list and adjusts the static selection index shared by every
 * VideoListAdapter. It then tells the adapter's listener which clip is now selected, and resets
 * VideoMergeActivity's preview once the list is empty. The index removed is always the one given
 * at construction.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.ui.mergevideo.activity.VideoMergeActivity;

public class ClipDeleteClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final int position;

    public ClipDeleteClickListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        final int tempTargetPosition = position;
        // Read when the button is tapped, before the dialog opens, and used afterwards as the list
        // size before removal.
        final int originalItemCount = adapter.videos.size();

        // --- Show Confirmation Dialog ---
        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(
                "Delete the Clip?",
                "Are you sure you want to delete this?",
                "Yes",
                "No"
        );

        dialog.listener = new DialogButtonListener() {
            @Override
            public void onDialogClick(DialogInterface dialog, int which, Object obj) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // --- Step 1: Update the Data ---
                    if (position >= 0 && adapter.videos.size() > position) {
                        adapter.videos.remove(position);

                        // --- Step 2: Update the UI ---
                        adapter.notifyItemRangeRemoved(0, originalItemCount);

                        // --- Step 3: Handle Selection Logic ---
                        // If the last item was selected, move the selection one step back. With a
                        // listener, step 4 does that unless the selected item itself was deleted.
                        if (VideoListAdapter.selectedPosition == originalItemCount - 1 && originalItemCount != 0 && (tempTargetPosition == VideoListAdapter.selectedPosition || adapter.listener == null)) {
                            // Example: with three clips, where clip 2 is both selected and
                            // deleted, the selection becomes 1. The ternary keeps it from going
                            // below 0.
                            VideoListAdapter.selectedPosition = VideoListAdapter.selectedPosition == 0 ? 0 : VideoListAdapter.selectedPosition - 1;
                        }

                        // Step 4: Notify the listener to update the *other* UI (the preview pane).
                        if (adapter.listener != null) {
                            int someLogic = tempTargetPosition;
                            int pos = ClipDeleteClickListener.this.position;
                            // Example: with three clips, clip 2 selected and clip 0 deleted, step
                            // 3 is skipped and 0 <= 2 moves the selection to 1. The same clip
                            // therefore stays selected.
                            if (VideoListAdapter.selectedPosition != 0 && someLogic <= VideoListAdapter.selectedPosition) {
                                VideoListAdapter.selectedPosition--;
                            }

                            // These checks keep get from failing when the last clip was deleted or
                            // the index is negative.
                            if (adapter.videos.size() > 0 && VideoListAdapter.selectedPosition >= 0) {
                                adapter.listener.onClipSelected(adapter.videos.get(VideoListAdapter.selectedPosition).getPath(), VideoListAdapter.selectedPosition);
                            }
                        }

                        // Refresh the whole list
                        adapter.notifyDataSetChanged();
                    }


                    // Runs even when the removal was skipped, so an already empty list also resets
                    // the preview.
                    if (adapter.videos != null && adapter.videos.size() == 0 && adapter.context instanceof VideoMergeActivity) {

                        VideoMergeActivity.resetPreview((VideoMergeActivity) adapter.context);

                    }
                }
            }
        };
        // If createDialog returns null, nothing is shown and no clip is deleted.
        Dialog dialogInstance = dialog.createDialog(adapter.context);
        if (dialogInstance != null) {
            dialogInstance.show();
        }
    }
}
