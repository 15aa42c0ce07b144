package unnamed;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import com.core.database.providers.BusinessCardContentProvider;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.socialmediavideoadsmaker.R;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import java.util.ArrayList;
import java.util.List;

/**
 * Video template editor screen. It holds three sticker layers over a video background plus a
 * separate looping audio player, and persists the whole design as JSON through the content
 * provider.
 */
public class EditorFragment extends BaseFragment2 implements View.OnClickListener,
        MediaPicker.OnColorSelectListener , TextEditListener ,
        MyCardViewNew.CardActionListener, RewardedAdManager.RewardedAdListener ,
        OnLayerChangeListener, VideoFrameMetadataListener,AdEventListener {

    @Override
    public void redoEdit() {
        // The cast drops any fraction, so the duration is in whole units. clipEndMs below
        // multiplies by 1000, so 12 becomes 12000 ms.
        audioDuration = (int) audioInfo.duration;
        if (this.clipboardItem != null && this.canvasView != null) {
            this.clipboardItem.setAudioDuration(audioDuration);
            this.canvasView.setAudioDuration(audioDuration);
        }
        // The durations are pushed into both designs before saving, so the stored template carries
        // the new audio length. The clip end is only updated afterwards.
        saveTemplate("");
        clipEndMs = audioDuration *1000;
    }

    public static float stickerScale;
    public NotificationManager notificationManager;
    public ImageLoader2 requestManager;
    public LinearLayoutCompat bottomBar;
    public ImageView redoButton;
    public RelativeLayout bottomBar2;
    public ImageView undoButton;
    public ProgressBar progressBar;
    public TextView progressText;
    public ImageView backButton;
    public ImageView btnShowSample;
    public ImageView lockButton;
    public ImageView saveButton;
    public ImageView previewButton;
    public DesignData canvasView = new DesignData();
    public LinearLayoutCompat btnTimeline;
    public LinearLayoutCompat btnLayer;

    public StickerView stickerView;
    public AlertDialog alertDialog2;
    public StickerView imageStickerView;
    public StickerView textStickerView;
    public BitmapExportTask exportTask2;


    public LinearLayoutCompat btnAddImage;
    public LinearLayoutCompat btnAddText;
    public LinearLayoutCompat btnMusic;

    public boolean audioAllowed = true;
    public boolean playWhenReady = true;

    public DesignData clipboardItem = new DesignData();
    public int currentFrame;
    public String assetBasePath = "file:///android_asset/";
    public boolean isLocked = false;
    public boolean lockNotified;
    public ProgressBar rewardProgressBar;
    public boolean autoPlay = true;
    public AudioController audioController;
    public CardRepository contentProviderHelper;
    public SimpleExoPlayer exoPlayer;
    public TextView currentTimeText;
    public TextView currentTimeText2;
    public PlayerView playerView;
    public ImageView playButton;
    public SeekBar seekBar;
    public ProgressBar bufferingBar;
    public AudioInfo audioInfo;

    public int editMode2 = 1;
    public String backgroundPath = "";
    public String audioPath2 = "";
    /**
     * Row id of the stored design, or -1 when it has not been saved yet.
     */
    public int reEditId = -1;
    public boolean backgroundChanged = false;
    public Sticker selectedSticker = null;

    /**
     * Compared with selectedType to decide which sticker view an edit targets. The -1 in
     * selectedType matches neither.
     */
    public int textStickerType = 1;
    public int imageStickerType = 2;
    public int selectedType = -1;

    public BackgroundData animationState = new BackgroundData();

    public int templateDuration;
    public int audioDuration;
    public int cropMode;


    public int currentMode = -1;
    public int currentTool = 1;
    public boolean hasChanges=false;

    /**
     * Clip bounds of the audio in milliseconds. clipEndMs is set from audioDuration times 1000.
     */
    public long clipStartMs = 0;
    public long clipEndMs = 0;
    public String lockMessage = "";
    public Activity activity;
    public String audioUrl= "";
    public boolean isResumed = true;

    public boolean audioMuted = false;

    public final void prepareAudioPlayer(String path) {

        // Any existing player is released first, so only one audio player is held at a time. The
        // released instance stays in the field until the builder below replaces it.
        if (this.exoPlayer != null) {
            releasePlayer();
        }

        if(AppUtils.isContextAlive(baseActivity.getApplicationContext())) {
            this.exoPlayer = new SimpleExoPlayer.Builder(baseActivity.getApplicationContext()
            ).build();
        }

        MediaItem mediaItem  = null;

        // When start is below end, a positive start gives an item clipped from 0 to clipEndMs.
        // When start is not below end, including both at 0, the whole file is used.
        if(clipStartMs < clipEndMs) {

            if( clipStartMs != 0 && clipStartMs > 0) {
                mediaItem = new MediaItem.Builder()
                        .setUri(path.replace(" ", "%20"))
                        .setMimeType(MimeTypes.AUDIO_MPEG)
                        .setClipStartPositionMs(0)
                        .setClipEndPositionMs(clipEndMs)
                        .build();

            }

        }else {
            mediaItem = new MediaItem.Builder()
                    .setUri(path.replace(" ","%20"))
                    .setMimeType(MimeTypes.AUDIO_MPEG)
                    .build();
        }

        if(this.exoPlayer != null){
            this.exoPlayer.clearMediaItems();
            this.exoPlayer.setMediaItem(mediaItem);
            // The audio loops so it keeps playing under a template that runs longer than the
            // track.
            this.exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
            this.exoPlayer.setPlayWhenReady(playWhenReady);
            // The seek to 0 comes before prepare, so each new item starts from its beginning
            // rather than a stale position.
            this.exoPlayer.seekTo(0 );
            this.exoPlayer.prepare();
            setAudioEnabled(this.autoPlay);

        }
    }

    @Override
    public void clearText() {
        // Marks the design as edited before the sticker change.
        this.backgroundChanged = true;
        if (textStickerView != null) {
            Sticker sticker3 = textStickerView.getCurrentSticker();
            if (sticker3 != null && sticker3 instanceof TextSticker) {
                // The sticker is rebuilt from JSON with its current matrix, so position, scale and
                // rotation survive. The new sticker then replaces the old one rather than changing
                // it in place.
                TextJson json =  ((TextSticker) sticker3).toTextJson(sticker3.getMatrix());
                json.setTextStyle(3);
                TextSticker newSticker = createTextSticker(json);
                textStickerView.replaceSticker(newSticker);

            }
        }

    }

    @Override
    public void alignLeft() {
        this.backgroundChanged = true;
        if (textStickerView != null) {
            Sticker sticker3 = textStickerView.getCurrentSticker();
            if (sticker3 != null && sticker3 instanceof TextSticker) {
                applyStickerAction(11, sticker3);
            }
        }

    }

    @Override
    public void alignCenter() {
        this.backgroundChanged = true;
        if (stickerView != null) {
            Sticker sticker3 = stickerView.getCurrentSticker();
            if (sticker3 != null && sticker3 instanceof EmojiSticker) {
                applyStickerAction(7, sticker3);
            }
        }
    }

    public void resetPlayback(boolean muted) {
        // Records whether audio may play. The audio URL is cleared so a later save stores no
        // audio.
        if (muted) {
            this.audioAllowed = false;
        } else {
            this.audioAllowed =true;
        }
        this.audioUrl = "";
        if (this.exoPlayer != null) {
            // The play state is captured before stop, because stop(true) resets the player and
            // also clears its media items.
            this.playWhenReady = exoPlayer.getPlayWhenReady();
            this.exoPlayer.stop(true);
        }

        // With autoPlay on, the video's own sound is restored to full volume. The audio duration
        // and crop mode are reset to 0 as well.
        if (autoPlay ) {
            if (VideoPlayerManager.getInstance().player != null) {
                VideoPlayerManager.getInstance().player.setVolume(1);
            }
            this.audioDuration = 0;
            this.cropMode = 0;
        }
        saveTemplate("");
    }

    public final void loadVideoSource(String  event, boolean s3key, boolean isFromAnimationAction) {
        try {
            // An empty source does nothing at all, and the audio state is left untouched.
            if (!event.isEmpty() ) {
                // A non-empty audioUrl loads that audio. Otherwise the player is released and the
                // audio duration is zeroed, so saved state shows no audio.
                if (audioUrl != null && !audioUrl.isEmpty() ) {
                    loadAudio(audioUrl);
                } else {
                    releasePlayer();
                    this.audioDuration = 0;
                }
                setAudioEnabled(this.autoPlay);
                if (event.startsWith("file://") && VideoPlayerManager.getInstance().player != null) {
                    String url = event;
                    try {
                        VideoPlayerManager.getInstance().play(url, null, 2, true);
                        if (VideoPlayerManager.getInstance().player != null) {
                            VideoPlayerManager.getInstance().player.addListener(new Player.EventListener() {
                                @Override
                                public void onPlaybackStateChanged(int state) {
                                    if (state == Player.STATE_READY) {
                                        try {
                                            // Video is buffered, hide progress bar
                                            bufferingBar.setVisibility(View.GONE);
                                            // Playback starts automatically only while the
                                            // fragment is resumed and nothing is pending in
                                            // hasChanges. Otherwise only the buffering bar is
                                            // hidden.
                                            if(isResumed && !hasChanges) {
                                                playButton.setImageResource(R.drawable.ic_editor_play);
                                                playVideo();
                                            }
                                        }catch (Throwable e){
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onPlayerError(ExoPlaybackException error) {
                                    // currentFrame is used here as a retry gate. While it is 10 or
                                    // less, playback is restarted from 0 on each error. Above 10,
                                    // the user sees a snackbar, the error is reported and the gate
                                    // is reset to 0.
                                    if(currentFrame > 10) {
                                        showPlayerSnackbar(
                                                EditorFragment.this,
                                                "We encountered a problem while processing the video. Please try again."
                                        );

                                        Helpers.recordMessage(
                                                PlayerErrorReport.buildErrorReport(
                                                        "NEWEditorFragment",
                                                        error,
                                                        -10,
                                                        url
                                                ),
                                                FirebaseCrashlytics.getInstance()
                                        );
                                        currentFrame = 0;
                                    }else{
                                        VideoPlayerManager.getInstance().startPlayback(playerView, false, 0, url, null, 2, true);
                                        incrementCounter(EditorFragment.this);
                                    }
                                }
                            });
                        }
                    }catch (Throwable e){
                        e.printStackTrace();
                    }

                } else if (event.startsWith("http://") || event.startsWith("https://")) {
                    String url = event;
                    try {
                        VideoPlayerManager.getInstance().play(url, null, 2, true);
                        if (VideoPlayerManager.getInstance().player != null) {
                            VideoPlayerManager.getInstance().player.addVideoListener(new VideoListener() {
                                @Override
                                public void onRenderedFirstFrame() {
                                    if (VideoPlayerManager.getInstance().player != null) {
                                        bufferingBar.setVisibility(View.GONE);
                                        if(isResumed && !hasChanges) {
                                            playButton.setImageResource(R.drawable.ic_editor_play);
                                            playVideo();
                                        }
                                    }
                                }
                            });

                            VideoPlayerManager.getInstance().player.addListener(new Player.EventListener() {
                                @Override
                                public void onPlayerError(ExoPlaybackException error) {
                                    if(currentFrame > 10) {
                                        showPlayerSnackbar(
                                                EditorFragment.this,
                                                "We encountered a problem while processing the video. Please try again."
                                        );

                                        Helpers.recordMessage(
                                                PlayerErrorReport.buildErrorReport(
                                                        "NEWEditorFragment",
                                                        error,
                                                        -10,
                                                        url
                                                ),
                                                FirebaseCrashlytics.getInstance()
                                        );
                                        currentFrame = 0;
                                    }else{
                                        VideoPlayerManager.getInstance().startPlayback(playerView, false, 0, url, null, 2, true);
                                        incrementCounter(EditorFragment.this);
                                    }
                                }
                            });
                        }
                    }catch (Throwable e){
                        e.printStackTrace();
                    }

                } else {
                    String url = assetBasePath + event;
                    try {
                        VideoPlayerManager.getInstance().play(url, null, 2, true);
                        if (VideoPlayerManager.getInstance().player != null) {
                            VideoPlayerManager.getInstance().player.addVideoListener(new VideoListener() {
                                @Override
                                public void onRenderedFirstFrame() {
                                    if (VideoPlayerManager.getInstance().player != null) {
                                        bufferingBar.setVisibility(View.GONE);
                                        if(isResumed && !hasChanges) {
                                            playButton.setImageResource(R.drawable.ic_editor_play);
                                            playVideo();
                                        }
                                    }
                                }
                            });

                            VideoPlayerManager.getInstance().player.addListener(new Player.EventListener() {
                                @Override
                                public void onPlayerError(ExoPlaybackException error) {
                                    if(currentFrame > 10) {
                                        showPlayerSnackbar(
                                                EditorFragment.this,
                                                "We encountered a problem while processing the video. Please try again."
                                        );

                                        Helpers.recordMessage(
                                                PlayerErrorReport.buildErrorReport(
                                                        "NEWEditorFragment",
                                                        error,
                                                        -10,
                                                        url
                                                ),
                                                FirebaseCrashlytics.getInstance()
                                        );
                                        currentFrame = 0;
                                    }else{
                                        VideoPlayerManager.getInstance().startPlayback(playerView, false, 0, url, null, 2, true);
                                        incrementCounter(EditorFragment.this);
                                    }
                                }
                            });
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                // The background is written into animationState only for a user change coming from
                // a stored key. Changes that came from an animation action are not fed back.
                if (!isFromAnimationAction && backgroundChanged && s3key) {
                    if (!event.isEmpty() && this.animationState != null) {
                        this.animationState.setBackgroundImage(event);
                        this.animationState.setBackgroundColor("");
                        applyStickerAction(12, null);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void releasePlayer() {
        if (this.exoPlayer != null) {
            this.exoPlayer.isLoading();
            // playWhenReady is read before release so the next player built in prepareAudioPlayer
            // resumes in the same play or pause state.
            this.playWhenReady = this.exoPlayer.getPlayWhenReady();
            this.exoPlayer.release();
        }
    }

    public final void saveTemplateState(String s3FileKey) {
        // Nothing is saved unless both designs exist. Everything below builds a fresh DesignData
        // snapshot rather than mutating canvasView.
        if (this.canvasView == null || this.clipboardItem == null) {
            return;
        }
        DesignData cardDesignData = new DesignData();
        FrameStyle frameJson = new FrameStyle();
        AudioData audioJson = new AudioData();
        ArrayList<ImageSticker> imageStickerJsonList = new ArrayList<>();
        ArrayList<StickerData> stickerJsonList = new ArrayList<>();
        ArrayList<TextJson> textJsonList = new ArrayList<>();
        BackgroundData backgroundJson = new BackgroundData();

        if (null != this.clipboardItem) {
            this.clipboardItem.setSampleImg(s3FileKey);
        }
        cardDesignData.setSampleImg(s3FileKey);
        cardDesignData.setIsFeatured(this.canvasView.getIsFeatured());
        cardDesignData.setShowLastEditDialog(false);
        cardDesignData.setIsOffline(1);
        cardDesignData.setIsFree(1);
        cardDesignData.setJsonId(0);
        cardDesignData.setWidth(this.canvasView.getWidth());
        cardDesignData.setHeight(this.canvasView.getHeight());
        String str = "reEdit: Video Duration is : "+ this.canvasView.getTemplateDuration();
        String str1 = "reEdit: Audio Duration is : "+ this.canvasView.getAudioDuration();

        // These durations come from canvasView but are overwritten further down by the fragment's
        // own templateDuration and audioDuration, which are the values stored.
        cardDesignData.setTemplateDuration(this.canvasView.getTemplateDuration());
        cardDesignData.setAudioDuration(this.canvasView.getAudioDuration());

        frameJson.setFrameImage(this.backgroundPath);
        backgroundJson.setBackgroundImage(this.audioPath2);
        if (this.clipboardItem.getBackgroundJson() != null && this.clipboardItem.getBackgroundJson().getBackgroundColor() != null) {
            backgroundJson.setBackgroundColor(this.clipboardItem.getBackgroundJson().getBackgroundColor());
        } else {
            backgroundJson.setBackgroundColor("");
        }

        audioJson.setAudio_url(this.audioUrl);
        if (this.imageStickerView != null) {
            if (this.imageStickerView != null) {
                new StringBuilder("").append(this.imageStickerView.getStickerCount()).toString();
            }

            // The sticker list is copied before iterating. Each drawable is written to a file and
            // its returned path is stored in the JSON in place of the bitmap.
            List<Sticker> allImageStickers = new ArrayList(this.imageStickerView.getAllSticker());
            for (int i = 0; i < allImageStickers.size(); i++) {
                if (this.imageStickerView != null) {
                    ImageSticker imageStickerJson = this.imageStickerView.getImageStickerJson(allImageStickers.get(i));
                    imageStickerJson.setImageStickerImage(saveDrawableToFile(allImageStickers.get(i).getDrawable()));
                    imageStickerJsonList.add(imageStickerJson);
                }
            }
        }

        if (this.stickerView != null) {
            if (this.stickerView != null) {
                new StringBuilder("").append(this.stickerView.getStickerCount()).toString();
            }

            List<Sticker> allStickers = new ArrayList(this.stickerView.getAllSticker());
            for (int i2 = 0; i2 < allStickers.size(); i2++) {
                if (this.stickerView != null) {
                    StickerData stickerJson = this.stickerView.getStickerJson(allStickers.get(i2));
                    stickerJson.setStickerImage(saveDrawableToFile(allStickers.get(i2).getDrawable()));
                    stickerJsonList.add(stickerJson);
                }
            }
        }

        if (this.textStickerView != null) {
            if (this.textStickerView != null) {
                new StringBuilder("").append(this.textStickerView.getStickerCount()).toString();
            }

            List<Sticker> allTextStickers = new ArrayList(this.textStickerView.getAllSticker());
            for (int i3 = 0; i3 < allTextStickers.size(); i3++) {
                // Every sticker in textStickerView must be a TextSticker. Any other type throws
                // ClassCastException here.
                textJsonList.add(((TextSticker) allTextStickers.get(i3)).getTextJson());
            }
        }

        cardDesignData.setFrameJson(frameJson);
        cardDesignData.setBackgroundJson(backgroundJson);
        cardDesignData.setAudioJson(audioJson);
        cardDesignData.setImageStickerJson(imageStickerJsonList);
        cardDesignData.setStickerJson(stickerJsonList);
        cardDesignData.setTextJson(textJsonList);
        cardDesignData.setTemplateDuration(this.templateDuration);
        cardDesignData.setAudioDuration(this.audioDuration);


        // Update the stored design if it still exists, otherwise insert it and keep the new id
        if (this.audioController != null && this.contentProviderHelper != null) {
            // -1 means this design has no stored row yet. A stored id whose row has since gone is
            // replaced by the id of a newly inserted row.
            if (this.reEditId != -1) {
                boolean exists = this.audioController.exists(BusinessCardContentProvider.RE_EDIT_CONTENT_URI, null, "id", this.reEditId);
                if (exists) {
                    if (this.contentProviderHelper != null) {
                        this.contentProviderHelper.updateDesign(getGson().toJson(cardDesignData), this.reEditId);
                    }
                } else {
                    if (this.contentProviderHelper != null) {
                        // insertDesign returns the new id as a string. A non-numeric result throws
                        // NumberFormatException and reEditId keeps its old value.
                        this.reEditId = Integer.parseInt(this.contentProviderHelper.insertDesign(new Gson().toJson(cardDesignData)));
                    }
                }
            } else {
                if (this.contentProviderHelper != null) {
                    this.reEditId = Integer.parseInt(this.contentProviderHelper.insertDesign(new Gson().toJson(cardDesignData)));
                }
            }
        }

        cardDesignData.toString();
    }

    @Override
    public void setTextSize(float size) {
        // While locked, the lock message is shown once. lockNotified is cleared by the next
        // unlocked size change, so a later lock warns again.
        if (!isLocked) {
            lockNotified = false;
            Sticker currentSticker = this.selectedSticker;
            // The size goes to the view that owns the selection: text stickers to textStickerView,
            // emoji stickers to imageStickerView. Anything else, including no selection or
            // selectedType -1, goes to stickerView.
            if (currentSticker != null && (currentSticker instanceof TextSticker) && this.selectedType == this.textStickerType) {
                this.textStickerView.setCurrentStickerSize(size);
            } else {
                Sticker currentSticker2 = this.selectedSticker;
                if (currentSticker2 != null && (currentSticker2 instanceof EmojiSticker) && this.selectedType == this.imageStickerType) {
                    this.imageStickerView.setCurrentStickerSize(size);
                } else {
                    this.stickerView.setCurrentStickerSize(size);
                }
            }
        } else {
            if(!lockNotified) {
                showLockMessage("Unlock your position");
                lockNotified = true;
            }
        }
    }
}
