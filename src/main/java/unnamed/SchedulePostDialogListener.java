/*
 * Handles a button press on a dialog about one scheduled post at a list position. The positive
 * button (-1) resets the fragment's paging and retry state and gathers the post's Facebook page
 * accounts. It then either deletes the post locally or, when the post has remote ids, verifies
 * each one against its page. The negative button (-2) deletes locally straight away. A local
 * delete removes the row by postId, calls the alarm scheduler when the result is not -1, drops the
 * item from the list and refreshes.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.List;

public class SchedulePostDialogListener implements DialogButtonListener {
    public final ScheduleFragment owner;
    public final int position;
    public final String postId;

    /**
     * position indexes owner.scheduleItems. postId must parse as a long, because Long.valueOf is
     * applied to it after a delete.
     */
    public SchedulePostDialogListener(ScheduleFragment ScheduleFragment, int position, String postId) {
        this.owner = ScheduleFragment;
        this.position = position;
        this.postId = postId;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object tag) {
        AlarmScheduler alarmScheduler = new AlarmScheduler(owner.activity);
        if (which == -1) {

            {

                {

                    owner.showDefaultProgressBarWithoutHide();

                    // Cleared on each press so that counters and id lists from an earlier press do
                    // not mix with this post's.
                    owner.retryCount = 0;
                    owner.pageIndex = 0;
                    owner.pageSize = 0;
                    owner.batchOffset = 0;
                    owner.batchLimit = 0;
                    owner.facebookPageIds.clear();
                    owner.failedFacebookPageIds.clear();
                    owner.failedPostIds.clear();

                    // The item's id list replaces the field wholesale rather than being copied
                    // into it.
                    owner.schedulePostIds = owner.scheduleItems.get(position).getSchedulePostID();

                    List<String> accountsID1 = owner.scheduleItems.get(position).getAccountsID();

                    // Collect the Facebook page accounts of this post
                    for (int f = 0; f < accountsID1.size(); f++) {


                        // The lookup result is dereferenced directly, so every account id of the
                        // post must resolve to a stored account.
                        if (owner.accountStore.getAccountById(accountsID1.get(f)).getAccountType().equals("fb_page")) {
                            owner.facebookPageIds.add(accountsID1.get(f));
                        }
                    }

                    String msg = "onDialogClick: page id: " + owner.facebookPageIds + " size: " + owner.facebookPageIds.size();

                    String msg2 = "onDialogClick: schedulePostID list: " + owner.schedulePostIds + " size: " + owner.schedulePostIds.size();

                    String msg4 = "onDialogClick: AccountsID " + accountsID1;


                    // With no remote ids or no accounts, control falls to the local delete in the
                    // else branch.
                    if (owner.schedulePostIds.size() > 0 && accountsID1.size() > 0) {
                        // A first remote id of "0" is treated as a post with nothing to verify
                        // remotely, and it is deleted directly.
                        if (owner.schedulePostIds.get(0).equals("0")) {

                            if (owner.scheduleStore != null) {
                                ScheduleRepository store = owner.scheduleStore;
                                int result = store.deleteByIds(postId);
                                owner.hideDefaultProgressBar();
                                if (result != -1) {
                                    alarmScheduler.scheduleSocialNotification(Long.valueOf(postId));
                                }

                                // remove the deleted item from the list
                                if (owner.scheduleItems != null) {
                                    // Removal by index shifts later items, so position is valid
                                    // only for the list as it was when the dialog opened.
                                    owner.scheduleItems.remove(position);
                                }
                                owner.refreshSchedules();
                            }

                        } else {


                            owner.schedulePostIds.size();

                            owner.facebookPageIds.size();

                            // Remote checks run only if at least one Facebook page account was
                            // found.
                            if (owner.accountStore != null && owner.facebookPageIds != null && owner.facebookPageIds.size() > 0) {


                                // Pairs remote ids and page ids by index, skipping remote ids
                                // beyond the number of pages. For example, 3 ids and 2 pages
                                // verify only the first two.
                                for (int f = 0; f < owner.schedulePostIds.size(); f++) {
                                    if (f < owner.facebookPageIds.size()) {


                                        ProfileDetail profileDetail = owner.accountStore.getAccountById(owner.facebookPageIds.get(f));

                                        ScheduleFragment.verifyFacebookPost(owner, owner.schedulePostIds.get(f), profileDetail, postId, position, alarmScheduler);
                                    }
                                }

                            }

                        }

                    } else {
                        if (owner.scheduleStore != null) {
                            ScheduleRepository store = owner.scheduleStore;
                            int result = store.deleteByIds(postId);
                            owner.hideDefaultProgressBar();
                            if (result != -1) {
                                alarmScheduler.scheduleSocialNotification(Long.valueOf(postId));
                            }

                            // remove the deleted item from the list
                            if (owner.scheduleItems != null) {
                                owner.scheduleItems.remove(position);

                            }
                            owner.refreshSchedules();
                        }


                        owner.schedulePostIds.size();
                    }


                }

            }


        } else if (which == -2) {

            // The negative button runs the same local delete without resetting state or showing
            // the progress bar, though it still calls hideDefaultProgressBar.
            ScheduleRepository store = owner.scheduleStore;

            if (owner.scheduleStore != null) {
                int result = store.deleteByIds(postId);
                owner.hideDefaultProgressBar();
                if (result != -1) {
                    alarmScheduler.scheduleSocialNotification(Long.valueOf(postId));
                }
                // remove the deleted item from the list
                if (owner.scheduleItems != null) {
                    owner.scheduleItems.remove(position);
                }
                owner.refreshSchedules();
            }

        }
    }
}
