/*
 * Click listener that copies the dialog's text to the clipboard and confirms with a toast.
 */
package unnamed;

import android.content.ClipData;
import android.view.View;
import android.widget.Toast;

public class CopyClickListener2 implements View.OnClickListener {

    public final DownloadEditorDialog fragment;

    public CopyClickListener2(DownloadEditorDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The clip is stored on the dialog as well as set as the primary clip.
        fragment.clipData = ClipData.newPlainText("text", fragment.text);
        fragment.clipboard.setPrimaryClip(fragment.clipData);

        // getString needs the fragment attached, so the toast is skipped once the activity is
        // gone, finishing, or the fragment is no longer added.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && fragment.isAdded()) {
            Toast.makeText(fragment.context, fragment.getString(StringIds.obaudiopicker_msg_copied), Toast.LENGTH_SHORT).show();
        }
    }
}
