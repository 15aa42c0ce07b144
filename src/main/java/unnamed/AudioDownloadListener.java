/*
 * Handles clicks and export requests from the category music list. Both handlers share one
 * debounce flag, allowAction. An accepted call clears the flag, and each call posts a reset 500 ms
 * later, so taps inside that window are ignored. A click either starts a download or opens the
 * trimmer on the already downloaded file. An export opens a preview dialog that is stored on the
 * fragment and reports back to this same listener. Both handlers create a Handler, so they must
 * run on a thread with a Looper, normally the main thread.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;

import java.io.File;

public class AudioDownloadListener implements AccountActionListener {
    public final CategoryMusicFragment fragment;
    public boolean allowAction;

    @Override
    public void onItemClick(int position, Object object) {

        // The flag is cleared before any work, so a second tap that arrives while this one is
        // handled falls through to the reset below.
        if (this.allowAction) {
            this.allowAction = false;
            MusicList2 musicList2 = (MusicList2) object;
            if (!musicList2.isDownloaded()) {
                // The open preview dialog, if any, is closed before the download starts, so the
                // sheet does not stay over the list.
                if (fragment.bottomDialogPlayDownloadFragment != null) {
                    fragment.bottomDialogPlayDownloadFragment.dismissAllowingStateLoss();
                }
                CategoryMusicFragment.downloadSelectedFile(fragment, musicList2, position);
                musicList2.getAudioFile();
            } else if (musicList2.getTitle() != null && musicList2.getDuration() != null && musicList2.getAudioFile() != null && fragment.categoryName != null) {
                String fileTitle = musicList2.getTitle();
                String fileTime = musicList2.getDuration();
                String audioFile = musicList2.getAudioFile();
                String trimmedFilePath = MediaSession.getSecondaryDirPath(((BaseFragment4) fragment).baseActivity);
                String finalFileName = fragment.buildFileName(musicList2.getAudioFile(), musicList2.getTitle(), fragment.categoryName);
                // The full path is the secondary directory joined to the built file name with the
                // platform separator, then normalized.
                trimmedFilePath = FileUtils3.normalizePath(Helpers.newBuilder(trimmedFilePath).append(File.separator).append(finalFileName).toString());
                CategoryMusicFragment.showAudioTrimmer(fragment, trimmedFilePath, musicList2.getTitle(), musicList2.getDuration());
            }
        }
        // The reset is posted even when the tap was rejected, so a rejected tap re-arms the
        // listener again 500 ms after it arrives.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                AudioDownloadListener.this.allowAction = true;
            }
        }, 500);
    }

    public AudioDownloadListener(CategoryMusicFragment fragment) {
        this.fragment = fragment;
        this.allowAction = true;
    }

    @Override
    public void onItemChecked(int position, Boolean isChecked) {
    }


    @Override
    public void onItemRename(int position, String str, String oldTitle, boolean isRenamed, String str3) {
    }

    @Override
    public void onItemExport(int position, String filePath, String fileTitle, boolean isRenamed, String categoryName, CreditNote2 creditNote, MusicList2 musicList) {
        if (this.allowAction) {
            this.allowAction = false;
            FileUtils3.formatTime(categoryName);
            // A new dialog replaces any earlier one on the fragment. The click handler above
            // dismisses the dialog through this same reference. The categoryName argument is
            // stored under FILE_TIME.
            fragment.bottomDialogPlayDownloadFragment = new AudioPickerPreviewDialog();
            try {
                if (AppUtils.isContextAlive(((BaseFragment4) fragment).baseActivity)) {
                    Bundle args = new Bundle();
                    args.putString("FILE_URI", filePath);
                    args.putString("FILE_TITLE", fileTitle);
                    args.putBoolean("FILE_IS_DOWNLOAD", isRenamed);
                    args.putBoolean("TRIMMER_ENABLE", true);
                    args.putString("FILE_TIME", categoryName);
                    args.putSerializable("JSON_MUSIC_LIST", musicList);
                    args.putSerializable("JSON_MUSIC_CREDIT_INFO_LIST", creditNote);
                    fragment.bottomDialogPlayDownloadFragment.setArguments(args);
                    // Setting the dialog's listener to this object routes its item callbacks back
                    // through the same debounce flag.
                    fragment.bottomDialogPlayDownloadFragment.musicItemListener = this;
                    fragment.bottomDialogPlayDownloadFragment.show(((BaseFragment4) fragment).baseActivity.getSupportFragmentManager(), fragment.bottomDialogPlayDownloadFragment.getTag());
                }
            } catch (Exception e) {
            }
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                AudioDownloadListener.this.allowAction = true;
            }
        }, 500);
    }
}
