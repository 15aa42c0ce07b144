/*
 * Shows a popup menu for one converted-video row and acts on the chosen entry. Delete opens a
 * confirm dialog wired to DeleteVideoDialogListener, share passes the video path to
 * AppUtils.shareMedia, and file info opens a dialog showing where the file is. The menu is
 * inflated anew on every click and anchored to the holder's menu button.
 */
package unnamed;

import android.app.Dialog;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;

import com.socialmediavideoadsmaker.R;
import com.ui.BusinessCardApplication;

import java.io.File;

public class VideoMenuClickListener implements View.OnClickListener {

    public final ConvertedVideoAdapter adapter;
    public final ConvertedVideoAdapter.VideoViewHolder holder;
    public final ConvertedVideo item;

    public VideoMenuClickListener(ConvertedVideoAdapter adapter, ConvertedVideoAdapter.VideoViewHolder holder, ConvertedVideo item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        PopupMenuWrapper pm = new PopupMenuWrapper(adapter.activity, holder.menuButton, 5);
        new android.view.MenuInflater(adapter.activity).inflate(R.menu.menu_converted_video_tool, pm.menu);
        pm.menuListener = new PopupMenuWrapper.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.actionDeleteVideo: {
                        // The position is read when the delete entry is chosen and handed to the
                        // listener, so the deletion refers to the row as it stood at that moment.
                        int position = holder.getAdapterPosition();
                        ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance("Delete Video", "Are you sure?", "Yes", "No");
                        dialogFragment.listener = new DeleteVideoDialogListener(adapter, item, position);
                        Dialog dialog = dialogFragment.createDialog(adapter.activity);
                        if (dialog != null) {
                            dialog.show();
                        }
                        return true;
                    }
                    case R.id.actionShareVideo:
                        AppUtils.shareMedia(adapter.activity, item.getVideoPath(), "");
                        return true;
                    case R.id.actionFileinfoVideo: {
                        item.getVideoPath();
                        item.getVideoTitle();
                        File file = new File(item.getVideoPath());
                        String logMessage = "[fileinfoVideo] getVideoType > " + file;
                        String absolutePath = file.getAbsolutePath().trim();
                        // The extension is the text after the last dot, so "/x/clip.mp4" gives
                        // "mp4"; with no dot, lastIndexOf returns -1, the whole path becomes the
                        // extension and the default case applies.
                        String extension = absolutePath.substring(absolutePath.lastIndexOf(".") + 1, absolutePath.length());
                        // Public media folder chosen by file type
                        String directory;
                        switch (extension) {
                            case "gif":
                                directory = Environment.DIRECTORY_PICTURES;
                                break;
                            case "mp3":
                                directory = Environment.DIRECTORY_MUSIC;
                                break;
                            case "mp4":
                                directory = Environment.DIRECTORY_MOVIES;
                                break;
                            default:
                                directory = null;
                                break;
                        }
                        String publicPath = null;
                        if (directory != null) {
                            String separator = File.separator;
                            // For "clip.mp4" this builds root, then Movies, then the app folder,
                            // then the file name, joined by the platform separator.
                            publicPath = adapter.storageHelper.getRootPath() + separator + directory + separator
                                    + BusinessCardApplication.appFolderName + separator + FileUtils3.getFileName(item.getVideoPath());
                        }
                        // The public path is shown for gif, mp3 and mp4 files; any other type
                        // shows the file's absolute path.
                        ConfirmDialogFragment dialogFragment = ConfirmDialogFragment.newInstance("File info", "Path: ".concat(publicPath != null ? publicPath : absolutePath), "Ok", "", "");
                        dialogFragment.listener = new FileInfoDialogListener(adapter);
                        // The dialog is only created and shown when FileUtils3.isActivityValid
                        // accepts the activity.
                        if (FileUtils3.isActivityValid(adapter.activity)) {
                            Dialog dialog = dialogFragment.createDialog(adapter.activity);
                            if (dialog != null) {
                                dialog.show();
                            }
                        }
                        return true;
                    }

                }
                // Any other item id is still reported as handled.
                return true;
            }
        };
        // A false result from tryShow means the popup could not be shown, and the click ends with
        // an exception.
        if (!pm.popupMenu.tryShow()) {
            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
        }
    }
}
