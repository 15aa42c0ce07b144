/*
 * Lets the user collect an ordered list of video clips, preview the first one, and merge them into
 * a single 480x640 MP4 with FFmpeg. Clips come from the fragment arguments and from a VideoPicker
 * whose results land in onVideosChosen, are appended to movieList and copied into the app's video
 * directory; a horizontal RecyclerView shows the list and lets the user reorder clips by drag and
 * remove them by swipe. The merge button passes a clip-count and purchase check into concatenate,
 * which probes each clip for audio, builds one filter_complex command and runs it asynchronously
 * while an export dialog shows progress parsed from FFmpeg log lines. A SimpleExoPlayer previews
 * the first clip; it is released and rebuilt around the lifecycle depending on API level, and its
 * position is saved in fields between instances. The isSaveProcessStart flag is shared by every
 * merge entry point so that a second merge is not started while one runs.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.material.snackbar.Snackbar;
import com.socialmediavideoadsmaker.R;
import com.ui.activity.BaseFragmentActivity;
import com.ui.audiovideoeditor.activity.AudioVideoShareImgActivity;
import com.ui.view.MyCardView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Pattern;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements PanelCallback so that a VideoPicker can hand chosen clips back through
 * videoPicker.callback = this, View.OnClickListener for the add, merge and play/pause buttons, and
 * Player.EventListener because loadVideo registers the fragment on the preview player.
 */
public class VideoMergeFragment extends BaseFragment4 implements View.OnClickListener, PanelCallback, Player.EventListener{


    public static final String TAG = "VideoMergeFragment";
    public static final int REQUEST_GET_SINGLE_FILE = 1;
    public static final int RQ_CODE_STORAGE_PERMISION = 1234;
    public static final int CROP_VIDEO_ACTIVITY_REQUEST_CODE = 234;
    public Bitmap bmThumbnail;
    public RelativeLayout linearview;
    public File file;
    public Long duration;
    public int i;
    public int vWidth;
    public int vHeight;
    public String path;
    public String title;
    public String maincmg;
    public FileStorage storage;
    public Context mBase;
    public ImageView btnad;
    Button mergebtn;
    public String OutPath = "";
    /**
     * Receives the output file path of the current merge just before FFmpeg is started.
     */
    public String output1 = "";
    public String internal_path = "";
    /**
     * part1Cmd, part2Cmd and part4cmd are cleared at the start of concatenate and then grow by one
     * piece per clip inside its loop.
     */
    public String part1Cmd = "";
    public String part2Cmd = "";
    public String part3cmd = "";
    public String part4cmd = "";
    /**
     * Set back to 0 at the start of each export.
     */
    int tempProgress = 0;
    boolean isSaveProcessStart = false;
    /**
     * Total clip length in milliseconds; calculateProgress divides by it, and a value of 0 makes
     * it return 0 for every log line.
     */
    long videoDurationInMillis = 0;
    private Button remove,btnApplyTool;
    public long startTime = 0L, endTime = 0L;
    private Context mContext;
    /**
     * Ordered clip list; its order is the merge order, and the adapter is built on this same list
     * object, so changes only show after a notify call.
     */
    private ArrayList<MediaItem3> movieList = new ArrayList<>();
    private VideoListAdapter mAdapter;
    private FrameLayout frameLayout;
    private RecyclerView recyclerView;
    private CardView card_view_main_container;
    private LinearLayout merge_empty_video_view;
    private ImageView empty_video;
    private TextView emptyView;
    private ImageLoader2 imageLoader;
    private MediaController mediaControls;
    private AlertDialog dialog;
    private List<MediaItem3> movieList1 = new ArrayList<>();
    /**
     * selectedOpt comes from the "video_opt" argument; the value 3 selects merge mode (toolbar
     * title, multi-select picker, performAction and perform).
     */
    private int selectedOpt, SelectedOpt = -1;
    private ProgressBar progressBar;
    private boolean isReverse;
    private GifImageView imageViewTest;
    /**
     * Starts from the "time" argument.
     */
    private long time;
    private TextView textTime, textTimeSelection;
    private VideoPicker videoPickerMerge;
    /**
     * While musicFilePath is empty, playVideoPlayer leaves the music player untouched and the
     * video keeps its volume.
     */
    private String originalSound = "", originalSound1 = "", musicFilePath = "";
    private String VIDEO_PATH = null, VIDEO_PATH1 = null, img = null, EXT = "";
    private Button btn;
    private TextView textSize;
    private ImageView ivPlayPause, btnRemove;
    private SimpleExoPlayer videoPlayer, exoPlayer;
    private PlayerView videoView;
    /**
     * Written by releaseMusicPlayer when the music player is released.
     */
    private long musicPlayBackState = 0;
    private int musicCurrentWindow = 0;
    private boolean musicPlayWhenReady = false;
    private float audioDuration = 0;
    private String audioPath = "", audio_list = "";
    private boolean isFromShare = false;
    private ProgressBar exportProgressBar;
    private TextView exportProgressText;
    private ProgressDialog progress;
    private ImageView btnList;
    private int position=0;
    private String fileName = "";

