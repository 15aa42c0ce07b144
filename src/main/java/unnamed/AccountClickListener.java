package unnamed;

import com.ui.activity.CreateYourPostActivity;

/**
 * Taps on the post screen's account strip: the add card ("-1") and every account open the
 * account selection dialog, where the selection is changed.
 */
public class AccountClickListener implements ItemClickListener3 {
    public final CreateYourPostActivity activity;

    public AccountClickListener(CreateYourPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int pos, ProfileDetail listItem) {
        CreateYourPostActivity.showAccountSelectionDialog(activity);
    }

    @Override
    public void onItemClick(int pos, String type) {
        CreateYourPostActivity.showAccountSelectionDialog(activity);
    }

    @Override
    public void onItemClick(int pos) {
    }

    @Override
    public void onItemCloseListener(String type, String parentId, int pos) {
    }

    @Override
    public void onScheduleCloseListener(String type, int pos, String scheduleId, String currencyCode) {
    }
}
