/*
 * Listener for ConvertedAudioFragment rows: onItemChecked switches between the list and the empty
 * view. Once storage permission is confirmed, onItemRename records the chosen item in the fragment
 * and opens it, refusing flac files when fromConvertedAudio is set and showing an interstitial ad
 * first to users who have not bought ad removal. Without permission it asks the fragment to
 * request it; onItemClick and onItemExport do nothing.
 */
package unnamed;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;

public class StoragePermissionListener implements AccountActionListener {
    public final ConvertedAudioFragment owner;

    public StoragePermissionListener(ConvertedAudioFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemChecked(int position, Boolean isChecked) {
        String message = "[onItemChecked] " + isChecked;
        // A null list and an empty list both lead to the empty view.
        if (owner.items != null && owner.items.size() > 0) {
            owner.emptyView.setVisibility(View.GONE);
            owner.recyclerView.setVisibility(View.VISIBLE);
        } else {
            owner.showEmptyView();
        }

    }

    @Override
    public void onItemClick(int position, Object item) {

    }

    @Override
    public void onItemExport(int position, String path, String filName, boolean isNeedFormatConvert, String audioFormat, CreditNote2 creditNote2, MusicList2 musicList2) {

    }

    @Override
    public void onItemRename(int position, String title, String path, boolean isNeedFormatConvert, String outputFormat) {

        boolean hasPermission = false;
        // Below Android 10 (Q) both read and write storage permissions are required; from Q on
        // only read is checked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            hasPermission = FileUtils3.hasPermissions(owner.activity, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            hasPermission = FileUtils3.hasPermissions(owner.activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (hasPermission) {

            // The arguments go into fields under other names: title into filePath (it is also the
            // string whose extension is tested), path into trimTitle, outputFormat into
            // trimDuration. They are set before any branch, so the fragment's fields describe this
            // item whichever way the call continues.
            owner.filePath = title;
            owner.trimTitle = path;
            owner.trimDuration = outputFormat;

            if (owner.fromConvertedAudio && FileUtils3.getFileExtension(title).equalsIgnoreCase("flac")) {
                // The dialog appears only while the activity is alive, but the return below runs
                // either way, so a flac file is never opened here.
                if(AppUtils.isContextAlive(owner.activity)) {
                    new AlertDialog.Builder(owner.activity).setTitle("Alert").setMessage("File format not supported.Please select another format ! ").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
                }
                return;
            }
            // Purchased users go straight on; others see an interstitial ad first
            if (PrefsManager.getInstance().isPurchasedAdFree()) {
                if (owner.fromConvertedAudio) {
                    owner.openPreviewScreen(owner.filePath, owner.trimTitle, owner.trimDuration);
                } else {
                    owner.openFullScreenMusic(owner.filePath);
                }
            } else if (AppUtils.isContextAlive(owner.activity)) {
                // The fragment itself is passed to the ad call; if the activity is no longer
                // alive, nothing is opened.
                AdManager2.getInstance().showInterstitialAd(owner.activity, owner, AdManager3.AdPlacement.CARD_CLICK, true);
            }
        } else {
            owner.requestStoragePermission();
        }
    }

}
