/*
 * Copies the editor dialog's text to the clipboard as plain text, then shows a short confirmation
 * toast.
 */
package unnamed;

import android.content.ClipData;
import android.view.View;
import android.widget.Toast;

public class CopyClickListener implements View.OnClickListener {
    public final EditorDialog fragment;

    public CopyClickListener(EditorDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The ClipData is kept on the fragment as well as being placed on the clipboard.
        fragment.clipData = ClipData.newPlainText("text", fragment.text);
        fragment.clipboardManager.setPrimaryClip(fragment.clipData);
        // The copy always happens. Only the toast is skipped without a valid activity or an
        // attached fragment, because getString needs an attached fragment.
        if (FileUtils3.isActivityValid(fragment.activity) && fragment.isAdded()) {
            Toast.makeText(fragment.activity, fragment.getString(AudioPickerStrings.obaudiopicker_msg_copied), Toast.LENGTH_SHORT).show();
        }
    }
}
