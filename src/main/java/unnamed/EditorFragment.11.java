package unnamed;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.socialmediavideoadsmaker.R;
import com.ui.user_guide.UserGuideActivity;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Editor screen with three sticker layers (text, image and general stickers), a reorderable layer
 * list for the general layer, and playback controls for the preview video.
 */
public class EditorFragment extends BaseFragment implements View.OnClickListener, MediaPicker.BaseListener, SaveActionListener,
        MyCardViewNew.CardActionListener, ActionSheet.ActionSheetListener, PlaybackStateListener,
        VideoFrameMetadataListener, InHouseAdsCallback {
    public static float stickerScale;
    public ImageView previewImage;
    public StickerView imageStickerView;
    public PreviewTask exportTask;
    public StickerView textStickerView;
    public ExportTask exportTask2;
    public StickerView stickerView;
    public StickerAdapter adapterHolder;
    public MyCardViewNew cardView;
    public FrameLayout frameLayout;
    public DragItemTouchHelper projectStore;
    public RecyclerView layerListView;
    public AlertDialog alertDialog;
    public LinearLayout bottomLayout;
    public LinearLayoutCompat btnTimeline;
    public SeekBar seekBar;
    public LinearLayoutCompat btnAddText;
    public LinearLayoutCompat bottomBar;
    public LinearLayoutCompat audioPanel;
    public SimpleExoPlayer exoPlayer;
    public ImageView playButton;
    public LinearLayoutCompat btnAddVideo;
    public RelativeLayout bottomBar2;
    public LinearLayoutCompat btnMusic;
    public LinearLayoutCompat btnCamera;
    public LinearLayoutCompat btnSticker;
    public LinearLayoutCompat btnOverlay;
    public LinearLayoutCompat btnGraphics;
    public LinearLayoutCompat bottomLayout2;
    public LinearLayoutCompat bottomToolbar;
    public PlaybackTimer countDownTimer;
    public LinearLayoutCompat btnMyArt;
    public ActivityBridge requestManager;
    public Activity activity;
    public AlertDialog alertDialog2;
    public ProgressBar progressBar;
    public CardView cardView2;
    public ImageView undoButton;
    public ImageView redoButton;
    public ImageView saveButton;
    public ImageView btnShowSample;
    public ImageView backButton;
    public Handler uiHandler;
    public ImageView btnLayer;
    public ImageView btnUndo;
    public ImageView btnRedo;
    public ImageView addImageButton;
    public ImageView addTextButton;
    public TextView titleText2;
    public ImageView backgroundImage;
    public ImageView previewImage2;
    public DesignData editState = new DesignData();
    public int editMode = 1;
    public int toolMode = 1;
    public int editMode2 = 1;
    public boolean isImageBackground = false;
    public boolean backgroundChanged = false;
    public Sticker selectedSticker = null;
    public int textStickerType = 1;
    public int imageStickerType = 2;
    public int addTextArtMode = 3;
    public int selectedType = -1;
    public int currentMode = -1;
    public List<Sticker> stickerList = new ArrayList<>();
    public boolean backPressPending = false;
    public boolean playWhenReady = true;
    public int primaryType = 1;
    public int secondaryType = 2;
    public String currentText = "";
    public Bitmap frameBitmap = null;
    public Bitmap previewBitmap = null;
    public boolean watermarkRemoved = false;
    public EditorHelper editorHelper;
    public boolean isPaused;
    public int currentPosition;

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        bottomBar2.setVisibility(View.VISIBLE);
        // Hide the overlay after a delay and enable the add-text button again
        final Handler handler = new Handler();
        // 5000 ms, so the overlay stays up for five seconds after the view is created.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomBar2.setVisibility(View.GONE);
                addTextButton.setEnabled(true);
            }
        }, 5000);
        // The preference defaults to true, so a missing key counts as a first launch and opens the
        // user guide.
        if (AppConfig.getInstance().preferences.getBoolean("is_first_time", true)) {
            startActivity(new Intent(activity, UserGuideActivity.class));
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Static, so every editor instance shares the last density read, e.g. 2.0 on a 320 dpi
        // screen.
        stickerScale = displayMetrics.density;
        // The ad callback is set only for users who have not bought ad-free and only when the ad
        // manager exists.
        if (!AppConfig.getInstance().isPurchasedAdFree() && AdManager.getInstance() != null) {
            AdManager.getInstance().setCallback(this);
        }
        updateLayout(false, watermarkRemoved);
        if (PlayerManager.getInstance().player != null) {
            PlayerManager.getInstance().player.setVideoFrameMetadataListener(this);
        }
        redoButton.setOnClickListener(this);
        addTextButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        titleText2.setOnClickListener(this);
        backButton.setOnClickListener(this);
        btnLayer.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        addImageButton.setOnClickListener(this);
        previewImage.setOnClickListener(this);
        btnUndo.setOnClickListener(this);
        btnRedo.setOnClickListener(this);
        btnTimeline.setOnClickListener(this);
        btnAddText.setOnClickListener(this);
        audioPanel.setOnClickListener(this);
        btnAddVideo.setOnClickListener(this);
        bottomBar.setOnClickListener(this);
        btnCamera.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        btnMusic.setOnClickListener(this);
        btnSticker.setOnClickListener(this);
        btnGraphics.setOnClickListener(this);
        bottomLayout2.setOnClickListener(this);
        bottomToolbar.setOnClickListener(this);
        btnMyArt.setOnClickListener(this);
        btnOverlay.setOnClickListener(this);
        cardView.setRestartActivity(this);
        playButton.setOnClickListener(this);
        seekBar.setFocusableInTouchMode(false);
        // The seek bar only shows progress; touches are swallowed
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // A tap on empty canvas hides the frame panel and the selection box on every layer that
        // has stickers. It also closes the left panel if a back press is pending: pending is true
        // there, so animateLeftPanel gets false.
        GestureDetector.SimpleOnGestureListener tapListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                hideFramePanel();
                if (imageStickerView.getStickerCount() > 0) {
                    imageStickerView.setSelectionHidden(true);
                }
                if (textStickerView.getStickerCount() > 0) {
                    textStickerView.setSelectionHidden(true);
                }
                if (stickerView.getStickerCount() > 0) {
                    stickerView.setSelectionHidden(true);
                }
                EditorFragment fragment = EditorFragment.this;
                boolean pending = fragment.backPressPending;
                if (pending) {
                    fragment.animateLeftPanel(!pending);
                }
                return false;
            }
        };
        // This calls the tap handler directly on every touch event (down, move and up), not
        // through a GestureDetector. Returning false lets the event reach the views underneath.
        view.findViewById(R.id.clickView).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view1, MotionEvent motionEvent) {
                tapListener.onSingleTapConfirmed(motionEvent);
                return false;
            }
        });
        // Show the sample image while the button is held down
        btnShowSample.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // 0 is ACTION_DOWN and 1 is ACTION_UP. Every other action is also consumed but
                // changes nothing.
                int action = event.getAction();
                if (action == 0) {
                    try {
                        DesignData state = editState;
                        // The sample shows only for a non-null, non-empty sample image. Otherwise
                        // the touch is still consumed with nothing shown.
                        if (state != null && state.getSampleImg() != null && editState.getSampleImg().length() > 0) {
                            isImageBackground = true;
                            previewImage2.setVisibility(View.VISIBLE);
                            return true;
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                } else if (action == 1) {
                    boolean imageBackground = isImageBackground;
                    previewImage2.setVisibility(View.GONE);
                }
                return true;
            }
        });
        if (editState != null) {
            initFrontCard(editState);
        }
        // Each layer reports to applyStickerAction with its own block of four codes: base+0 touch
        // ended, +1 flipped, +2 deleted, +3 moved, scaled or rotated. The base is 8 for text, 0
        // for image and 4 for general stickers.
        textStickerView.listener = new StickerView.StickerListener() {
            @Override
            public void onStickerSelected(Sticker sticker) {
                selectedSticker = sticker;
                selectedType = textStickerType;
                int layerIndex = sticker.layerIndex;
                imageStickerView.setSelectionHidden(true);
                stickerView.setSelectionHidden(true);
                textStickerView.setSelectionHidden(false);
                // The cast requires every sticker on the text layer to be a TextSticker, or it
                // throws ClassCastException.
                TextStickerData textData = ((TextSticker) sticker).getTextData();
                Bundle bundle = new Bundle();
                bundle.putSerializable("text_sticker", textData);
                openToolPage(3, bundle);
            }

            @Override
            public void onStickerMoved(Sticker sticker) {
                // Move, scale and rotate all share code 11.
                applyStickerAction(11, sticker);
            }

            @Override
            public void onStickerScaled(Sticker sticker) {
                applyStickerAction(11, sticker);
            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    selectTextSticker(sticker.getText(), true);
                }
            }

            @Override
            public void onStickerRotated(Sticker sticker) {
                applyStickerAction(11, sticker);
            }

            @Override
            public void onStickerTouchEnded(Sticker sticker) {
                // Touch-end is recorded only while backgroundChanged is set. The other actions are
                // recorded every time.
                if (backgroundChanged) {
                    applyStickerAction(8, sticker);
                }
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
                applyStickerAction(9, sticker);
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                applyStickerAction(10, sticker);
            }
        };
        imageStickerView.listener = new StickerView.StickerListener() {
            @Override
            public void onStickerSelected(Sticker sticker) {
                selectedSticker = sticker;
                selectedType = imageStickerType;
                // toolMode is 0 after selecting an image sticker and 1 after selecting a general
                // sticker.
                toolMode = 0;
                textStickerView.setSelectionHidden(true);
                stickerView.setSelectionHidden(true);
                imageStickerView.setSelectionHidden(false);
                openToolPage(2, null);
            }

            @Override
            public void onStickerMoved(Sticker sticker) {
                applyStickerAction(3, sticker);
            }

            @Override
            public void onStickerScaled(Sticker sticker) {
                applyStickerAction(3, sticker);
            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {
            }

            @Override
            public void onStickerRotated(Sticker sticker) {
                applyStickerAction(3, sticker);
            }

            @Override
            public void onStickerTouchEnded(Sticker sticker) {
                if (backgroundChanged) {
                    applyStickerAction(0, sticker);
                }
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
                applyStickerAction(1, sticker);
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                applyStickerAction(2, sticker);
            }
        };
        stickerView.listener = new StickerView.StickerListener() {
            @Override
            public void onStickerSelected(Sticker sticker) {
                selectedSticker = sticker;
                selectedType = addTextArtMode;
                toolMode = 1;
                textStickerView.setSelectionHidden(true);
                imageStickerView.setSelectionHidden(true);
                stickerView.setSelectionHidden(false);
                // Only logo stickers open a tool page. Any other general sticker just closes the
                // frame panel.
                if (sticker.logo) {
                    Bundle bundle = new Bundle();
                    if (ActivityUtils.isContextAlive(activity)) {
                        // The copy is added only while the activity is alive, so page 6 may
                        // receive an empty bundle.
                        bundle.putSerializable("logo_sticker", stickerView.copySticker(sticker));
                    }
                    openToolPage(6, bundle);
                    refreshStickerList();
                } else {
                    hideFramePanel();
                }
            }

            @Override
            public void onStickerMoved(Sticker sticker) {
                applyStickerAction(7, sticker);
                // Every general-layer change refreshes the layer list so its rows follow the
                // canvas.
                refreshStickerList();
            }

            @Override
            public void onStickerScaled(Sticker sticker) {
                applyStickerAction(7, sticker);
                refreshStickerList();
            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {
                refreshStickerList();
            }

            @Override
            public void onStickerRotated(Sticker sticker) {
                applyStickerAction(7, sticker);
                refreshStickerList();
            }

            @Override
            public void onStickerTouchEnded(Sticker sticker) {
                if (backgroundChanged) {
                    applyStickerAction(4, sticker);
                }
                refreshStickerList();
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
                applyStickerAction(5, sticker);
                refreshStickerList();
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                applyStickerAction(6, sticker);
                refreshStickerList();
            }
        };
        showLockMessage("Click on lock icon to fix position");
        // The layer list holds only the general-layer stickers, in the reverse of getAllSticker's
        // order.
        stickerList.clear();
        stickerList.addAll(stickerView.getAllSticker());
        Collections.reverse(stickerList);
        stickerList.size();
        layerListView.setLayoutManager(new LinearLayoutManager(activity));
        StickerAdapter adapter = new StickerAdapter(stickerList);
        adapterHolder = adapter;
        adapter.clickListener = new StickerClickListener(this);
        adapter.longClickListener = new StickerLongClickListener(this);
        layerListView.setAdapter(adapter);
        // Drag-to-reorder works on the same adapter that shows the rows.
        DragItemTouchHelper touchHelper = new DragItemTouchHelper(new ItemMoveCallback(adapterHolder));
        projectStore = touchHelper;
        touchHelper.attachToRecyclerView(layerListView);
        // Must run after the list is filled, because the button's enabled state depends on the
        // list size.
        updateLayerButton();
    }

    @Override
    public void openInHouseAdsLibraryCallback() {
        // The interstitial is shown only when the host activity is alive and the fragment is still
        // attached.
        if (ActivityUtils.isContextAlive(hostActivity) && isAdded()) {
            InterstitialAdHelper.getInstance().show(hostActivity);
        }
    }

    @Override
    public void setPaused(boolean paused) {
        isPaused = paused;
    }

    /**
     * Clears the locked file name and mode on every call, even when the panel is already hidden.
     * Any error is printed and swallowed.
     */
    public final void hideFramePanel() {
        EditorSession.lockedFileName = "";
        currentMode = -1;
        try {
            if (frameLayout.getVisibility() == View.VISIBLE) {
                Animation loadAnimation;
                // 1 is ORIENTATION_PORTRAIT. The exit animation runs top to bottom in portrait and
                // left to right otherwise.
                if (getResources().getConfiguration().orientation == 1) {
                    loadAnimation = AnimationUtils.loadAnimation(activity, R.anim.top_to_bottom_exit_anim);
                } else {
                    loadAnimation = AnimationUtils.loadAnimation(activity, R.anim.left_to_right_exit_anim);
                }
                frameLayout.startAnimation(loadAnimation);
                // GONE is set right after the animation starts, so the panel leaves layout at once
                // while the animation plays.
                frameLayout.setVisibility(View.GONE);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * A null or empty sticker list disables the layer button and swaps in the disabled icon. A
     * null button is skipped.
     */
    public final void updateLayerButton() {
        if (btnLayer != null) {
            if (stickerList != null && stickerList.size() > 0) {
                btnLayer.setEnabled(true);
                btnLayer.setImageResource(R.drawable.ic_editor_layer);
                return;
            }
            btnLayer.setEnabled(false);
            btnLayer.setImageResource(R.drawable.ic_editor_layer_disable);
        }
    }

    /**
     * The shared player and this fragment's ExoPlayer are paused independently. Either one being
     * null skips only its own branch.
     */
    public final void pauseVideo() {
        if (PlayerManager.getInstance().player != null) {
            PlayerManager.getInstance().pause();
            playButton.setImageResource(R.drawable.ic_editor_pause);
        }
        PlaybackTimer timer = countDownTimer;
        if (timer != null) {
            timer.stop();
        }
        SimpleExoPlayer simpleExoPlayer = exoPlayer;
        if (simpleExoPlayer != null) {
            simpleExoPlayer.isLoading();
            // Recording false here keeps the fragment's own play state in step with the paused
            // player.
            playWhenReady = false;
            exoPlayer.setPlayWhenReady(false);
            exoPlayer.pause();
            playButton.setImageResource(R.drawable.ic_editor_pause);
        }
    }

    /**
     * Both paths set editMode and editMode2 to 2 and start the capture. Only toolMode differs: it
     * is 1 when there is no frame image (null state, null frame JSON, or a null or empty image)
     * and 0 otherwise.
     */
    @Override
    public void stopEditing() {
        DesignData state = editState;
        if (state == null || state.getFrameJson() == null || editState.getFrameJson().getFrameImage() == null || editState.getFrameJson().getFrameImage().isEmpty()) {
            editMode2 = 2;
            editMode = 2;
            toolMode = 1;
            checkStoragePermissionAndCapture();
            return;
        }
        editMode2 = 2;
        editMode = 2;
        toolMode = 0;
        checkStoragePermissionAndCapture();
    }
}
