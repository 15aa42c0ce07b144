package unnamed;

import android.content.Intent;

import com.ui.activity.CreateYourPostActivity;
import com.ui.activity.FullScreenActivity;

/**
 * Picked media on the post screen: remove drops the path from the selection (and from the
 * picked videos), play shows it full screen.
 */
public class SelectedImageClickListener implements ItemClickListener3 {
    public final CreateYourPostActivity activity;

    public SelectedImageClickListener(CreateYourPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int pos, ProfileDetail listItem) {
    }

    /**
     * path is the picked media at pos.
     */
    @Override
    public void onItemClick(int pos, String path) {
        if (path == null || path.isEmpty() || !AppUtils.isContextAlive(activity)) {
            return;
        }
        Intent intent = new Intent(activity, FullScreenActivity.class);
        intent.putExtra("img_path", path);
        intent.putExtra("orientation", activity.orientation);
        intent.putExtra("image_ratio_width", activity.imageRatioWidth);
        intent.putExtra("image_ratio_height", activity.imageRatioHeight);
        activity.startActivity(intent);
    }

    @Override
    public void onItemClick(int pos) {
    }

    /**
     * path is the picked media at pos.
     */
    @Override
    public void onItemCloseListener(String path, String parentId, int pos) {
        if (pos < 0 || pos >= activity.selectedMediaPaths.size()) {
            return;
        }
        String removed = activity.selectedMediaPaths.remove(pos);
        activity.selectedVideoPaths.remove(removed);
        if (activity.selectedImageAdapter != null) {
            activity.selectedImageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScheduleCloseListener(String type, int pos, String scheduleId, String currencyCode) {
    }
}
