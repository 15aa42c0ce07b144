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
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import java.util.ArrayList;

/**
 * Editor screen whose applyChanges replays a DesignData change set onto the background, the card
 * and the three sticker views.
 */
public class VideoEditorFragment extends BaseFragment2 implements View.OnClickListener, MediaPicker.OnColorSelectListener, TextEditListener, MyCardViewNew.CardActionListener, RewardedAdManager.RewardedAdListener, OnLayerChangeListener, VideoFrameMetadataListener, AdEventListener {
    public ImageView previewImage2;
    public float aspectRatio2;
    public boolean stateFlag;
    public FrameLayout frameLayout;
    public AlertDialog alertDialog;
    public AlertDialog alertDialog2;
    public StickerView textStickerView;
    public StickerView imageStickerView;
    public LinearLayoutCompat bottomPanel;
    public StickerView stickerView;
    public ImageView backgroundImage;
    public ImageView borderImage;
    public LinearLayoutCompat audioPanel;
    public ImageView addTextButton;
    public ImageView previewImage;
    public MyCardViewNew cardView;
    public CardView cardView2;
    /**
     * This is static, so it is shared by every instance of this fragment. Async sticker callbacks
     * read it when they fire.
     */
    public static float stickerScale = 0.0f;
    public ProgressBar progressBar;
    public TextView titleText2;
    public ImageView backButton;
    public ImageView undoButton;
    public ImageView redoButton;

    public DesignData editState = new DesignData();
    public boolean autoPlay = true;

    public Runnable pendingRunnable;
    public int audioDuration;
    /**
     * Holds the resolved background path set by applyChanges, for both images and video. It is
     * empty when the background is a plain colour.
     */
    public String audioPath2 = "";
    /**
     * Overwritten with each applied layer change in applyChanges.
     */
    public LayerPosition currentLayer = new LayerPosition();
    public ImageLoader2 requestManager;
    public Activity activity;
    public boolean busyFlag = false;
    public String cardImagePath;
    public int stepCount = 0;
    public String assetBasePath = "file:///android_asset/";
    public int exportCount = 0;
    public boolean exportCancelled;
    /**
     * Set only by the file-based image-sticker edit in applyChanges, and replaced on each such
     * edit.
     */
    public Bitmap backgroundBitmap4 = null;
    /**
     * Set only by the file-based sticker edit in applyChanges, and replaced on each such edit.
     */
    public Bitmap fallbackBitmap = null;

