package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.exoplayer2.MediaItem;

/**
 * "Play" in the merge dialog of the music picker: shows the preview panel and plays the copied
 * file (MergeFragment.selectedPath) in the dialog's player.
 */
public class PreviewClickListener implements View.OnClickListener {
    public final MergeFragment fragment;
    public final LinearLayout previewLayout;

    public PreviewClickListener(MergeFragment fragment, LinearLayout previewLayout) {
        this.fragment = fragment;
        this.previewLayout = previewLayout;
    }

    @Override
    public void onClick(View v) {
        if (fragment.player == null || fragment.selectedPath == null || fragment.selectedPath.isEmpty()) {
            return;
        }
        if (previewLayout != null) {
            previewLayout.setVisibility(View.VISIBLE);
        }
        fragment.player.setMediaItem(MediaItem.fromUri(FileUtils3.ensureFileScheme(fragment.selectedPath)));
        fragment.player.prepare();
        fragment.player.setPlayWhenReady(true);
    }
}