    /**
     * Written by releaseVideoPlayer and read back by loadVideo through setPlayWhenReady and
     * seekTo, so a rebuilt player resumes at the window and position where the previous one
     * stopped.
     */
    private long lastVideoPlayBackState = 0;
    private int currentWindow = 0;
    private boolean playWhenReady = true;
    private VideoPicker videoPicker;
    private CropPickerHelper cameraVideoPicker;
    private PanelCallback videoPickerCallback;
    private String outPathVideoToMp3 = "", pickerPath;
    private int count = 0,pickerType;


    /**
     * Copies the list into an array in the same order and wraps it in a ConcatenatingMediaSource,
     * which plays the sources one after another; an empty list gives a source with no items.
     */
    public Object CreateListSource(List<MediaSource> children) {

        MediaSource[] mediaSources = new MediaSource[children.size()];
        for (int i = 0; i < children.size(); i++) {
            mediaSources[i] = children.get(i);
        }
        return new ConcatenatingMediaSource(mediaSources);
    }

    /**
     * Builds one FFmpeg command that takes every clip in lst as an input, scales each video stream
     * to 480x640 and joins video and audio with the concat filter, then runs it in the background
     * with an export dialog. Any clip without an audio track stops the merge before FFmpeg runs.
     */
    public void concatenate(ArrayList<MediaItem3> lst) {
        part1Cmd = "";
        part2Cmd = "";
        part4cmd = "";
        String aClip = "";

        // The name comes from the current time in milliseconds, so each merge writes a new file in
        // the video directory.
        fileName = "merge_" + System.currentTimeMillis();
        String outputPath = MediaSession.getVideoDir(baseActivity) + File.separator + fileName + ".mp4";
        int mCount = 0;
        // The loop counter is the field i, not a local variable.
        for (i = 0; i < lst.size(); i++) {
            String path = lst.get(i).getPath();

            boolean hasAudio = false;
            // One retriever per clip, released in the finally block whether or not probing worked.
            // If setDataSource throws, hasAudio stays false and the clip is counted as silent.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                String hasAudioStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
                hasAudio = ("yes").equals(hasAudioStr) ? true : false;
            } catch (IllegalArgumentException iae) {
                iae.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                try {
                    retriever.release();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            // clips without an audio track can't be concatenated with a=1
            if (!hasAudio)
                mCount++;

            // Adds an input argument with the clip path in double quotes, so spaces in that path
            // stay inside one argument.
            aClip =  new StringBuilder(" -i \"").append(lst.get(i).getPath()).append("\"").toString();
            part1Cmd = Helpers.appendTwoStrings(new StringBuilder(),part1Cmd,aClip);
            // Scales video stream i to 480x640 with a 1:1 sample aspect ratio, because the concat
            // filter needs all segments to share frame size and aspect; Helpers adds the output
            // label and the terminating semicolon.
            aClip =  Helpers.appendIntString(new StringBuilder("[").append(i).append(":v]scale=480x640,setsar=1:1[v"), i, "];").toString();
            part2Cmd = Helpers.appendTwoStrings(new StringBuilder(),part2Cmd,aClip);
            // Lists the scaled video of clip i followed by that clip's audio stream, the
            // per-segment order that concat expects for v=1:a=1.
            aClip =  Helpers.appendIntString(new StringBuilder("[v").append(i).append("]["), i, ":a]").toString();
            part4cmd = Helpers.appendTwoStrings(new StringBuilder(),part4cmd,aClip);


            int size = lst.size();
            // Rebuilt on every pass, so after the last pass it holds every clip. For two clips the
            // shape is -y, two -i inputs, -filter_complex with two scale chains, two video/audio
            // pairs and concat=n=2:v=1:a=1, then the encoder options and the output path; -y
            // overwrites an existing file.
            maincmg = new StringBuilder("-y").append(part1Cmd).append(" -filter_complex ").append(part2Cmd).append(part4cmd).append("concat=n=").append(size).append(":v=1:a=1 -ab 48000 -ac 2 -ar 22050 -s 480x640 -crf 27 -q 4 -preset ultrafast ").append(outputPath).toString();
            String tmpString = part1Cmd;
            tmpString.replace(tmpString, "");
        }
        // Checked only after the loop, so every clip is probed first; any silent clip aborts with
        // a snackbar and no export dialog is shown.
        if (mCount > 0) {
            Snackbar.make(videoView, R.string.err_process_video,Snackbar.LENGTH_LONG).show();
            return;
        }
        // Arguments are split on spaces outside quotes. Clip paths are quoted, but the output path
        // may not contain a space.
        String[] complexCommand = FFmpeg.parseArguments(maincmg);
        output1 = outputPath;
        try {
            if (complexCommand.length != 0) {
                // Set before the export starts so that onClick and performAction do not start a
                // second merge. gotoShareScreen and the end of the merge clear it again.
                isSaveProcessStart = true;
                hideProgressBar();
                tempProgress = 0;
                // The progress denominator is refreshed from time, which onVideosChosen may have
                // increased since the view was created.
                videoDurationInMillis = time;
                // Clears the statistics left from a previous FFmpeg run before this one starts.
                Config.resetStatistics();
                showExportProgressDialog();

                startTime = System.currentTimeMillis();
                // The log callback is installed before executeAsync so that the first log lines of
                // this run already reach the listener.
                Config.enableLogCallback(new SaveProgressListener2(this));
                // executeAsync returns at once and runs FFmpeg off the calling thread;
                // ConcatResultCallback is given the output path to act on when the run ends.
                FFmpeg.executeAsync(complexCommand, new ConcatResultCallback(this,outputPath));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            hideProgressBar();
        }
    }

    /**
     * dialog holds the export dialog built by showExportProgressDialog and is null before the
     * first export.
     */
    void dismissExportDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Opens the share screen for the merged file and finishes the hosting activity. The extras
     * carry both paths, the current orientation, the merged duration and selectedOpt as the video
     * type.
     */
    void gotoShareScreen(String imgPath, String externalImgPath) {
        try {
            Intent intent = new Intent(baseActivity, AudioVideoShareImgActivity.class);
            intent.putExtra("img_path", imgPath);
            intent.putExtra("img_path_external", externalImgPath);
            intent.putExtra("orientation", getResources().getConfiguration().orientation);
            intent.putExtra("video_duration", videoDurationInMillis);
            intent.putExtra("video_type", selectedOpt);
            intent.putExtra("is_from_video", 0);
            isSaveProcessStart = false;
            // When the screen was opened for a result, the intent goes back as the result instead
            // of starting a new activity; in both cases the activity is finished.
            if (isFromShare) {
                baseActivity.setResult(Activity.RESULT_OK, intent);
            } else {
                startActivity(intent);
            }
            baseActivity.finish();
        } catch (Throwable e) {
            e.printStackTrace();
            // On failure the flag is cleared as well, so the user can start the merge again.
            isSaveProcessStart = false;
            Snackbar.make(videoView, "Please try again.", Snackbar.LENGTH_LONG).show();
        }
    }

    // percentage of the merge done, read from the "time=" value of an FFmpeg log line
    int calculateProgress(String log) {
        // The lookbehind matches the run of digits, colons and dots right after "time=". Example:
        // "time=00:01:30.50" with a duration of 180000 ms gives 0*3600 + 1*60 + 30.5 = 90.5
        // seconds, 90.5 / 180 * 100 = 50.27, returned as 50.
        Pattern pattern = Pattern.compile("(?<=time=)[\\d:.]*");
        Scanner scanner = new Scanner(log);
        try {
            String match = scanner.findWithinHorizon(pattern, 0);
            if (match != null) {
                String[] parts = match.split(":");
                // With no known duration the division is skipped and 0 is returned, which
                // updateExportProgress shows as an indeterminate bar.
                if (videoDurationInMillis != 0L) {
                    int hoursInSeconds = Integer.parseInt(parts[0]) * 3600;
                    return (int) ((Integer.parseInt(parts[1]) * 60 + hoursInSeconds + Float.parseFloat(parts[2]))
                            / (videoDurationInMillis / 1000L) * 100.0F);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Does nothing until showExportProgressDialog has set both views. A value of 0 switches the
     * bar to indeterminate and any other value to a determinate bar with a matching percent label.
     */
    void updateExportProgress(int progress) {
        if (exportProgressBar != null && exportProgressText != null) {
            if (progress == 0) {
                exportProgressBar.setIndeterminate(true);
            } else {
                exportProgressBar.setIndeterminate(false);
            }
            exportProgressBar.setProgress(progress);
            Helpers.setTextIntString(progress, "%", exportProgressText);
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Reads the launch arguments. The "video_path" list must be present and non-empty, because its
     * first entry is read without a check and becomes VIDEO_PATH, the clip that is previewed.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = new ImageLoader(baseActivity);
        audio_list = MediaSession.getAudioTextFile(baseActivity).getAbsolutePath();
        Bundle bundle = getArguments();
        if (bundle != null) {
            selectedOpt = bundle.getInt("video_opt");
            time = bundle.getLong("time");
            img = bundle.getString("image_path");
            movieList = (ArrayList<MediaItem3>) bundle.getSerializable("video_path");
            isReverse = bundle.getBoolean("reverse_screen");
            Helpers.newBuilder("onCreate: Video Path ").append(movieList).toString();
            int movieListSize = movieList.size();
            VIDEO_PATH = movieList.get(0).getPath();
            // EXT is only set when an "image_path" argument is also present and non-empty.
            if (VIDEO_PATH != null && !VIDEO_PATH.isEmpty() && movieList != null && img != null && !img.isEmpty())
                EXT = FileUtils3.getFileExtension(VIDEO_PATH);
            if (selectedOpt == 3) {
                setToolbarTitle("Merge Video");
            }
        }
        // Hides the save menu for this screen; invalidateOptionsMenu makes the activity rebuild
        // its menu so that the flag takes effect.
        BaseFragmentActivity.showSaveMenu = false;
        baseActivity.invalidateOptionsMenu();
    }


    /**
     * Inflates the layout, wires the clip list with drag and swipe handling, and creates the
     * preview player early so a size listener can fit the preview card to the video.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_video_merge_view, container, false);
        storage = new FileStorage(getLifecycleActivity());
        // Clips picked later are copied into this directory, and onVideosChosen builds their list
        // paths from it.
        internal_path = MediaSession.getVideoDir(baseActivity) + File.separator;
        textTime = (TextView) view.findViewById(R.id.textTime);
        textTimeSelection = (TextView) view.findViewById(R.id.textTimeSelection);
        textSize = (TextView) view.findViewById(R.id.textSize);
        merge_empty_video_view = view.findViewById(R.id.emptyView1);
        frameLayout = (FrameLayout) view.findViewById(R.id.bannerAdView);
        videoView = (PlayerView) view.findViewById(R.id.videoView);
        ivPlayPause = (ImageView) view.findViewById(R.id.ivPlay_Pause);
        MyCardView layoutFHostFront = view.findViewById(R.id.layoutFHostFront);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        recyclerView = view.findViewById(R.id.recyclerView);
        linearview = view.findViewById(R.id.linearview);
        btnad = view.findViewById(R.id.btnadd);
        mergebtn = view.findViewById(R.id.btnmerge);
        // The adapter is given movieList itself, so moveItem and deleteItem change what it shows
        // directly.
        mAdapter = new VideoListAdapter(getLifecycleActivity(), movieList);
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager((baseActivity));
        horizontalLayoutManagaer.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(horizontalLayoutManagaer);
        recyclerView.setItemAnimator(new RecyclerItemAnimator());
        recyclerView.setAdapter(mAdapter);
        // The same direction flags are passed for dragging and swiping; a drag calls moveItem for
        // each step and a swipe calls deleteItem.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(12, 12) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                int position = viewHolder.getAdapterPosition();
                deleteItem(position);
            }
        }).attachToRecyclerView(recyclerView);
        // Must run before addVideoListener below, since the listener is attached to videoPlayer.
        initVideo();
        videoPlayer.addVideoListener(new VideoListener() {
            @Override
            public void onRenderedFirstFrame() {
                VideoListener.super.onRenderedFirstFrame();
            }

            @Override
            public void onSurfaceSizeChanged(int width, int height) {
                VideoListener.super.onSurfaceSizeChanged(width, height);
            }

            // Sets the preview card to the video's width-to-height ratio, for example 1080 by 1920
            // gives 0.5625.
            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                try {
                    float videoWidth = width;
                    float videoHeight = height;
                    layoutFHostFront.setAspectRatio(videoWidth / videoHeight, videoWidth, videoHeight);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }


    /**
     * Builds the player only when none exists and the activity is still alive, so repeated calls
     * reuse the same instance.
     */
    public void initVideo() {
        Helpers.newBuilder("prepareVideo: player ").append(videoPlayer).toString();
        if (videoPlayer == null && AppUtils.isContextAlive(baseActivity)) {
            videoPlayer =new SimpleExoPlayer.Builder(baseActivity).build();
        }
    }


    /**
     * Removing before inserting shifts the later items, so newPos refers to the list after
     * removal. Example: [A, B, C] with moveItem(0, 2) becomes [B, C] and then [B, C, A].
     */
    public void moveItem(int oldPos, int newPos) {

        MediaItem3 item = movieList.get(oldPos);

        movieList.remove(oldPos);
        movieList.add(newPos, item);
        mAdapter.notifyItemMoved(oldPos, newPos);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The removed clip is no longer merged, since concatenate reads movieList.
     */
    public void deleteItem(final int position) {
        movieList.remove(position);
        mAdapter.notifyItemRemoved(position);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Only the picker request code is handled; other codes reach only the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // result of the video picker
            case 5333:
                if (resultCode == Activity.RESULT_OK) {
                    if (null != data) {
                        // When no picker exists, a new one is bound to the activity with this
                        // fragment as callback, so handleResult still ends in onVideosChosen.
                        if (videoPicker == null && AppUtils.isContextAlive(getLifecycleActivity())) {
                            videoPicker = new VideoPicker(getLifecycleActivity());
                            videoPicker.callback = this;
                        }

                        String message = "[onActivityResult] submit data" + data;
                        videoPicker.handleResult(data);
                    } else {
                        // No data or a cancel only hides the spinner that the add button showed.
                        hideProgressBar();
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    hideProgressBar();
                }
                break;
            
        }
    }

    /**
     * Appends every chosen clip to movieList and adds its duration to time, then checks only the
     * first clip's extension. On a mp4, mkv or 3gp first clip the files are copied into the video
     * directory; otherwise a message is shown and the last list entry is removed.
     */
    @Override
    public void onVideosChosen(List<ParcelableItem> files) {
        try {
            if (files.size() != 0) {
                hideProgressBar();
                int size = files.size();
                for (ParcelableItem file : files) {
                    // The list stores the path of the copy in internal_path, not the picked source
                    // path, so merging reads the copies that copyVideosToStorage writes.
                    File dstFile = new File(internal_path + File.separator + file.name);
                    // time grows with every picked clip. videoDurationInMillis reads it in
                    // onViewCreated and again in concatenate.
                    time += file.timestamp;
                    movieList.add(new MediaItem3(file.subtitle, dstFile.getAbsolutePath(), file.timestamp, false));

                    String s1 = "onVideosChosen: video duration Tome is === >>> " + files;
                }
                mAdapter.notifyDataSetChanged();

                ParcelableItem ku = files.get(0);
                String audionName = ku.name;
                FileUtils3.formatDuration(ku.timestamp);
                String path = ku.path;

                String imgPath = ku.subtitle;
                String ext = ku.extension;
                if (ext == null)
                    ext = FileUtils3.getFileExtension(path);
                originalSound = path;
                originalSound1 = imgPath;
                // The comparison ignores case, so "MP4" and "mp4" are both accepted.
                if (!ext.equalsIgnoreCase("mp4") && !ext.equalsIgnoreCase("MKV") && !ext.equalsIgnoreCase("3GP")) {
                    hideProgressBar();
                    FileUtils3.deleteFile(originalSound);
                    if (movieList.size() > 0) {
                        int mSize = movieList.size();
                        movieList.remove(mSize - 1);
                        mAdapter.notifyDataSetChanged();
                    }
                    Snackbar.make(mergebtn, "please select mp4, mkv, 3gp videos", Snackbar.LENGTH_LONG).show();
                } else {

                    // Merge mode copies all chosen clips; other modes first run copyFirstVideo,
                    // which clears the directory. copyVideosToStorage then runs in both modes.
                    if (selectedOpt == 3) {
                        copyVideosToStorage(files);
                    } else
                        copyFirstVideo(files);

                    hideProgressBar();

                    copyVideosToStorage(files);
                }
            } else {
                hideProgressBar();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes sure the video directory exists, empties it and copies only the first chosen file into
     * it, showing a message when the copy cannot be found afterwards.
     */
    public final void copyFirstVideo(List<ParcelableItem> files) {
        if (files.size() > 0 && storage != null) {
            storage.createDirectory(internal_path);
            // Clearing before the copy leaves only this clip in the directory.
            storage.clearDirectory(internal_path);
            ParcelableItem ku = files.get(0);
            storage.copyFile(ku.path, internal_path + File.separator + ku.name);
            boolean exists = new File(internal_path + File.separator + ku.name).exists();
            File fFile1 = new File(internal_path + File.separator + ku.name);
            if (fFile1.exists()) {
                hideProgressBar();
                String audioPath = fFile1.getAbsolutePath();
            } else {
                hideProgressBar();
                Snackbar.make(mergebtn, "File Not Found !!", Snackbar.LENGTH_SHORT).show();
            }
            return;
        }
        hideProgressBar();
        Snackbar.make(mergebtn, "Failed to choose image", Snackbar.LENGTH_LONG).show();
    }

    /**
     * Starts the preview of the first clip without autoplay, wires the buttons and shows the top
     * banner ad unless ad-free was purchased.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (movieList != null && movieList.size() > 0) {
            loadVideo(VIDEO_PATH,false);
        }
        // Copied from time. It is used as the preview clip end, and concatenate copies it again as
        // the duration for export progress.
        videoDurationInMillis = time;
        ivPlayPause.setOnClickListener(this);
        mergebtn.setOnClickListener(this);
        btnad.setOnClickListener(this);
        // With ad-free purchased the banner container is hidden instead of loaded.
        if (!PrefsManager.getInstance().isPurchasedAdFree()) {
            if (frameLayout != null) {
                AdManager2.getInstance().loadBanner(frameLayout, baseActivity, true, AdManager2.AdPosition.TOP, null);
            }
        } else {
            if (frameLayout != null)
                frameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches the add, merge and play/pause buttons by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnadd:
                // Merge mode opens a multi-select picker that also allows capturing a clip, with a
                // spinner shown until a result or cancel hides it; other modes open a
                // single-select picker without capture and no spinner.
                if (selectedOpt == 3) {
                    if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
                        showProgressBarWithoutHide();
                        videoPicker = new VideoPicker(this);
                        videoPicker.callback = this;
                        videoPicker.multiSelect = true;
                        videoPicker.allowCapture= true;
                        videoPicker.singleClip=true;
                        videoPicker.open();
                    }
                } else {
                    if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
                        videoPicker = new VideoPicker(this);
                        videoPicker.callback = this;
                        videoPicker.multiSelect =false;
                        videoPicker.allowCapture= false;
                        videoPicker.open();
                    }
                }
                break;
            case R.id.btnmerge:
                // A playing preview is paused and the play icon restored before any merge check
                // runs.
                if (videoPlayer != null && videoPlayer.isPlaying()) {
                    if (videoPlayer != null) {
                        videoPlayer.pause();
                        ivPlayPause.setImageResource(R.drawable.exo_controls_play);
                    }
                    pauseVideoPlayer();
                }
                // Two or three clips merge at once. A list of four or more reaches the second
                // branch, which merges only with ad-free purchased and otherwise shows the
                // purchase dialog. Fewer than two clips, or a null list or adapter, shows a
                // message.
                if (!isSaveProcessStart) {
                    if ((movieList != null) && (movieList.size() >= 2) && (mAdapter != null) && (movieList.size() <= 3)) {
                        int size = movieList.size();
                        concatenate(movieList);
                    } else if (movieList != null && mAdapter != null && movieList.size() >= 2 && movieList.size() >= 3) {
                        if (PrefsManager.getInstance().isPurchasedAdFree()) {
                            concatenate(movieList);
                        } else {
                            showPurchaseDialog();
                        }
                    } else {
                        Helpers.newBuilder("onClick: Arraylist is null.").append(movieList).toString();
                        Snackbar.make(mergebtn, "please " + " select atlist 2 Video.", Snackbar.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.ivPlay_Pause:
                if (videoPlayer != null && videoPlayer.isPlaying()) {
                    if (videoPlayer != null) {
                        videoPlayer.pause();
                        ivPlayPause.setImageResource(R.drawable.exo_controls_play);
                    }
                    pauseVideoPlayer();
                } else {
                    playVideoPlayer();
                }
                break;
        }
    }

    /**
     * Picker errors have no effect on this screen.
     */
    @Override
    public void onError(String error) {

    }

    /**
     * Copies each chosen file whose path has an mp4, mkv or 3gp extension into the video directory
     * under its picked name; files with other extensions or an empty path are not copied. With no
     * files or no storage a failure message is shown instead.
     */
    public final void copyVideosToStorage(List<ParcelableItem> files) {
        if (files.size() > 0 && storage != null) {
            storage.createDirectory(internal_path);
            for (ParcelableItem ku : files) {
                if (ku.path != null && !ku.path.isEmpty()) {
                    String ext = FileUtils3.getFileExtension(ku.path);
                    if (ext.equalsIgnoreCase("MP4") || ext.equalsIgnoreCase("MKV") || ext.equalsIgnoreCase("3GP")) {
                        storage.copyFile(ku.path, internal_path + File.separator + ku.name);
                    } else
                        continue;
                }
            }
            List<File> audioFileList = storage.listFiles(internal_path);
            if (audioFileList != null && audioFileList.size() > 0) {
                int audioListSize = audioFileList.size();
                Collections.reverse(audioFileList);
            }
            return;
        }
        hideProgressBar();
        Snackbar.make(mergebtn, "Failed to choose image", Snackbar.LENGTH_LONG).show();
    }

    /**
     * Applies the same clip-count and purchase check as the merge button, but only in merge mode
     * and only while no merge is running.
     */
    public void performAction() {
        if (selectedOpt == 3 && !isSaveProcessStart) {
            if ((movieList != null) && (movieList.size() >= 2) && (mAdapter != null) && (movieList.size() <= 3)) {
                int size = movieList.size();
                concatenate(movieList);
            } else if (movieList != null && mAdapter != null && movieList.size() >= 2 && movieList.size() >= 3) {
                if (PrefsManager.getInstance().isPurchasedAdFree()) {
                    concatenate(movieList);
                } else {
                    showPurchaseDialog();
                }
            } else {
                Helpers.newBuilder("onClick: Arraylist is null.").append(movieList).toString();
                Snackbar.make(mergebtn, "please " + " select atlist 2 Video.", Snackbar.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Releases both players, saving their positions in the fields, and closes the export dialog
     * and spinner.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseMusicPlayer();
        releaseVideoPlayer();
        // Removes the FFmpeg log callback so that later log lines no longer reach
        // SaveProgressListener2, which holds this fragment.
        Config.enableLogCallback(null);

        if (dialog != null) {
            dialog.dismiss();
        }

        hideProgressBar();
    }

    /**
     * Starts a merge in merge mode with no clip-count or purchase check, unlike performAction.
     */
    public void perform() {
        if (selectedOpt == 3 && !isSaveProcessStart) {
            Helpers.newBuilder("performAction: Save the Gif ===").append(movieList).toString();
            concatenate(movieList);
        }
    }

    /**
     * Runs from onPause; the player is released there only below API 24, where onStop handles
     * nothing.
     */
    public void pauseVideo() {
        if (Util.SDK_INT < 24) {
            releaseVideoPlayer();
            ivPlayPause.setImageResource(R.drawable.exo_controls_play);
            releaseMusicPlayer();
        }
    }

    /**
     * Runs from onStop; from API 24 on the player is released here, and onStart rebuilds it.
     */
    public void stopVideo() {
        if (Util.SDK_INT >= 24) {
            releaseVideoPlayer();
            ivPlayPause.setImageResource(R.drawable.exo_controls_play);
            releaseMusicPlayer();
        }
    }

    /**
     * Pairs with stopVideo: from API 24 on, startVideo reloads the preview when onStop released
     * the player.
     */
    @Override
    public void onStart() {
        super.onStart();
        startVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopVideo();
    }

    /**
     * Hides the banner and the dialog ad container when ad-free has been purchased, then restarts
     * the preview from the beginning.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (PrefsManager.getInstance().isPurchasedAdFree()) {
            if (frameLayout != null) {
                frameLayout.setVisibility(View.GONE);
            }
            if (card_view_main_container != null)
                card_view_main_container.setVisibility(View.GONE);
        }
        if (videoPlayer != null) {
            // Play is followed at once by pauseVideoPlayer, so the preview ends up paused at
            // position 0 with the play icon.
            videoPlayer.seekTo(0);
            videoPlayer.play();
        }
        pauseVideoPlayer();
    }

    /**
     * Reloads the preview only from API 24 on and only when the player was released, then leaves
     * it paused.
     */
    public void startVideo() {
        if (Util.SDK_INT >= 24 && videoPlayer == null) {
            loadVideo(VIDEO_PATH, true);
            pauseVideoPlayer();
        }
    }

    /**
     * Reloads below API 24, or whenever no player exists, and leaves it paused.
     */
    public void resumeVideo() {
        if (Util.SDK_INT < 24 || (videoPlayer == null)) {
            loadVideo(VIDEO_PATH, true);
            pauseVideoPlayer();
        }
    }

    /**
     * Pauses the preview and shows the play icon; with no player it does nothing.
     */
    public final void pauseVideoPlayer() {
        if (videoPlayer != null) {
            videoPlayer.pause();
            ivPlayPause.setImageResource(R.drawable.exo_controls_play);
        }
    }

    /**
     * Starts the preview and shows the pause icon. When a music file is set and the music player
     * exists, the music plays and the video is muted so only the music is heard.
     */
    public final void playVideoPlayer() {
        if (videoPlayer != null) {
            videoPlayer.play();
            ivPlayPause.setImageResource(R.drawable.exo_controls_pause);
        }
        // Audio Implementaion
        if (!musicFilePath.isEmpty()) {
            if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(true);
                if (videoPlayer != null) {
                    videoPlayer.setVolume(0f);
                }
            }
        }
    }

    /**
     * Saves play state, position and window into the music fields before stopping and releasing,
     * then drops the reference.
     */
    public final void releaseMusicPlayer() {
        if (exoPlayer != null) {
            musicPlayWhenReady = exoPlayer.getPlayWhenReady();
            musicPlayBackState = exoPlayer.getCurrentPosition();
            musicCurrentWindow = exoPlayer.getCurrentWindowIndex();
            exoPlayer.stop();
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    /**
     * Saves the state that loadVideo restores, then stops and releases the player and sets it to
     * null so the lifecycle methods know to rebuild it.
     */
    public final void releaseVideoPlayer() {
        if (videoPlayer != null) {
            playWhenReady = videoPlayer.getPlayWhenReady();
            lastVideoPlayBackState = videoPlayer.getCurrentPosition();
            currentWindow = videoPlayer.getCurrentWindowIndex();
            videoPlayer.stop();
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    /**
     * Shows the file size, duration and, once known, the resolution of the clip at path, then
     * plays it in videoView through the shared player, building one when none exists. Errors are
     * only logged, so a bad path leaves the screen without a preview.
     */
    public final void loadVideo(String path, boolean isAutoPlay) {
        //loading the video
        progressBar.setVisibility(View.VISIBLE);
        try {
            File videoFile = FileUtils3.pathToFile(path);
            // Size in kilobytes; above 1000 KB it is shown in megabytes. Example: 2,560,000 bytes
            // is 2500 KB, shown as 2.44 MB.
            float size = videoFile.length() / 1024f;

            if (size > 1000) {
                textSize.setText(String.format("%1$.2f %2$s", (size / 1024f), baseActivity.getString(R.string.megabyte)));
            } else {
                textSize.setText(String.format("%1$.2f %2$s", size, baseActivity.getString(R.string.kilobyte)));
            }
            long length = FileUtils3.getDurationFromUri(baseActivity, Uri.fromFile(videoFile));
            textTime.setText(FileUtils3.formatDuration(length));

            // Built with the application context, so the player does not hold the activity.
            if (videoPlayer == null) {
                if (AppUtils.isContextAlive(baseActivity.getApplicationContext())) {
                    videoPlayer = new SimpleExoPlayer.Builder(baseActivity.getApplicationContext()).build();
                }
            }
            if (videoPlayer == null)
                return;

            if (path == null || path.isEmpty()) {
                return;
            }

            // Spaces are encoded as %20 for the URI, the MIME type is fixed to MP4, and playback
            // is clipped to the first videoDurationInMillis milliseconds.
            MediaItem mediaItem = new MediaItem.Builder()
                    .setUri(path.replace(" ", "%20"))
                    .setMimeType(MimeTypes.VIDEO_MP4)
                    .setClipStartPositionMs(0L)
                    .setClipEndPositionMs(videoDurationInMillis)
                    .build();

            videoPlayer.setMediaItem(mediaItem);

            // Restores the play flag and position that releaseVideoPlayer saved; a new fragment
            // starts at window 0 and position 0.
            videoPlayer.setPlayWhenReady(playWhenReady);
            videoPlayer.seekTo(currentWindow, lastVideoPlayBackState);
            // The preview loops until it is paused.
            videoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
            videoPlayer.addListener(this);
            videoView.setPlayer(videoPlayer);
            videoPlayer.prepare();

            // On the first rendered frame playback starts and the loading spinner is hidden; with
            // autoplay this goes through playVideoPlayer, which also handles the music track.
            videoPlayer.addVideoListener(new VideoListener() {
                @Override
                public void onRenderedFirstFrame() {
                    if (isAutoPlay) {
                        playVideoPlayer();
                    } else {
                        videoPlayer.play();
                        ivPlayPause.setImageResource(R.drawable.exo_controls_pause);
                    }
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onSurfaceSizeChanged(int width, int height) {
                    VideoListener.super.onSurfaceSizeChanged(width, height);
                }

                @Override
                public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                    VideoListener.super.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
                }
            });
            // Keeps the decoded width and height in vWidth and vHeight and shows them as "W X H".
            videoPlayer.addVideoListener(new VideoListener() {
                @Override
                public void onRenderedFirstFrame() {
                    VideoListener.super.onRenderedFirstFrame();
                }

                @Override
                public void onSurfaceSizeChanged(int width, int height) {
                    VideoListener.super.onSurfaceSizeChanged(width, height);
                }

                @Override
                public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                    vWidth = width;
                    vHeight = height;
                    textTimeSelection.setText(width + " X " + height);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * These callbacks only forward to the interface defaults, so they add no behaviour to the
     * fragment.
     */
    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.EventListener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        Player.EventListener.super.onPlaybackStateChanged(playbackState);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.EventListener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.EventListener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.EventListener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.EventListener.super.onIsLoadingChanged(isLoading);
    }

    public void onExperimentalOffloadSchedulingEnabledChanged(boolean offloadSchedulingEnabled) {
        // ExoPlayer 2.14 no longer reports offload scheduling to Player.EventListener.
    }

    @Override
    public void onTimelineChanged(Timeline timeline, @Player.TimelineChangeReason int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, reason);
    }

    /**
     * The callbacks from here down have empty bodies, so these player events cause no change on
     * the screen.
     */
    @Override
    public void onLoadingChanged(boolean b) {

    }

    @Override
    public void onPlayerStateChanged(boolean b, int i) {

    }

    @Override
    public void onRepeatModeChanged(int i) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean b) {

    }


    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }


    @Override
    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

    }




    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onTracksChanged(@NonNull TrackGroupArray trackGroups, @NonNull TrackSelectionArray trackSelections) {

    }



    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }


    /**
     * Builds and shows the export dialog with its progress bar, percent label and, unless ad-free
     * was purchased, an ad; updateExportProgress writes into the views saved here.
     */
    public final void showExportProgressDialog() {
        if (AppUtils.isContextAlive(baseActivity)) {
            try {
                @SuppressLint("InflateParams") View dialogExport = getLayoutInflater().inflate(R.layout.editvideo_dialog_exit, null);
                exportProgressBar = dialogExport.findViewById(R.id.progressBar);
                exportProgressText = dialogExport.findViewById(R.id.txtProgress);
                // Kept in a field so onResume can hide the ad container once ad-free is purchased.
                card_view_main_container = dialogExport.findViewById(R.id.card_view_main_container);
                exportProgressBar.setIndeterminate(true);

                AlertDialog.Builder builder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(baseActivity, android.R.style.Theme_Material_Light_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(baseActivity);
                }

                if (!PrefsManager.getInstance().isPurchasedAdFree()) {
                    FrameLayout bottom_container = dialogExport.findViewById(R.id.adView_F);
                    AdManager2.getInstance().loadDialogAd(baseActivity, bottom_container, card_view_main_container, 2, false,false);
                }
                // Not cancelable by back or outside touch, so the Cancel button is the only way
                // out while the merge runs.
                builder.setCancelable(false);
                builder.setView(dialogExport);
                builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Cancels the running FFmpeg execution, then resumes the preview if it is
                        // not playing.
                        Config.nativeFFmpegCancel(0L);
                        if (!videoPlayer.isPlaying()) {
                            playVideoPlayer();
                        }
                    }
                });

                // Kept so dismissExportDialog, onDestroy and showPurchaseDialog can find it.
                dialog = builder.show();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the sign-up/purchase screen in BaseFragmentActivity, only while the activity is alive
     * and the fragment is attached.
     */
    public void gotoPurchaseScreen() {
        if (AppUtils.isContextAlive(baseActivity) && isAdded()) {
            Intent intent = new Intent(baseActivity, BaseFragmentActivity.class);
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 4);
            startActivity(intent);
        }
    }

    /**
     * Shows a dialog offering the purchase that unlocks merging four or more clips; the purchase
     * button opens the purchase screen and both buttons close the dialog.
     */
    public void showPurchaseDialog() {
        try {
            // Not shown while the export dialog is open.
            if (dialog != null && dialog.isShowing())
                return;

            final Dialog  purchaseDialog = new Dialog(baseActivity, R.style.Theme_AppCompat_Light_Dialog);
            purchaseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            purchaseDialog.setContentView(R.layout.dialog_merge_purchase);

            purchaseDialog.setCanceledOnTouchOutside(false);
            LinearLayout btnPurchase = purchaseDialog.findViewById(R.id.btnPurchase);

            ImageView btnClose = (ImageView) purchaseDialog.findViewById(R.id.btnClose);

            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    purchaseDialog.dismiss();
                }
            });

            btnPurchase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoPurchaseScreen();
                    purchaseDialog.dismiss();
                }
            });
            purchaseDialog.show();
        }
            catch (Throwable e){
                e.printStackTrace();
            }
    }

    /**
     * The spinner dialog is created once and then shown again on later calls instead of being
     * rebuilt.
     */
    @Override
    public void showProgressBarWithoutHide() {
        if (progress == null) {
            progress = new ProgressDialog(getLifecycleActivity(), R.style.RoundedProgressDialog);
            progress.setMessage(getString(R.string.please_wait));
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(true);
            progress.setCancelable(false);
            progress.show();
        } else if (!progress.isShowing()) {
            progress.show();
        }
    }


    /**
     * Safe to call before the spinner exists, since a null dialog is skipped.
     */
    @Override
    public void hideProgressBar() {
        if (progress != null) {
            progress.dismiss();
        }
    }


    /**
     * Empty body; calling it has no effect.
     */
    public void reset() {

    }



}