    /**
     * Applies one set of changes to the editor in a fixed order: background, card size, image
     * sticker, sticker, text, layer order, and finally the sticker list refresh. A null design is
     * a no-op. Each section runs only when its changed part is present, and each records its
     * change through applyStickerChange with its own code.
     */
    public final void applyChanges(DesignData designData) {
        if (designData == null) {
            return;
        }

        try {
            if (designData.getChangedBackgroundJson() != null) {
                if (designData.getChangedBackgroundJson().getBackgroundImage() == null ||
                        designData.getChangedBackgroundJson().getBackgroundImage().length() <= 0) {
                    backgroundImage.setImageBitmap(null);
                    // Color.parseColor throws on a null or malformed colour, which goes to the
                    // outer catch. audioPath2 is cleared so no stale background path stays behind
                    // a plain colour.
                    backgroundImage.setBackgroundColor(Color.parseColor(designData.getChangedBackgroundJson().getBackgroundColor()));
                    audioPath2 = "";
                } else {
                    // The extension and the relative names below are read from
                    // getBackgroundJson(), while the emptiness and scheme checks read
                    // getChangedBackgroundJson(). Both must name the same file for the branches to
                    // agree. The extension check is case-sensitive, so only a lowercase "mp4" goes
                    // down the video path.
                    String fileExtension = FileUtils3.getFileExtension(designData.getBackgroundJson().getBackgroundImage());

                    if (designData.getChangedBackgroundJson().getBackgroundImage().startsWith("http://") ||
                            designData.getChangedBackgroundJson().getBackgroundImage().startsWith("https://") ||
                            designData.getChangedBackgroundJson().getBackgroundImage().startsWith("file://")) {
                        // Absolute http, https and file URLs are used unchanged, whatever
                        // isOffline says.
                        audioPath2 = designData.getChangedBackgroundJson().getBackgroundImage();
                    } else if (designData.getIsOffline() == 0) {
                        if (!fileExtension.equals("mp4")) {
                            // Online designs resolve images against resourceFolderUrl and mp4
                            // files against videoFolderUrl.
                            audioPath2 = ApiConfig.resourceFolderUrl + designData.getBackgroundJson().getBackgroundImage();
                        } else {
                            audioPath2 = ApiConfig.videoFolderUrl + designData.getBackgroundJson().getBackgroundImage();
                        }
                    } else {
                        if (!fileExtension.equals("mp4")) {
                            // Offline images use the stored name as given, but offline mp4 files
                            // are still resolved against videoFolderUrl.
                            audioPath2 = designData.getBackgroundJson().getBackgroundImage();
                        } else {
                            audioPath2 = ApiConfig.videoFolderUrl + designData.getBackgroundJson().getBackgroundImage();
                        }
                    }

                    // Only the extension decides between the video player and the image view; the
                    // scheme plays no part.
                    if (!fileExtension.equals("mp4")) {
                        loadBackgroundImage(backgroundImage, audioPath2);
                    } else {
                        setBackgroundVideo(audioPath2, true, false);
                    }
                }

                // The background change is recorded for both the colour path and the image path.
                applyStickerChange(12, designData);
            }

            float cardWidth = designData.getWidth();
            float cardHeight = designData.getHeight();

            // A zero width or height would divide by zero in the ratio below and leave the sticker
            // boards unsized, so the method stops here with an error. The background change above
            // has already been applied and recorded by then, and refreshStickerList is not
            // reached.
            if (cardWidth != 0.0f && cardHeight != 0.0f) {
                imageStickerView.setBoardSize(cardWidth, cardHeight);
                stickerView.setBoardSize(cardWidth, cardHeight);
                textStickerView.setBoardSize(cardWidth, cardHeight);
                // Ratio is width over height; a 1080 by 1920 design gives 0.5625. The three boards
                // are sized before any sticker is added, because addStickerAt places stickers
                // against cardWidth and cardHeight.
                cardView.setAspectRatio(cardWidth / cardHeight, cardWidth, cardHeight);
            } else {
                showError(getString(com.socialmediavideoadsmaker.R.string.err_process_img));
                return;
            }

            if (designData.getChangedImageStickerJson() != null) {
                ImageSticker changedImageStickerJson = designData.getChangedImageStickerJson();

                // Only re-edited entries with a status are applied. A status other than 1 to 4 is
                // skipped without calling applyStickerChange.
                if (changedImageStickerJson != null &&
                        changedImageStickerJson.getReEdited() && changedImageStickerJson.getStatus() != null) {
                    switch (changedImageStickerJson.getStatus()) {
                        case 1:
                            // Image stickers have no offline branch in case 1. Any non-http(s)
                            // name goes through ensureFileScheme as a local file.
                            if (!changedImageStickerJson.getImageStickerImage().startsWith("http://") &&
                                    !changedImageStickerJson.getImageStickerImage().startsWith("https://")) {
                                ((ImageLoaderImpl) requestManager).loadImage(
                                        null,
                                        FileUtils3.ensureFileScheme(changedImageStickerJson.getImageStickerImage()),
                                        new ResourceRequestListener() {
                                            // A failed load is ignored. No sticker is added, and
                                            // nothing reports the failure to the user.
                                            @Override
                                            public boolean onLoadFailed(ImageModel exc, Object obj, Target2 target, boolean z) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Object resource, Object model, Target2 target, DataSource2 dataSource, boolean isFirstResource) {

                                                Drawable lastResource2 = (Drawable) resource;
                                                try {
                                                    // Any missing placement field sends the sticker to
                                                    // addSticker with default placement. Width, height,
                                                    // position and angle are applied only when all five
                                                    // are present. Errors while building the sticker are
                                                    // caught here, so a bad entry drops only that
                                                    // sticker.
                                                    if (changedImageStickerJson.getXPos() == null || changedImageStickerJson.getYPos() == null || changedImageStickerJson.getHeight() == null || changedImageStickerJson.getWidth() == null || changedImageStickerJson.getAngle() == null) {
                                                        EmojiSticker emojiSticker = new EmojiSticker(lastResource2);
                                                        emojiSticker.imagePath = changedImageStickerJson.getImageStickerImage();
                                                        emojiSticker.applyOpacity(changedImageStickerJson.getOpacity());
                                                        imageStickerView.addSticker(emojiSticker, changedImageStickerJson.getId());
                                                    } else {
                                                        EmojiSticker emojiSticker2 = new EmojiSticker(lastResource2, changedImageStickerJson.getWidth(), changedImageStickerJson.getHeight());
                                                        emojiSticker2.imagePath = changedImageStickerJson.getImageStickerImage();
                                                        emojiSticker2.applyOpacity(changedImageStickerJson.getOpacity());
                                                        // stickerScale is a static field, read when the
                                                        // callback fires rather than when the request was
                                                        // made. A value set after applyChanges returns is
                                                        // the one that gets used.
                                                        imageStickerView.addStickerAt(emojiSticker2, changedImageStickerJson.getId(), changedImageStickerJson.getXPos(), changedImageStickerJson.getYPos(), cardWidth, cardHeight, stickerScale, changedImageStickerJson.getAngle(), false);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                return false;
                                            }
                                        },
                                        new ResourceTarget() {
                                            // The sticker is built in the listener's
                                            // onResourceReady above; this target does nothing with
                                            // the drawable.
                                            @Override
                                            public void onResourceReady(Object resource, ImageTransition transition) {
                                                Drawable drawable = (Drawable) resource;
                                            }
                                        },
                                        LoadPriority.IMMEDIATE);
                            } else {
                                ((ImageLoaderImpl) requestManager).loadImage(
                                        null,
                                        changedImageStickerJson.getImageStickerImage(),
                                        new ResourceRequestListener() {
                                            @Override
                                            public boolean onLoadFailed(ImageModel exc, Object obj, Target2 target, boolean z) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Object resource, Object paramObject, Target2 target, DataSource2 dataSource, boolean paramBoolean) {
                                                Drawable lastResource = (Drawable) resource;
                                                try {
                                                    if (changedImageStickerJson.getXPos() == null || changedImageStickerJson.getYPos() == null || changedImageStickerJson.getHeight() == null || changedImageStickerJson.getWidth() == null || changedImageStickerJson.getAngle() == null) {
                                                        EmojiSticker emojiSticker = new EmojiSticker(lastResource);
                                                        emojiSticker.imagePath = changedImageStickerJson.getImageStickerImage();
                                                        emojiSticker.applyOpacity(changedImageStickerJson.getOpacity());
                                                        imageStickerView.addSticker(emojiSticker, changedImageStickerJson.getId());
                                                    } else {
                                                        EmojiSticker emojiSticker = new EmojiSticker(lastResource, changedImageStickerJson.getWidth(), changedImageStickerJson.getHeight());
                                                        emojiSticker.imagePath = changedImageStickerJson.getImageStickerImage();
                                                        emojiSticker.applyOpacity(changedImageStickerJson.getOpacity());
                                                        imageStickerView.addStickerAt(emojiSticker, changedImageStickerJson.getId(), changedImageStickerJson.getXPos(), changedImageStickerJson.getYPos(), cardWidth, cardHeight, stickerScale, changedImageStickerJson.getAngle(), false);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                return false;
                                            }
                                        },
                                        new ResourceTarget() {
                                            @Override
                                            public void onResourceReady(Object resource, ImageTransition transition) {
                                                Drawable drawable = (Drawable) resource;
                                            }
                                        },
                                        LoadPriority.IMMEDIATE);
                            }
                            // This is called as soon as the load is queued, not when it finishes.
                            // The change is recorded even though the sticker may not be in
                            // imageStickerView yet, and even if the load later fails.
                            applyStickerChange(0, designData);
                            break;
                        case 2:
                            // Edits apply only to a sticker that already exists under this id;
                            // otherwise the change is skipped and not recorded. An empty image
                            // name skips the replacement, but applyStickerChange(3) below still
                            // runs.
                            if (imageStickerView.getSticker(changedImageStickerJson.getId()) != null) {
                                if (changedImageStickerJson.getImageStickerImage() != null && changedImageStickerJson.getImageStickerImage().length() > 0) {
                                    // Case 2 unboxes width, height, position and angle without
                                    // null checks. All five must be set; a null throws
                                    // NullPointerException here, which reaches the outer catch and
                                    // shows err_process_img. These locals, like cardWidth and
                                    // cardHeight, are effectively final, so the async callbacks
                                    // below can capture them.
                                    float stickerWidth2 = changedImageStickerJson.getWidth();
                                    float stickerHeight2 = changedImageStickerJson.getHeight();
                                    float xPos = changedImageStickerJson.getXPos();
                                    float yPos = changedImageStickerJson.getYPos();
                                    double angle = changedImageStickerJson.getAngle();

                                    if (changedImageStickerJson.getImageStickerImage().startsWith("file://")) {
                                        backgroundBitmap4 = ErrorUtils.scaleBitmap(BitmapFactory.decodeFile(changedImageStickerJson.getImageStickerImage().replace("file://", "")), stickerWidth2, stickerHeight2);
                                        if (backgroundBitmap4 != null) {
                                            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), backgroundBitmap4);
                                            imageStickerView.removeSticker(changedImageStickerJson.getId());
                                            EmojiSticker emojiSticker2 = new EmojiSticker(bitmapDrawable);
                                            emojiSticker2.setImagePath(changedImageStickerJson.getImageStickerImage());
                                            emojiSticker2.setOpacity(changedImageStickerJson.getOpacity());
                                            imageStickerView.addStickerAt(emojiSticker2, changedImageStickerJson.getId(), xPos, yPos, cardWidth, cardHeight, stickerScale, angle, false);
                                        }
                                    } else if (!changedImageStickerJson.getImageStickerImage().startsWith("http://") &&
                                            !changedImageStickerJson.getImageStickerImage().startsWith("https://")) {
                                        if (designData.getIsOffline() == 0) {
                                            String imageUrl = ApiConfig.resourceFolderUrl + changedImageStickerJson.getImageStickerImage();
                                            ((ImageLoaderImpl) requestManager).loadImage(
                                                    null,
                                                    imageUrl,
                                                    new ResourceRequestListener() {
                                                        @Override
                                                        public boolean onLoadFailed(ImageModel exc, Object obj, Target2 target, boolean z) {
                                                            return false;
                                                        }

                                                        @Override
                                                        public boolean onResourceReady(Object resource, Object paramObject, Target2 target, DataSource2 dataSource, boolean paramBoolean) {
                                                            Drawable lastResource = (Drawable) resource;
                                                            try {
                                                                // The old sticker is removed only once the new image
                                                                // is ready. A failed load therefore leaves the
                                                                // previous sticker in place under the same id rather
                                                                // than leaving a gap.
                                                                imageStickerView.removeSticker(changedImageStickerJson.getId());
                                                                EmojiSticker emojiSticker3 = new EmojiSticker(lastResource, stickerWidth2, stickerHeight2);
                                                                emojiSticker3.imagePath = changedImageStickerJson.getImageStickerImage();
                                                                emojiSticker3.applyOpacity(changedImageStickerJson.getOpacity());
                                                                imageStickerView.addStickerAt(emojiSticker3, changedImageStickerJson.getId(), xPos, yPos, cardWidth, cardHeight, stickerScale, angle, false);
                                                            } catch (Throwable th) {
                                                                th.printStackTrace();
                                                            }
                                                            return false;
                                                        }
                                                    },
                                                    new ResourceTarget() {
                                                        @Override
                                                        public void onResourceReady(Object resource, ImageTransition transition) {
                                                            Drawable drawable = (Drawable) resource;
                                                        }
                                                    },
                                                    LoadPriority.IMMEDIATE);
                                        } else {
                                            // With isOffline non-zero, the name is treated as a
                                            // path inside the app's assets. If the open throws,
                                            // this happens before removeSticker, so the old
                                            // sticker survives and the exception reaches the outer
                                            // catch.
                                            Drawable lastResource = Drawable.createFromStream(activity.getAssets().open(changedImageStickerJson.getImageStickerImage()), null);
                                            EmojiSticker emojiSticker = new EmojiSticker(lastResource, stickerWidth2, stickerHeight2);
                                            imageStickerView.removeSticker(changedImageStickerJson.getId());
                                            emojiSticker.setImagePath(changedImageStickerJson.getImageStickerImage());
                                            emojiSticker.setOpacity(changedImageStickerJson.getOpacity());
                                            // Only the synchronous asset branches pass true as the
                                            // last argument; every callback branch passes false.
                                            imageStickerView.addStickerAt(emojiSticker, changedImageStickerJson.getId(), xPos, yPos, cardWidth, cardHeight, stickerScale, angle, true);
                                        }
                                    } else {
                                        ((ImageLoaderImpl) requestManager).loadImage(
                                                null,
                                                changedImageStickerJson.getImageStickerImage(),
                                                new ResourceRequestListener() {
                                                    @Override
                                                    public boolean onLoadFailed(ImageModel exc, Object obj, Target2 target, boolean z) {
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(Object resource, Object paramObject, Target2 target, DataSource2 dataSource, boolean paramBoolean) {
                                                        Drawable lastResource = (Drawable) resource;
                                                        try {
                                                            imageStickerView.removeSticker(changedImageStickerJson.getId());
                                                            EmojiSticker emojiSticker = new EmojiSticker(lastResource, stickerWidth2, stickerHeight2);
                                                            emojiSticker.imagePath = changedImageStickerJson.getImageStickerImage();
                                                            emojiSticker.applyOpacity(changedImageStickerJson.getOpacity());
                                                            imageStickerView.addStickerAt(emojiSticker, changedImageStickerJson.getId(), xPos, yPos, cardWidth, cardHeight, stickerScale, angle, false);
                                                        } catch (Throwable th) {
                                                            th.printStackTrace();
                                                        }
                                                        return false;
                                                    }
                                                },
                                                new ResourceTarget() {
                                                    @Override
                                                    public void onResourceReady(Object resource, ImageTransition transition) {
                                                        Drawable drawable = (Drawable) resource;
                                                    }
                                                },
                                                LoadPriority.IMMEDIATE);
                                    }
                                }
                                applyStickerChange(3, designData);
                            }
                            break;
                        case 3:
                            // A delete removes by id and records code 2 even if no sticker with
                            // that id exists.
                            imageStickerView.removeSticker(changedImageStickerJson.getId());
                            applyStickerChange(2, designData);
                            break;
                        case 4:
                            // The sticker is selected before the reload. reloadStickerImage is
                            // given the view, not the id.
                            imageStickerView.setCurrentSticker(changedImageStickerJson.getId());
                            reloadStickerImage(changedImageStickerJson.getImageStickerImage(), imageStickerView);
                            applyStickerChange(1, designData);
                            break;
                    }
                }
            }

            if (designData.getChangedStickerJson() != null) {
                StickerData changedStickerJson = designData.getChangedStickerJson();
                if (changedStickerJson != null && changedStickerJson.getReEdited() && changedStickerJson.getStatus() != null) {
                    switch (changedStickerJson.getStatus()) {
                        case 1:
                            if (!changedStickerJson.getStickerImage().startsWith("http://") &&
                                    !changedStickerJson.getStickerImage().startsWith("https://")) {
                                if (changedStickerJson.getStickerImage().startsWith("file://")) {
                                    ((ImageLoaderImpl) requestManager).loadImage(
                                            null,
                                            FileUtils3.ensureFileScheme(changedStickerJson.getStickerImage()),
                                            new ResourceRequestListener() {
                                                @Override
                                                public boolean onLoadFailed(ImageModel exc, Object obj, Target2 target, boolean z) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Object resource, Object paramObject, Target2 target, DataSource2 dataSource, boolean paramBoolean) {
                                                    Drawable lastResource = (Drawable) resource;
                                                    try {
                                                        if (changedStickerJson.getXPos() == null || changedStickerJson.getYPos() == null || changedStickerJson.getWidth() == null || changedStickerJson.getHeight() == null || changedStickerJson.getAngle() == null) {
                                                            EmojiSticker emojiSticker = new EmojiSticker(lastResource);
                                                            emojiSticker.imagePath = changedStickerJson.getStickerImage();
                                                            emojiSticker.applyOpacity(changedStickerJson.getOpacity());
                                                            emojiSticker.colorChange = changedStickerJson.getStickerColorChange();
                                                            emojiSticker.stickerVisible = changedStickerJson.getStickerVisible();
                                                            // A colour is parsed only when colour change is on
                                                            // and a colour string is present. ensureHashPrefix
                                                            // lets a value without '#' reach Color.parseColor.
                                                            // An unparsable colour throws
                                                            // IllegalArgumentException, which the catch below
                                                            // turns into a missing sticker.
                                                            if (changedStickerJson.getStickerColorChange() && changedStickerJson.getColor() != null && !changedStickerJson.getColor().isEmpty()) {
                                                                emojiSticker.color = Color.parseColor(AppUtils.ensureHashPrefix(changedStickerJson.getColor()));
                                                            }
                                                            stickerView.addSticker(emojiSticker, changedStickerJson.getId());
                                                        } else {
                                                            EmojiSticker emojiSticker4 = new EmojiSticker(lastResource, changedStickerJson.getWidth(), changedStickerJson.getHeight());
                                                            emojiSticker4.imagePath = changedStickerJson.getStickerImage();
                                                            emojiSticker4.applyOpacity(changedStickerJson.getOpacity());
                                                            emojiSticker4.colorChange = changedStickerJson.getStickerColorChange();
                                                            emojiSticker4.stickerVisible = changedStickerJson.getStickerVisible();
                                                            if (changedStickerJson.getStickerColorChange() && changedStickerJson.getColor() != null && !changedStickerJson.getColor().isEmpty()) {
                                                                emojiSticker4.color = Color.parseColor(AppUtils.ensureHashPrefix(changedStickerJson.getColor()));
                                                            }
                                                            stickerView.addStickerAt(emojiSticker4, changedStickerJson.getId(), changedStickerJson.getXPos(), changedStickerJson.getYPos(), cardWidth, cardHeight, stickerScale, changedStickerJson.getAngle(), false);
                                                        }
                                                    } catch (Exception e2) {
                                                        e2.printStackTrace();
                                                    }
                                                    return false;
                                                }
                                            },
                                            new ResourceTarget() {
                                                @Override
                                                public void onResourceReady(Object resource, ImageTransition transition) {
                                                    Drawable drawable = (Drawable) resource;
                                                }
                                            },
                                            LoadPriority.IMMEDIATE);
                                } else if (designData.getIsOffline() == 1) {
                                    ((ImageLoaderImpl) requestManager).loadImage(
                                            null,
                                            changedStickerJson.getStickerImage(),
                                            new ResourceRequestListener() {
                                                @Override
                                                public boolean onLoadFailed(ImageModel exc, Object obj, Target2 target, boolean z) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Object resource, Object paramObject, Target2 target, DataSource2 dataSource, boolean paramBoolean) {
                                                    Drawable lastResource = (Drawable) resource;
                                                    try {
                                                        if (changedStickerJson.getXPos() == null || changedStickerJson.getYPos() == null || changedStickerJson.getWidth() == null || changedStickerJson.getHeight() == null || changedStickerJson.getAngle() == null) {
                                                            EmojiSticker emojiSticker = new EmojiSticker(lastResource);
                                                            emojiSticker.imagePath = changedStickerJson.getStickerImage();
                                                            emojiSticker.applyOpacity(changedStickerJson.getOpacity());
                                                            emojiSticker.colorChange = changedStickerJson.getStickerColorChange();
                                                            emojiSticker.stickerVisible = changedStickerJson.getStickerVisible();
                                                            if (changedStickerJson.getStickerColorChange() && changedStickerJson.getColor() != null && !changedStickerJson.getColor().isEmpty()) {
                                                                emojiSticker.color = Color.parseColor(AppUtils.ensureHashPrefix(changedStickerJson.getColor()));
                                                            }
                                                            stickerView.addSticker(emojiSticker, changedStickerJson.getId());
                                                        } else {
                                                            EmojiSticker emojiSticker5 = new EmojiSticker(lastResource, changedStickerJson.getWidth(), changedStickerJson.getHeight());
                                                            emojiSticker5.imagePath = changedStickerJson.getStickerImage();
                                                            emojiSticker5.applyOpacity(changedStickerJson.getOpacity());
                                                            emojiSticker5.colorChange = changedStickerJson.getStickerColorChange();
                                                            emojiSticker5.stickerVisible = changedStickerJson.getStickerVisible();
                                                            if (changedStickerJson.getStickerColorChange() && changedStickerJson.getColor() != null && !changedStickerJson.getColor().isEmpty()) {
                                                                emojiSticker5.color = Color.parseColor(AppUtils.ensureHashPrefix(changedStickerJson.getColor()));
                                                            }
                                                            stickerView.addStickerAt(emojiSticker5, changedStickerJson.getId(), changedStickerJson.getXPos(), changedStickerJson.getYPos(), cardWidth, cardHeight, stickerScale, changedStickerJson.getAngle(), false);
                                                        }
                                                    } catch (Exception e3) {
                                                        e3.printStackTrace();
                                                    }
                                                    return false;
                                                }
                                            },
                                            new ResourceTarget() {
                                                @Override
                                                public void onResourceReady(Object resource, ImageTransition transition) {
                                                    Drawable drawable = (Drawable) resource;
                                                }
                                            },
                                            LoadPriority.IMMEDIATE);
                                } else {
                                    ((ImageLoaderImpl) requestManager).loadImage(
                                            null,
                                            ApiConfig.resourceFolderUrl + changedStickerJson.getStickerImage(),
                                            new ResourceRequestListener() {
                                                @Override
                                                public boolean onLoadFailed(ImageModel exc, Object obj, Target2 target, boolean z) {
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Object resource, Object paramObject, Target2 target, DataSource2 dataSource, boolean paramBoolean) {
                                                    Drawable lastResource = (Drawable) resource;
                                                    try {
                                                        if (changedStickerJson.getXPos() == null || changedStickerJson.getYPos() == null || changedStickerJson.getWidth() == null || changedStickerJson.getHeight() == null || changedStickerJson.getAngle() == null) {
                                                            EmojiSticker emojiSticker = new EmojiSticker(lastResource);
                                                            emojiSticker.imagePath = changedStickerJson.getStickerImage();
                                                            emojiSticker.applyOpacity(changedStickerJson.getOpacity());
                                                            emojiSticker.colorChange = changedStickerJson.getStickerColorChange();
                                                            emojiSticker.stickerVisible = changedStickerJson.getStickerVisible();
                                                            if (changedStickerJson.getStickerColorChange() && changedStickerJson.getColor() != null && !changedStickerJson.getColor().isEmpty()) {
                                                                emojiSticker.color = Color.parseColor(AppUtils.ensureHashPrefix(changedStickerJson.getColor()));
                                                            }
                                                            stickerView.addSticker(emojiSticker, changedStickerJson.getId());
                                                        } else {
                                                            EmojiSticker emojiSticker6 = new EmojiSticker(lastResource, changedStickerJson.getWidth(), changedStickerJson.getHeight());
                                                            emojiSticker6.imagePath = changedStickerJson.getStickerImage();
                                                            emojiSticker6.applyOpacity(changedStickerJson.getOpacity());
                                                            emojiSticker6.colorChange = changedStickerJson.getStickerColorChange();
                                                            emojiSticker6.stickerVisible = changedStickerJson.getStickerVisible();
                                                            if (changedStickerJson.getStickerColorChange() && changedStickerJson.getColor() != null && !changedStickerJson.getColor().isEmpty()) {
                                                                emojiSticker6.color = Color.parseColor(AppUtils.ensureHashPrefix(changedStickerJson.getColor()));
                                                            }
                                                            stickerView.addStickerAt(emojiSticker6, changedStickerJson.getId(), changedStickerJson.getXPos(), changedStickerJson.getYPos(), cardWidth, cardHeight, stickerScale, changedStickerJson.getAngle(), false);
                                                        }
                                                    } catch (Exception e4) {
                                                        e4.printStackTrace();
                                                    }
                                                    return false;
                                                }
                                            },
                                            new ResourceTarget() {
                                                @Override
                                                public void onResourceReady(Object resource, ImageTransition transition) {
                                                    Drawable drawable = (Drawable) resource;
                                                }
                                            },
                                            LoadPriority.IMMEDIATE);
                                }
                            } else {
                                ((ImageLoaderImpl) requestManager).loadImage(
                                        null,
                                        changedStickerJson.getStickerImage(),
                                        new ResourceRequestListener() {
                                            @Override
                                            public boolean onLoadFailed(ImageModel exc, Object obj, Target2 target, boolean z) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Object resource, Object paramObject, Target2 target, DataSource2 dataSource, boolean paramBoolean) {
                                                Drawable lastResource = (Drawable) resource;
                                                try {
                                                    if (changedStickerJson.getXPos() == null || changedStickerJson.getYPos() == null || changedStickerJson.getWidth() == null || changedStickerJson.getHeight() == null || changedStickerJson.getAngle() == null) {
                                                        EmojiSticker emojiSticker = new EmojiSticker(lastResource);
                                                        emojiSticker.imagePath = changedStickerJson.getStickerImage();
                                                        emojiSticker.applyOpacity(changedStickerJson.getOpacity());
                                                        emojiSticker.colorChange = changedStickerJson.getStickerColorChange();
                                                        emojiSticker.stickerVisible = changedStickerJson.getStickerVisible();
                                                        if (changedStickerJson.getStickerColorChange() && changedStickerJson.getColor() != null && !changedStickerJson.getColor().isEmpty()) {
                                                            emojiSticker.color = Color.parseColor(AppUtils.ensureHashPrefix(changedStickerJson.getColor()));
                                                        }
                                                        stickerView.addSticker(emojiSticker, changedStickerJson.getId());
                                                    } else {
                                                        EmojiSticker emojiSticker7 = new EmojiSticker(lastResource, changedStickerJson.getWidth(), changedStickerJson.getHeight());
                                                        emojiSticker7.imagePath = changedStickerJson.getStickerImage();
                                                        emojiSticker7.applyOpacity(changedStickerJson.getOpacity());
                                                        emojiSticker7.colorChange = changedStickerJson.getStickerColorChange();
                                                        emojiSticker7.stickerVisible = changedStickerJson.getStickerVisible();
                                                        if (changedStickerJson.getStickerColorChange() && changedStickerJson.getColor() != null && !changedStickerJson.getColor().isEmpty()) {
                                                            emojiSticker7.color = Color.parseColor(AppUtils.ensureHashPrefix(changedStickerJson.getColor()));
                                                        }
                                                        stickerView.addStickerAt(emojiSticker7, changedStickerJson.getId(), changedStickerJson.getXPos(), changedStickerJson.getYPos(), cardWidth, cardHeight, stickerScale, changedStickerJson.getAngle(), false);
                                                    }
                                                } catch (Exception e5) {
                                                    e5.printStackTrace();
                                                }
                                                return false;
                                            }
                                        },
                                        new ResourceTarget() {
                                            @Override
                                            public void onResourceReady(Object resource, ImageTransition transition) {
                                                Drawable drawable = (Drawable) resource;
                                            }
                                        },
                                        LoadPriority.IMMEDIATE);
                            }
                            applyStickerChange(4, designData);
                            break;
                        case 2:
                            if (stickerView.getSticker(changedStickerJson.getId()) != null) {
                                if (changedStickerJson.getStickerImage() != null && changedStickerJson.getStickerImage().length() > 0) {
                                    float stickerWidth4 = changedStickerJson.getWidth();
                                    float stickerHeight4 = changedStickerJson.getHeight();
                                    float xPos4 = changedStickerJson.getXPos();
                                    float yPos4 = changedStickerJson.getYPos();
                                    double angle4 = changedStickerJson.getAngle();
                                    if (changedStickerJson.getStickerImage().startsWith("file://")) {
                                        fallbackBitmap = Bitmap.createBitmap(BitmapFactory.decodeFile(changedStickerJson.getStickerImage().replace("file://", "")));
                                        if (fallbackBitmap != null) {
                                            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), fallbackBitmap);
                                            stickerView.removeSticker(changedStickerJson.getId());
                                            EmojiSticker emojiSticker8 = new EmojiSticker(bitmapDrawable, stickerWidth4, stickerHeight4);
                                            emojiSticker8.setImagePath(changedStickerJson.getStickerImage());
                                            emojiSticker8.setOpacity(changedStickerJson.getOpacity());
                                            emojiSticker8.setColorChange(changedStickerJson.getStickerColorChange());
                                            emojiSticker8.setStickerVisible(changedStickerJson.getStickerVisible());
                                            // This runs synchronously. A bad colour string here
                                            // throws straight to the outer catch and shows
                                            // err_process_img, instead of being swallowed as in
                                            // the callbacks.
                                            if (changedStickerJson.getStickerColorChange() && changedStickerJson.getColor() != null && !changedStickerJson.getColor().isEmpty()) {
                                                emojiSticker8.setColor(Color.parseColor(AppUtils.ensureHashPrefix(changedStickerJson.getColor())));
                                            }
                                            stickerView.addStickerAt(emojiSticker8, changedStickerJson.getId(), xPos4, yPos4, cardWidth, cardHeight, stickerScale, angle4, false);
                                        }
                                    } else if (changedStickerJson.getStickerImage().startsWith("http://") ||
                                            changedStickerJson.getStickerImage().startsWith("https://")) {
                                        ((ImageLoaderImpl) requestManager).loadImage(
                                                null,
                                                changedStickerJson.getStickerImage(),
                                                new ResourceRequestListener() {
                                                    @Override
                                                    public boolean onLoadFailed(ImageModel exc, Object obj, Target2 target, boolean z) {
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(Object resource, Object paramObject, Target2 target, DataSource2 dataSource, boolean paramBoolean) {
                                                        Drawable lastResource = (Drawable) resource;
                                                        try {
                                                            stickerView.removeSticker(changedStickerJson.getId());
                                                            EmojiSticker emojiSticker = new EmojiSticker(lastResource, stickerWidth4, stickerHeight4);
                                                            emojiSticker.imagePath = changedStickerJson.getStickerImage();
                                                            emojiSticker.applyOpacity(changedStickerJson.getOpacity());
                                                            emojiSticker.colorChange = changedStickerJson.getStickerColorChange();
                                                            emojiSticker.stickerVisible = changedStickerJson.getStickerVisible();
                                                            if (changedStickerJson.getStickerColorChange() && changedStickerJson.getColor() != null && !changedStickerJson.getColor().isEmpty()) {
                                                                emojiSticker.color = Color.parseColor(AppUtils.ensureHashPrefix(changedStickerJson.getColor()));
                                                            }
                                                            stickerView.addStickerAt(emojiSticker, changedStickerJson.getId(), xPos4, yPos4, cardWidth, cardHeight, stickerScale, angle4, false);
                                                        } catch (Throwable th) {
                                                            th.printStackTrace();
                                                        }
                                                        return false;
                                                    }
                                                },
                                                new ResourceTarget() {
                                                    @Override
                                                    public void onResourceReady(Object resource, ImageTransition transition) {
                                                        Drawable drawable = (Drawable) resource;
                                                    }
                                                },
                                                LoadPriority.IMMEDIATE);
                                    } else if (designData.getIsOffline() == 0) {
                                        String imageUrl2 = ApiConfig.resourceFolderUrl + changedStickerJson.getStickerImage();
                                        ((ImageLoaderImpl) requestManager).loadImage(
                                                null,
                                                imageUrl2,
                                                new ResourceRequestListener() {
                                                    @Override
                                                    public boolean onLoadFailed(ImageModel exc, Object obj, Target2 target, boolean z) {
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(Object resource, Object paramObject, Target2 target, DataSource2 dataSource, boolean paramBoolean) {
                                                        Drawable lastResource = (Drawable) resource;
                                                        try {
                                                            stickerView.removeSticker(changedStickerJson.getId());
                                                            EmojiSticker emojiSticker = new EmojiSticker(lastResource, stickerWidth4, stickerHeight4);
                                                            emojiSticker.imagePath = changedStickerJson.getStickerImage();
                                                            emojiSticker.applyOpacity(changedStickerJson.getOpacity());
                                                            emojiSticker.colorChange = changedStickerJson.getStickerColorChange();
                                                            emojiSticker.stickerVisible = changedStickerJson.getStickerVisible();
                                                            if (changedStickerJson.getStickerColorChange() && changedStickerJson.getColor() != null && !changedStickerJson.getColor().isEmpty()) {
                                                                emojiSticker.color = Color.parseColor(AppUtils.ensureHashPrefix(changedStickerJson.getColor()));
                                                            }
                                                            stickerView.addStickerAt(emojiSticker, changedStickerJson.getId(), xPos4, yPos4, cardWidth, cardHeight, stickerScale, angle4, false);
                                                        } catch (Throwable th) {
                                                            th.printStackTrace();
                                                        }
                                                        return false;
                                                    }
                                                },
                                                new ResourceTarget() {
                                                    @Override
                                                    public void onResourceReady(Object resource, ImageTransition transition) {
                                                        Drawable drawable = (Drawable) resource;
                                                    }
                                                },
                                                LoadPriority.IMMEDIATE);
                                    } else {
                                        // This is the offline asset branch, as in the
                                        // image-sticker case. The drawable is created before
                                        // removeSticker, so a failed open leaves the old sticker
                                        // in place.
                                        Drawable lastResource2 = Drawable.createFromStream(activity.getAssets().open(changedStickerJson.getStickerImage()), null);
                                        EmojiSticker emojiSticker2 = new EmojiSticker(lastResource2, stickerWidth4, stickerHeight4);
                                        stickerView.removeSticker(changedStickerJson.getId());
                                        emojiSticker2.setImagePath(changedStickerJson.getStickerImage());
                                        emojiSticker2.setOpacity(changedStickerJson.getOpacity());
                                        emojiSticker2.setColorChange(changedStickerJson.getStickerColorChange());
                                        emojiSticker2.setStickerVisible(changedStickerJson.getStickerVisible());
                                        if (changedStickerJson.getStickerColorChange() && changedStickerJson.getColor() != null && !changedStickerJson.getColor().isEmpty()) {
                                            emojiSticker2.setColor(Color.parseColor(AppUtils.ensureHashPrefix(changedStickerJson.getColor())));
                                        }
                                        stickerView.addStickerAt(emojiSticker2, changedStickerJson.getId(), xPos4, yPos4, cardWidth, cardHeight, stickerScale, angle4, true);
                                    }
                                    // In case 2, fragments are synced only when an image name was
                                    // given. Cases 3 and 4 always sync.
                                    syncStickerFragments(null, changedStickerJson, true);
                                }
                                applyStickerChange(7, designData);
                            }
                            break;
                        case 3:
                            stickerView.removeSticker(changedStickerJson.getId());
                            applyStickerChange(6, designData);
                            syncStickerFragments(null, changedStickerJson, true);
                            break;
                        case 4:
                            stickerView.setCurrentSticker(changedStickerJson.getId());
                            reloadStickerImage(changedStickerJson.getStickerImage(), stickerView);
                            syncStickerFragments(null, changedStickerJson, true);
                            applyStickerChange(5, designData);
                            break;
                    }
                }
            }

