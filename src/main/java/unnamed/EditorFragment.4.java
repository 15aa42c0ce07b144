package unnamed;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.ui.BusinessCardApplication;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;

/**
 * Editor screen for a design. It routes picked media to the background or to one of three sticker
 * views, and applies text, move and layer actions to the current selection.
 */
public class EditorFragment extends BaseFragment2 implements
        View.OnClickListener,
        MediaPicker.OnColorSelectListener,
        TextEditListener,
        MyCardViewNew.CardActionListener,
        RewardedAdManager.RewardedAdListener, OnLayerChangeListener, VideoFrameMetadataListener, AdEventListener {

    // =========================
    // Views
    // =========================
    public CardView cardView2;

    public SeekBar seekBar;
    public ImageView previewImage2,backgroundImage;
    public LinearLayoutCompat bottomLayout2,sizeLayout,designLayout,downloadLayout,backgroundLayout,optionsLayout,actionsLayout;
    public ImageView redoButton;
    public ImageView undoButton;
    public ImageView menuIcon;
    public ImageView toolIcon;
    public ImageView actionIcon;

    // =========================
    // Activity
    // =========================
    public Activity activity;
    // =========================
    // Image / File Loading
    // =========================
    public ImageLoader2 requestManager;
    // =========================
    // Card / Canvas
    // =========================
    public DesignData canvasView = new DesignData();
    public String currentBackgroundPath = "", cardImagePath;
    public int undoMode;

    // =========================
    // Tool Mode
    // =========================
    public int toolMode = 1;
    public boolean isLocked = false;

    public int bgWidth;
    public int bgHeight;
    public String audioPath2;
    public boolean backgroundChanged = false;
    public Sticker selectedSticker = null;
    public StickerView textStickerView;
    public StickerView imageStickerView;
    public StickerView stickerView;

    // =========================
    // Media / Playback
    // =========================
    public int audioDuration;
    // =========================
    // Config / Crop
    // =========================
    public int textStickerType = 1;
    public int imageStickerType = 2;
    /**
     * -1 matches neither textStickerType (1) nor imageStickerType (2), so moves and alignment fall
     * to stickerView.
     */
    public int selectedType = -1;


    public BackgroundData animationState = new BackgroundData();
    public float canvasHeight;
    public  float previewHeight;
    public float aspectRatio;
    public BitmapExportTask exportTask2;
    public int frameIndex = 0;
    /**
     * -1 matches no case in applyMediaByMode, so picked media is ignored until a mode is set.
     */
    public int currentMode=-1;
    public boolean needToShowFlag = false;
    public boolean createOwnSelected = false;
    public ProgressBar progressBar;
    public String currentAudioName = "";
    public boolean playWhenReady = true;
    public PlaybackTimer countDownTimer;
    public AudioInfo audioInfo;
    public boolean flagV1;
    public int exportProgress = 0;
    /**
     * Swaps the image of the current EmojiSticker in stickerView and passes on its old width and
     * height. With nothing selected it adds a new sticker instead. A selected sticker of another
     * type is left untouched.
     */
    public final void replaceStickerImage(String imagePath,StickerView stickerView,boolean isCropped) {
        Sticker sticker = stickerView.getCurrentSticker();
        if (sticker == null) {
            addNewSticker(imagePath, stickerView, isCropped);
            return;
        }
        if(sticker instanceof EmojiSticker){
            String nameForLayer="sticker: "+sticker.name;
            // The swap runs later, in the load callback. It acts on the sticker that was current
            // at call time, even if the selection has changed since.
            sticker.getWidth();
            sticker.getHeight();
            ((ImageLoaderImpl) requestManager).loadDrawable(null, imagePath, new j60() {
                @Override
                public boolean a(f00 error, Object resource, x60 target, boolean isFirstResource) {
                    return false;
                }
                @Override
                public boolean b(Object resource, Object model, x60 target, fy dataSource, boolean isFirstResource) {
                    Drawable drawable = (Drawable) resource;
                    try {
                        EmojiSticker sticker1 = new EmojiSticker(drawable, sticker.getWidth(), sticker.getHeight());
                        float w=sticker.getWidth();
                        float h=sticker.getHeight();
                        sticker1.drawable=drawable;
                        sticker1.drawableWidth=(int)w;
                        sticker1.drawableHeight=(int)h;
                        sticker1.path=imagePath;
                        sticker1.setTransparency((int) ((sticker instanceof EmojiSticker) ? ((EmojiSticker) sticker).transparency : 100f));
                        sticker1.cropped=isCropped;
                        sticker1.tag=sticker.tag;
                        // Path, transparency, crop flag and tag carry over. Any throwable here is
                        // printed and swallowed, and the callback returns false either way.
                        stickerView.replaceSticker(sticker1);
                        EditorFragment.checkCropImageName(EditorFragment.this, imagePath);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            }, new v60() {
                @Override
                public void b(Object resoureResource, c70 transition) {
                    Drawable resource = (Drawable) resoureResource;
                }
            }, rx.IMMEDIATE);
            int childCount = stickerView.getChildCount();
        }
    }
    /**
     * Works like replaceStickerImage, except the new sticker is built from the drawable alone, so
     * the old width and height are not passed on.
     */
    public final void replaceStickerImageScaled(String imagePath,StickerView stickerView,boolean isCropped) {
        Sticker sticker = stickerView.getCurrentSticker();
        if (sticker == null) {
            addNewSticker(imagePath, stickerView, isCropped);
            return;
        }
        if(sticker instanceof EmojiSticker){
            String nameForLayer="sticker: "+sticker.name;
            sticker.getWidth();
            sticker.getHeight();
            ((ImageLoaderImpl) requestManager).loadDrawable(null, imagePath, new j60() {
                @Override
                public boolean a(f00 error, Object resource, x60 target, boolean isFirstResource) {
                    return false;
                }
                @Override
                public boolean b(Object resource, Object model, x60 target2, fy dataSource, boolean isFirstResource) {
                    Drawable drawable = (Drawable) resource;
                    try {
                        EmojiSticker sticker1 = new EmojiSticker(drawable);
                        sticker1.path=imagePath;
                        sticker1.setTransparency((int) ((sticker instanceof EmojiSticker) ? ((EmojiSticker) sticker).transparency : 100f));
                        sticker1.cropped=isCropped;
                        sticker1.tag=sticker.tag;
                        stickerView.replaceSticker(sticker1);
                        EditorFragment.checkCropImageName(EditorFragment.this, imagePath);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            }, new v60() {
                @Override
                public void b(Object resoureResource, c70 transition) {
                    Drawable resource = (Drawable) resoureResource;
                }
            }, rx.IMMEDIATE);
            int childCount = stickerView.getChildCount();
        }
    }
    /**
     * Works like replaceStickerImage, except the old height is passed for both sides. A 200x120
     * sticker is rebuilt with 120 and 120.
     */
    public final void replaceStickerImageOnly(String imagePath,StickerView stickerView,boolean isCropped) {
        Sticker sticker = stickerView.getCurrentSticker();
        if (sticker == null) {
            addNewSticker(imagePath, stickerView, isCropped);
            return;
        }
        if(sticker instanceof EmojiSticker){
            String nameForLayer="sticker: "+sticker.name;
            sticker.getWidth();
            sticker.getHeight();
            ((ImageLoaderImpl) requestManager).loadDrawable(null, imagePath, new j60() {
                @Override
                public boolean a(f00 error, Object resource, x60 target, boolean isFirstResource) {
                    return false;
                }
                @Override
                public boolean b(Object resource, Object model, x60 target2, fy dataSource, boolean isFirstResource) {
                    Drawable drawable = (Drawable) resource;
                    try {
                        EmojiSticker sticker1 = new EmojiSticker(drawable, sticker.getHeight(), sticker.getHeight());
                        sticker1.path=imagePath;

                        sticker1.setTransparency((int) ((sticker instanceof EmojiSticker) ? ((EmojiSticker) sticker).transparency : 100f));
                        sticker1.cropped=isCropped;
                        sticker1.tag=sticker.tag;
                        stickerView.replaceSticker(sticker1);
                        EditorFragment.checkCropImageName(EditorFragment.this, imagePath);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            }, new v60() {
                @Override
                public void b(Object resoureResource, c70 transition) {
                    Drawable resource = (Drawable) resoureResource;
                }
            }, rx.IMMEDIATE);
            int childCount = stickerView.getChildCount();
        }
    }


    /**
     * The flag is applied as underline. The shared OpacityState flag and backgroundChanged are set
     * even when no TextSticker is selected. Only a current TextSticker gets the paint change,
     * refresh, redraw and action 11.
     */
    @Override
    public void setTextItalic(boolean italic) {
        backgroundChanged = true;
        OpacityState.underline = italic;
        if (textStickerView != null) {
            Sticker sticker = textStickerView.getCurrentSticker();
            if (sticker != null && sticker instanceof TextSticker) {
                TextSticker textLayer = (TextSticker) sticker;
                textLayer.textPaint.setUnderlineText(italic);
                textLayer.underline = italic;
                textLayer.refreshText();
                textStickerView.postInvalidate();
                applyStickerAction(11, sticker);
            }
        }
    }


    @Override
    public void setFontAndWeight(String fontcolor, int weight) {

    }


    /**
     * The value is stored as OpacityState.opacity and applied with setOpacity, truncated to int
     * (45.9 becomes 45). Only a current EmojiSticker is changed.
     */
    @Override
    public void setStickerRotation(float rotation) {
        OpacityState.opacity = rotation;
        if (stickerView != null) {
            Sticker sticker = stickerView.getCurrentSticker();
            if (sticker != null && sticker instanceof EmojiSticker) {
                sticker.setOpacity((int) rotation);
                stickerView.postInvalidate();
            }
        }
    }
    /**
     * Unlike the replace methods, this updates the current EmojiSticker in place and resets its
     * opacity to 100. It does nothing when no EmojiSticker is selected.
     */
    public final void reloadStickerImage(String imagePath, StickerView stickerView) {
        Sticker sticker = stickerView.getCurrentSticker();
        if (sticker instanceof EmojiSticker) {
            String nameForLayer="sticker: "+sticker.name;
            sticker.getWidth();
            sticker.getHeight();
            ((ImageLoaderImpl) requestManager).loadDrawable(null, imagePath, new j60() {
                @Override
                public boolean a(f00 error, Object resource, x60 target, boolean isFirstResource) {
                    return false;
                }
                @Override
                public boolean b(Object resource, Object model, x60 target, fy dataSource, boolean isFirstResource) {
                    Drawable drawable = (Drawable) resource;
                    try {


                        sticker.path=imagePath;
                        sticker.setOpacity(100);
                        sticker.setDrawable(drawable, sticker.getWidth(), sticker.getHeight());
                        stickerView.updateSticker(sticker, true);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            }, new v60() {
                @Override
                public void b(Object resoureResource, c70 transition) {
                    Drawable resource = (Drawable) resoureResource;
                }
            }, rx.IMMEDIATE);
            int childCount = stickerView.getChildCount();
        }
    }


    /**
     * While locked, the message shows once; needToShowFlag stays true until an unlocked call
     * clears it. The text view is used only for a selected TextSticker with selectedType 1, and
     * the image view only for an EmojiSticker with selectedType 2. Everything else goes to
     * stickerView.
     */
    @Override
    public void alignRight() {
        if (!isLocked) {
            needToShowFlag = false;
            if (selectedSticker != null && selectedSticker instanceof TextSticker && selectedType == textStickerType) {
                textStickerView.alignRight();
            } else if (selectedSticker != null && selectedSticker instanceof EmojiSticker && selectedType==imageStickerType) {
                imageStickerView.alignRight();
            }
            else{
                stickerView.alignRight();
            }
        }
        else if(!needToShowFlag){
            showLockMessage("Unlock your position");
            needToShowFlag=true;
        }
    }

    public ImageView btnLayer;
    /**
     * Follows the same lock and routing rules as alignRight.
     */
    @Override
    public void moveLeft() {
        if (!isLocked) {
            needToShowFlag = false;
            if (selectedSticker != null && selectedSticker instanceof TextSticker && selectedType == textStickerType) {
                textStickerView.moveLeft();
            } else if (selectedSticker != null && selectedSticker instanceof EmojiSticker && selectedType==imageStickerType) {
                imageStickerView.moveLeft();
            }
            else{
                stickerView.moveLeft();
            }
        }
        else if(!needToShowFlag){
            showLockMessage("Unlock your position");
            needToShowFlag=true;
        }
    }

    /**
     * currentMode picks the target. Mode 5 loads a background, modes 8, 2, 6 and 4 share one
     * sticker path, and -1 or any other value does nothing. Both modes are read once at entry.
     */
    public final void applyMediaByMode(String path, boolean isTransparent) {
        int modeFlag = currentMode;
        int toolMode1 = toolMode;
        switch (modeFlag) {
            default:
                return;
            case 5:
                // Background image mode
                backgroundChanged = true;
                currentBackgroundPath = path;
                loadBackgroundImage(backgroundImage, path);
                return;
            case 8:
                // toolMode 0 rescales into imageStickerView, 1 replaces in stickerView and 2 adds
                // a new sticker. Other values do nothing. Only adding marks backgroundChanged
                // here.
                if (toolMode1 == 0) {
                    // Update existing image sticker
                    replaceStickerImageScaled(path, imageStickerView, isTransparent);
                } else if (toolMode1 == 1) {
                    // Update existing sticker
                    replaceStickerImage(path, stickerView,isTransparent);
                } else if (toolMode1 == 2) {
                    // Add new sticker
                    backgroundChanged = true;
                    addNewSticker(path,stickerView,isTransparent);
                }
                return;
            case 2:
                if (toolMode1 == 0) {
                    replaceStickerImageScaled(path, imageStickerView,isTransparent);
                } else if (toolMode1 == 1) {
                    replaceStickerImage(path, stickerView,isTransparent);
                } else if (toolMode1 == 2) {
                    backgroundChanged = true;
                    addNewSticker(path,stickerView,isTransparent);
                }
                return;
            case 6:
                if (toolMode1 == 0) {
                    replaceStickerImageScaled(path, imageStickerView,isTransparent);
                } else if (toolMode1 == 1) {
                    replaceStickerImage(path, stickerView,isTransparent);
                } else if (toolMode1 == 2) {
                    backgroundChanged = true;
                    addNewSticker(path,stickerView,isTransparent);
                }
                return;

            case 4:
                if (toolMode1 == 0) {
                    replaceStickerImageScaled(path, imageStickerView,isTransparent);
                } else if (toolMode1 == 1) {
                    replaceStickerImage(path, stickerView,isTransparent);
                } else if (toolMode1 == 2) {
                    backgroundChanged = true;
                    addNewSticker(path,stickerView,isTransparent);
                }
                return;
        }
    }

    public void SetSeekBar(long duration) {

        // The long duration is cast to int, so values above Integer.MAX_VALUE wrap.
        seekBar.setMax((int) duration);
        seekBar.setProgress(0);

    }
    public boolean isDone;

    @Override
    public void applyTextStyle(GradientColor2 gradientColor2) {

    }


    public final void loadBackgroundImage(ImageView bgLayer, String filePath) {
        // A null or empty path returns before the background colour is cleared.
        if (filePath == null || filePath.length() == 0) {
            return;
        }
        // This clears the colour of the backgroundImage field, whichever view was passed as
        // bgLayer.
        backgroundImage.setBackgroundColor(0);
        ((ImageLoaderImpl) requestManager).loadImage(bgLayer, filePath, new j60() {
            @Override
            public boolean a(f00 error, Object resource, x60 target, boolean isFirstResource) {
                return false;
            }
            @Override
            public boolean b(Object resource, Object model, x60 target, fy dataSource, boolean isFirstResource) {
                Drawable bgDrawable = (Drawable) resource;
                // State is recorded only when backgroundChanged is set. Loads made without it
                // change the view but not animationState.
                if (backgroundChanged) {
                     animationState.setBackgroundImage(filePath);
                   animationState.setBackgroundColor("");
                    applyStickerAction(12, null);
                    EditorFragment.checkCropImageName(EditorFragment.this, filePath);
                }
                return false;
            }
        });
    }

    public final void loadMediaPreview(String filePath) {
        if (filePath == null || filePath.length() == 0) {
            return;
        }
        String extension = FileUtils3.getFileExtension(filePath);
        char c = 65535;
        int hash = extension.hashCode();
        // The hash is checked before equals, as in a string switch, and c stays 65535 for any
        // other extension. Only "gif" (c == 0) takes the load with options. "mp4" and every other
        // extension go through plain loadImage.
        if (hash != 102340) {
            if (hash == 108273 && extension.equals("mp4")) {
                c = 1;
            }
        } else if (extension.equals("gif")) {
            c = 0;
        }
        if (c != 0) {
            ((ImageLoaderImpl) requestManager).loadImage(previewImage2, filePath, new j60() {
                @Override
                public boolean a(f00 error, Object resource, x60 target, boolean isFirstResource) {
                    return false;
                }
                @Override
                public boolean b(Object resource, Object model, x60 target, fy dataSource, boolean isFirstResource) {
                    Drawable previewDrawable = (Drawable) resource;
                    return false;
                }
            });
        } else {
            ((ImageLoaderImpl) requestManager).loadImageWithOptions(previewImage2, filePath, new k60().i(), new j60() {
                @Override
                public boolean a(f00 error, Object resource, x60 target, boolean isFirstResource) {
                    return false;
                }
                @Override
                public boolean b(Object resource, Object model, x60 target, fy dataSource, boolean isFirstResource) {
                    Drawable gifDrawable = (Drawable) resource;
                    return false;
                }
            }, rx.IMMEDIATE);
        }
    }


    @Override
    public void setShadowColor(int shadowColor) {
    }

    public final void addNewSticker(String imagePath, StickerView stickerView, boolean isCropped) {

        ((ImageLoaderImpl) requestManager).loadDrawable(null, imagePath, new j60() {
            @Override
            public boolean a(f00 error, Object resource, x60 target, boolean isFirstResource) {

                return false;
            }

            @Override
            public boolean b(Object resource, Object model, x60 target, fy dataSource, boolean isFirstResource) {

                Drawable drawable = (Drawable) resource;
                int bitmapWidth = drawable.getIntrinsicWidth();
                int bitmapHeight = drawable.getIntrinsicHeight();

                try {
                    EmojiSticker emojiSticker = new EmojiSticker(drawable);
                    // The counter rises before addSticker and is passed as its second argument, so
                    // each added sticker gets the next value. It only grows here, and it still
                    // grows when addSticker then throws.
                    exportProgress++;

                    // Set basic properties
                    emojiSticker.path = imagePath;
                    emojiSticker.setTransparency(100);  // Initial transparency 100%
                    emojiSticker.cropped = isCropped;

                    stickerView.addSticker(emojiSticker,exportProgress);
                    EditorFragment.checkCropImageName(EditorFragment.this, imagePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        }, new v60() {
            @Override
            public void b(Object resoureResource, c70 transition) {
                Drawable resource = (Drawable) resoureResource;
            }
        }, rx.IMMEDIATE);

    }

    public final String saveDrawableToFile(Drawable drawable) {
        String uniqueFileName = Long.valueOf(System.currentTimeMillis()).toString();
        // The drawable must be a BitmapDrawable, or the cast throws ClassCastException. The file
        // name is the current time in milliseconds, so two saves in the same millisecond share one
        // name.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return FileUtils3.ensureFileScheme(FileUtils3.saveBitmap(this.activity, bitmap, BusinessCardApplication.saveTemplatesFolder, uniqueFileName, Bitmap.CompressFormat.PNG));
    }

    public final void computeOutputSize(float imgWidth, float imgHeight) {
        // The canvas size is used only when createOwnSelected is set and the size is none of
        // 160x600, 300x50, 728x90 or 250x250 (width x height). Those four pairs fall through to
        // the 720-based scaling below.
        if (createOwnSelected && (imgHeight != 600 || imgWidth != 160) &&
                (imgHeight != 50 || imgWidth != 300) && (imgHeight != 90 || imgWidth != 728) && (imgHeight != 250 || imgWidth != 250)) {
             // When canvasView is null this branch assigns nothing, so the previous previewHeight
             // and canvasHeight stay.
             if (canvasView != null) {


                 previewHeight = ( canvasView.getHeight());
                 if (previewHeight% 2 != 0.0f) {
                     previewHeight = previewHeight + 1;
                 }
                 // In this branch canvasHeight holds the canvas width and previewHeight holds its
                 // height.
                 canvasHeight = ( canvasView.getWidth());
                 // Keep dimensions even
                 if (canvasHeight% 2 != 0.0f) {
                     canvasHeight = canvasHeight + 1;
                 }
             }
        } else if (imgWidth > imgHeight) {
            // Landscape input: the width side becomes 720 and the height scales to match, then is
            // bumped to even. Example: 1000x563 gives 563/1000*720 = 405.36, rounded to 405, which
            // is odd, so previewHeight is 406 and canvasHeight is 720.
            float scaled = Math.round(imgHeight / imgWidth * 720.0F);
            previewHeight = scaled;
            canvasHeight = 720.0F;
            if (scaled % 2 != 0.0f) {
                previewHeight = scaled + 1;
            }
        } else if (imgHeight > imgWidth) {
            // Portrait input mirrors this: previewHeight becomes 720 and canvasHeight scales.
            // Example: 563x1000 gives canvasHeight 406 and previewHeight 720.
            float scaled = Math.round(imgWidth / imgHeight * 720.0F);
            canvasHeight = scaled;
            previewHeight = 720.0F;
            if (scaled % 2 != 0.0f) {
                canvasHeight = scaled + 1;
            }
        } else {
            // Square input maps to 720x720, which is already even.
            canvasHeight = 720.0F;
            previewHeight = 720.0F;
        }
    }


    public final void setHardwareLayers(boolean enable) {
        // Nothing changes unless all three sticker views are non-null.
        if (textStickerView != null && imageStickerView != null && stickerView != null) {
            if (enable) {
                // Layer type 1 is View.LAYER_TYPE_SOFTWARE, and the 0 below is LAYER_TYPE_NONE.
                textStickerView.setLayerType(1, null);
                imageStickerView.setLayerType(1, null);
                stickerView.setLayerType(1, null);
            } else {
                textStickerView.setLayerType(0, null);
                imageStickerView.setLayerType(0, null);
                stickerView.setLayerType(0, null);
            }
        }
    }


}
