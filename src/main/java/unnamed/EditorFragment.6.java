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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.google.gson.Gson;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Editor fragment with three StickerView layers (image stickers, stickers and text) over a
 * background ImageView. applyJson replays one recorded change from an EditState onto these views.
 */
public class EditorFragment extends BaseFragment implements View.OnClickListener, MediaPicker.BaseListener, ControlsListener, MyCardViewNew.CardActionListener, ActionSheet.ActionSheetListener, ErrorListener, VideoFrameMetadataListener, EditorCallback {
    /**
     * This field is static, so it is shared by every instance of this fragment. Its value is
     * passed unchanged to each sticker insert and add in applyJson.
     */
    public static float textScale;
    public ImageView backButton;
    public StickerView imageStickerView;
    public StickerView textStickerView;
    public StickerView stickerView;
    public MyCardViewNew cardView;
    public AlertDialog alertDialog;
    public LinearLayoutCompat bottomPanel;
    public LinearLayoutCompat audioPanel;
    public int audioDuration;
    public String cardImagePath;
    public ImageLoader requestManager;
    public Activity activity;
    public AlertDialog alertDialog2;
    public ProgressBar progressBar;
    public CardView cardView2;
    public ImageView redoButton;
    public int selectedIndex;
    public ImageView undoButton;
    public NotificationBuilder progressHelper;
    public ImageView addTextButton;
    public ImageView previewImage;
    public TextView titleText2;
    public ImageView backgroundImage;
    public ImageView previewImage2;
    public ImageView borderImage;
    public DesignData clipboardItem = new DesignData();
    public boolean autoPlay = true;
    public String audioPath2 = "";
    public boolean hasChanges2 = false;
    public DesignData canvasView = new DesignData();
    public String assetBasePath = "file:///android_asset/";
    public boolean hasChanges = false;
    public boolean isResumed = true;
    public int requestCode = 777;
    public Bitmap backgroundBitmap2 = null;
    public Bitmap backgroundBitmap3 = null;
    public Bitmap changedImageStickerBitmap = null;
    public Bitmap overlayBitmap = null;
    public Bitmap blurBitmap = null;
    public Bitmap changedStickerBitmap = null;
    public Bitmap previewBitmap = null;
    public boolean isPlaying;
    public float aspectRatio2;
    public int frameCounter;
    public boolean isSeeking;
    public boolean exportCancelled;
    /**
     * applyJson compares its file name with the new background to skip reloading, and sets it only
     * after a reload.
     */
    public String lastBackgroundUrl;

