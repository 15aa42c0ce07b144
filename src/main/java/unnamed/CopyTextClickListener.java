/*
 * Copies the preview dialog's musicPromoted text to the clipboard as plain text labelled "text",
 * keeps the ClipData on the dialog and shows a short "Copied!" toast.
 */
package unnamed;

import android.content.ClipData;
import android.view.View;
import android.widget.Toast;

public final class CopyTextClickListener implements View.OnClickListener {
    public final AudioPickerPreviewDialog previewDialog;

    public CopyTextClickListener(AudioPickerPreviewDialog bottomDialogPlayDownloadFragment2) {
        this.previewDialog = bottomDialogPlayDownloadFragment2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Uses the dialog's own clipboardManager and activity, so both must be set before the
        // click.
        AudioPickerPreviewDialog bottomDialogPlayDownloadFragment2 = this.previewDialog;
        ClipData newPlainText = ClipData.newPlainText("text", bottomDialogPlayDownloadFragment2.musicPromoted);
        bottomDialogPlayDownloadFragment2.clipData = newPlainText;
        bottomDialogPlayDownloadFragment2.clipboardManager.setPrimaryClip(newPlainText);
        Toast.makeText(bottomDialogPlayDownloadFragment2.activity, "Copied!", 0).show();
    }
}