            // A text change with empty or null text is ignored entirely, including a delete
            // (status 3). That change is neither applied nor recorded.
            if (designData.getChangedTextJson() != null) {
                TextJson changedTextJson = designData.getChangedTextJson();
                if (changedTextJson != null &&
                        changedTextJson.getText() != null &&
                        changedTextJson.getText().length() > 0 &&
                        changedTextJson.getReEdited() &&
                        changedTextJson.getStatus() != null) {
                    switch (changedTextJson.getStatus()) {
                        case 1:
                            Sticker buildTextSticker = buildTextSticker(changedTextJson);
                            Matrix matrix = new Matrix();
                            // Matrix.setValues reads nine values. A shorter array throws
                            // ArrayIndexOutOfBoundsException, which lands in the outer catch.
                            matrix.setValues(changedTextJson.getValues());
                            buildTextSticker.setMatrix(matrix);
                            textStickerView.attachSticker(buildTextSticker, changedTextJson.getId());
                            matrix.toString();
                            applyStickerChange(8, designData);
                            syncStickerFragments(changedTextJson, null, true);
                            break;
                        case 2:
                            // An edit is a remove followed by an attach of a freshly built sticker
                            // under the same id, so no state from the old text sticker carries
                            // over.
                            textStickerView.removeSticker(changedTextJson.getId());
                            Sticker buildTextSticker2 = buildTextSticker(changedTextJson);
                            Matrix matrix2 = new Matrix();
                            matrix2.setValues(changedTextJson.getValues());
                            buildTextSticker2.setMatrix(matrix2);
                            textStickerView.attachSticker(buildTextSticker2, changedTextJson.getId());
                            matrix2.toString();
                            applyStickerChange(11, designData);
                            syncStickerFragments(changedTextJson, null, true);
                            break;
                        case 3:
                            textStickerView.removeSticker(changedTextJson.getId());
                            applyStickerChange(10, designData);
                            break;
                    }
                }
            }

