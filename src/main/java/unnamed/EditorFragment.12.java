package unnamed;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.socialmediavideoadsmaker.R;
import com.ui.BusinessCardApplication;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Editor screen that rebuilds a saved design onto three sticker layers (image, emoji and text) on
 * top of a background and a border image, and acts as the listener for its own clicks, colour
 * picks, text edits, layers, ads and video frames.
 */
public class EditorFragment extends BaseFragment2 implements View.OnClickListener,
        MediaPicker.OnColorSelectListener, TextEditListener, MyCardViewNew.CardActionListener,
        RewardedAdManager.RewardedAdListener, OnLayerChangeListener, VideoFrameMetadataListener, AdEventListener {

    public Activity activity;

    public FrameLayout frameLayout;
    public MyCardViewNew cardView;
    public CardView cardView2;
    public ImageView addTextButton;
    public LinearLayoutCompat bottomBar, optionsBar;
    public DesignData canvasView = new DesignData();

    /**
     * Overwritten only when a loaded item has a frame image; otherwise the path from the previous
     * load stays.
     */
    public String framePath = "";
    /**
     * Overwritten only when a loaded item has a background image; otherwise the previous value
     * stays.
     */
    public String backgroundPath = "";

    public float aspectRatio2;
    /**
     * Static, so one value is shared by every instance of this fragment; it is passed to every
     * positioned sticker add below.
     */
    public static float stickerScale;
    public String assetBasePath = "file:///android_asset/";

    public int editMode = 1;
    public String cardImagePath;

    public Bitmap bitmapFrame = null;
    public Bitmap backgroundBitmap = null;
    public Bitmap stickerBitmap = null;
    public Bitmap backgroundBitmap3 = null;
    public Bitmap changedStickerBitmap = null;
    public Bitmap fallbackBitmap = null;

    public StickerView stickerView, imageStickerView, textStickerView;
    public ImageView backgroundImage, borderImage, previewImage, previewImage2;
    public AlertDialog alertDialog2;
    public ProgressBar progressBar;
    public ImageLoader2 requestManager;

    /**
     * initFrontCard appends clipboardItem here once per load, after a successful load or a caught
     * error, but not after the zero-size early return.
     */
    public ArrayList<DesignData> undoStack = new ArrayList<>();
    public int stickerIndex = 0;
    /**
     * Holds ids in lists parallel to the loaded design: its image, emoji and text lists must have
     * the same order and at least as many entries as the item's, or the id writes below throw.
     */
    public DesignData clipboardItem = new DesignData();

    public ImageView redoButton, undoButton, backButton, btnUndo, btnShowSample;
    public String audioUrl = "";
    public boolean createOwnSelected = false;

    public int toolMode = 1;
    public TextView titleText, titleText2;
    public AudioInfo audioInfo;

    public int templateDuration, audioDuration;
    public boolean hasAudio = false;
    public boolean fromMyDesign;
    public int textStickerType = 1;


    public boolean isVideoPlaying, isVideoPrepared;
    public int videoPosition;

    /**
     * Rebuilds the canvas from a design: it resets ids, sets up the three sticker views, resolves
     * the frame, audio, background and preview, then adds image, emoji and text stickers in that
     * order, giving each a new id. It does nothing at all if the activity is gone or the fragment
     * is not added. A null item only resets the views and pushes nothing to the undo stack.
     */
    public final void initFrontCard(DesignData item) {
        // Ids are taken with a pre-increment, so the first sticker of each load gets 1.
        stickerIndex = 0;

        // getResources and getString below need an attached fragment, so this guard must stay
        // ahead of any of them.
        if (AppUtils.isActivityAlive(activity) && isAdded()) {

            //=============================Listener Icons For Image_Emoji_Sticker==================================================================
            StickerIcon rotateIcon_I = new StickerIcon(g8.c(activity, R.drawable.sticker_ic_scale), 3);
            rotateIcon_I.setListener(new ScaleIconEvent());

            StickerIcon deleteIcon_I = new StickerIcon(g8.c(activity, R.drawable.sticker_ic_remove), 0);
            deleteIcon_I.setListener(new RemoveIconEvent());

            StickerIcon flipIcon_I = new StickerIcon(g8.c(activity, R.drawable.sticker_ic_rotate), 2);
            flipIcon_I.setListener(new RotateIconEvent());

            // Each view gets its own list and its own icon objects built from the same drawables
            // and listeners, so no icon instance is shared between two views.
            ArrayList<StickerIcon> icons_I = new ArrayList<>();
            icons_I.add(rotateIcon_I);
            icons_I.add(deleteIcon_I);
            icons_I.add(flipIcon_I);
            //===========================Listener Icons For Emoji_Sticker===============================================================
            StickerIcon rotateIcon = new StickerIcon(g8.c(activity, R.drawable.sticker_ic_scale), 3);
            rotateIcon.setListener(new ScaleIconEvent());

            StickerIcon deleteIcon = new StickerIcon(g8.c(activity, R.drawable.sticker_ic_remove), 0);
            deleteIcon.setListener(new RemoveIconEvent());

            StickerIcon flipIcon = new StickerIcon(g8.c(activity, R.drawable.sticker_ic_rotate), 2);
            flipIcon.setListener(new RotateIconEvent());

            ArrayList<StickerIcon> icons = new ArrayList<>();
            icons.add(rotateIcon);
            icons.add(deleteIcon);
            icons.add(flipIcon);
            //==========================Listener Icons For Text_Sticker============================================================

            StickerIcon rotateIcon_T = new StickerIcon(g8.c(activity, R.drawable.sticker_ic_scale), 3);
            rotateIcon_T.setListener(new ScaleIconEvent());

            StickerIcon deleteIcon_T = new StickerIcon(g8.c(activity, R.drawable.sticker_ic_remove), 0);
            deleteIcon_T.setListener(new RemoveIconEvent());

            StickerIcon flipIcon_T = new StickerIcon(g8.c(activity, R.drawable.sticker_ic_rotate), 2);
            flipIcon_T.setListener(new RotateIconEvent());

            ArrayList<StickerIcon> icons_T = new ArrayList<>();
            icons_T.add(rotateIcon_T);
            icons_T.add(deleteIcon_T);
            icons_T.add(flipIcon_T);
            //====================================================================================================
            stickerView.setIcons(icons);
            stickerView.setBackgroundColor(Color.TRANSPARENT);
            stickerView.setIconsEnabled(true);
            stickerView.setLocked(false);
            stickerView.refresh();

            imageStickerView.setIcons(icons_I);
            imageStickerView.setBackgroundColor(Color.TRANSPARENT);
            imageStickerView.setIconsEnabled(true);
            imageStickerView.setLocked(false);
            imageStickerView.refresh();

            textStickerView.setIcons(icons_T);
            textStickerView.setBackgroundColor(Color.TRANSPARENT);
            textStickerView.setIconsEnabled(true);
            textStickerView.setLocked(false);
            textStickerView.refresh();

            if (item != null) {
                try {
                    // A null or empty frame image leaves the border image and framePath untouched.
                    if (item.getFrameJson() != null && item.getFrameJson().getFrameImage() != null && item.getFrameJson().getFrameImage().length() > 0) {

                        // Absolute URIs are used as they are. A bare name is prefixed with
                        // ApiConfig.resourceFolderUrl only when getIsOffline() is 0, e.g. "f.png"
                        // becomes resourceFolderUrl + "f.png". Otherwise it is used unchanged.
                        if (item.getFrameJson().getFrameImage().startsWith("http://") ||
                                item.getFrameJson().getFrameImage().startsWith("https://") ||
                                item.getFrameJson().getFrameImage().startsWith("file://")) {

                            framePath = item.getFrameJson().getFrameImage();
                            loadBackgroundImage(borderImage, item.getFrameJson().getFrameImage());

                        } else {

                            if (item.getIsOffline() == 0) {
                                framePath = ApiConfig.resourceFolderUrl + item.getFrameJson().getFrameImage();
                                loadBackgroundImage(borderImage, ApiConfig.resourceFolderUrl + item.getFrameJson().getFrameImage());
                            } else {
                                framePath = item.getFrameJson().getFrameImage();
                                loadBackgroundImage(borderImage, item.getFrameJson().getFrameImage());
                            }
                        }
                    }

                    if (item.getAudioJson() != null) {
                        if (item.getAudioJson().getAudio_url() != null && item.getAudioJson().getAudio_url().length() > 0 && item.getAudioJson().getAudio_url().startsWith("file://")) {
                            item.getAudioJson().getAudio_url();
                            audioUrl = item.getAudioJson().getAudio_url();
                        }
                    }

                    // Durations are only written when present. A null leaves the value from an
                    // earlier load, and unboxing happens only after the null check.
                    if (item.getTemplateDuration() != null) {
                        String durationLog = "initFrontCardJson: template_duration is -> " + item.getTemplateDuration();
                        templateDuration = item.getTemplateDuration();
                    }
                    if (item.getAudioDuration() != null) {
                        String durationLog = "initFrontCardJson: template_duration is -> " + item.getAudioDuration();
                        audioDuration = item.getAudioDuration();
                    }
                    if (item.getBackgroundJson() != null) {
                        if (item.getBackgroundJson().getBackgroundImage() != null && item.getBackgroundJson().getBackgroundImage().length() > 0) {
                            // The extension decides between video and image. The comparison with
                            // "mp4" is exact, so "MP4" is treated as an image.
                            String bgVideoExtension = StorageUtils.getExtension(item.getBackgroundJson().getBackgroundImage());

                            if (item.getBackgroundJson().getBackgroundImage().startsWith("http://") ||
                                    item.getBackgroundJson().getBackgroundImage().startsWith("https://") ||
                                    item.getBackgroundJson().getBackgroundImage().startsWith("file://")) {

                                backgroundPath = item.getBackgroundJson().getBackgroundImage();

                            } else {

                                // A bare mp4 name always resolves against
                                // ApiConfig.videoFolderUrl, whatever the offline flag. A bare
                                // image name gets resourceFolderUrl only when online.
                                if (item.getIsOffline() == 0) {
                                    backgroundPath = bgVideoExtension.equals("mp4") ? ApiConfig.videoFolderUrl + item.getBackgroundJson().getBackgroundImage() : ApiConfig.resourceFolderUrl + item.getBackgroundJson().getBackgroundImage();
                                } else {
                                    backgroundPath = bgVideoExtension.equals("mp4") ? ApiConfig.videoFolderUrl + item.getBackgroundJson().getBackgroundImage() : item.getBackgroundJson().getBackgroundImage();
                                }
                            }
                            if (bgVideoExtension.equals("mp4")) {

                                // New designs, and reopened ones with createOwnSelected, inspect
                                // the video. Designs reopened from My Design skip the check and
                                // are marked as having audio.
                                if (!fromMyDesign || createOwnSelected) {

                                    File bgVideo = StorageUtils.getFile(backgroundPath);
                                    audioInfo.setPath(backgroundPath);

                                    // hasAudio is only ever set to true in this method, never
                                    // cleared, so a true from an earlier load carries over.
                                    if (hasVideoTrack(bgVideo.getAbsolutePath())) {
                                        hasAudio = true;
                                    } else {
                                        // When hasVideoTrack reports false, a temp_music.mp3 in
                                        // the app folder, if present, becomes the audio. If it is
                                        // absent, audioUrl and hasAudio are left as they were.
                                        String audioPath = StorageUtils.getFilePath(activity, "temp_music.mp3", BusinessCardApplication.appFolderName);
                                        if (!audioPath.isEmpty() && StorageUtils.fileExists(audioPath)) {
                                            audioUrl = StorageUtils.toFileUri(audioPath);
                                            hasAudio = true;
                                        }
                                    }

                                } else {
                                    hasAudio = true;
                                }
                                loadMedia(backgroundPath, true, false);

                            } else {

                                loadBackgroundImage(backgroundImage, backgroundPath);

                            }
                        } else {
                            // With no background image, the bitmap is cleared and a non-empty
                            // colour is applied. Color.parseColor throws on a malformed string,
                            // and the outer catch then skips every sticker layer.
                            backgroundImage.setImageBitmap(null);
                            if (item.getBackgroundJson().getBackgroundColor() != null && !item.getBackgroundJson().getBackgroundColor().isEmpty()) {
                                backgroundImage.setBackgroundColor(Color.parseColor(item.getBackgroundJson().getBackgroundColor()));
                            }
                        }
                    }

                    // The preview is taken from canvasView, not from item.
                    if (canvasView != null) {
                        if (canvasView.getSampleImg() != null && canvasView.getSampleImg().length() > 0) {
                            if (canvasView.getSampleImg().startsWith("http://") ||
                                    canvasView.getSampleImg().startsWith("https://") ||
                                    canvasView.getSampleImg().startsWith("file://")) {

                                loadMediaPreview(canvasView.getSampleImg());
                            } else {
                                if (canvasView.getIsOffline() == 0) {
                                    loadMediaPreview(ApiConfig.resourceFolderUrl + canvasView.getSampleImg());
                                } else {
                                    loadMediaPreview(canvasView.getSampleImg());
                                }
                                // previewImage2 is hidden only for bare names; absolute URIs leave
                                // its visibility alone.
                                previewImage2.setVisibility(View.GONE);
                            }
                        }
                    }
                    // The design size is the coordinate space for every sticker position below.
                    float currentWidth = item.getWidth();
                    float currentHeight = item.getHeight();

                    // A zero size would divide by zero in the aspect ratio. This return skips the
                    // shake animation and the undo push, unlike the catch path.
                    if (currentWidth == 0 || currentHeight == 0) {
                        showErrorMessage(getString(R.string.err_process_img));
                        return;
                    }

                    imageStickerView.setBaseSize(currentWidth, currentHeight);
                    stickerView.setBaseSize(currentWidth, currentHeight);
                    textStickerView.setBaseSize(currentWidth, currentHeight);
                    // Ratio is width over height, e.g. 1080 x 1920 gives 0.5625.
                    cardView.setAspectRatio(((float) currentWidth / currentHeight), currentWidth, currentHeight);

                    // Image stickers. An entry that is null or has an empty path is skipped and
                    // consumes no id.
                    if (item.getImageStickerJson() != null) {
                        ArrayList<ImageSticker> arr = item.getImageStickerJson();
                        if (arr != null && arr.size() > 0) {
                            arr.toString();

                            for (final ImageSticker img : arr) {
                                if (img != null && img.getImageStickerImage() != null && img.getImageStickerImage().length() > 0) {
                                    final float width = img.getWidth();
                                    final float height = img.getHeight();

                                    final float xPos = img.getXPos();
                                    final float yPos = img.getYPos();
                                    final double angle = img.getAngle();

                                    //========================Image_Emoji_Sticker==================================================================================
                                    if (img.getImageStickerImage().startsWith("file://")) {
                                        Bitmap loadedBitmap;
                                        loadedBitmap = BitmapFactory.decodeFile(img.getImageStickerImage().replace("file://", ""));
                                        backgroundBitmap = ScaleHelper.scaleBitmap(loadedBitmap, width, height);

                                        // A bitmap that could not be produced adds no sticker and
                                        // consumes no id.
                                        if (backgroundBitmap != null) {
                                            Drawable drawable = new BitmapDrawable(getResources(), backgroundBitmap);
                                            EmojiSticker imageSticker = new EmojiSticker(drawable);
                                            stickerIndex++;
                                            if (clipboardItem != null) {
                                                // The id is written to the clipboardItem entry at
                                                // the same index. indexOf returns the first equal
                                                // entry, so equal duplicates in arr all map to the
                                                // first index.
                                                clipboardItem.getImageStickerJson().get(arr.indexOf(img)).setId(stickerIndex);
                                            }

                                            imageSticker.setImagePath(img.getImageStickerImage());
                                            imageSticker.applyOpacity(img.getOpacity());
                                            // Placement rule, repeated in every branch below. With
                                            // getFreshAppInstall() == 1, isZeroMatrix true goes to
                                            // addStickerAbsolute and false to addStickerAt.
                                            // Otherwise isZeroMatrix true goes to
                                            // addStickerAbsolute unless the sticker is re-edited,
                                            // and false always goes to addStickerAt.
                                            if (AppPreferences.getInstance().getFreshAppInstall() == 1) {
                                                if (isZeroMatrix(img.getValues())) {
                                                    imageStickerView.addStickerAbsolute(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                } else {
                                                    imageStickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                }
                                            } else {
                                                if (isZeroMatrix(img.getValues())) {
                                                    if (img.getReEdited()) {
                                                        imageStickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                    } else {
                                                        imageStickerView.addStickerAbsolute(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                    }
                                                } else {
                                                    imageStickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                }
                                            }
                                        }
                                    } else {
                                        if (img.getImageStickerImage().startsWith("http://") ||
                                                img.getImageStickerImage().startsWith("https://") ||
                                                img.getImageStickerImage().startsWith("file://")) {
                                            ((ImageLoaderImpl) requestManager).loadImage(null, img.getImageStickerImage(), new j60() {
                                                @Override
                                                public boolean a(f00 e, Object model, x60 target, boolean isFirstResource) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean b(Object resource, Object model, x60 target, fy dataSource, boolean isFirstResource) {
                                                    // The sticker is built here, when the resource is
                                                    // ready. If this runs after initFrontCard has moved
                                                    // on, the sticker gets a later id than stickers
                                                    // added synchronously, so ids need not follow list
                                                    // order.
                                                    Drawable drawable = (Drawable) resource;
                                                    try {
                                                        EmojiSticker imageSticker = new EmojiSticker(drawable, width, height);
                                                        stickerIndex++;
                                                        if (clipboardItem != null) {
                                                            clipboardItem.getImageStickerJson().get(arr.indexOf(img)).setId(stickerIndex);
                                                        }

                                                        imageSticker.imagePath = img.getImageStickerImage();
                                                        imageSticker.setOpacity(img.getOpacity());
                                                        if (AppPreferences.getInstance().getFreshAppInstall() == 1) {
                                                            if (isZeroMatrix(img.getValues())) {
                                                                imageStickerView.addStickerAbsolute(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                            } else {
                                                                imageStickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                            }
                                                        } else {
                                                            if (isZeroMatrix(img.getValues())) {
                                                                if (img.getReEdited()) {
                                                                    imageStickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                                } else {
                                                                    imageStickerView.addStickerAbsolute(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                                }
                                                            } else {
                                                                imageStickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                            }
                                                        }

                                                    } catch (Throwable th) {
                                                        th.printStackTrace();
                                                    }
                                                    return false;
                                                }
                                            }, new v60() {
                                                @Override
                                                public void b(Object resource, c70 transition) {
                                                    Drawable drawable = (Drawable) resource;
                                                }
                                            }, rx.IMMEDIATE);
                                        } else {
                                            // Bare names load from ApiConfig.resourceFolderUrl
                                            // when online and from the app assets when offline.
                                            if (item.getIsOffline() == 0) {
                                                ((ImageLoaderImpl) requestManager).loadImage(null, ApiConfig.resourceFolderUrl + img.getImageStickerImage(), new j60() {
                                                    @Override
                                                    public boolean a(f00 e, Object model, x60 target, boolean isFirstResource) {
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean b(Object resource, Object model, x60 target, fy dataSource, boolean isFirstResource) {
                                                        Drawable drawable = (Drawable) resource;

                                                        try {
                                                            EmojiSticker imageSticker = new EmojiSticker(drawable, width, height);
                                                            stickerIndex++;
                                                            if (clipboardItem != null) {
                                                                clipboardItem.getImageStickerJson().get(arr.indexOf(img)).setId(stickerIndex);
                                                            }

                                                            imageSticker.imagePath = img.getImageStickerImage();
                                                            imageSticker.setOpacity(img.getOpacity());
                                                            if (AppPreferences.getInstance().getFreshAppInstall() == 1) {
                                                                if (isZeroMatrix(img.getValues())) {
                                                                    imageStickerView.addStickerAbsolute(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                                } else {
                                                                    imageStickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                                }
                                                            } else {
                                                                if (isZeroMatrix(img.getValues())) {
                                                                    if (img.getReEdited()) {
                                                                        imageStickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                                    } else {
                                                                        imageStickerView.addStickerAbsolute(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                                    }
                                                                } else {
                                                                    imageStickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                                }
                                                            }

                                                        } catch (Throwable th) {
                                                            th.printStackTrace();
                                                        }
                                                        return false;
                                                    }
                                                }, new v60() {
                                                    @Override
                                                    public void b(Object resource, c70 transition) {
                                                        Drawable drawable = (Drawable) resource;
                                                    }
                                                }, rx.IMMEDIATE);
                                            } else {
                                                // Offline bare names are asset paths.
                                                InputStream stream = activity.getAssets().open(img.getImageStickerImage());
                                                Drawable drawable = Drawable.createFromStream(stream, null);
                                                EmojiSticker imageSticker = new EmojiSticker(drawable, width, height);
                                                stickerIndex++;
                                                if (clipboardItem != null) {
                                                    clipboardItem.getImageStickerJson().get(arr.indexOf(img)).setId(stickerIndex);
                                                }
                                                imageSticker.setImagePath(img.getImageStickerImage());
                                                imageSticker.applyOpacity(img.getOpacity());
                                                if (AppPreferences.getInstance().getFreshAppInstall() == 1) {
                                                    if (isZeroMatrix(img.getValues())) {
                                                        // The last argument is true only for stickers opened
                                                        // from assets, in this layer and in the emoji layer.
                                                        imageStickerView.addStickerAbsolute(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,true);
                                                    } else {
                                                        imageStickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,true);
                                                    }
                                                } else {
                                                    if (isZeroMatrix(img.getValues())) {
                                                        if (img.getReEdited()) {
                                                            imageStickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,true);
                                                        } else {
                                                            imageStickerView.addStickerAbsolute(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,true);
                                                        }
                                                    } else {
                                                        imageStickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,true);
                                                    }
                                                }
                                            }
                                        }
                                    }


                                }
                            }
                        }
                    }

                    //========================Emoji_Sticker==================================================================================
                    if (item.getStickerJson() != null) {
                        // Emoji stickers follow the same path resolution, id rule and placement
                        // rule as image stickers.
                        ArrayList<StickerData> arr = item.getStickerJson();
                        if (arr != null && arr.size() > 0) {
                            arr.toString();

                            for (final StickerData img : arr) {
                                if (img != null && img.getStickerImage() != null && img.getStickerImage().length() > 0) {
                                    final float width = img.getWidth();
                                    final float height = img.getHeight();

                                    final float xPos = img.getXPos();
                                    final float yPos = img.getYPos();
                                    final double angle = img.getAngle();

                                    //========================Emoji_Sticker==================================================================================
                                    if (img.getStickerImage().startsWith("file://")) {
                                        Bitmap loadedBitmap;
                                        loadedBitmap = BitmapFactory.decodeFile(img.getStickerImage().replace("file://", ""));

                                        // createBitmap(source) gives an immutable bitmap, possibly
                                        // the same object as the source. Unlike image stickers, no
                                        // scaling is done here; the size goes to the sticker
                                        // instead.
                                        stickerBitmap = loadedBitmap != null ? Bitmap.createBitmap(loadedBitmap) : null;
                                        if (stickerBitmap != null) {
                                            Drawable drawable = new BitmapDrawable(getResources(), stickerBitmap);
                                            EmojiSticker imageSticker = new EmojiSticker(drawable, width, height);
                                            stickerIndex++;
                                            if (clipboardItem != null) {
                                                clipboardItem.getStickerJson().get(arr.indexOf(img)).setId(stickerIndex);
                                            }

                                            imageSticker.setImagePath(img.getStickerImage());
                                            imageSticker.setOpacity(img.getOpacity());
                                            // The colour-change flag is written back onto the
                                            // item's own StickerData as well as onto the sticker.
                                            // A null or empty colour means no tint.
                                            img.setStickerColorChange(!(img.getColor() == null || img.getColor().isEmpty()));

                                            imageSticker.setColorChange(!(img.getColor() == null || img.getColor().isEmpty()));
                                            imageSticker.setVisible(img.getStickerVisible());

                                            if (img.getColor() != null && !img.getColor().isEmpty()) {
                                                img.getColor();
                                                // The stored colour is first converted by
                                                // AppUtils.toColorString. A value parseColor rejects
                                                // throws, which the outer catch handles here and the
                                                // inner catch handles in the load callbacks.
                                                imageSticker.setColor(Color.parseColor(AppUtils.toColorString(img.getColor())));
                                            }
                                            if (AppPreferences.getInstance().getFreshAppInstall() == 1) {
                                                if (isZeroMatrix(img.getValues())) {
                                                    stickerView.addStickerAbsolute(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                } else {
                                                    stickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                }
                                            } else {
                                                if (isZeroMatrix(img.getValues())) {
                                                    if (img.getReEdited()) {
                                                        stickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                    } else {
                                                        stickerView.addStickerAbsolute(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);

                                                    }
                                                } else {
                                                    stickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                }
                                            }
                                        }
                                    } else {

                                        if (img.getStickerImage().startsWith("http://") ||
                                                img.getStickerImage().startsWith("https://") ||
                                                img.getStickerImage().startsWith("file://")) {
                                            ((ImageLoaderImpl) requestManager).loadImage(null, img.getStickerImage(), new j60() {
                                                @Override
                                                public boolean a(f00 e, Object model, x60 target, boolean isFirstResource) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean b(Object resource, Object model, x60 target, fy dataSource, boolean isFirstResource) {
                                                    Drawable drawable = (Drawable) resource;
                                                    try {
                                                        EmojiSticker imageSticker = new EmojiSticker(drawable, width, height);
                                                        stickerIndex++;
                                                        if (clipboardItem != null) {
                                                            clipboardItem.getStickerJson().get(arr.indexOf(img)).setId(stickerIndex);
                                                        }

                                                        imageSticker.imagePath = img.getStickerImage();
                                                        imageSticker.setOpacity(img.getOpacity());
                                                        img.setStickerColorChange(!(img.getColor() == null || img.getColor().isEmpty()));

                                                        imageSticker.colorChange = !(img.getColor() == null || img.getColor().isEmpty());
                                                        imageSticker.stickerVisible = img.getStickerVisible();

                                                        if (img.getColor() != null && !img.getColor().isEmpty()) {
                                                            img.getColor();
                                                            imageSticker.color = Color.parseColor(AppUtils.toColorString(img.getColor()));
                                                        }

                                                        if (AppPreferences.getInstance().getFreshAppInstall() == 1) {
                                                            if (isZeroMatrix(img.getValues())) {
                                                                stickerView.addStickerAbsolute(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                            } else {
                                                                stickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                            }
                                                        } else {
                                                            if (isZeroMatrix(img.getValues())) {
                                                                if (img.getReEdited()) {
                                                                    stickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                                } else {
                                                                    stickerView.addStickerAbsolute(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                                }
                                                            } else {
                                                                stickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                            }
                                                        }

                                                    } catch (Throwable th) {
                                                        th.printStackTrace();
                                                    }
                                                    return false;
                                                }
                                            }, new v60() {
                                                @Override
                                                public void b(Object resource, c70 transition) {
                                                    Drawable drawable = (Drawable) resource;
                                                }
                                            }, rx.IMMEDIATE);
                                        } else {
                                            if (item.getIsOffline() == 0) {
                                                ((ImageLoaderImpl) requestManager).loadImage(null, ApiConfig.resourceFolderUrl + img.getStickerImage(), new j60() {
                                                    @Override
                                                    public boolean a(f00 e, Object model, x60 target, boolean isFirstResource) {
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean b(Object resource, Object model, x60 target, fy dataSource, boolean isFirstResource) {
                                                        Drawable drawable = (Drawable) resource;
                                                        try {
                                                            EmojiSticker imageSticker = new EmojiSticker(drawable, width, height);
                                                            stickerIndex++;
                                                            if (clipboardItem != null) {
                                                                clipboardItem.getStickerJson().get(arr.indexOf(img)).setId(stickerIndex);
                                                            }

                                                            imageSticker.imagePath = img.getStickerImage();
                                                            imageSticker.setOpacity(img.getOpacity());

                                                            img.setStickerColorChange(!(img.getColor() == null || img.getColor().isEmpty()));

                                                            imageSticker.colorChange = !(img.getColor() == null || img.getColor().isEmpty());
                                                            imageSticker.stickerVisible = img.getStickerVisible();
                                                            if (img.getColor() != null && !img.getColor().isEmpty()) {
                                                                img.getColor();
                                                                imageSticker.color = Color.parseColor(AppUtils.toColorString(img.getColor()));
                                                            }
                                                            if (AppPreferences.getInstance().getFreshAppInstall() == 1) {
                                                                if (isZeroMatrix(img.getValues())) {
                                                                    stickerView.addStickerAbsolute(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                                } else {
                                                                    stickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                                }
                                                            } else {
                                                                if (isZeroMatrix(img.getValues())) {
                                                                    if (img.getReEdited()) {
                                                                        stickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                                    } else {
                                                                        stickerView.addStickerAbsolute(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                                    }
                                                                } else {
                                                                    stickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,false);
                                                                }
                                                            }
                                                        } catch (Throwable th) {
                                                            th.printStackTrace();
                                                        }
                                                        return false;
                                                    }
                                                }, new v60() {
                                                    @Override
                                                    public void b(Object resource, c70 transition) {
                                                        Drawable drawable = (Drawable) resource;
                                                    }
                                                }, rx.IMMEDIATE);
                                            } else {
                                                InputStream stream = activity.getAssets().open(img.getStickerImage());
                                                Drawable drawable = Drawable.createFromStream(stream, null);

                                                // Unlike every other branch, no width and height are
                                                // passed to the sticker here.
                                                EmojiSticker imageSticker = new EmojiSticker(drawable);
                                                stickerIndex++;
                                                if (clipboardItem != null) {
                                                    clipboardItem.getStickerJson().get(arr.indexOf(img)).setId(stickerIndex);
                                                }
                                                imageSticker.setImagePath(img.getStickerImage());
                                                imageSticker.setOpacity(img.getOpacity());

                                                img.setStickerColorChange(!(img.getColor() == null || img.getColor().isEmpty()));

                                                imageSticker.setColorChange(!(img.getColor() == null || img.getColor().isEmpty()));
                                                imageSticker.setVisible(img.getStickerVisible());
                                                if (img.getColor() != null && !img.getColor().isEmpty()) {
                                                    img.getColor();
                                                    imageSticker.setColor(Color.parseColor(AppUtils.toColorString(img.getColor())));
                                                }
                                                if (AppPreferences.getInstance().getFreshAppInstall() == 1) {
                                                    if (isZeroMatrix(img.getValues())) {
                                                        stickerView.addStickerAbsolute(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,true);
                                                    } else {
                                                        stickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,true);
                                                    }
                                                } else {
                                                    if (isZeroMatrix(img.getValues())) {
                                                        if (img.getReEdited()) {
                                                            stickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,true);
                                                        } else {
                                                            stickerView.addStickerAbsolute(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,true);
                                                        }
                                                    } else {
                                                        stickerView.addStickerAt(imageSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, stickerScale, angle,true);
                                                    }
                                                }

                                            }
                                        }
                                    }


                                }
                            }
                        }
                    }


                    //========================Add Text Sticker==================================================================================
                    if (item.getTextJson() != null) {
                        // Text stickers. Entries that are null or have empty text are skipped and
                        // consume no id.
                        ArrayList<TextJson> txtJsons = item.getTextJson();
                        for (TextJson json : txtJsons) {

                            if (json != null && json.getText() != null && json.getText().length() > 0) {
                                // If either position is missing, the stored matrix is applied as
                                // is, with no scaling to the design size. Matrix.setValues needs
                                // at least 9 values and throws on fewer.
                                if (json.getXPos() == null || json.getYPos() == null) {
                                    Sticker textSticker = createTextSticker(json);
                                    Matrix matrix = new Matrix();
                                    matrix.setValues(json.getValues());
                                    textSticker.setMatrix(matrix);

                                    stickerIndex++;
                                    if (clipboardItem != null) {
                                        // Same parallel-list rule as for image stickers:
                                        // clipboardItem's text list must match the item's.
                                        clipboardItem.getTextJson().get(txtJsons.indexOf(json)).setId(stickerIndex);
                                    }
                                    textStickerView.addSticker(textSticker, stickerIndex);
                                    matrix.toString();
                                } else {
                                    json.toString();

                                    // With both positions present, the sticker is placed by
                                    // position and angle relative to the design size; unboxing is
                                    // safe because the nulls were handled above.
                                    TextSticker textSticker = createTextSticker(json);
                                    final float xPos = json.getXPos();
                                    final float yPos = json.getYPos();
                                    final double angle = json.getAngle();
                                    stickerIndex++;
                                    if (clipboardItem != null) {
                                        clipboardItem.getTextJson().get(txtJsons.indexOf(json)).setId(stickerIndex);
                                    }


                                    textStickerView.addTextSticker(textSticker, stickerIndex, xPos, yPos, currentWidth, currentHeight, angle);
                                }
                            }
                        }
                    }


                } catch (Throwable th) {
                    th.printStackTrace();
                    showErrorMessage(getString(R.string.err_process_img));
                }
                // Runs after a successful load and after a caught error, but not after the
                // zero-size return.
                playShakeAnimation();
                if (clipboardItem != null) {
                    clipboardItem.toString();
                    // The object itself is stored, so ids written later by load callbacks also
                    // change this undo entry.
                    undoStack.add(clipboardItem);
                }
            }
        }
    }

}