    /**
     * Applies one recorded change from imageData to the live views in a fixed order: background,
     * canvas size, at most one change each for image stickers, stickers and text, then layer
     * moves. A null imageData does nothing. A zero width or height returns early and skips the
     * snapshot and save at the end. Any other Throwable is reported through showError, and the
     * method still snapshots, refreshes and saves.
     */
    public final void applyJson(DesignData imageData) {
        new Gson().toJson(imageData);
        if (imageData != null) {
            try {
                if (imageData.getBackgroundJson() != null) {
                    // A non-empty image path is resolved into audioPath2. A null or empty path
                    // clears the image and falls back to the background color.
                    if (imageData.getBackgroundJson().getBackgroundImage() != null && imageData.getBackgroundJson().getBackgroundImage().length() > 0) {
                        // The extension is compared exactly with "mp4", so an upper-case "MP4"
                        // takes the image path.
                        String extension = PathUtils.getExtension(imageData.getBackgroundJson().getBackgroundImage());

                        if (imageData.getBackgroundJson().getBackgroundImage().startsWith("http://") || imageData.getBackgroundJson().getBackgroundImage().startsWith("https://")) {
                            audioPath2 = imageData.getBackgroundJson().getBackgroundImage();
                        } else if (imageData.getBackgroundJson().getBackgroundImage().startsWith("file://")) {
                            audioPath2 = imageData.getBackgroundJson().getBackgroundImage();
                        } else if (imageData.getIsOffline() == 0) {
                            if (!extension.equals("mp4")) {
                                audioPath2 = AppPaths.imagePrefix + imageData.getBackgroundJson().getBackgroundImage();
                                loadBackgroundImage(backgroundImage, (AppPaths.imagePrefix + imageData.getBackgroundJson().getBackgroundImage()));
                            } else {
                                audioPath2 = AppPaths.videoPrefix + imageData.getBackgroundJson().getBackgroundImage();
                            }
                        } else {
                            if (!extension.equals("mp4")) {
                                audioPath2 = imageData.getBackgroundJson().getBackgroundImage();
                                loadBackgroundImage(backgroundImage, imageData.getBackgroundJson().getBackgroundImage());
                            } else {
                                audioPath2 = AppPaths.videoPrefix + imageData.getBackgroundJson().getBackgroundImage();
                            }
                        }

                        // reload the background only when its path changed
                        if (!PathUtils.getFileName(lastBackgroundUrl).equalsIgnoreCase(PathUtils.getFileName(audioPath2))) {
                            if (!extension.equals("mp4")) {
                                loadBackgroundImage(backgroundImage, audioPath2);
                            } else {
                                // mp4 backgrounds go through loadImageUrl instead of being set on
                                // the ImageView.
                                loadImageUrl(audioPath2, true, false);
                            }
                            // This is updated only when a reload actually happened.
                            lastBackgroundUrl = audioPath2;
                        }
                    } else {
                        backgroundImage.setImageBitmap(null);
                        audioPath2 = "";
                        // Color.parseColor throws IllegalArgumentException on an unknown format.
                        // The image has already been cleared at that point, and the outer catch
                        // shows err_process_img.
                        if (imageData.getBackgroundJson().getBackgroundColor() != null && !imageData.getBackgroundJson().getBackgroundColor().isEmpty()) {
                            backgroundImage.setBackgroundColor(Color.parseColor(imageData.getBackgroundJson().getBackgroundColor()));
                        } else {
                            // Color int 0 is fully transparent.
                            backgroundImage.setBackgroundColor(0);
                        }
                    }

                }

                // These values size all three sticker views and are captured by every load
                // callback below, so all stickers placed by this call share one canvas size.
                float templateWidth = imageData.getWidth(), templateHeight = imageData.getHeight();
                // This check runs before the width-over-height division below, which would give
                // Infinity or NaN on zero. Returning here leaves the whole method, so canvasView,
                // hasChanges2 and the saved template stay as they were.
                if (templateWidth == 0.0f || templateHeight == 0.0f) {
                    showError(getString(com.socialmediavideoadsmaker.R.string.err_process_img));
                    return;
                }
                imageStickerView.setCanvasSize(templateWidth, templateHeight);
                stickerView.setCanvasSize(templateWidth, templateHeight);
                textStickerView.setCanvasSize(templateWidth, templateHeight);

                // The ratio is width over height, for example 1080 x 1920 gives 0.5625. The height
                // is known to be nonzero from the check above.
                cardView.setAspectRatio(templateWidth / templateHeight, templateWidth, templateHeight);
                cardView.setRestartActivity(this);

                // status: 1 removed, 2 changed, 3 added, 4 selected
                if (imageData.getImageStickerJson() != null && imageData.getChangedImageStickerJson() != null) {
                    ArrayList<LayerSpec> imageStickerList = imageData.getImageStickerJson();
                    LayerSpec changedImageSticker = imageData.getChangedImageStickerJson();

                    // Only the single change in getChangedImageStickerJson is applied per call.
                    // The list is used only to look up the stored entry for statuses 2 and 4.
                    int actionType = changedImageSticker.getStatus();
                    if (actionType == 1) {
                        imageStickerView.removeSticker(changedImageSticker.getId());
                    } else if (actionType == 2) {
                        // binarySearch needs imageStickerList sorted ascending by id, using the
                        // same compareTo as this comparator; on an unsorted list the result is
                        // undefined. If the id is absent, it returns a negative insertion point
                        // (for example -1 for an id below all others). get then throws
                        // IndexOutOfBoundsException, and the outer catch shows err_process_img.
                        LayerSpec targetSticker = imageStickerList.get(Collections.binarySearch(imageStickerList, new LayerSpec(imageData.getChangedImageStickerJson().getId()), new Comparator<LayerSpec>() {

                            @Override
                            public int compare(LayerSpec imageStickerJSON, LayerSpec t1) {
                                return imageStickerJSON.getId().compareTo(t1.getId());
                            }
                        }));

                        // For an entry that is not re-edited, the old sticker is removed at once
                        // and rebuilt with insertSticker. For a re-edited entry, the else branch
                        // acts only if the view still holds the sticker, and it rebuilds it with
                        // addSticker.
                        if (!targetSticker.getReEdited()) {
                            // This removal happens before any load starts. If a remote or asset
                            // load then fails, no sticker with this id is left in the view.
                            imageStickerView.removeSticker(targetSticker.getId());
                            if (targetSticker.getImageStickerImage() != null && targetSticker.getImageStickerImage().length() > 0) {
                                float width = targetSticker.getWidth();
                                float height = targetSticker.getHeight();
                                float x = targetSticker.getXPos();
                                float y = targetSticker.getYPos();
                                double angle = targetSticker.getAngle();
                                if (targetSticker.getImageStickerImage().startsWith("file://")) {
                                    Bitmap stickerBitmap;
                                    String stickerPath = targetSticker.getImageStickerImage();
                                    // The scheme is stripped because BitmapFactory.decodeFile
                                    // takes a plain file system path. decodeFile returns null when
                                    // the file is missing or cannot be decoded.
                                    stickerBitmap = BitmapFactory.decodeFile(stickerPath.replace("file://", ""));
                                    // The bitmap is scaled to width x height here, which is why
                                    // the one-argument ImageSticker constructor is used in this
                                    // branch. The other branches pass the size to the constructor
                                    // instead.
                                    backgroundBitmap2 = BitmapUtils.scaleBitmap(stickerBitmap, width, height);
                                    // When the scaled bitmap is null, nothing is inserted, and the
                                    // sticker removed above stays absent.
                                    if (backgroundBitmap2 != null) {
                                        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), backgroundBitmap2);
                                        ImageSticker sticker = new ImageSticker(bitmapDrawable);
                                        imageStickerView.removeSticker(targetSticker.getId());
                                        sticker.setImagePath(targetSticker.getImageStickerImage());
                                        sticker.setOpacity(targetSticker.getOpacity());
                                        imageStickerView.insertSticker(sticker, targetSticker.getId(), x, y, templateWidth, templateHeight, textScale, angle, false);
                                    }
                                } else if (targetSticker.getImageStickerImage().startsWith("http://") || targetSticker.getImageStickerImage().startsWith("https://")) {
                                    // The remote image arrives later through the loader. width,
                                    // height, x, y, angle and the template size are the values
                                    // captured now and are not re-read when the image arrives.
                                    ResourceRequestListener target = new ResourceRequestListener() {
                                        @Override
                                        public boolean onLoadFailed(CachedImageException e, Object imageUrl, Target2 target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Object resource, Object imageUrl, Target2 target, DataSource2 dataSource, boolean isFirstResource) {
                                            // Errors are caught here because this callback may run
                                            // after applyJson has returned, outside its try block.
                                            Drawable drawable = (Drawable) resource;
                                            try {
                                                imageStickerView.removeSticker(targetSticker.getId());
                                                ImageSticker sticker = new ImageSticker(drawable, width, height);
                                                sticker.imagePath = targetSticker.getImageStickerImage();
                                                sticker.applyOpacity(targetSticker.getOpacity());
                                                imageStickerView.insertSticker(sticker, targetSticker.getId(), x, y, templateWidth, templateHeight, textScale, angle, false);
                                            } catch (Throwable throwable) {
                                                throwable.printStackTrace();
                                            }
                                            return false;
                                        }
                                    };
                                    // This target is empty because the drawable is consumed in the
                                    // listener above.
                                    ResourceTarget request = new ResourceTarget() {
                                        @Override
                                        public void onResourceReady(Object resource, ResourceTransition transition) {
                                        }
                                    };
                                    ((ImageLoaderImpl) requestManager).loadDrawable(null, targetSticker.getImageStickerImage(), target, request, ImagePriority.IMMEDIATE);
                                } else if (imageData.getIsOffline() == 0) {
                                    String imagePath = AppPaths.imagePrefix + targetSticker.getImageStickerImage();
                                    ResourceRequestListener target = new ResourceRequestListener() {
                                        @Override
                                        public boolean onLoadFailed(CachedImageException e, Object imageUrl, Target2 target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Object resource, Object imageUrl, Target2 target, DataSource2 dataSource, boolean isFirstResource) {
                                            Drawable drawable = (Drawable) resource;
                                            try {
                                                imageStickerView.removeSticker(targetSticker.getId());
                                                ImageSticker sticker = new ImageSticker(drawable, width, height);
                                                sticker.imagePath = targetSticker.getImageStickerImage();
                                                sticker.applyOpacity(targetSticker.getOpacity());
                                                imageStickerView.insertSticker(sticker, targetSticker.getId(), x, y, templateWidth, templateHeight, textScale, angle, false);
                                            } catch (Throwable throwable) {
                                                throwable.printStackTrace();
                                            }
                                            return false;
                                        }
                                    };
                                    ResourceTarget request = new ResourceTarget() {
                                        @Override
                                        public void onResourceReady(Object resource, ResourceTransition transition) {
                                        }
                                    };
                                    ((ImageLoaderImpl) requestManager).loadDrawable(null, imagePath, target, request, ImagePriority.IMMEDIATE);
                                } else {
                                    // AssetManager.open throws IOException for a missing name,
                                    // which reaches the outer catch. Only the asset branches pass
                                    // true as the last argument of insertSticker and addSticker.
                                    ImageSticker sticker = new ImageSticker(Drawable.createFromStream(activity.getAssets().open(targetSticker.getImageStickerImage()), null), width, height);
                                    sticker.setImagePath(targetSticker.getImageStickerImage());
                                    sticker.setOpacity(targetSticker.getOpacity());
                                    imageStickerView.removeSticker(targetSticker.getId());
                                    imageStickerView.insertSticker(sticker, targetSticker.getId(), x, y, templateWidth, templateHeight, textScale, angle, true);
                                }
                            }

                        } else {
                            // A re-edited entry is applied only while the view still has a sticker
                            // with this id. When findSticker returns null, the change is ignored.
                            if (imageStickerView.findSticker(targetSticker.getId()) != null) {
                                if (targetSticker.getImageStickerImage() != null && targetSticker.getImageStickerImage().length() > 0) {
                                    float width = targetSticker.getWidth();
                                    float height = targetSticker.getHeight();
                                    float x = targetSticker.getXPos();
                                    float y = targetSticker.getYPos();
                                    double angle = targetSticker.getAngle();
                                    if (targetSticker.getImageStickerImage().startsWith("file://")) {
                                        String stickerPath = targetSticker.getImageStickerImage();
                                        Bitmap stickerBitmap = BitmapFactory.decodeFile(stickerPath.replace("file://", ""));
                                        backgroundBitmap3 = BitmapUtils.scaleBitmap(stickerBitmap, width, height);
                                        if (backgroundBitmap3 != null) {
                                            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), backgroundBitmap3);
                                            imageStickerView.removeSticker(targetSticker.getId());
                                            ImageSticker sticker = new ImageSticker(bitmapDrawable);
                                            sticker.setImagePath(targetSticker.getImageStickerImage());
                                            sticker.setOpacity(targetSticker.getOpacity());
                                            imageStickerView.addSticker(sticker, targetSticker.getId(), x, y, templateWidth, templateHeight, textScale, angle, false);
                                        }
                                    } else if (targetSticker.getImageStickerImage().startsWith("http://") || targetSticker.getImageStickerImage().startsWith("https://")) {
                                        ResourceRequestListener target = new ResourceRequestListener() {
                                            @Override
                                            public boolean onLoadFailed(CachedImageException e, Object imageUrl, Target2 target, boolean isFirstResource) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Object resource, Object imageUrl, Target2 target, DataSource2 dataSource, boolean isFirstResource) {
                                                Drawable drawable = (Drawable) resource;
                                                try {
                                                    imageStickerView.removeSticker(targetSticker.getId());
                                                    ImageSticker sticker = new ImageSticker(drawable, width, height);
                                                    sticker.imagePath = targetSticker.getImageStickerImage();
                                                    sticker.applyOpacity(targetSticker.getOpacity());
                                                    imageStickerView.addSticker(sticker, targetSticker.getId(), x, y, templateWidth, templateHeight, textScale, angle, false);
                                                } catch (Throwable throwable) {
                                                    throwable.printStackTrace();
                                                }
                                                return false;
                                            }
                                        };
                                        ResourceTarget request = new ResourceTarget() {
                                            @Override
                                            public void onResourceReady(Object resource, ResourceTransition transition) {
                                            }
                                        };
                                        ((ImageLoaderImpl) requestManager).loadDrawable(null, targetSticker.getImageStickerImage(), target, request, ImagePriority.IMMEDIATE);
                                    } else if (imageData.getIsOffline() == 0) {
                                        String imagePath = AppPaths.imagePrefix + targetSticker.getImageStickerImage();
                                        ResourceRequestListener target = new ResourceRequestListener() {
                                            @Override
                                            public boolean onLoadFailed(CachedImageException e, Object imageUrl, Target2 target, boolean isFirstResource) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Object resource, Object imageUrl, Target2 target, DataSource2 dataSource, boolean isFirstResource) {
                                                Drawable drawable = (Drawable) resource;
                                                try {
                                                    imageStickerView.removeSticker(targetSticker.getId());
                                                    ImageSticker sticker = new ImageSticker(drawable, width, height);
                                                    sticker.imagePath = targetSticker.getImageStickerImage();
                                                    sticker.applyOpacity(targetSticker.getOpacity());
                                                    imageStickerView.addSticker(sticker, targetSticker.getId(), x, y, templateWidth, templateHeight, textScale, angle, false);
                                                } catch (Throwable throwable) {
                                                    throwable.printStackTrace();
                                                }
                                                return false;
                                            }
                                        };
                                        ResourceTarget request = new ResourceTarget() {
                                            @Override
                                            public void onResourceReady(Object resource, ResourceTransition transition) {
                                            }
                                        };
                                        ((ImageLoaderImpl) requestManager).loadDrawable(null, imagePath, target, request, ImagePriority.IMMEDIATE);
                                    } else {
                                        // The asset is opened before the existing sticker is
                                        // removed. A missing name throws IOException before that
                                        // removal, so the current sticker stays on screen and the
                                        // outer catch reports the error.
                                        ImageSticker sticker = new ImageSticker(Drawable.createFromStream(activity.getAssets().open(targetSticker
                                                .getImageStickerImage()), null), width, height);
                                        imageStickerView.removeSticker(targetSticker.getId());
                                        sticker.setImagePath(targetSticker.getImageStickerImage());
                                        sticker.setOpacity(targetSticker.getOpacity());
                                        imageStickerView.addSticker(sticker, targetSticker.getId(), x, y, templateWidth, templateHeight, textScale, angle, true);
                                    }
                                }
                            }

                        }
                    } else if (actionType == 3) {
                        // An added entry carries its own geometry, so no lookup in the list is
                        // needed. An empty or null image path adds nothing.
                        if (changedImageSticker.getImageStickerImage() != null && changedImageSticker.getImageStickerImage().length() > 0) {
                            float width = changedImageSticker.getWidth();
                            float height = changedImageSticker.getHeight();
                            float x = changedImageSticker.getXPos();
                            float y = changedImageSticker.getYPos();
                            double angle = changedImageSticker.getAngle();
                            if (changedImageSticker.getImageStickerImage().startsWith("file://")) {
                                String stickerPath = changedImageSticker.getImageStickerImage();
                                Bitmap stickerBitmap = BitmapFactory.decodeFile(stickerPath.replace("file://", ""));
                                changedImageStickerBitmap = BitmapUtils.scaleBitmap(stickerBitmap, width, height);
                                if (changedImageStickerBitmap != null) {
                                    BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), changedImageStickerBitmap);
                                    // The bitmap is already scaled to width x height, so no size
                                    // is passed to the constructor.
                                    ImageSticker sticker = new ImageSticker(bitmapDrawable);
                                    sticker.setImagePath(changedImageSticker.getImageStickerImage());
                                    sticker.setOpacity(changedImageSticker.getOpacity());
                                    imageStickerView.addSticker(sticker, changedImageSticker.getId(), x, y, templateWidth, templateHeight, textScale, angle, false);
                                }
                            } else if (changedImageSticker.getImageStickerImage().startsWith("http://") || changedImageSticker.getImageStickerImage().startsWith("https://")) {
                                ResourceRequestListener target = new ResourceRequestListener() {
                                    @Override
                                    public boolean onLoadFailed(CachedImageException e, Object imageUrl, Target2 target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Object resource, Object imageUrl, Target2 target, DataSource2 dataSource, boolean isFirstResource) {
                                        Drawable drawable = (Drawable) resource;
                                        try {
                                            ImageSticker sticker = new ImageSticker(drawable, width, height);
                                            sticker.imagePath = changedImageSticker.getImageStickerImage();
                                            sticker.applyOpacity(changedImageSticker.getOpacity());
                                            imageStickerView.addSticker(sticker, changedImageSticker.getId(), x, y, templateWidth, templateHeight, textScale, angle, false);
                                        } catch (Throwable throwable) {
                                            throwable.printStackTrace();
                                        }
                                        return false;
                                    }
                                };
                                ResourceTarget request = new ResourceTarget() {
                                    @Override
                                    public void onResourceReady(Object resource, ResourceTransition transition) {
                                    }
                                };
                                ((ImageLoaderImpl) requestManager).loadDrawable(null, changedImageSticker.getImageStickerImage(), target, request, ImagePriority.IMMEDIATE);
                            } else if (imageData.getIsOffline() == 0) {
                                String imagePath = AppPaths.imagePrefix + changedImageSticker.getImageStickerImage();
                                ResourceRequestListener target = new ResourceRequestListener() {
                                    @Override
                                    public boolean onLoadFailed(CachedImageException e, Object imageUrl, Target2 target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Object resource, Object imageUrl, Target2 target, DataSource2 dataSource, boolean isFirstResource) {
                                        Drawable drawable = (Drawable) resource;
                                        try {
                                            ImageSticker sticker = new ImageSticker(drawable, width, height);
                                            sticker.imagePath = changedImageSticker.getImageStickerImage();
                                            sticker.applyOpacity(changedImageSticker.getOpacity());
                                            imageStickerView.addSticker(sticker, changedImageSticker.getId(), x, y, templateWidth, templateHeight, textScale, angle, false);
                                        } catch (Throwable throwable) {
                                            throwable.printStackTrace();
                                        }
                                        return false;
                                    }
                                };
                                ResourceTarget request = new ResourceTarget() {
                                    @Override
                                    public void onResourceReady(Object resource, ResourceTransition transition) {
                                    }
                                };
                                ((ImageLoaderImpl) requestManager).loadDrawable(null, imagePath, target, request, ImagePriority.IMMEDIATE);
                            } else {
                                ImageSticker sticker = new ImageSticker(Drawable.createFromStream(activity.getAssets().open(changedImageSticker.getImageStickerImage()), null), width, height);
                                sticker.setImagePath(changedImageSticker.getImageStickerImage());
                                sticker.setOpacity(changedImageSticker.getOpacity());
                                imageStickerView.addSticker(sticker, changedImageSticker.getId(), x, y, templateWidth, templateHeight, textScale, angle, true);
                            }
                        }
                    } else if (actionType == 4) {
                        // Selection looks up the stored entry by id, under the same sorted-by-id
                        // requirement, then reloads its image into imageStickerView.
                        LayerSpec targetSticker = imageStickerList.get(Collections.binarySearch(imageStickerList, new LayerSpec(imageData.getChangedImageStickerJson().getId()), new Comparator<LayerSpec>() {

                            @Override
                            public int compare(LayerSpec imageStickerJSON, LayerSpec t1) {
                                return imageStickerJSON.getId().compareTo(t1.getId());
                            }
                        }));
                        imageStickerView.setCurrentSticker(targetSticker.getId());
                        reloadStickerImage(targetSticker.getImageStickerImage(), imageStickerView);
                    }
                }

                if (imageData.getChangedStickerJson() != null && imageData.getChangedStickerJson() != null) {
                    ArrayList<TimelineRange> stickerList = imageData.getStickerJson();
                    TimelineRange changedStickerAsset = imageData.getChangedStickerJson();

                    int actionType = changedStickerAsset.getStatus();
                    if (actionType == 1) {
                        stickerView.removeSticker(changedStickerAsset.getId());
                    } else if (actionType == 2) {
                        TimelineRange targetSticker = stickerList.get(Collections.binarySearch(stickerList, new TimelineRange(imageData.getChangedStickerJson().getId()), new Comparator<TimelineRange>() {

                            @Override
                            public int compare(TimelineRange kb, TimelineRange t1) {
                                return kb.getId().compareTo(t1.getId());
                            }
                        }));
                        if (!targetSticker.getReEdited()) {
                            stickerView.removeSticker(targetSticker.getId());
                            if (targetSticker.getStickerImage() != null && targetSticker.getStickerImage().length() > 0) {
                                float width = targetSticker.getWidth();
                                float height = targetSticker.getHeight();
                                float xPos = targetSticker.getXPos();
                                float yPos = targetSticker.getYPos();
                                double angle = targetSticker.getAngle();
                                if (targetSticker.getStickerImage().startsWith("file://")) {
                                    // decodeFile returns null for an unreadable file, and
                                    // Bitmap.createBitmap then throws on the null source. The
                                    // outer catch reports that, so no sticker is inserted for this
                                    // id.
                                    overlayBitmap = Bitmap.createBitmap(BitmapFactory.decodeFile(targetSticker.getStickerImage().replace("file://", "")));
                                    if (overlayBitmap != null) {
                                        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), overlayBitmap);
                                        ImageSticker sticker = new ImageSticker(bitmapDrawable, width, height);
                                        stickerView.removeSticker(targetSticker.getId());
                                        sticker.setImagePath(targetSticker.getStickerImage());
                                        sticker.setOpacity(targetSticker.getOpacity());
                                        sticker.setColorChange(targetSticker.getStickerColorChange());
                                        sticker.setVisibleState(targetSticker.getStickerVisible());
                                        // A color is applied only when the color-change flag is
                                        // set and a color string is present. The string goes
                                        // through ColorUtil.normalizeColor before
                                        // Color.parseColor. parseColor throws
                                        // IllegalArgumentException on an unknown format, which
                                        // reaches the outer catch here, or the local catch inside
                                        // a load callback.
                                        if (targetSticker.getStickerColorChange() && (targetSticker.getColor() != null && !targetSticker.getColor().isEmpty())) {
                                            ColorUtil.normalizeColor(targetSticker.getColor());
                                            sticker.setColor(Color.parseColor(ColorUtil.normalizeColor(targetSticker.getColor())));
                                        }
                                        stickerView.insertSticker(sticker, targetSticker.getId(), xPos, yPos, templateWidth, templateHeight, textScale, angle, false);
                                    }
                                } else if (targetSticker.getStickerImage().startsWith("http://") || targetSticker.getStickerImage().startsWith("https://")) {
                                    ResourceRequestListener target = new ResourceRequestListener() {
                                        @Override
                                        public boolean onLoadFailed(CachedImageException e, Object imageUrl, Target2 target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Object resource, Object imageUrl, Target2 target, DataSource2 dataSource, boolean isFirstResource) {
                                            Drawable drawable = (Drawable) resource;
                                            try {
                                                stickerView.removeSticker(targetSticker.getId());
                                                ImageSticker sticker = new ImageSticker(drawable, width, height);
                                                sticker.imagePath = targetSticker.getStickerImage();
                                                sticker.applyOpacity(targetSticker.getOpacity());
                                                sticker.colorChange = targetSticker.getStickerColorChange();
                                                sticker.visibleState = targetSticker.getStickerVisible();
                                                if (targetSticker.getStickerColorChange() && (targetSticker.getColor() != null && !targetSticker.getColor().isEmpty())) {
                                                    ColorUtil.normalizeColor(targetSticker.getColor());
                                                    sticker.color = Color.parseColor(ColorUtil.normalizeColor(targetSticker.getColor()));
                                                }
                                                stickerView.insertSticker(sticker, targetSticker.getId(), xPos, yPos, templateWidth, templateHeight, textScale, angle, false);
                                            } catch (Throwable throwable) {
                                                throwable.printStackTrace();
                                            }
                                            return false;
                                        }
                                    };
                                    ResourceTarget request = new ResourceTarget() {
                                        @Override
                                        public void onResourceReady(Object resource, ResourceTransition transition) {
                                        }
                                    };
                                    ((ImageLoaderImpl) requestManager).loadDrawable(null, targetSticker.getStickerImage(), target, request, ImagePriority.IMMEDIATE);
                                } else if (imageData.getIsOffline() == 0) {
                                    String imagePath = AppPaths.imagePrefix + targetSticker.getStickerImage();
                                    ResourceRequestListener target = new ResourceRequestListener() {
                                        @Override
                                        public boolean onLoadFailed(CachedImageException e, Object imageUrl, Target2 target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Object resource, Object imageUrl, Target2 target, DataSource2 dataSource, boolean isFirstResource) {
                                            Drawable drawable = (Drawable) resource;
                                            try {
                                                stickerView.removeSticker(targetSticker.getId());
                                                ImageSticker sticker = new ImageSticker(drawable, width, height);
                                                sticker.imagePath = targetSticker.getStickerImage();
                                                sticker.applyOpacity(targetSticker.getOpacity());
                                                targetSticker.toString();
                                                sticker.colorChange = targetSticker.getStickerColorChange();
                                                sticker.visibleState = targetSticker.getStickerVisible();
                                                if (targetSticker.getStickerColorChange() && (targetSticker.getColor() != null && !targetSticker.getColor().isEmpty())) {
                                                    ColorUtil.normalizeColor(targetSticker.getColor());
                                                    sticker.color = Color.parseColor(ColorUtil.normalizeColor(targetSticker.getColor()));
                                                }
                                                stickerView.insertSticker(sticker, targetSticker.getId(), xPos, yPos, templateWidth, templateHeight, textScale, angle, false);
                                            } catch (Throwable throwable) {
                                                throwable.printStackTrace();
                                            }
                                            return false;
                                        }
                                    };
                                    ResourceTarget request = new ResourceTarget() {
                                        @Override
                                        public void onResourceReady(Object resource, ResourceTransition transition) {
                                        }
                                    };
                                    ((ImageLoaderImpl) requestManager).loadDrawable(null, imagePath, target, request, ImagePriority.IMMEDIATE);
                                } else {
                                    ImageSticker sticker = new ImageSticker(Drawable.createFromStream(activity.getAssets().open(targetSticker
                                            .getStickerImage()), null), width, height);
                                    sticker.setImagePath(targetSticker.getStickerImage());
                                    sticker.setOpacity(targetSticker.getOpacity());
                                    sticker.setColorChange(targetSticker.getStickerColorChange());
                                    sticker.setVisibleState(targetSticker.getStickerVisible());
                                    if (targetSticker.getStickerColorChange() && (targetSticker.getColor() != null && !targetSticker.getColor().isEmpty())) {
                                        ColorUtil.normalizeColor(targetSticker.getColor());
                                        sticker.setColor(Color.parseColor(ColorUtil.normalizeColor(targetSticker.getColor())));
                                    }
                                    stickerView.removeSticker(targetSticker.getId());
                                    stickerView.insertSticker(sticker, targetSticker.getId(), xPos, yPos, templateWidth, templateHeight, textScale, angle, true);
                                }
                            }
                        } else {
                            BaseSticker existingSticker = stickerView.findSticker(targetSticker.getId());
                            if (existingSticker != null && targetSticker.getStickerImage() != null && targetSticker.getStickerImage().length() > 0) {
                                float width = targetSticker.getWidth();
                                float height = targetSticker.getHeight();
                                float x = targetSticker.getXPos();
                                float y = targetSticker.getYPos();
                                double angle = targetSticker.getAngle();
                                if (targetSticker.getStickerImage().startsWith("file://")) {
                                    String stickerPath = targetSticker.getStickerImage();
                                    blurBitmap = Bitmap.createBitmap(BitmapFactory.decodeFile(stickerPath.replace("file://", "")));
                                    if (blurBitmap != null) {
                                        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), blurBitmap);
                                        stickerView.removeSticker(targetSticker.getId());
                                        ImageSticker sticker = new ImageSticker(bitmapDrawable, width, height);
                                        sticker.setImagePath(targetSticker.getStickerImage());
                                        sticker.setOpacity(targetSticker.getOpacity());
                                        sticker.setColorChange(targetSticker.getStickerColorChange());
                                        sticker.setVisibleState(targetSticker.getStickerVisible());
                                        if (targetSticker.getStickerColorChange() && (targetSticker.getColor() != null && !targetSticker.getColor().isEmpty())) {
                                            ColorUtil.normalizeColor(targetSticker.getColor());
                                            sticker.setColor(Color.parseColor(ColorUtil.normalizeColor(targetSticker.getColor())));
                                        }
                                        stickerView.addSticker(sticker, targetSticker.getId(), x, y, templateWidth, templateHeight, textScale, angle, false);
                                    }
                                } else if (targetSticker.getStickerImage().startsWith("http://") || targetSticker.getStickerImage().startsWith("https://")) {
                                    ResourceRequestListener target = new ResourceRequestListener() {
                                        @Override
                                        public boolean onLoadFailed(CachedImageException e, Object imageUrl, Target2 target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Object resource, Object imageUrl, Target2 target, DataSource2 dataSource, boolean isFirstResource) {
                                            Drawable drawable = (Drawable) resource;
                                            try {
                                                stickerView.removeSticker(targetSticker.getId());
                                                ImageSticker sticker = new ImageSticker(drawable, width, height);
                                                sticker.imagePath = targetSticker.getStickerImage();
                                                sticker.applyOpacity(targetSticker.getOpacity());
                                                sticker.colorChange = targetSticker.getStickerColorChange();
                                                sticker.visibleState = targetSticker.getStickerVisible();
                                                if (targetSticker.getStickerColorChange() && (targetSticker.getColor() != null && !targetSticker.getColor().isEmpty())) {
                                                    ColorUtil.normalizeColor(targetSticker.getColor());
                                                    sticker.color = Color.parseColor(ColorUtil.normalizeColor(targetSticker.getColor()));
                                                }
                                                stickerView.addSticker(sticker, targetSticker.getId(), x, y, templateWidth, templateHeight, textScale, angle, false);
                                            } catch (Throwable throwable) {
                                                throwable.printStackTrace();
                                            }
                                            return false;
                                        }
                                    };
                                    ResourceTarget request = new ResourceTarget() {
                                        @Override
                                        public void onResourceReady(Object resource, ResourceTransition transition) {
                                        }
                                    };
                                    ((ImageLoaderImpl) requestManager).loadDrawable(null, targetSticker.getStickerImage(), target, request, ImagePriority.IMMEDIATE);
                                } else if (imageData.getIsOffline() == 0) {
                                    String imagePath = AppPaths.imagePrefix + targetSticker.getStickerImage();
                                    ResourceRequestListener target = new ResourceRequestListener() {
                                        @Override
                                        public boolean onLoadFailed(CachedImageException e, Object imageUrl, Target2 target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Object resource, Object imageUrl, Target2 target, DataSource2 dataSource, boolean isFirstResource) {
                                            Drawable drawable = (Drawable) resource;
                                            try {
                                                stickerView.removeSticker(targetSticker.getId());
                                                ImageSticker sticker = new ImageSticker(drawable, width, height);
                                                sticker.imagePath = targetSticker.getStickerImage();
                                                sticker.applyOpacity(targetSticker.getOpacity());
                                                sticker.colorChange = targetSticker.getStickerColorChange();
                                                sticker.visibleState = targetSticker.getStickerVisible();
                                                if (targetSticker.getStickerColorChange() && (targetSticker.getColor() != null && !targetSticker.getColor().isEmpty())) {
                                                    ColorUtil.normalizeColor(targetSticker.getColor());
                                                    sticker.color = Color.parseColor(ColorUtil.normalizeColor(targetSticker.getColor()));
                                                }
                                                stickerView.addSticker(sticker, targetSticker.getId(), x, y, templateWidth, templateHeight, textScale, angle, false);
                                            } catch (Throwable throwable) {
                                                throwable.printStackTrace();
                                            }
                                            return false;
                                        }
                                    };
                                    ResourceTarget request = new ResourceTarget() {
                                        @Override
                                        public void onResourceReady(Object resource, ResourceTransition transition) {
                                        }
                                    };
                                    ((ImageLoaderImpl) requestManager).loadDrawable(null, imagePath, target, request, ImagePriority.IMMEDIATE);
                                } else {
                                    ImageSticker sticker = new ImageSticker(Drawable.createFromStream(activity.getAssets().open(targetSticker
                                            .getStickerImage()), null), width, height);
                                    stickerView.removeSticker(targetSticker.getId());
                                    sticker.setImagePath(targetSticker.getStickerImage());
                                    sticker.setOpacity(targetSticker.getOpacity());
                                    sticker.setColorChange(targetSticker.getStickerColorChange());
                                    sticker.setVisibleState(targetSticker.getStickerVisible());
                                    if (targetSticker.getStickerColorChange() && (targetSticker.getColor() != null && !targetSticker.getColor().isEmpty())) {
                                        ColorUtil.normalizeColor(targetSticker.getColor());
                                        sticker.setColor(Color.parseColor(ColorUtil.normalizeColor(targetSticker.getColor())));
                                    }
                                    stickerView.addSticker(sticker, targetSticker.getId(), x, y, templateWidth, templateHeight, textScale, angle, true);
                                }
                            }
                        }
                        // An edited sticker is passed to syncStickerFragments even when the view
                        // no longer held it. An added sticker is passed only when it had an image
                        // path.
                        syncStickerFragments(null, targetSticker, true);
                    } else if (actionType == 3) {
                        if (changedStickerAsset.getStickerImage() != null && changedStickerAsset.getStickerImage().length() > 0) {
                            float width = changedStickerAsset.getWidth();
                            float height = changedStickerAsset.getHeight();
                            float x = changedStickerAsset.getXPos();
                            float y = changedStickerAsset.getYPos();
                            double angle = changedStickerAsset.getAngle();
                            if (changedStickerAsset.getStickerImage().startsWith("file://")) {
                                String stickerPath = changedStickerAsset.getStickerImage();
                                changedStickerBitmap = Bitmap.createBitmap(BitmapFactory.decodeFile(stickerPath.replace("file://", "")));
                                if (changedStickerBitmap != null) {
                                    BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), changedStickerBitmap);
                                    ImageSticker sticker = new ImageSticker(bitmapDrawable, width, height);
                                    sticker.setImagePath(changedStickerAsset.getStickerImage());
                                    sticker.setOpacity(changedStickerAsset.getOpacity());
                                    sticker.setColorChange(changedStickerAsset.getStickerColorChange());
                                    sticker.setVisibleState(changedStickerAsset.getStickerVisible());
                                    if (changedStickerAsset.getStickerColorChange() && (changedStickerAsset.getColor() != null && !changedStickerAsset.getColor().isEmpty())) {
                                        ColorUtil.normalizeColor(changedStickerAsset.getColor());
                                        sticker.setColor(Color.parseColor(ColorUtil.normalizeColor(changedStickerAsset.getColor())));
                                    }
                                    stickerView.addSticker(sticker, changedStickerAsset.getId(), x, y, templateWidth, templateHeight, textScale, angle, false);
                                }
                            } else if (changedStickerAsset.getStickerImage().startsWith("http://") || changedStickerAsset.getStickerImage().startsWith("https://")) {
                                ResourceRequestListener target = new ResourceRequestListener() {
                                    @Override
                                    public boolean onLoadFailed(CachedImageException e, Object imageUrl, Target2 target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Object resource, Object imageUrl, Target2 target, DataSource2 dataSource, boolean isFirstResource) {
                                        Drawable drawable = (Drawable) resource;
                                        try {
                                            ImageSticker sticker = new ImageSticker(drawable, width, height);
                                            sticker.imagePath = changedStickerAsset.getStickerImage();
                                            sticker.applyOpacity(changedStickerAsset.getOpacity());
                                            sticker.colorChange = changedStickerAsset.getStickerColorChange();
                                            sticker.visibleState = changedStickerAsset.getStickerVisible();
                                            if (changedStickerAsset.getStickerColorChange() && (changedStickerAsset.getColor() != null && !changedStickerAsset.getColor().isEmpty())) {
                                                ColorUtil.normalizeColor(changedStickerAsset.getColor());
                                                sticker.color = Color.parseColor(ColorUtil.normalizeColor(changedStickerAsset.getColor()));
                                            }
                                            stickerView.addSticker(sticker, changedStickerAsset.getId(), x, y, templateWidth, templateHeight, textScale, angle, false);
                                        } catch (Throwable throwable) {
                                            throwable.printStackTrace();
                                        }
                                        return false;
                                    }
                                };
                                ResourceTarget request = new ResourceTarget() {
                                    @Override
                                    public void onResourceReady(Object resource, ResourceTransition transition) {
                                    }
                                };
                                ((ImageLoaderImpl) requestManager).loadDrawable(null, changedStickerAsset.getStickerImage(), target, request, ImagePriority.IMMEDIATE);
                            } else if (imageData.getIsOffline() == 0) {
                                String imagePath = AppPaths.imagePrefix + changedStickerAsset.getStickerImage();
                                ResourceRequestListener target = new ResourceRequestListener() {
                                    @Override
                                    public boolean onLoadFailed(CachedImageException e, Object imageUrl, Target2 target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Object resource, Object imageUrl, Target2 target, DataSource2 dataSource, boolean isFirstResource) {
                                        Drawable drawable = (Drawable) resource;
                                        try {
                                            ImageSticker sticker = new ImageSticker(drawable, width, height);
                                            sticker.imagePath = changedStickerAsset.getStickerImage();
                                            sticker.applyOpacity(changedStickerAsset.getOpacity());
                                            sticker.colorChange = changedStickerAsset.getStickerColorChange();
                                            sticker.visibleState = changedStickerAsset.getStickerVisible();
                                            if (changedStickerAsset.getStickerColorChange() && (changedStickerAsset.getColor() != null && !changedStickerAsset.getColor().isEmpty())) {
                                                ColorUtil.normalizeColor(changedStickerAsset.getColor());
                                                sticker.color = Color.parseColor(ColorUtil.normalizeColor(changedStickerAsset.getColor()));
                                            }
                                            stickerView.addSticker(sticker, changedStickerAsset.getId(), x, y, templateWidth, templateHeight, textScale, angle, false);
                                        } catch (Throwable throwable) {
                                            throwable.printStackTrace();
                                        }
                                        return false;
                                    }
                                };
                                ResourceTarget request = new ResourceTarget() {
                                    @Override
                                    public void onResourceReady(Object resource, ResourceTransition transition) {
                                    }
                                };
                                ((ImageLoaderImpl) requestManager).loadDrawable(null, imagePath, target, request, ImagePriority.IMMEDIATE);
                            } else {
                                ImageSticker sticker = new ImageSticker(Drawable.createFromStream(activity.getAssets().open(changedStickerAsset.getStickerImage()), null), width, height);
                                sticker.setImagePath(changedStickerAsset.getStickerImage());
                                sticker.setOpacity(changedStickerAsset.getOpacity());
                                sticker.setColorChange(changedStickerAsset.getStickerColorChange());
                                sticker.setVisibleState(changedStickerAsset.getStickerVisible());
                                if (changedStickerAsset.getStickerColorChange() && (changedStickerAsset.getColor() != null && !changedStickerAsset.getColor().isEmpty())) {
                                    ColorUtil.normalizeColor(changedStickerAsset.getColor());
                                    sticker.setColor(Color.parseColor(ColorUtil.normalizeColor(changedStickerAsset.getColor())));
                                }
                                stickerView.addSticker(sticker, changedStickerAsset.getId(), x, y, templateWidth, templateHeight, textScale, angle, true);
                            }
                            syncStickerFragments(null, changedStickerAsset, true);
                        }
                    } else if (actionType == 4) {
                        // This lookup uses the same sorted-by-id requirement as the other lookups,
                        // and the result is applied to imageStickerView.
                        TimelineRange targetSticker = stickerList.get(Collections.binarySearch(stickerList, new TimelineRange(imageData.getChangedStickerJson().getId()), new Comparator<TimelineRange>() {

                            @Override
                            public int compare(TimelineRange kb, TimelineRange t1) {
                                return kb.getId().compareTo(t1.getId());
                            }
                        }));
                        imageStickerView.setCurrentSticker(targetSticker.getId());
                        reloadStickerImage(targetSticker.getStickerImage(), imageStickerView);
                        syncStickerFragments(null, targetSticker, true);
                    }
                }

                // Text statuses: 1 removes, 2 rebuilds an existing entry, 3 adds. Any other status
                // changes nothing here.
                if (imageData.getTextJson() != null && imageData.getChangedTextJson() != null) {
                    ArrayList<TextStickerData> textEntryList = imageData.getTextJson();
                    TextStickerData changedTextData = imageData.getChangedTextJson();

                    TextSticker sticker;
                    int actionType = changedTextData.getStatus();
                    if (actionType == 1) {
                        textStickerView.removeSticker(changedTextData.getId());
                    } else if (actionType == 2) {
                        TextStickerData targetText;
                        targetText = textEntryList.get(Collections.binarySearch(textEntryList, new TextStickerData(imageData.getChangedTextJson().getId()), new Comparator<TextStickerData>() {

                            @Override
                            public int compare(TextStickerData pb, TextStickerData t1) {
                                return pb.getId().compareTo(t1.getId());
                            }
                        }));
                        // The old text sticker is removed before rebuilding in both branches, so
                        // the rebuilt one takes over the same id.
                        textStickerView.removeSticker(targetText.getId());
                        // An entry that is not re-edited is placed from x, y and angle. A
                        // re-edited entry restores its full stored transform instead.
                        // Matrix.setValues reads getValues() as a 3x3 matrix and needs at least 9
                        // floats; fewer throws ArrayIndexOutOfBoundsException.
                        if (!targetText.getReEdited()) {
                            targetText.toString();
                            sticker = buildTextSticker(targetText);
                            float x = targetText.getXPos();
                            float y = targetText.getYPos();
                            double angle = targetText.getAngle();

                            textStickerView.addTextSticker(sticker, targetText.getId(), x, y, templateWidth, templateHeight, angle);
                        } else {
                            sticker = buildTextSticker(targetText);
                            Matrix updatedMatrix = new Matrix();
                            updatedMatrix.setValues(targetText.getValues());
                            sticker.setMatrix(updatedMatrix);
                            textStickerView.addStickerWithMatrix(sticker, targetText.getId());
                            float[] values1 = new float[9];
                            updatedMatrix.getValues(values1);
                            updatedMatrix.toString();
                            updatedMatrix.isIdentity();
                        }
                        syncStickerFragments(targetText, null, true);
                    } else if (actionType == 3) {
                        // Added text always restores the stored matrix, so getValues() must hold
                        // at least 9 floats here as well.
                        sticker = buildTextSticker(changedTextData);
                        Matrix updatedMatrix = new Matrix();
                        updatedMatrix.setValues(changedTextData.getValues());
                        sticker.setMatrix(updatedMatrix);
                        textStickerView.addStickerWithMatrix(sticker, changedTextData.getId());
                        updatedMatrix.toString();

                        syncStickerFragments(changedTextData, null, true);
                    }

                }
                // The block runs only when there is at least one move. Moves are applied in list
                // order, each on the order left by the previous one. For example, a move 0 to 2
                // followed by a move 2 to 0 is not the same as the reverse sequence.
                if (imageData.getChangedLayerJson() != null && imageData.getChangedLayerJson().getLayerPositionList() != null && imageData.getChangedLayerJson().getLayerPositionList().size() != 0) {
                    // ArrayList.clone is shallow. reorderStickers rearranges this copy, not the
                    // list held by imageData, while the TimelineRange objects themselves are
                    // shared. A null sticker list throws here and reaches the outer catch.
                    ArrayList<TimelineRange> reorderedStickers = (ArrayList<TimelineRange>) imageData.getStickerJson().clone();

                    for (int i = 0; i < imageData.getChangedLayerJson().getLayerPositionList().size(); i++) {
                        reorderStickers(reorderedStickers, imageData.getChangedLayerJson().getLayerPositionList().get(i).getFromPosition(), imageData.getChangedLayerJson().getLayerPositionList().get(i).getToPosition());

                        // swapLayers takes (to, from) while reorderStickers takes (from, to). Keep
                        // both argument orders as they are when changing either call.
                        stickerView.swapLayers(imageData.getChangedLayerJson().getLayerPositionList().get(i).getToPosition(), imageData.getChangedLayerJson().getLayerPositionList().get(i).getFromPosition());
                    }
                    refreshStickerList();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                showError(getString(com.socialmediavideoadsmaker.R.string.err_process_img));
            }
            // canvasView takes the result of copyEditState(imageData) whether or not the changes
            // above succeeded.
            canvasView = copyEditState(imageData);
            refreshStickerList();
            // hasChanges2 is set on every call that gets past the size check.
            hasChanges2 = true;
            saveTemplate("");
        }
    }

}