            if (designData.getChangedLayerJson() != null &&
                    designData.getChangedLayerJson().getLayerPositionList() != null &&
                    designData.getChangedLayerJson().getLayerPositionList().size() != 0) {
                // ArrayList.clone is shallow: moveLayer reorders only this copy, and
                // getStickerJson() keeps its order. The StickerData objects themselves are shared.
                ArrayList<StickerData> moveLayer = (ArrayList<StickerData>) designData.getStickerJson().clone();
                // The moves are applied in list order. Each from/to pair acts on the order left by
                // the previous pair, so reordering the list changes the result.
                for (int i = 0; i < designData.getChangedLayerJson().getLayerPositionList().size(); i++) {
                    moveLayer(moveLayer, ((LayerPosition) designData.getChangedLayerJson().getLayerPositionList().get(i)).getFromPosition(), ((LayerPosition) designData.getChangedLayerJson().getLayerPositionList().get(i)).getToPosition());
                    stickerView.swapLayers(((LayerPosition) designData.getChangedLayerJson().getLayerPositionList().get(i)).getFromPosition(), ((LayerPosition) designData.getChangedLayerJson().getLayerPositionList().get(i)).getToPosition());
                }
                // currentLayer takes the values of the layer change just applied;
                // applyStickerChange(14) receives null instead of the design.
                currentLayer.setAllValues(designData.getChangedLayerJson());
                applyStickerChange(14, null);
            }

            // This runs after every section has been queued, but before the async image loads
            // above have finished. Stickers that arrive later are not part of this refresh.
            refreshStickerList();
        } catch (Throwable th) {
            th.printStackTrace();
            showError(getString(com.socialmediavideoadsmaker.R.string.err_process_img));
        }
    }
}
