/*
 * Lets the user build an ordered list of audio tracks, reorder or remove them, and join them into
 * one MP3 with FFmpeg's concat filter while an export dialog shows progress. Tracks are added
 * through setResultMerge after the picker started from onClick returns. The merge button checks
 * that every file exists, then showMergeDialog checks free space, writes a concat list, builds the
 * FFmpeg command and passes it to startMerge, which runs it asynchronously. calculateProgress
 * turns FFmpeg log lines into a percentage, updateProgress shows it, and openShareScreen opens or
 * returns the share screen. storage must exist before onCreateView runs, so onAttach creates it.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.material.snackbar.Snackbar;
import com.socialmediavideoadsmaker.R;
import com.ui.BusinessCardApplication;
import com.ui.audiovideoeditor.activity.AudioPickerMainActivity;
import com.ui.audiovideoeditor.activity.AudioVideoShareImgActivity;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.SequenceInputStream;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

public class MergeAudioFragment extends BaseFragment4 implements View.OnClickListener, MergeResultListener, ToolbarHost {
    /**
     * The picker is started through the host activity, so Android delivers its result to the
     * activity's onActivityResult, not to this fragment.
     */
    public static final int REQUEST_CODE_RETURN_MERGE_FILE = 4256;
    /**
     * Tracks in merge order. Every list view, the existence check, the concat list and the FFmpeg
     * inputs read this same list, so reordering it changes the output order.
     */
    private ArrayList<MusicTrack2> musicArrayList = new ArrayList<>();
    private Button btnAddMusic;
    Button btnMerge;
    private RecyclerView recylerMergeList;

    private MusicMergeAdapter mergeSelectedAdapter;

    private String songUrl;
    private String songTitle;
    private String songTime;

    public SimpleExoPlayer exoPlayer;
    public PlayerView playerView;

    private boolean sample_check = true;

    private Button btnPreview, btnClear, btnCancel;

    private DataSource.Factory mediaDataSourceFactory;

    private BandwidthMeter bandwidthMeter;

    private LinearLayout emptyView1, emptyView;

    private boolean ext_cheak = true;

    private LinearLayout buttomlayout;

    private LinearLayout toplayout;

    private ProgressDialog mProgressDialog;

    private String finalaudiopath = "";

    public long audioDurationInMillis = 0;

    private String songduraction;
    private FrameLayout frameLayout;
    /**
     * Cached by calculateProgress from the last nonzero duration passed in, so later calls that
     * pass 0 still have a denominator.
     */
    private float totalDurationInSec;
    private LinearLayout add_merge;
    private DefaultTrackSelector trackSelector;
    /**
     * Reset to 0 by startMerge at the start of each merge.
     */
    int tempProgress = 0;
    public long startTime = 0;
    public long endTime = 0;

    /**
     * Set true when startMerge begins. Cleared by updateProgress and openShareScreen.
     */
    boolean isSaveProcessStart = false;
    private FileStorage storage;

    /**
     * Index shared with the merge dialog's OK listener. It is reset to 0 before each command build
     * and advanced once per track.
     */
    public int i;
    /**
     * When true, openShareScreen hands its intent back as the host activity's result instead of
     * starting the share activity.
     */
    private boolean isFromShare = false;
    private ProgressBar exportProgressBar;
    private TextView exportProgressText;
    private AlertDialog dialog;
    private CardView card_view_main_container;
    private LinearLayout layoutEmptyViewTTS;
    /**
     * Holds the path of the most recent copy made into the primary directory while the FFmpeg
     * inputs are built.
     */
    public String internalStoragePath = "";

    // Checks whether there are more than about 30 MB free on the device storage.
    public void checkMemoryAvailable() {
        // Reset first, so every branch that doesn't set it leaves it false. On API levels below 19
        // with no SECONDARY_STORAGE variable the result is therefore false.
        isMemoryAvailable = false;
        // From API 19, free space on primary external storage is available blocks times block
        // size, divided by 1048576 to give MB. For example, 10,000 blocks of 4096 bytes is
        // 40,960,000 bytes, which is 39 MB, above 30, so the check passes.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
                long blockSize = (long) statFs.getBlockSize();
                long blocks = (long) statFs.getAvailableBlocks();
                if (((blocks * blockSize) / 1048576) > 30) {
                    isMemoryAvailable = true;
                } else {
                    isMemoryAvailable = false;
                }
            } catch (Throwable e) {
                isMemoryAvailable = false;
            }
        } else if (System.getenv("SECONDARY_STORAGE") != null) {
            File mediastorageDir = new File(System.getenv("SECONDARY_STORAGE") + "/AudioEditorCutter");
            if (new File(System.getenv("SECONDARY_STORAGE")).getFreeSpace() > 30000000L) {
                isMemoryAvailable = true;
            } else {
                try {
                    StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
                    long blockSize = (long) statFs.getBlockSize();
                    long blocks = (long) statFs.getAvailableBlocks();
                    if (((blocks * blockSize) / 1048576) > 30) {
                        isMemoryAvailable = true;
                    } else {
                        isMemoryAvailable = false;
                    }
                } catch (Throwable e) {
                    isMemoryAvailable = false;
                }
            }
        }
    }

    // Reads the "time=" value from an FFmpeg log line and turns it into a percentage of the total duration.
    public int calculateProgress(String log, long durationInSec) {
        // A zero duration keeps the previously cached total rather than overwriting it.
        if (durationInSec != 0L) {
            totalDurationInSec = durationInSec;
        }
        // The lookbehind captures only the digits, colons and dots that follow "time=".
        Pattern pattern = Pattern.compile("(?<=time=)[\\d:.]*");
        String msg = "[calculateProgress] patten:" + pattern;
        Scanner scanner = new Scanner(log);
        try {
            // A horizon of 0 searches the whole log line. The result is null when no "time=" is
            // present, and the method then returns 0.
            String match = scanner.findWithinHorizon(pattern, 0);
            if (match != null) {
                // Expects hours:minutes:seconds. For "time=00:01:30.50" and a total of 180 s:
                // (1*60 + 0 + 30.5) / 180 * 100 = 50.28, truncated to 50. A match with fewer than
                // three parts throws, is caught, and yields 0.
                String[] parts = match.split(":");
                String hours = parts[0];
                String minutes = parts[1];
                String seconds = parts[2];
                // With no known total duration the method cannot form a ratio and returns 0.
                if (totalDurationInSec != 0.0F) {
                    int hoursInSec = Integer.parseInt(parts[0]) * 3600;
                    return (int) ((Integer.parseInt(parts[1]) * 60 + hoursInSec + Float.parseFloat(parts[2]))
                            / totalDurationInSec * 100.0F);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            e.getLocalizedMessage();
        }
        return 0;
    }

    public void updateProgress(int progress) {
        ProgressBar exportProgressBar = this.exportProgressBar;
        // Does nothing until showExportDialog has created the progress views.
        if (exportProgressBar != null && exportProgressText != null) {
            exportProgressBar.setProgress(progress);
            // Zero means no progress parsed yet, so the bar stays in indeterminate mode until a
            // real percentage arrives.
            if (progress == 0) {
                this.exportProgressBar.setIndeterminate(true);
            } else {
                this.exportProgressBar.setIndeterminate(false);
            }
            Helpers.setTextIntString(progress, "%", exportProgressText);
            isSaveProcessStart = false;
        }
    }

    /**
     * Passes both the written file path and the external path, plus the orientation and audio
     * option, as extras to the share activity.
     */
    public void openShareScreen(String path, String externalPath) {
        try {
            Intent intent = new Intent(baseActivity, AudioVideoShareImgActivity.class);
            intent.putExtra("img_path", path);
            intent.putExtra("img_path_external", externalPath);
            intent.putExtra("orientation", getResources().getConfiguration().orientation);
            intent.putExtra("audio_opt", selectedOpt);
            intent.putExtra("is_from_video", 1);
            isSaveProcessStart = false;
            if (isFromShare) {
                baseActivity.setResult(Activity.RESULT_OK, intent);
            } else {
                startActivity(intent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            isSaveProcessStart = false;
            Snackbar.make(btnMerge, "Please try again.", Snackbar.LENGTH_LONG).show();
        }
    }

    // Writes the selected files as an FFmpeg concat list and returns its path, or null on failure.
    public String writeAudioList() {
        String result;
        try {
            // A new FileStorage replaces the field on each call. The list goes into an AudioMerge
            // folder under the storage root.
            storage = new FileStorage(getLifecycleActivity());
            String localStorageDir = storage.getRootPath() + "/AudioMerge";
            storage.createDirectory(localStorageDir);
            File outFile = new File(localStorageDir, "audio.txt");

            String msg = "joinAudio: ..." + outFile;

            // The writer below opens in append mode, so the old file is deleted first. Without
            // this, entries from earlier merges would remain at the top of the list.
            if (outFile.exists()) {
                outFile.delete();
            }
            if (!outFile.exists()) {
                outFile.createNewFile();
            }

            BufferedWriter bWriter = new BufferedWriter(new FileWriter(outFile, true));
            for (int index = 0; index < musicArrayList.size(); index++) {
                // Each line uses FFmpeg concat-demuxer syntax, file '<path>', in list order.
                String line = String.format("file '%s'", musicArrayList.get(index).getUrl());

                // A failure on one line is only logged, and the remaining tracks are still
                // written.
                try {
                    bWriter.append(line);
                    bWriter.newLine();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            bWriter.close();
            result = outFile.getAbsolutePath();
        } catch (Throwable e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public void startMerge(String[] cmd, String outputPath, long durationInSec) {
        // Skipped entirely when the activity is gone or the fragment is detached, so no dialog is
        // shown on a dead context.
        if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
            // Keeps the output path in a public field where other code can read it.
            this.outPathMixAudioMp3 = outputPath;
            try {
                isSaveProcessStart = true;
                hideProgressBar();
                tempProgress = 0;
                // Clears mobile-ffmpeg's statistics so figures from an earlier run don't carry
                // over.
                Config.resetStatistics();
                showExportDialog();
                startTime = System.currentTimeMillis();
                // The log listener receives this fragment and the total length in seconds.
                // onDestroy later clears this callback.
                Config.enableLogCallback(new DownloadProgressListener2(this, durationInSec));
                // executeAsync returns at once and runs FFmpeg off the main thread.
                // MixCompletionCallback gets the fragment and the output path.
                FFmpeg.executeAsync(cmd, new MixCompletionCallback(this, outputPath));
            } catch (Throwable e) {
                e.printStackTrace();
                hideProgressBar();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Created here because onAttach runs before onCreateView, which uses storage to delete the
        // temp folder.
        storage = new FileStorage(activity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAddMusic:
                Intent addmusicIntent = new Intent(baseActivity, AudioPickerMainActivity.class);
                addmusicIntent.putExtra("audio_opt", selectedOpt);
                baseActivity.startActivityForResult(addmusicIntent, REQUEST_CODE_RETURN_MERGE_FILE);
                return;
            case R.id.btnMerge:
                int count = 0;
                // Counts tracks whose file still exists. Merging goes on only if all do: with 3
                // tracks and 1 deleted, 2 ≠ 3 and an error shows. An empty list gives 0 == 0, and
                // showMergeDialog then asks for two songs.
                for (int index = 0; index < musicArrayList.size(); index++) {
                    if (new File(musicArrayList.get(index).getUrl()).exists()) {
                        count++;
                    }
                }
                musicArrayList.size();
                if (count == musicArrayList.size()) {
                    showMergeDialog();
                } else {
                    Snackbar.make(btnMerge, R.string.err_audio_not_found, Snackbar.LENGTH_LONG).show();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.merge_music_add, container, false);
        layoutEmptyViewTTS = view.findViewById(R.id.layoutEmptyView);
        this.recylerMergeList = view.findViewById(R.id.merge_list_view);

        this.btnAddMusic = view.findViewById(R.id.btnAddMusic);
        this.btnMerge = view.findViewById(R.id.btnMerge);

        frameLayout = view.findViewById(R.id.bannerAdView);

        // Deletes the temporary audio folder under the app's internal files directory each time
        // the view is created.
        String tempAudioPath = baseActivity.getFilesDir().getAbsolutePath() + File.separator + BusinessCardApplication.tempAudioFolder;
        if (this.storage.exists(tempAudioPath)) {
            storage.delete(tempAudioPath);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialog();
        hideProgressBar();
        Config.enableLogCallback(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so an ad-free purchase made while the fragment was paused hides
        // the banner and native-ad container.
        if (PrefsManager.getInstance().isPurchasedAdFree()) {
            if (frameLayout != null) {
                frameLayout.setVisibility(View.GONE);
            }
            if (card_view_main_container != null) {
                card_view_main_container.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True if the text has a comma or any whitespace, or has text between two @ signs. For
     * example, "my song.mp3" returns true.
     */
    public boolean checkForWhiteSpace(String s) {
        return Pattern.compile("[,\\s]|@.*@").matcher(s).find();
    }

    /**
     * Joins the files byte for byte, without re-encoding, through a SequenceInputStream into
     * mixFileTemp.mp3 and returns that path.
     */
    public String merge(ArrayList<MusicTrack2> lstAudioFiles) {
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        String mergepath = getMergepath("mixFileTemp");
        FileInputStream fistm = null;
        FileOutputStream fostm = null;
        File outPutFile = null;
        if (mergepath != null) {
            outPutFile = new File(mergepath);
        }
        Vector vector = new Vector();
        // A file that cannot be opened is logged and skipped, so the output holds only the tracks
        // that opened.
        for (int index = 0; index < lstAudioFiles.size(); index++) {
            try {
                fistm = new FileInputStream(new File(lstAudioFiles.get(index).getUrl()));
                vector.add(fistm);
            } catch (FileNotFoundException nfe) {
                nfe.printStackTrace();
            }
        }
        for (int index = 0; index < vector.size(); index++) {
            Helpers.newBuilder("[merge] Print:").append(vector.elementAt(index)).toString();
        }
        SequenceInputStream sistm = null;
        try {
            sistm = new SequenceInputStream(vector.elements());
            if (outPutFile != null) {
                fostm = new FileOutputStream(outPutFile);
            }
            // Copies in 4 KB chunks. read returns -1 only after the last stream in the sequence is
            // exhausted.
            byte[] buf = new byte[4096];
            while (true) {
                int read = sistm.read(buf);
                if (read == -1) {
                    break;
                }
                if (fostm != null) {
                    fostm.write(buf, 0, read);
                }
            }
            if (fostm != null) {
                fostm.close();
            }
            sistm.close();
            // Only the last opened input is referenced here. SequenceInputStream closes each
            // stream as it moves past it and when it is closed itself.
            if (fistm != null) {
                try {
                    fistm.close();
                } catch (IOException io) {
                    io.printStackTrace();
                }
            }
        } catch (FileNotFoundException nf) {
            nf.printStackTrace();
        } catch (IOException io) {
            io.printStackTrace();
        } finally {
            try {
                if (fostm != null) {
                    fostm.close();
                }
            } catch (IOException io) {
                io.printStackTrace();
            }
            try {
                if (sistm != null) {
                    sistm.close();
                }
            } catch (IOException io) {
                io.printStackTrace();
            }
        }
        currentTimeMillis = System.currentTimeMillis();
        // Returns the path even when copying failed, so a caller cannot use the return value to
        // tell success from failure.
        return mergepath;
    }

    /**
     * Returns <MergeAudioTools directory>/<name>.mp3 and creates the directory if needed.
     */
    public static String getMergepath(String name) {
        File file;
        if (Build.VERSION.SDK_INT >= 19) {
            file = new File(Helpers.appendStorageDirPath(new StringBuilder(), "/MergeAudioTools"));
            if (!file.exists()) {
                file.mkdirs();
            }
        } else if (System.getenv("SECONDARY_STORAGE") != null) {

            // Below API 19 with a secondary volume, the secondary Merge folder is used. It falls
            // back to the primary MergeAudioTools folder when the volume has under 150,000,000
            // bytes free or the folder cannot be created.
            file = new File(System.getenv("SECONDARY_STORAGE") + "/MergeAudioTools/Merge");
            if (new File(System.getenv("SECONDARY_STORAGE")).getFreeSpace() < 150000000L) {
                file = new File(Helpers.appendStorageDirPath(new StringBuilder(), "/MergeAudioTools"));
                if (!file.exists()) {
                    file.mkdirs();
                }
            } else if (!file.exists() && !file.mkdirs()) {
                file = new File(Helpers.appendStorageDirPath(new StringBuilder(), "/MergeAudioTools"));
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
        } else {
            file = new File(Helpers.appendStorageDirPath(new StringBuilder(), "/MergeAudioTools"));
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        file.getAbsolutePath();
        String separator = File.separator;
        return file.getAbsolutePath() + separator + name + ".mp3";
    }

    /**
     * Removes one track. A position of -1 (RecyclerView's no-position value) or past the end is
     * ignored.
     */
    public void cancelItem(int position) {
        if (this.musicArrayList != null && this.musicArrayList.size() > 0 && this.mergeSelectedAdapter != null) {
            this.musicArrayList.size();
            if (position < this.musicArrayList.size() && position != -1) {
                // After the removal, the full refresh rebinds every row against the shortened
                // list. An emptied list switches to the empty view.
                this.mergeSelectedAdapter.notifyItemRemoved(position);
                this.musicArrayList.remove(position);
                this.mergeSelectedAdapter.notifyDataSetChanged();
                if (musicArrayList != null && musicArrayList.size() == 0) {
                    showEmptyState();
                }
            }
        } else {
            showEmptyState();
        }
    }

    /**
     * Sent as the "audio_opt" extra to both the picker and the share screen.
     */
    private int selectedOpt = 2;
    private boolean isMemoryAvailable;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // createNewFile leaves an existing file untouched. It creates audio-input-list.txt in the
        // app directory only when it is missing.
        audio_list = FileUtils3.getAppDir(baseActivity).concat(File.separator).concat("audio-input-list.txt");

        try {
            File inputFile = new File(audio_list);
            inputFile.createNewFile();
        } catch (IOException io) {
            io.printStackTrace();
        }
        setToolbarTitle(R.string.action_audio_merege);
        btnAddMusic.setOnClickListener(this);
        btnMerge.setOnClickListener(this);

        ((com.ui.activity.BaseFragmentActivity) baseActivity).mergeHandler = this;

        // The list field outlives the view, so a recreated view shows any tracks already added
        // instead of the empty state.
        if (musicArrayList != null && musicArrayList.size() > 0) {
            layoutEmptyViewTTS.setVisibility(View.GONE);
            recylerMergeList.setVisibility(View.VISIBLE);
        } else {
            showEmptyState();
        }

        // Banner ads load only for users who have not bought ad-free.
        if (!PrefsManager.getInstance().isPurchasedAdFree()) {
            if (frameLayout != null)
                AdManager2.getInstance().loadBannerAd(frameLayout, baseActivity, true, AdManager2.AdPosition.BOTH, null);
        } else {
            if (frameLayout != null) {
                frameLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Closes the export dialog if it is showing. A failure to dismiss is recorded rather than
     * rethrown.
     */
    public final void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Throwable th) {
                AppUtils.recordException2(th);
            }
        }
    }

    public final void showMergeDialog() {
        // Merging needs at least two tracks. Otherwise only a Snackbar is shown.
        if (musicArrayList.size() >= 2) {
            final Dialog dialog = new Dialog(baseActivity, com.karumi.dexter.R.style.Theme_AppCompat_Light_Dialog);
            dialog.requestWindowFeature(1);
            dialog.setContentView(R.layout.merge_dialog_save);

            LinearLayout ok = (LinearLayout) dialog.findViewById(R.id.merge_ok);
            LinearLayout cancel = (LinearLayout) dialog.findViewById(R.id.merge_cancel);
            final TextView dialogName = (TextView) dialog.findViewById(R.id.merge_filename);
            final TextView dialogPath = (TextView) dialog.findViewById(R.id.merge_filepath);

            dialogName.setText(Helpers.newBuilder("MergeSong").append(System.currentTimeMillis()).toString());

            // A unique base name shared by the FFmpeg output path and the displayed path.
            FileName = FileUtils3.generateUniqueFileName("merge_audio");

            // FFmpeg writes to this path in the app's video directory. The dialog instead shows
            // the external Music path, which is stored in externalOutPath.
            final String outputPath = Helpers.appendTwoStrings(new StringBuilder().append(MediaSession.getVideoDir(baseActivity)).append(File.separator), FileName, ".mp3");

            dialogPath.setText(externalOutPath = Helpers.appendTwoStrings(new StringBuilder().append(
                    storage.getRootPath()).append(File.separator).append(Environment.DIRECTORY_MUSIC).append(File.separator).append(BusinessCardApplication.socialMediaToolsFolder).append(File.separator), FileName, ".mp3"));

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                    ArrayList<String> list_tobemerge = new ArrayList<String>();
                    ArrayList<String> list_path = new ArrayList<String>();
                    ArrayList<Long> list_duration = new ArrayList<Long>();
                    // Free space is checked before any list, copy or command is built.
                    checkMemoryAvailable();
                    if (isMemoryAvailable) {
                        for (int index = 0; index < musicArrayList.size(); index++) {
                            String ext = "";
                            String path = musicArrayList.get(index).getUrl();
                            // The extension is taken after the last dot. A path with no dot yields
                            // the whole trimmed path.
                            ext = path.trim().substring(path.trim().lastIndexOf(".") + 1, path.trim().length());
                            list_tobemerge.add(ext);
                            list_path.add(path);
                            list_duration.add(FileUtils3.toMillis(musicArrayList.get(index).getDuration()));
                        }
                        long duration = 0;
                        String name = dialogName.getText().toString();
                        for (int index = 0; index < list_duration.size(); index++) {
                            duration += list_duration.get(index);
                        }
                        // Sums the track durations in milliseconds and converts to seconds for
                        // progress. For example, 90,000 + 150,000 ms gives 240 s.
                        duration = duration / 1000;

                        // The concat list must be written. A null or empty result aborts with a
                        // Snackbar.
                        String result = writeAudioList();

                        if (result != null && result.length() != 0) {
                            // Recreates storage if it was lost, as long as the activity is still
                            // alive.
                            if (storage == null && AppUtils.isContextAlive(baseActivity)) {
                                storage = new FileStorage(baseActivity);
                            }
                            MergeAudioFragment.this.i = 0;
                            String strInput = "";
                            String strFilters = "";
                            String strAudioConcat = "";
                            while (MergeAudioFragment.this.i < musicArrayList.size()) {
                                String audioInputPath = musicArrayList.get(MergeAudioFragment.this.i).getUrl();

                                // The copy goes into the primary directory under a unique temp
                                // name, and that copy's path becomes the -i input.
                                if (AppUtils.containsSeparator(audioInputPath)) {
                                    // Copy the file to internal storage so its path can be passed to FFmpeg
                                    String generateValidToken = FileUtils3.generateUniqueFileName("temp_audio");
                                    String primaryDirPath = MediaSession.getPrimaryDirPath(baseActivity);
                                    internalStoragePath = primaryDirPath + File.separator + generateValidToken + FileUtils3.getFileExtension(audioInputPath);
                                    String filePathInApk = internalStoragePath;
                                    storage.copyFile(audioInputPath, filePathInApk);
                                    if (filePathInApk != null) {
                                        strInput = Helpers.concatTwo(strInput, Helpers.newBuilder(" -i ").append(internalStoragePath).toString());
                                    }
                                } else {
                                    strInput = Helpers.concatTwo(strInput, Helpers.concatTwo(" -i ", audioInputPath));
                                }
                                // Appends a stream label for input i's first stream (i:0) to the
                                // filter list.
                                strFilters = Helpers.concatTwo(strFilters, Helpers.appendIntString(Helpers.newBuilder("["), MergeAudioFragment.this.i, ":0]"));
                                // Rebuilt on every pass. Only the final pass's string, which holds
                                // all inputs and labels, is used. The concat filter takes n audio
                                // inputs (v=0 no video, a=1 one audio output) into [out], which
                                // -map selects.
                                strAudioConcat = "-y" + strInput + " -filter_complex " + strFilters + "concat=n=" + musicArrayList.size() + ":v=0:a=1[out] -map [out] " + outputPath;
                                MergeAudioFragment.this.i++;
                            }
                            // Arguments are split on single spaces, so no input or output path may
                            // contain a space, or it becomes several arguments.
                            String[] cmd = strAudioConcat.split(" ");
                            startMerge(cmd, outputPath, duration);
                        } else
                            Snackbar.make(btnMerge, "Application is unable to merge audios.", Snackbar.LENGTH_LONG).show();
                        return;
                    } else {
                        Snackbar.make(btnMerge, "Not Sufficient Memory in your device.", Snackbar.LENGTH_LONG).show();
                        return;
                    }
                }
            });

            // Cancel only closes the dialog. Nothing is written.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();

        } else {
            Snackbar.make(btnMerge, "please select at least 2 songs.", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the same save dialog as the merge button, but skips the check that every file still
     * exists.
     */
    public void saveMergeAudio() {
        showMergeDialog();
    }

    private String audio_list = "";

    public String outPathMixAudioMp3 = "";

    /**
     * Adds one track from the picker's result, then rebuilds the adapter, layout manager and drag
     * support around the updated list.
     */
    public void setResultMerge(String songTitle, String songduration, String data) {
        MusicTrack2 musicTrack2 = new MusicTrack2();

        if (this.musicArrayList != null) {
            layoutEmptyViewTTS.setVisibility(View.GONE);
            recylerMergeList.setVisibility(View.VISIBLE);
            musicTrack2.setUrl(data);
            musicTrack2.setDuration(songduration);
            musicTrack2.setTitle(songTitle);
            this.musicArrayList.add(musicTrack2);
            mergeSelectedAdapter = new MusicMergeAdapter(baseActivity, musicArrayList);
            recylerMergeList.setLayoutManager(new LinearLayoutManager(baseActivity, RecyclerView.VERTICAL, false));
            // The adapter gets this fragment as its touchHelper and an ItemListHolder bound to the
            // same list for its listener.
            mergeSelectedAdapter.touchHelper = this;
            mergeSelectedAdapter.listener = new ItemListHolder(this, musicArrayList);
            recylerMergeList.setAdapter(mergeSelectedAdapter);
            ItemMoveCallback callback = new ItemMoveCallback(mergeSelectedAdapter);
            // The previous helper is detached first, so two helpers never handle drags on the same
            // RecyclerView.
            if (mItemTouchHelper != null) {
                mItemTouchHelper.attachToRecyclerView(null);
            }
            mItemTouchHelper = new ItemTouchHelper(callback);
            mItemTouchHelper.attachToRecyclerView(recylerMergeList);
        } else {
            showEmptyState();
        }
    }

    private String externalOutPath = "";
    private String FileName = "";

    ItemTouchHelper mItemTouchHelper;

    /**
     * Shows the empty layout in place of the track list.
     */
    public final void showEmptyState() {
        layoutEmptyViewTTS.setVisibility(View.VISIBLE);
        recylerMergeList.setVisibility(View.GONE);
    }

    public final void showExportDialog() {
        // Returns early if the activity is gone, so no dialog is built on a dead context.
        if (!AppUtils.isContextAlive(baseActivity)) {
            return;
        }
        try {
            View promptView = getLayoutInflater().inflate(R.layout.audiopicker_dialog_exporting, null);

            exportProgressBar = promptView.findViewById(R.id.progressBar);
            exportProgressText = promptView.findViewById(R.id.txtProgress);
            card_view_main_container = promptView.findViewById(R.id.card_view_main_container);

            // Indeterminate until updateProgress receives a nonzero percentage.
            exportProgressBar.setIndeterminate(true);

            AlertDialog.Builder alert;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                alert = new AlertDialog.Builder(baseActivity, android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                alert = new AlertDialog.Builder(baseActivity);
            }

            // The native ad loads into the export dialog only for users without ad-free.
            if (!PrefsManager.getInstance().isPurchasedAdFree()) {
                FrameLayout adView = promptView.findViewById(R.id.adView_F);
                AdManager2.getInstance().loadNativeAd(baseActivity, adView, card_view_main_container, 2, false, false);
            }

            // Not cancelable by back press or an outside tap, so the Cancel button is the only way
            // to close it mid-export.
            alert.setCancelable(false);
            alert.setView(promptView);
            // Cancel closes the dialog and asks native FFmpeg to cancel, passing execution id 0.
            alert.setNegativeButton("Cancel", (dialog, which) -> {
                dialog.dismiss();
                AtomicLong executionIdCounter = FFmpeg.executionIdCounter;
                Config.nativeFFmpegCancel(0L);
            });

            // Kept in the field so dismissDialog can close it, including from onDestroy.
            dialog = alert.show();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
