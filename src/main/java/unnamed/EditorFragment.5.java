package unnamed;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ui.activity.EditorActivity;
import com.ui.activity.LandScapEditorActivity;
import com.ui.eraser.EraserActivity;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import com.yalantis.ucrop.UCrop;
import java.io.File;
import java.io.IOException;

public class EditorFragment extends BaseFragment2 implements View.OnClickListener, MediaPicker.BaseListener, TextEditListener, MyCardViewNew.CardActionListener, RewardedAdManager.RewardedAdListener, ErrorListener, VideoFrameMetadataListener, AdEventListener {
    /**
     * Static, so it is shared by every instance. It divides JSON text sizes in createTextSticker
     * and must be non-zero before any text sticker is built.
     */
    public static float scaleFactor;
    public StickerView textStickerView;
    public StickerView stickerView;
    public TextView currentTimeText;
    public ProgressBar bufferingBar;
    public AudioInfo audioInfo;
    public int videoDurationInSeconds;
    public LinearLayoutCompat toolbarLayout;
    public int templateDuration;
    public String cardImagePath;
    public FileStorage fileStorage;
    public Activity activity;
    public TextView titleText;
    public CardView cardView2;
    public int frameCounter;
    public int ratioIndex;
    public TextView titleText2;
    public DesignData canvasView = new DesignData();
    public int editMode = 1;
    public int toolMode = 1;
    public boolean isLocked = false;
    public boolean mAutoPlay = true;
    public boolean mAudioAdded = true;
    public String mcurrentVideo = "";
    /**
     * -1 marks a new design, and any other value is a re-edit. This decides whether
     * audioInfo.cropLeft is consulted when the duration is chosen.
     */
    public int reEditId = -1;
    public boolean backgroundChanged = false;
    public int textStickerType = 1;
    public int addTextArtMode = 3;
    public DesignData clipboardItem = new DesignData();
    public boolean isLoading2 = false;
    public long videoDurationInMillis = 0L;
    public long startMs = 0L;
    public String assetUriPrefix = "file:///android_asset/";
    public boolean isDoubleClick = false;
    public int stateFailed = 3;
    public boolean isStaticMode;
    public float aspectRatio;
    public float aspectRatio2;
    public String resultUrl;
    public String audioPath;
    public MediaFormat2 filterTask;


    @Override
    public void setLineSpacing(float f) {

        // The value is stored as letter spacing, both globally in OpacityState and on the selected
        // text sticker. The paint receives 0.02 × f ems, so 10 gives 0.2 em.
        OpacityState.letterSpacing = f;
        // Flagged before the sticker checks, so it is set even when no text sticker is selected.
        backgroundChanged = true;
        if (textStickerView != null) {
            Sticker currentSticker = textStickerView.getCurrentSticker();
            if (currentSticker != null && (currentSticker instanceof TextSticker)) {
                // setLetterSpacing exists only from API 21. Below that, the selected sticker is
                // left unchanged, and only the global value is stored.
                int i = Build.VERSION.SDK_INT;
                if (i >= 21) {
                    TextSticker textSticker = (TextSticker) currentSticker;
                    if (i >= 21) {
                        textSticker.textPaint.setLetterSpacing(0.02f * f);
                        textSticker.letterSpacing = f;
                        textSticker.updateLayout();
                        textStickerView.invalidate();
                    }
                }
            }
        }
    }


