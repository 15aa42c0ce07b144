package unnamed;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.socialmediavideoadsmaker.R;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import java.util.ArrayList;
import java.util.List;

/**
 * Editor screen. It owns the video preview player, the sticker containers, the undo and redo
 * lists, and the rewarded-ad flow that removes the watermark. It also handles export and share
 * follow-ups on resume.
 */
public class EditorFragment extends BaseFragment2 implements
        View.OnClickListener,
        MediaPicker.OnColorSelectListener,
        TextEditListener,
        MyCardViewNew.CardActionListener,
        RewardedAdManager.RewardedAdListener,
        OnLayerChangeListener, VideoFrameMetadataListener
        , AdEventListener {


    public DesignData canvasView = new DesignData();
    public int currentPosition;
public int editMode2 = 1;
    /**
     * onResume compares against this initial value to decide whether to forward onResume to the
     * ResumableFragment.
     */
    public int defaultBackgroundColor = ApiConfig.initialPage;
    public String audioPath2 = "";

    public MediaSession audioInfo;

    public LinearLayoutCompat btnAddVideo;

    public FetchStringTask effectOptions;
    public Sticker selectedSticker = null;
    public ArrayList<DesignData> undoStack = new ArrayList<DesignData>();
    public ArrayList<DesignData> redoStack = new ArrayList<DesignData>();
    public DesignData clipboardItem = new DesignData();
    public BackgroundData animationState = new BackgroundData();
    public List<Sticker> stickerList = new ArrayList<Sticker>();
    public LayerPosition currentLayer = new LayerPosition();
    public ArrayList<LayerPosition> exportStates = new ArrayList<>();

    public boolean playWhenReady = true;
    public Activity activity;
    public ArrayList<PendingText> pendingTexts = new ArrayList<PendingText>();


    public ImageView addImageButton;


    public TextView titleText;

    public TextView infoText;

    public ImageView previewImage2;

    public MyCardViewNew cardView;
    public CardView cardView2;
    public ImageView previewImage;
    public StickerView stickerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_editor_new, container, false);
        cardView = view.findViewById(R.id.layoutFHostFront);
        bottomLayout = view.findViewById(R.id.layWaterMark);
        backButton = view.findViewById(R.id.btnWaterMarkClose);
        infoText = view.findViewById(R.id.txtmadewidth);
        stickerView = view.findViewById(R.id.logoContainer);
        imageStickerView = view.findViewById(R.id.stickerContainer);
        textStickerView = view.findViewById(R.id.textContainer);
        backgroundImage = view.findViewById(R.id.bgImageView);
        borderImage = view.findViewById(R.id.frameImageView);
        titleText2 = view.findViewById(R.id.btnSave);
        btnLock = view.findViewById(R.id.btnLock);
        btnLayer = view.findViewById(R.id.btnLayer);

        btnUndo = view.findViewById(R.id.btnUndo);
        btnRedo = view.findViewById(R.id.btnRedo);
        btnShowSample = view.findViewById(R.id.btnShowSample);
        saveButton = view.findViewById(R.id.btnAudio);
        redoButton = view.findViewById(R.id.btnCopy);
        addImageButton = view.findViewById(R.id.btnvideoshow);
        undoButton = view.findViewById(R.id.btnClose);
        previewImage2 = view.findViewById(R.id.imgSample);
        frameLayout = view.findViewById(R.id.layoutTextFragment);
        // The text panel starts hidden.
        frameLayout.setVisibility(View.GONE);
        btnTimeline = view.findViewById(R.id.btnTimeline);
        btnAddText = view.findViewById(R.id.btnAddText);
        audioPanel = view.findViewById(R.id.btnAddImage);
        bottomBar = view.findViewById(R.id.btnText);
        btnAddVideo = view.findViewById(R.id.btnAddVideo);
        btnSticker = view.findViewById(R.id.btnSticker);
        btnGraphics = view.findViewById(R.id.btnGraphics);
        bottomLayout2 = view.findViewById(R.id.btnShapes);
        bottomToolbar = view.findViewById(R.id.btnTextArt);
        btnMyArt = view.findViewById(R.id.btnMyArt);
        btnBackground = view.findViewById(R.id.btnBackground);
        btnCamera = view.findViewById(R.id.btnCamera);
        btnMusic = view.findViewById(R.id.btnMusic);
        layerListView = view.findViewById(R.id.layerListView);
        previewImage = view.findViewById(R.id.btnCloseLayer);
        bottomToolbarContainer = view.findViewById(R.id.layLayers);
currentTimeText= view.findViewById(R.id.tvEndTime);
currentTimeText2= view.findViewById(R.id.tvTime);
        seekBar = view.findViewById(R.id.sbPlayTime);
        bottomBar2 = view.findViewById(R.id.layPreviewProg);

        addImageButton=view.findViewById(R.id.btnvideoshow);
        playButton = view.findViewById(R.id.video_play_pause);

// Clicks on the seek bar are switched off.
seekBar.setClickable(false);


        playerView= view.<PlayerView>findViewById(R.id.videoPlayerView);
        bufferingBar = view.findViewById(R.id.videoProgressBar);

        // Playback is started as soon as the player view is found, with the same arguments
        // onResume uses when no export was cancelled.
        VideoPlayerManager.getInstance().startPlayback(playerView, false, 3, audioPath2, null, 2, true);

        // Each of the three sticker containers gets a distinct type: image container 2, text
        // container 1, logo container 3.
        imageStickerView.setStickerType(2);
        textStickerView.setStickerType(1);
        stickerView.setStickerType(3);
        return view;
    }



    public FileLoadTask filterOptions;

    public ImageView btnLock;
    public ImageView btnLayer;
    public ImageView undoButton;
    public ImageView redoButton;
    public ImageView btnShowSample;
    public ImageView backButton;
    public ImageView btnUndo;
    public ImageView btnRedo;
    public ImageView saveButton;
    public TextView titleText2;
    public ImageView backgroundImage;
    public ImageView borderImage;
    public StickerView imageStickerView;
    public StickerView textStickerView;
    public PlayerView playerView;
    public SimpleExoPlayer exoPlayer;


    public LinearLayout bottomLayout;
    public LinearLayoutCompat bottomLayout2;
    public LinearLayoutCompat btnAddText;
    public LinearLayoutCompat btnTimeline;
    public LinearLayoutCompat bottomBar;
    public LinearLayoutCompat btnMyArt;
    public LinearLayoutCompat audioPanel;
    public LinearLayoutCompat btnCamera;
    public LinearLayoutCompat btnSticker;
    public LinearLayoutCompat btnBackground;
    public LinearLayoutCompat btnGraphics;
    public LinearLayoutCompat bottomToolbar;
    public RecyclerView layerListView;
    public LayerListAdapter adapterHolder;
    public AlertDialog alertDialog;
    public ProgressBar rewardProgressBar;
    public TextView currentTimeText;
    public TextView currentTimeText2;

    public SeekBar seekBar;
    public CardRepository contentProviderHelper;
    public AccountDatabaseUtils audioController;
    public LinearLayout bottomToolbarContainer;
    public Bitmap bitmapBackground = null;
    public Bitmap bitmapFrame = null;
    public Bitmap backgroundBitmap = null;
    public Bitmap stickerBitmap = null;
    public Bitmap backgroundBitmap2 = null;
    public Bitmap backgroundBitmap3 = null;
    public Bitmap changedImageStickerBitmap = null;
    public Bitmap overlayBitmap = null;
    public Bitmap changedStickerBitmap = null;
    public Bitmap blurBitmap = null;
    public Bitmap backgroundBitmap4 = null;
    public Bitmap fallbackBitmap = null;

    /**
     * One-shot flag. onResume reads it once and then always resets it to false.
     */
    public boolean skipPlayerSetup;
    /**
     * Compared in the delayed onResume check. An equal currentActionId replays lastText, and an
     * equal exportCount opens the share screen with lockMessage.
     */
    public int maxLayers = 2;
    /**
     * Set true when a reward is granted and cleared when the ad closes.
     */
    public boolean audioMuted = false;

    public int currentActionId = 0;
    public String lastText = "";
    public StickerHelper projectStore;
    public int exportCount = 0;

    public RelativeLayout bottomBar2;
    public LinearLayoutCompat btnMusic;
    /**
     * Kept across resumes so updateWatermark in onResume reapplies the removed state.
     */
    public boolean watermarkRemoved = false;
    public String lockMessage = "";
    public boolean hasChanges = false;

    public float aspectRatio;
    public int rotationDegrees;

    /**
     * False between onPause and the end of onResume.
     */
    public boolean isResumed = true;


    public SaveImageTask exportTask2;
    public PrepareVideoTask exportTask;
    /**
     * When true, onResume neither sets the pause icon nor restarts playback.
     */
    public boolean exportCancelled;
    public ImageView playButton;
    public ProgressBar bufferingBar;
    public FrameLayout frameLayout;