    /**
     * Builds a text sticker from its JSON description. Style 1 upper-cases the text, 2 lower-cases
     * it, 3 title-cases it, and any other style keeps it as is. Missing optional fields fall back
     * to opacity 100, black color and shadow, no spacing, alignment 2 and no underline.
     */
    public final TextSticker createTextSticker(TextJson j) {
        TextSticker textSticker = new TextSticker(activity);
        if (j.getTextStyle() != 1) {
            if (j.getTextStyle() != 2) {
                if (j.getTextStyle() != 3) {
                    textSticker.text = j.getText() != null ? j.getText() : "";
                } else {
                    // Title case: first letter of each word upper-cased, the rest lower-cased
                    String titleCased = "";
                    if (j.getText() != null) {
                        String text = j.getText();
                        if (text == null) {
                            titleCased = null;
                        } else {
                            // Lower-casing the whole string first means only word starts need
                            // changing: "hELLO wORLD" becomes "Hello World". Any whitespace starts
                            // a new word, and leading or repeated whitespace is skipped. A leading
                            // symbol such as "(" counts as the word's first character, so "(abc"
                            // stays "(abc".
                            StringBuilder builder = new StringBuilder(text.toLowerCase());
                            int length = builder.length();
                            boolean wordStart = true;
                            for (int index = 0; index < length; index++) {
                                char ch = builder.charAt(index);
                                if (wordStart) {
                                    if (!Character.isWhitespace(ch)) {
                                        builder.setCharAt(index, Character.toTitleCase(ch));
                                        wordStart = false;
                                    }
                                } else if (Character.isWhitespace(ch)) {
                                    wordStart = true;
                                } else {
                                    builder.setCharAt(index, Character.toLowerCase(ch));
                                }
                            }
                            titleCased = builder.toString();
                        }
                    }
                    // A null text leaves this at the empty string it was initialized to.
                    textSticker.text = titleCased;
                }
            } else {
                textSticker.text = j.getText() != null ? j.getText().toLowerCase() : "";
            }
        } else {
            textSticker.text = j.getText() != null ? j.getText().toUpperCase() : "";
        }


        // Color.parseColor throws on an unparseable string. The catch then skips every later
        // setting in this block, so shadow, letter spacing and line spacing keep their defaults.
        try {

            textSticker.setOpacity((j.getOpacity() != null ? j.getOpacity() : 100));
            textSticker.setTextColor(j.getColor() != null ? Color.parseColor(AppUtils.normalizeColor(j.getColor())) : Color.BLACK);
            textSticker.setShadow(j.getShadowDistance() != null ? j.getShadowDistance() : 0, j.getShadowColor() != null ? Color.parseColor(AppUtils.normalizeColor(j.getShadowColor())) : Color.BLACK);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                float letterSpace = 0.000000f;
                if (j.getLatter_spacing() != null) {
                    letterSpace = j.getLatter_spacing();
                }
                // The JSON value is scaled to ems by 0.02, so 5 gives 0.1 em. setLineSpacing uses
                // the same factor, and the two must stay in step.
                textSticker.textPaint.setLetterSpacing(0.02f * letterSpace);
                textSticker.letterSpacing = letterSpace;
            }

            float lineSpacing = 0.000000f;
            if (j.getLine_spacing() != null) {
                lineSpacing = j.getLine_spacing();
            }
            // The multiplier is fixed at 1, and the extra is the JSON value plus 1, so 4 gives 5.
            textSticker.lineSpacingMultiplier = 1.000000f * 1.0f;
            textSticker.lineSpacingExtra = (1.0f * lineSpacing) + 1.000000f;
            textSticker.lineSpacing = lineSpacing;

        } catch (Throwable t) {
            j.getColor();
            t.printStackTrace();
        }
        textSticker.setTextAlign((j.getTextAlign() != null ? j.getTextAlign() : 2));
        boolean underLine = false;
        if (j.getUnderline() != null) {
            underLine = j.getUnderline();
        }
        textSticker.textPaint.setUnderlineText(underLine);
        textSticker.underline = underLine;
        // Style codes match Typeface constants: 1 is BOLD, 2 is ITALIC, and 3 has the value of
        // BOLD_ITALIC. Other codes leave textStyle at its default.
        if (j.getTextStyle() != 1) {
            if (j.getTextStyle() != 2) {
                if (j.getTextStyle() == 3) {
                    textSticker.textStyle = 3;
                }
            } else {
                textSticker.textStyle = Typeface.ITALIC;
            }
        } else {

            textSticker.textStyle = Typeface.BOLD;
        }