@Override
public void onDestroy() {

    // audioInfo must be non-null by now, since it is used without a check.
    MediaSession mediaSession = audioInfo;

    mediaSession.recentPaths.clear();
    mediaSession.pendingPaths.clear();

    // Reset state
    mediaSession.cropLeft = -1;
    mediaSession.cropTop = -1;
    mediaSession.cropRight = -1;

    mediaSession.aspectWidth = 16;
    mediaSession.aspectHeight = 9;
    AdManager2.getInstance().destroy();
    hideDefaultProgressBar();
    // playWhenReady is read before stop(true), which resets the player. The fragment field keeps
    // the last play state.
    if (exoPlayer != null) {
        playWhenReady = exoPlayer.getPlayWhenReady();
        exoPlayer.stop(true);
    }

    // The player is released before super.onDestroy. cleanUp also runs from onDetach, so it must
    // tolerate being called twice.
    releasePlayer();

    super.onDestroy();
    cleanUp();
}

    @Override
    public void onDestroyView() {
        pauseVideo();

        // Clearing the adapter lets the RecyclerView drop its view holders.
        if (adapterHolder != null && layerListView != null) {
            layerListView.setAdapter(null);

            layerListView = null;
        }

        if (exportTask != null) {
            exportTask.cancel(true);
        }
        if (exportTask2 != null) {
            exportTask2.cancel(true);
        }

        // Cleanup UI references
        canvasView = null;
        undoButton = null;
        redoButton = null;
        btnShowSample = null;
        backButton = null;
        btnLock = null;
        btnLayer = null;
        btnUndo = null;
        btnRedo = null;
        titleText2 = null;
        backgroundImage = null;
        borderImage = null;
        previewImage2 = null;
        previewImage = null;
        imageStickerView = null;
        textStickerView = null;
        stickerView = null;
        cardView = null;
        bottomToolbarContainer = null;
        bottomLayout = null;
        btnAddText = null;
        bottomBar = null;
        audioPanel = null;
        btnCamera = null;
        btnSticker = null;
        btnBackground = null;
        btnGraphics = null;
        bottomLayout2 = null;
        bottomToolbar = null;
        btnMyArt = null;

        // Cleanup data structures
        filterOptions = null;
        effectOptions = null;
        contentProviderHelper = null;
        audioController = null;
        selectedSticker = null;
        undoStack = null;
        redoStack = null;
        clipboardItem = null;
        animationState = null;
        stickerList = null;
        projectStore = null;
        currentLayer = null;
        exportStates = null;

        // Recycle bitmaps safely
        if (bitmapBackground != null) {
            bitmapBackground.recycle();
            bitmapBackground = null;
        }
        if (bitmapFrame != null) {
            bitmapFrame.recycle();
            bitmapFrame = null;
        }
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        if (stickerBitmap != null) {
            stickerBitmap.recycle();
            stickerBitmap = null;
        }
        if (backgroundBitmap2 != null) {
            backgroundBitmap2.recycle();
            backgroundBitmap2 = null;
        }
        if (backgroundBitmap3 != null) {
            backgroundBitmap3.recycle();
            backgroundBitmap3 = null;
        }
        if (changedImageStickerBitmap != null) {
            changedImageStickerBitmap.recycle();
            changedImageStickerBitmap = null;
        }
        if (overlayBitmap != null) {
            overlayBitmap.recycle();
            overlayBitmap = null;
        }
        if (changedStickerBitmap != null) {
            changedStickerBitmap.recycle();
            changedStickerBitmap = null;
        }
        if (blurBitmap != null) {
            blurBitmap.recycle();
            blurBitmap = null;
        }
        if (backgroundBitmap4 != null) {
            backgroundBitmap4.recycle();
            backgroundBitmap4 = null;
        }
        if (fallbackBitmap != null) {
            fallbackBitmap.recycle();
            fallbackBitmap = null;
        }

        // super.onDestroyView runs only after the fields above are cleared.
        super.onDestroyView();
        if (undoButton != null) {
            undoButton.setOnClickListener(null);
            undoButton = null;
        }
        if (redoButton != null) {
            redoButton.setOnClickListener(null);
            redoButton = null;
        }
        if (btnShowSample != null) {
            btnShowSample.setOnClickListener(null);
            btnShowSample = null;
        }
        if (btnLock != null) {
            btnLock.setOnClickListener(null);
            btnLock = null;
        }
        if (btnLayer != null) {
            btnLayer.setOnClickListener(null);
            btnLayer = null;
        }
        if (btnUndo != null) {
            btnUndo.setOnClickListener(null);
            btnUndo = null;
        }
        if (btnRedo != null) {
            btnRedo.setOnClickListener(null);
            btnRedo = null;
        }
        if (backButton != null) {
            backButton.setOnClickListener(null);
            backButton = null;
        }
        if (titleText2 != null) {
            titleText2.setOnClickListener(null);
            titleText2 = null;
        }
        if (backgroundImage != null) {
            backgroundImage.setOnClickListener(null);
            backgroundImage = null;
        }
        if (borderImage != null) {
            borderImage.setOnClickListener(null);
            borderImage = null;
        }
        if (previewImage2 != null) {
            previewImage2.setOnClickListener(null);
            previewImage2 = null;
        }
        if (previewImage != null) {
            previewImage.setOnClickListener(null);
            previewImage = null;
        }

        if (imageStickerView != null) {
            imageStickerView.release();
            imageStickerView = null;
        }
        if (textStickerView != null) {
            textStickerView.release();
            textStickerView = null;
        }
        if (stickerView != null) {
            stickerView.release();
            stickerView = null;
        }

        if (cardView != null) {
            cardView.removeAllViews();
            cardView = null;
        }
        // frameLayout is not cleared in the block above, so its child views are removed here.
        if (frameLayout != null) {
            frameLayout.removeAllViews();
            frameLayout = null;
        }
        if (layerListView != null) {
            layerListView.setAdapter(null);
            layerListView = null;
        }
        if (bottomToolbarContainer != null) {
            bottomToolbarContainer.removeAllViews();
            bottomToolbarContainer = null;
        }
        if (bottomLayout != null) {
            bottomLayout.removeAllViews();
            bottomLayout = null;
        }
        if (btnAddText != null) {
            btnAddText.removeAllViews();
            btnAddText = null;
        }
        if (bottomBar != null) {
            bottomBar.removeAllViews();
            bottomBar = null;
        }
        if (audioPanel != null) {
            audioPanel.removeAllViews();
            audioPanel = null;
        }
        if (btnCamera != null) {
            btnCamera.removeAllViews();
            btnCamera = null;
        }
        if (btnSticker != null) {
            btnSticker.removeAllViews();
            btnSticker = null;
        }
        if (btnBackground != null) {
            btnBackground.removeAllViews();
            btnBackground = null;
        }
        if (btnGraphics != null) {
            btnGraphics.removeAllViews();
            btnGraphics = null;
        }
        if (bottomLayout2 != null) {
            bottomLayout2.removeAllViews();
            bottomLayout2 = null;
        }
        if (bottomToolbar != null) {
            bottomToolbar.removeAllViews();
            bottomToolbar = null;
        }
        if (btnMyArt != null) {
            btnMyArt.removeAllViews();
            btnMyArt = null;
        }

    }


    @Override
    public void onDetach() {
        super.onDetach();
        cleanUp();

    }


    @Override
    public void onPause() {
        // isResumed is cleared before pausing. The shared player is released here, and onResume
        // builds it again through startPlayback.
        isResumed = false;
        pauseVideo();
        VideoPlayerManager.getInstance().release();
        super.onPause();
    }

    @Override
    public void onResume() {


        // skipPlayerSetup skips rebuilding playback for exactly one resume and is always cleared
        // below. Whoever sets it keeps the current player for that single return.
        if (!skipPlayerSetup) {
            // After a cancelled export, playback is rebuilt with the last argument false and the
            // pause icon is left alone. Otherwise it is rebuilt with true and the icon shows
            // pause.
            if (exportCancelled) {
                VideoPlayerManager.getInstance().startPlayback(playerView, false, 3, audioPath2, null, 2, false);
            } else {
                VideoPlayerManager.getInstance().startPlayback(playerView, false, 3, audioPath2, null, 2, true);
                playButton.setImageResource(R.drawable.obaudiopicker_ic_pause);
            }
            if ((VideoPlayerManager.getInstance().player) != null) {
                VideoPlayerManager.getInstance().player.setVideoFrameMetadataListener(this);
            }

        }
        skipPlayerSetup = false;
        bufferingBar.setVisibility(View.GONE);
        // Playback restarts automatically only when nothing was changed and no export was
        // cancelled.
        if (!hasChanges && !exportCancelled)
        {
            resumeVideo();
        }

        // cardView2 can be null here, hence the check before hiding it for ad-free purchasers.
        if (PrefsManager.getInstance().isPurchasedAdFree()) {
           if (cardView2 != null) cardView2.setVisibility(View.GONE);
        }

        // Only while defaultBackgroundColor still holds its initial ApiConfig.initialPage value.
        // The fragment tagged with the ResumableFragment class name also gets onResume, and the
        // instanceof check guards the cast.
        if (defaultBackgroundColor == ApiConfig.initialPage && AppUtils.isContextAlive(getLifecycleActivity())) {
            if (getLifecycleActivity().getSupportFragmentManager() != null) {
                final Fragment projectFragment = getLifecycleActivity().getSupportFragmentManager().findFragmentByTag(ResumableFragment.class.getName());
                if (projectFragment != null) {
                    if (projectFragment instanceof ResumableFragment) {
                        ((ResumableFragment) projectFragment).onResume();
                    }
                }
            }
        }

        isResumed = true;

        setHardwareLayers(true);
        updateWatermark(false, watermarkRemoved);
        // This runs 250 ms after onResume, not at once. It reads currentActionId and exportCount
        // as they are then, not as they were when it was posted.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public final void run()
            {
                // This check wins over the export count: when both equal maxLayers, only the
                // pending text is handled, because of the return.
                if (currentActionId == maxLayers) {
                    handlePendingText(lastText);
                    return;
                }
                if (exportCount == maxLayers) {
                    openShareScreen(EditorFragment.this, lockMessage);
                }
            }
        }, 250);
        super.onResume();
    }





    @Override
    public void onVideoFrameAboutToBeRendered(long presentationTimeUs, long releaseTimeNs, Format format, MediaFormat mediaFormat) {
        Looper ll = VideoPlayerManager.getInstance().player.getApplicationLooper();
        if (Build.VERSION.SDK_INT >= 23) {
            if (ll != null && ll.isCurrentThread() && presentationTimeUs == 0) {
                if (exoPlayer != null)
                    exoPlayer.seekTo(0L);
            }
        } else {
            VideoPlayerManager.getInstance().player.setThrowsWhenUsingWrongThread(false);
        }
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        String type = rewardItem.getType();
        int amount = rewardItem.getAmount();
        // Only the flag is set here. The watermark work waits for onRewardedAdClosed.
        audioMuted = true;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(LoadAdError loadAdError) {
        // A null error, or one whose text is empty, returns at once.
        if (loadAdError == null || loadAdError.toString() == null || loadAdError.toString().length() <= 0)
            return;
        String str = loadAdError.toString();

    }

    @Override
    public void onRewardedAdClosed() {
        // audioMuted is the reward-earned flag set in onRewarded. It is cleared first so a
        // repeated close callback does nothing. Closing without a reward changes nothing.
        if (audioMuted) {
            audioMuted = false;
            PrefsManager ps = PrefsManager.getInstance();
            String currentDate = AppUtils.getTodayDate();

            // Stores today's date under "reward_time_watermark". commit writes synchronously, so
            // the date is saved before the watermark changes below.
            ps.editor.putString("reward_time_watermark", currentDate);
            ps.editor.commit();

            if (rewardProgressBar != null) {
                rewardProgressBar.setVisibility(View.GONE);
            }
            if (alertDialog != null) alertDialog.dismiss();

            // Position 1 only removes the watermark. Position 2 also resets editMode2 to 1 and
            // continues to the storage-permission check and capture. Any other position only
            // stores the date and dismisses the dialog.
            if (currentPosition == 1) {
                watermarkRemoved = true;
                updateWatermark(true, true);
            } else if (currentPosition == 2) {


                watermarkRemoved = true;
                updateWatermark(true, true);
                editMode2 = 1;
                checkStoragePermissionAndCapture();

            }
        }
    }

}