        // The typeface is replaced only for a non-empty name. If loading fails, the default
        // typeface stays and fontName is not recorded.
        if (j.getFontName() != null && j.getFontName().length() > 0) {
            if (j.getFontName() != null && j.getFontName().length() > 0) {
                try {
                    String fontName = j.getFontName();
                    Typeface typeface = AppUtils.loadTypeface(activity, j.getFontName());
                    textSticker.textPaint.setTypeface(typeface);
                    textSticker.fontName = fontName;
                } catch (Throwable t) {
                    j.getFontName();
                    t.printStackTrace();
                }
            }
        }
        Context context = activity;
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP. The JSON size is divided by the static
        // scaleFactor and then converted from dp to px. With size 48, scaleFactor 2 and density 3
        // this gives 24 dp and then 72 px. scaleFactor must be set and non-zero first; a float
        // division by zero gives an infinite size.
        float textSize = TypedValue.applyDimension(1, j.getSize() / scaleFactor, context.getResources().getDisplayMetrics());
        j.getSize();
        textSticker.textPaint.setTextSize(textSize);
        // fontSize keeps the unscaled JSON size, while the paint gets the scaled pixel size.
        textSticker.fontSize = j.getSize();
        textSticker.updateLayout();
        textSticker.getWidth();
        textSticker.getHeight();
        j.getText();
        // A transparent rectangle sized to the measured text gives the sticker a drawable whose
        // intrinsic size equals the text bounds. updateLayout has to run first so the width and
        // height reflect the font and size.
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
        shapeDrawable.setIntrinsicWidth(textSticker.getWidth());
        shapeDrawable.setIntrinsicHeight(textSticker.getHeight());
        shapeDrawable.getPaint().setColor(Color.TRANSPARENT);
        textSticker.setDrawable(shapeDrawable);
        textSticker.updateLayout();
        textSticker.getWidth();
        textSticker.getHeight();
        j.getText();
        return textSticker;
    }


    public final void showColorPicker(int colorTarget) {
        try {
            // Nothing is shown when the activity is gone or the fragment is detached.
            if (!AppUtils.isContextAlive(activity) || !isAdded()) {
                return;
            }

            ColorPickerDialog creatingColorPickerDialog = ColorPickerDialog.newInstance(activity, ColorPickerDialog.DEFAULT_MODE);
            if (creatingColorPickerDialog != null) {
                creatingColorPickerDialog.colorListener = new ColorPickerDialog.CropCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onSelectionChanged(int i, String str, int i2) {
                    }

                    @Override
                    public void onColorSelected(int i, String str) {
                        // Target 0 routes the color to setBackgroundColor, 1 to setPadding and 2
                        // to setBorderColor. Any other target ignores the selection.
                        if (colorTarget != 0) {
                            if (colorTarget != 1) {
                                if (colorTarget == 2) {
                                    setBorderColor(i);
                                }
                            } else {
                                setPadding(i);
                            }
                        } else {
                            setBackgroundColor(i);
                        }
                    }
                };
                // The dialog is non-cancelable, so only its own buttons close it. It opens on
                // OpacityState.lastColor.
                creatingColorPickerDialog.setCancelable(false);
                creatingColorPickerDialog.selectedColor = OpacityState.lastColor;
                creatingColorPickerDialog.show();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * Offers a single OK button that restarts the hosting editor activity.
     */
    @Override
    public void onError() {
        try {
            ConfirmDialogFragment create = ConfirmDialogFragment.newInstance("Oops!", "Something went wrong.\nPlease try again !", "OK", "");
            create.listener = new DialogButtonListener() {
                @Override
                public void onDialogClick(DialogInterface dialogInterface, int which, Object extra) {
                    // Each cast that does not match the host throws ClassCastException and is
                    // caught, so only the matching activity type is finished and relaunched with
                    // its own intent.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        ActivityHost activity = getLifecycleActivity();
                        if (activity != null) {
                            try {
                                EditorActivity appCompatActivity = (EditorActivity) activity;
                                appCompatActivity.finish();
                                appCompatActivity.startActivity(appCompatActivity.getIntent());
                            } catch (Throwable th) {
                                th.printStackTrace();
                            }
                            try {
                                LandScapEditorActivity appCompatActivity2 = (LandScapEditorActivity) activity;
                                appCompatActivity2.finish();
                                appCompatActivity2.startActivity(appCompatActivity2.getIntent());
                            } catch (Throwable th) {
                                th.printStackTrace();
                            }
                        }
                    }
                }
            };
            if (AppUtils.isContextAlive(activity) && isAdded()) {
                Dialog dialog = create.createDialog(activity);
                if (dialog != null) {
                    dialog.show();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void toggleUnderline() {
        // Only emoji stickers with a non-empty image path are cropped. All other selections do
        // nothing.
        if (stickerView != null) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker instanceof EmojiSticker) {
                try {
                    if (currentSticker.imagePath != null && currentSticker.imagePath.length() > 0) {
                        String path = resolvePath(currentSticker.imagePath);
                        this.cardImagePath = path;

                        // cardImagePath and editMode 3 are set before startImageCrop so they are
                        // already in place when the crop begins.
                        editMode = 3;

                        startImageCrop();
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }

    public final UCrop configureCrop(UCrop uCrop) {

        UCrop.Options options = new UCrop.Options();
        // PNG keeps transparency and is lossless, so the quality setting of 100 has no effect on
        // its output.
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(100);
        options.setHideBottomControls(false);
        // Free-style crop lets the user change the crop rectangle's aspect ratio.
        options.setFreeStyleCropEnabled(true);
        options.setToolbarColor(ContextColors.getColor(activity, com.socialmediavideoadsmaker.R.color.colorAccent));
        options.setStatusBarColor(ContextColors.getColor(activity, com.socialmediavideoadsmaker.R.color.colorAccent));
        options.setActiveWidgetColor(ContextColors.getColor(activity, com.socialmediavideoadsmaker.R.color.colorAccent));
        options.setToolbarWidgetColor(ContextColors.getColor(activity, com.socialmediavideoadsmaker.R.color.color_app_font_secondary));

        return uCrop.withOptions(options);
    }


    public final void confirmExit() {
        try {
            ConfirmDialogFragment create = ConfirmDialogFragment.newInstance(
                    getString(com.socialmediavideoadsmaker.R.string.dialog_confirm),
                    getString(com.socialmediavideoadsmaker.R.string.stop_editing_dialog),
                    getString(com.socialmediavideoadsmaker.R.string.yes),
                    getString(com.socialmediavideoadsmaker.R.string.no));
            create.listener = new DialogButtonListener() {
                @Override
                public void onDialogClick(DialogInterface dialogInterface, int which, Object extra) {
                    // Yes clears the last-edit prompt flag, saves with an empty name and then
                    // finishes the activity if it is still alive. No re-enables hardware layers
                    // and dismisses. Any other button does nothing.
                    if (which != DialogInterface.BUTTON_NEGATIVE) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            DesignData myCard = clipboardItem;
                            if (myCard != null) {
                                myCard.setShowLastEditDialog(false);
                            }

                            saveTemplate("");

                            if (AppUtils.isContextAlive(activity) && isAdded()) {
                                activity.finish();
                            }
                        }
                    } else {
                        setHardwareLayers(true);

                        if (dialogInterface != null) {
                            dialogInterface.dismiss();
                        }
                    }
                }
            };
            if (AppUtils.isContextAlive(activity) && isAdded()) {
                Dialog dialog = create.createDialog(activity);
                if (dialog != null) {
                    dialog.show();
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }


    @Override
    public void openEraser() {

        if (stickerView != null) {
            Sticker currentSticker = this.stickerView.getCurrentSticker();
            if (currentSticker instanceof EmojiSticker) {
                try {
                    if (currentSticker.imagePath != null && currentSticker.imagePath.length() > 0) {
                        String resolvedPath = resolvePath(currentSticker.imagePath);
                        Intent intent = new Intent(activity, EraserActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("img_path", resolvedPath);
                        intent.putExtras(bundle);
                        // Request code 1422 identifies this result when it returns through
                        // onActivityResult. Only emoji stickers with a non-empty image path open
                        // the eraser.
                        startActivityForResult(intent, 1422);
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }



    /**
     * Probes the clip length from several sources in turn, loads the video, and derives
     * templateDuration in seconds before updating the seek bar.
     */
    public final void loadVideoDuration(String videoPath, boolean isImage, boolean restartVideoPlayer) {
        new File(videoPath.replace("file://", "")).exists();
        // bufferingBar must already be bound; it is used before any check.
        this.bufferingBar.setVisibility(View.VISIBLE);

        // Both values are reset before probing, so a failed probe leaves them at 0 rather than at
        // the previous clip's values.
        videoDurationInMillis = 0;
        startMs = 0;

        // When the activity is gone, the path is empty or the file is missing, nothing else runs
        // and the buffering bar stays visible.
        if (AppUtils.isContextAlive(activity) && !videoPath.isEmpty() && FileUtils3.fileExists(videoPath)) {

            MediaSource2 mediaSource = new MediaSource2(videoPath);
            MediaContext mediaContext = new MediaContext(activity);
            MediaTrackLoader audioTrackLoader = new MediaTrackLoader(mediaContext);
            // A setDataSource failure is only logged. Track and duration lookups still run, and a
            // duration of 0 then leads into the fallback branch.
            try {
                audioTrackLoader.setDataSource(mediaSource);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Throwable t) {
                t.printStackTrace();
            }
            // frameCounter and ratioIndex receive the video frame's width and height.
            if (audioTrackLoader.getVideoTrack() != null) {
                MediaFormat2 track = (MediaFormat2) audioTrackLoader.getVideoTrack();
                this.filterTask = track;
                if (track != null) {
                    MediaSize mediaExtractorSize = track.getFrameSize();
                    this.frameCounter = mediaExtractorSize.width();
                    this.ratioIndex = mediaExtractorSize.height();
                }
            }
            // The loader reports microseconds, and dividing by 1000 gives milliseconds, for
            // example 12,345,678 µs becomes 12,345 ms.
            videoDurationInMillis = (long) (audioTrackLoader.getDurationUs() / 1000.0f);

            if (videoDurationInMillis != 0) {
                loadVideoSource(videoPath, isImage, restartVideoPlayer);
                // The cast binds before the division, so the milliseconds are truncated to whole
                // seconds: 12,345 ms becomes 12 s.
                int durationValue = (int) videoDurationInMillis / 1000;
                videoDurationInSeconds = durationValue;
                // Duration is chosen in three bands: a video longer than 5 s, a current template
                // duration above 5 s, or a forced 5 s. Each band then splits into new design
                // (reEditId -1) and re-edit. This whole tree is repeated in the fallback branch
                // below, so any change must be made in both places.
                if (durationValue > 5) {
                    if (reEditId == -1) {
                        if (isStaticMode) {
                            refreshAll(this);
                        } else if (videoDurationInSeconds != 0) {

                            // When canvasView or its template duration is null, templateDuration
                            // keeps whatever value it already had.
                            if (canvasView != null && canvasView.getTemplateDuration() != null) {
                                if (canvasView.getTemplateDuration().intValue() == -1) {
                                    // In this band a template duration of -1 means "follow the
                                    // video", so the template takes the clip length in seconds.
                                    templateDuration = videoDurationInSeconds;
                                } else {
                                    templateDuration = canvasView.getTemplateDuration();
                                }
                            }

                            refreshPartial(this);
                            SetSeekBar(templateDuration);
                        }
                    } else {
                        if (isStaticMode) {
                            refreshAll(this);
                        } else if (videoDurationInSeconds != 0) {
                            // When re-editing, a cropLeft of -1 means no custom duration was
                            // stored, so the template value decides. Any other value is used
                            // truncated, for example 7.9 becomes 7. audioInfo must be non-null on
                            // this path.
                            float customDuration = audioInfo.cropLeft;
                            if (customDuration == -1.0f) {
                                if (canvasView != null && canvasView.getTemplateDuration() != null) {
                                    if (canvasView.getTemplateDuration().intValue() == -1) {
                                        templateDuration = videoDurationInSeconds;
                                    } else {
                                        templateDuration = canvasView.getTemplateDuration();
                                    }
                                }
                            } else {
                                templateDuration = (int) customDuration;
                            }

                            refreshPartial(this);
                            SetSeekBar(templateDuration);
                        }
                    }
                } else if (templateDuration > 5) {
                    if (reEditId == -1) {
                        if (isStaticMode) {
                            refreshAll(this);
                        } else {

                            if (canvasView != null && canvasView.getTemplateDuration() != null) {
                                if (canvasView.getTemplateDuration().intValue() == -1) {
                                    // In the second band a template duration of -1 takes
                                    // audioInfo.cropLeft instead of the video length, so audioInfo
                                    // must be non-null here even for a new design.
                                    templateDuration = (int) audioInfo.cropLeft;
                                } else {
                                    templateDuration = canvasView.getTemplateDuration();
                                }
                            }

                            refreshPartial(this);
                            SetSeekBar(templateDuration);
                        }
                    } else {
                        if (isStaticMode) {
                            refreshAll(this);
                        } else {
                            float customDuration = audioInfo.cropLeft;
                            if (customDuration == -1.0f) {
                                if (canvasView != null && canvasView.getTemplateDuration() != null) {
                                    if (canvasView.getTemplateDuration().intValue() == -1) {
                                        templateDuration = (int) audioInfo.cropLeft;
                                    } else {
                                        templateDuration = canvasView.getTemplateDuration();
                                    }
                                }
                            } else {
                                templateDuration = (int) customDuration;
                            }

                            refreshPartial(this);
                            SetSeekBar(templateDuration);
                        }
                    }
                } else {
                    // Short clips with no longer template are floored to 5 s before the template
                    // value is consulted. A template of -1 keeps 5.
                    templateDuration = 5;
                    if (reEditId == -1) {
                        if (isStaticMode) {
                            refreshAll(this);
                        } else {
                            if (canvasView != null && canvasView.getTemplateDuration() != null) {
                                if (canvasView.getTemplateDuration().intValue() == -1) {
                                    templateDuration = 5;
                                } else {
                                    templateDuration = canvasView.getTemplateDuration();
                                }
                            }

                            refreshPartial(this);
                            SetSeekBar(templateDuration);
                        }
                    } else {
                        if (isStaticMode) {
                            refreshAll(this);
                        } else {
                            float customDuration = audioInfo.cropLeft;
                            if (customDuration == -1.0f) {
                                if (canvasView != null && canvasView.getTemplateDuration() != null) {
                                    if (canvasView.getTemplateDuration().intValue() == -1) {
                                        templateDuration = 5;
                                    } else {
                                        templateDuration = canvasView.getTemplateDuration();
                                    }
                                }
                            } else {
                                templateDuration = (int) customDuration;
                            }

                            refreshPartial(this);
                            SetSeekBar(templateDuration);
                        }
                    }
                }
            } else {
                // Fall back to the file-based duration lookup, then to the player's duration
                videoDurationInMillis = FileUtils3.getVideoDuration(baseActivity, Uri.parse(FileUtils3.ensureFileScheme(videoPath)));


                if (videoDurationInMillis != 0) {
                    loadVideoSource(videoPath, isImage, restartVideoPlayer);
                    int durationValue2 = (int) videoDurationInMillis / 1000;
                    videoDurationInSeconds = durationValue2;
                    if (durationValue2 > 5) {
                        if (reEditId == -1) {
                            if (isStaticMode) {
                                refreshAll(this);
                            } else if (videoDurationInSeconds != 0) {

                                if (canvasView != null && canvasView.getTemplateDuration() != null) {
                                    if (canvasView.getTemplateDuration().intValue() == -1) {
                                        templateDuration = videoDurationInSeconds;
                                    } else {
                                        templateDuration = canvasView.getTemplateDuration();
                                    }
                                }

                                refreshPartial(this);
                                SetSeekBar(templateDuration);
                            }
                        } else {
                            if (isStaticMode) {
                                refreshAll(this);
                            } else if (videoDurationInSeconds != 0) {
                                float customDuration = audioInfo.cropLeft;
                                if (customDuration == -1.0f) {
                                    if (canvasView != null && canvasView.getTemplateDuration() != null) {
                                        if (canvasView.getTemplateDuration().intValue() == -1) {
                                            templateDuration = videoDurationInSeconds;
                                        } else {
                                            templateDuration = canvasView.getTemplateDuration();
                                        }
                                    }
                                } else {
                                    templateDuration = (int) customDuration;
                                }

                                refreshPartial(this);
                                SetSeekBar(templateDuration);
                            }
                        }
                    } else if (templateDuration > 5) {
                        if (reEditId == -1) {
                            if (isStaticMode) {
                                refreshAll(this);
                            } else {

                                if (canvasView != null && canvasView.getTemplateDuration() != null) {
                                    if (canvasView.getTemplateDuration().intValue() == -1) {
                                        templateDuration = (int) audioInfo.cropLeft;
                                    } else {
                                        templateDuration = canvasView.getTemplateDuration();
                                    }
                                }

                                refreshPartial(this);
                                SetSeekBar(templateDuration);
                            }
                        } else {
                            if (isStaticMode) {
                                refreshAll(this);
                            } else {
                                float customDuration = audioInfo.cropLeft;
                                if (customDuration == -1.0f) {
                                    if (canvasView != null && canvasView.getTemplateDuration() != null) {
                                        if (canvasView.getTemplateDuration().intValue() == -1) {
                                            templateDuration = (int) audioInfo.cropLeft;
                                        } else {
                                            templateDuration = canvasView.getTemplateDuration();
                                        }
                                    }
                                } else {
                                    templateDuration = (int) customDuration;
                                }

                                refreshPartial(this);
                                SetSeekBar(templateDuration);
                            }
                        }
                    } else {
                        templateDuration = 5;
                        if (reEditId == -1) {
                            if (isStaticMode) {
                                refreshAll(this);
                            } else {
                                if (canvasView != null && canvasView.getTemplateDuration() != null) {
                                    if (canvasView.getTemplateDuration().intValue() == -1) {
                                        templateDuration = 5;
                                    } else {
                                        templateDuration = canvasView.getTemplateDuration();
                                    }
                                }

                                refreshPartial(this);
                                SetSeekBar(templateDuration);
                            }
                        } else {
                            if (isStaticMode) {
                                refreshAll(this);
                            } else {
                                float customDuration = audioInfo.cropLeft;
                                if (customDuration == -1.0f) {
                                    if (canvasView != null && canvasView.getTemplateDuration() != null) {
                                        if (canvasView.getTemplateDuration().intValue() == -1) {
                                            templateDuration = 5;
                                        } else {
                                            templateDuration = canvasView.getTemplateDuration();
                                        }
                                    }
                                } else {
                                    templateDuration = (int) customDuration;
                                }

                                refreshPartial(this);
                                SetSeekBar(templateDuration);
                            }
                        }
                    }
                } else {

                    // Last source, the shared player's duration. On this path loadVideoSource and
                    // SetSeekBar are never called.
                    if (VideoPlayerManager.getInstance().player != null) {
                        videoDurationInMillis = VideoPlayerManager.getInstance().player.getDuration();
                    }
                    // The error report is sent only when all three duration sources gave 0.
                    if (videoDurationInMillis == 0) {
                        String createDetailedLogMessage = AppUtils.buildErrorReport(
                                "NEWEditorFragment",
                                "getVideoDuration()",
                                "MediaMetadataRetriever  & M4M & Exoplayer getDuration() returns 0 duration of given video path !! ",

                                Helpers.concatTwo("VideoPath :- ", videoPath),
                                21101,
                                getString(com.karumi.dexter.R.string.app_name),
                                Helpers.newBuilder("MediaMetadataRetriever & M4M  & Exoplayer getDuration() both are failed to getVideoDuration!! ||  videoDurationInMillis = ").append(videoDurationInMillis).toString());
                        if (FirebaseCrashlytics.getInstance() != null) {
                            Helpers.recordMessage(createDetailedLogMessage, FirebaseCrashlytics.getInstance());
                        }
                    }
                }
            }
        }
    }


}
