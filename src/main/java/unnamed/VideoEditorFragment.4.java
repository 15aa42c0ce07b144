package unnamed;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.socialmediavideoadsmaker.R;
import com.ui.view.MyCardViewNew;
import com.ui.view.sticker.StickerView;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Editor screen that also handles sticker touch callbacks, rewarded-ad results and export choices.
 * Most handlers check AppUtils.isContextAlive(activity) first because they can run after the host
 * activity is gone.
 */
public class VideoEditorFragment extends BaseFragment2 implements View.OnClickListener, MediaPicker.BaseListener, ControlsListener, MyCardViewNew.CardActionListener, RewardedAdManager.ActionSheetListener, ErrorListener, VideoFrameMetadataListener, EditorCallback {
    public StickerView imageStickerView;
    public StickerView textStickerView;
    public BitmapExportTask exportTask2;
    public StickerView stickerView;
    public EditorTools editorTools;
    public FrameLayout editorFrame;
    public EditorAssets editorAssets;
    public AlertDialog alertDialog;
    public LinearLayout controlsLayout;
    public ProgressBar rewardProgressBar;
    public Gson gson;
    public String concatSourcePath;
    public LinearLayoutCompat firstPanel;
    public LinearLayoutCompat secondPanel;
    public LinearLayoutCompat thirdPanel;
    public String outputPath;
    public LinearLayoutCompat fourthPanel;
    public float previewScale;
    public Activity activity;
    public ProgressBar progressBar;
    public int selectedPosition;
    public TextView statusText;
    public int previousPosition;
    public CardView cardView;
    public ImageView btnLayer;
    public int frameCounter;
    public int ratioIndex;
    public boolean isPlaying;
    public ImageView btnLock;
    public Handler uiHandler;
    public ImageView imgPreview;
    public Runnable pendingRunnable;
    public TextView titleText;
    public TextView titleText2;
    public EditorState editorState = new EditorState();
    public boolean isLocked = false;
    public int selectedTool = AppConstants.DEFAULT_TOOL;
    public String currentText = "";
    public boolean backgroundChanged = false;
    public Sticker selectedSticker = null;
    public int textStickerType = 1;
    public int imageStickerType = 2;
    public int selectedType = -1;
    public List<Sticker> stickerList = new ArrayList<>();
    public boolean hasChanges = false;
    public String currentMessage = "";
    public boolean lockNotified = false;
    public boolean watermarkRemoved = false;
    public int exportQuality;
    public int rotationDegrees;
    public boolean exportCancelled;

    /**
     * Offers the ways to remove the watermark. Any error while building the dialog is printed and
     * the dialog is simply not shown.
     */
    public void showWatermarkRemoveDialog() {
        try {
            if (!AppUtils.isContextAlive(activity) || !isAdded()) return;

            View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_remove_watermark, null);

            CardView btnWatchVideo = dialogView.findViewById(R.id.btnWatchVideo);
            CardView btnPurchase = dialogView.findViewById(R.id.btnPurchase);
            CardView btnWatermark = dialogView.findViewById(R.id.btnWatermark);
            ImageView btnClose = dialogView.findViewById(R.id.btnClose);
            ProgressBar bannerProgressBar = dialogView.findViewById(R.id.bannerProgressBar);
            rewardProgressBar = dialogView.findViewById(R.id.progressRewardRetry);
            ImageView ImgWallpaper = dialogView.findViewById(R.id.imgWallpaper);
            TextView txtTerms = dialogView.findViewById(R.id.txtTerms);

            String termsText = getString(R.string.terms_n_cond_for_watermark_remove);
            SpannableString spannable = new SpannableString(termsText);

            spannable.setSpan(
                    new ForegroundColorSpan(Color.RED),
                    termsText.indexOf("*Note:"), 6, 0
            );

            spannable.setSpan(
                    new ForegroundColorSpan(ContextColors.getColor(activity, R.color.colorAccent)),
                    termsText.indexOf("1 Watermark"), termsText.indexOf("1 Watermark") + 11, 0
            );

            txtTerms.setText(spannable);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(dialogView);
            // Stays true while this dialog is up. Only the close button sets it back to false;
            // purchase, watch-video and move-watermark leave it set.
            exportCancelled = true;
            alertDialog = builder.create();
            alertDialog.show();

            if (alertDialog.getWindow() != null) {
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            // Outside taps do not close the dialog, so one of the four buttons decides what
            // happens next.
            alertDialog.setCanceledOnTouchOutside(false);
            // Button listeners
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isPlaying works as a tap guard: after one button runs, the others do nothing
                    // until it is cleared again. pendingRunnable is posted 300 ms later whenever
                    // both it and uiHandler exist.
                    if (!isPlaying) {
                        isPlaying = true;
                        if (uiHandler != null && pendingRunnable != null) {
                            uiHandler.postDelayed(pendingRunnable, 300);
                        }
                        exportCancelled = false;
                        AdManager2.getInstance().releaseRewardedAd();
                        // Close drops the cached rewarded ad and resumes playback before
                        // dismissing.
                        togglePlayback();
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                    }
                }
            });

            btnPurchase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isPlaying) {
                        isPlaying = true;
                        if (uiHandler != null && pendingRunnable != null) {
                            uiHandler.postDelayed(pendingRunnable, 300);
                        }
                        AdManager2.getInstance().releaseRewardedAd();
                        // Purchase also drops the cached rewarded ad, but unlike close it does not
                        // clear exportCancelled or toggle playback.
                        gotoPurchaseScreen();
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                    }
                }
            });
            btnWatermark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isPlaying) {
                        isPlaying = true;
                        if (uiHandler != null && pendingRunnable != null) {
                            uiHandler.postDelayed(pendingRunnable, 300);
                        }
                        // Does not release the rewarded ad, unlike close and purchase.
                        alertDialog.dismiss();
                        showMoveWatermarkDialog();
                    }
                }
            });


            btnWatchVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isPlaying) {
                        isPlaying = true;
                        if (uiHandler != null && pendingRunnable != null) {
                            uiHandler.postDelayed(pendingRunnable, 300);
                        }
                        // Offline taps only show a snackbar anchored to the close button; no ad is
                        // requested.
                        boolean isConnected = DownloadManager.isNetworkAvailable();
                        if (isConnected) {
                            if (!AppUtils.isContextAlive(activity)) return;

                            try {
                                boolean isAdLoaded = AdManager2.getInstance().isRewardedAdLoaded();
                                // A loaded ad is shown right away. Otherwise a load is requested
                                // with this fragment as listener, and its failure comes back
                                // through hideRetryRewardedAdProgressDueToFailToLoad.
                                if (isAdLoaded) {
                                    AdManager2.getInstance().showRewardedAd(VideoEditorFragment.this, activity);
                                } else {

                                    AdManager2.getInstance().requestRewardedAd(VideoEditorFragment.this);
                                }
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        } else {
                            if (btnClose == null) return;
                            if (!AppUtils.isContextAlive(activity)) return;
                            Snackbar.make(btnClose, "No internet connection.", Snackbar.LENGTH_LONG).show();
                        }
                    }
                }
            });

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void hideRetryRewardedAdProgressDueToFailToLoad(String error) {
        if (rewardProgressBar != null) {
            rewardProgressBar.setVisibility(View.GONE);
        }

        if (!AppUtils.isContextAlive(activity)) return;
        if (error != null && error.length() > 0) {
            Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTouchEnd() {
        if (!this.isLocked) {
            this.lockNotified = false;

            Sticker currentSticker = this.selectedSticker;
            // A text sticker counts only when selectedType also says text. A mismatch falls
            // through to the main stickerView.
            if (currentSticker != null
                    && currentSticker instanceof TextSticker
                    && this.selectedType == this.textStickerType) {
                StickerView stickerView = this.textStickerView;
                if (stickerView != null) {
                    stickerView.releaseCurrentSticker();
                    applyStickerAction(11, this.textStickerView.getCurrentSticker());
                }

            } else if (currentSticker != null
                    && currentSticker instanceof EmojiSticker
                    && this.selectedType == this.imageStickerType) {
                StickerView stickerView = this.imageStickerView;
                if (stickerView != null) {
                    stickerView.releaseCurrentSticker();
                    applyStickerAction(3, this.imageStickerView.getCurrentSticker());
                }

            } else {
                StickerView stickerView = this.stickerView;
                if (stickerView != null) {
                    stickerView.releaseCurrentSticker();
                    applyStickerAction(7, this.stickerView.getCurrentSticker());
                }
            }

        } else if (!this.lockNotified) {
            showTooltip("Unlock your position");
            this.lockNotified = true;
        }
    }

    @Override
    public void moveUp() {
        try {
            if (!this.isLocked) {
                this.lockNotified = false;
                Sticker currentSticker = this.selectedSticker;
                if (currentSticker == null || !(currentSticker instanceof TextSticker) || this.selectedType != this.textStickerType) {
                    Sticker currentSticker2 = this.selectedSticker;
                    if (currentSticker2 == null || !(currentSticker2 instanceof EmojiSticker) || this.selectedType != this.imageStickerType) {
                        this.stickerView.moveCurrentStickerUp();
                    } else {
                        this.imageStickerView.moveCurrentStickerUp();
                    }
                } else {
                    this.textStickerView.moveCurrentStickerUp();
                }
            } else if (!this.lockNotified) {
                showTooltip("Unlock your position");
                this.lockNotified = true;
            }
        } catch (Throwable th) {
            AppUtils.recordException2(new Throwable("NEWEditorFragment: OnControlTop " + th));
        }
    }

    /**
     * Anchored to the lock button. Dismissing it clears lockNotified, so the next locked gesture
     * can show it again.
     */
    public final void showTooltip(String message) {
        try {
            if (AppUtils.isContextAlive(this.activity)) {
                TooltipPopup.Builder builder = new TooltipPopup.Builder(this.btnLock, R.style.Tooltip);
                builder.dismissOnClick = true;
                builder.cancelable = false;
                builder.cornerRadius = 20.0f;
                // 80 equals Gravity.BOTTOM.
                builder.gravity = 80;
                builder.onDismissListener = new TooltipDismissListener() {
                    @Override
                    public void onDismiss() {
                        VideoEditorFragment.this.lockNotified = false;
                    }
                };
                builder.text = message;
                builder.show();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * The list holds Objects so plain Strings and the PRO-labelled spannables can share it. Item
     * order sets the which index used below: 0 Normal Video, 1 HD Video, 2 Normal GIF, 3 HD GIF.
     */
    public final void showExportOptions(final String concatedVideoPath) {
        ArrayList<Object> stockOptions = new ArrayList<>();
        stockOptions.add("Normal Video");
        if (PrefsManager.getInstance().isPurchasedAdFree()) {
            stockOptions.add("HD Video");
        } else {
            stockOptions.add(AppUtils.buildProSpannable("HD Video    PRO  ", activity));
        }
        stockOptions.add("Normal GIF");
        if (PrefsManager.getInstance().isPurchasedAdFree()) {
            stockOptions.add("HD GIF");
        } else {
            stockOptions.add(AppUtils.buildProSpannable("HD GIF    PRO  ", activity));
        }


        // Set while the options dialog is open. The cancel path clears it.
        exportCancelled = true;
        OptionsDialogFragment2 optionsDialogFragment = new OptionsDialogFragment2();
        Bundle bundle = new Bundle();
        bundle.putSerializable("stockOptions", stockOptions);
        bundle.putSerializable("title", "Select Export Options:");
        bundle.putSerializable("cancelable", false);
        optionsDialogFragment.setArguments(bundle);
        optionsDialogFragment.listener = new DialogButtonListener() {
            @Override
            public void onDialogClick(DialogInterface dialog2, int which, Object extra) {
                // The file name is the save_video string followed by the current time in
                // milliseconds, so repeated exports get different names. For example, a time of
                // 1234567 gives that string plus "1234567", then ".mp4" or ".gif".
                String s11 = getString(R.string.save_video) + System.currentTimeMillis();
                String WaterMarkPath = FileUtils3.ensureFileScheme(concatSourcePath);

                // rotationDegrees keeps its previous value when the player has no video format
                // yet.
                if (VideoPlayerManager.getInstance().player.getVideoFormat() != null) {
                    rotationDegrees = VideoPlayerManager.getInstance().player.getVideoFormat().rotationDegrees;
                }
                // Only width is passed on to scaleVideo; height is read but not used here.
                int width = frameCounter;
                int height = ratioIndex;

                // -2 is the dialog's cancel button
                if (which != -2) {

                    switch (which) {
                        case 0:
                            outputPath = Helpers.appendThreeStrings(new StringBuilder().append(MediaSession.getSecondaryVideoDir(activity)), File.separator, s11, ".mp4");
                            // A 90 degree source goes through scaleVideo. exportQuality tells the
                            // later steps which variant was picked: 1 for normal, 2 for HD.
                            if (rotationDegrees == 90) {
                                exportQuality = 1;
                                scaleVideo(VideoEditorFragment.this, WaterMarkPath, concatedVideoPath, ratioIndex, width);
                            } else {
                                mergeVideoWithImage(VideoEditorFragment.this, concatedVideoPath, WaterMarkPath);
                            }
                            break;
                        case 1:
                            // HD entries re-check the purchase at tap time. Without it they open
                            // the purchase screen and start no export.
                            if (PrefsManager.getInstance().isPurchasedAdFree()) {
                                outputPath = Helpers.appendThreeStrings(new StringBuilder().append(MediaSession.getSecondaryVideoDir(activity)), File.separator, s11, ".mp4");
                                if (rotationDegrees == 90) {
                                    exportQuality = 2;
                                    scaleVideo(VideoEditorFragment.this, WaterMarkPath, concatedVideoPath, ratioIndex, width);
                                } else {
                                    mergeVideoWithImageLowQuality(VideoEditorFragment.this, concatedVideoPath, WaterMarkPath);
                                }
                            } else {
                                gotoPurchaseScreen();
                            }
                            break;
                        case 2:
                            // GIF output differs from video only in the extension; the same merge
                            // or scale paths run.
                            outputPath = Helpers.appendThreeStrings(new StringBuilder().append(MediaSession.getSecondaryVideoDir(activity)), File.separator, s11, ".gif");
                            if (rotationDegrees == 90) {
                                exportQuality = 1;
                                scaleVideo(VideoEditorFragment.this, WaterMarkPath, concatedVideoPath, ratioIndex, width);
                            } else {
                                mergeVideoWithImage(VideoEditorFragment.this, concatedVideoPath, WaterMarkPath);
                            }
                            break;
                        case 3:
                            if (PrefsManager.getInstance().isPurchasedAdFree()) {
                                outputPath = Helpers.appendThreeStrings(new StringBuilder().append(MediaSession.getSecondaryVideoDir(activity)), File.separator, s11, ".gif");
                                if (rotationDegrees == 90) {
                                    exportQuality = 2;
                                    scaleVideo(VideoEditorFragment.this, WaterMarkPath, concatedVideoPath, ratioIndex, width);
                                } else {
                                    mergeVideoWithImageLowQuality(VideoEditorFragment.this, concatedVideoPath, WaterMarkPath);
                                }
                            } else {
                                gotoPurchaseScreen();
                            }
                            break;
                    }

                } else {
                    // Cancelling throws away the concatenated temporary video, clears the change
                    // and export flags, and resumes playback.
                    updateExportState(false, watermarkRemoved);
                    FileUtils3.deleteFile(concatedVideoPath);
                    hasChanges = false;
                    exportCancelled = false;
                    togglePlayback();
                }
            }
        };

        // The dialog is built only while the activity is alive and this fragment is attached;
        // otherwise nothing is shown and the listener never fires.
        if (!AppUtils.isContextAlive(this.activity)) return;
        if (isAdded()) {
            Dialog display = optionsDialogFragment.buildDialog(this.activity);
            if (display != null) {
                display.show();
            }
        }
    }

    @Override

    public void setRotation(int degree) {
        backgroundChanged = true;
        if (textStickerView != null) {
            Sticker currentSticker = textStickerView.getCurrentSticker();
            if (currentSticker != null && currentSticker instanceof TextSticker) {
                TextSticker textSticker = (TextSticker) currentSticker;
                textSticker.setRotationAngle(degree);
                textSticker.refreshBounds();
                textStickerView.postInvalidate();
                applyStickerAction(11, currentSticker);
            }
        }

    }

    @Override

    public void setOutlineColor(int color) {
        OpacityState.selectedColor = color;
        backgroundChanged = true;
        if (stickerView != null) {
            Sticker currentSticker = stickerView.getCurrentSticker();
            if (currentSticker != null && currentSticker instanceof EmojiSticker) {
                // Both the flag and the colour are set on the sticker, then passed to the view, so
                // the outline is drawn with this colour.
                currentSticker.outlineEnabled = true;  // outline on
                currentSticker.outlineColor = color; // color set
                stickerView.setStickerOutlineColor(currentSticker, color);
                stickerView.postInvalidate();
                applyStickerAction(7, currentSticker);
            }
        }
        // Refreshes any open ControlHost fragments so their controls show the new colour. Both the
        // tag lookup and the adapter's current page are refreshed, and errors are printed.
        FragmentManager fm = getLifecycleActivity().getSupportFragmentManager();
        if (fm != null) {
            StickerOptionsFragment optionsFrag = (StickerOptionsFragment) fm.findFragmentByTag(StickerOptionsFragment.class.getName());
            if (optionsFrag != null) {
                try {
                    if (AppUtils.isContextAlive(optionsFrag.getLifecycleActivity())) {
                        FragmentManager fm11 = optionsFrag.getLifecycleActivity().getSupportFragmentManager();
                        ControlHost f = (ControlHost) fm11.findFragmentByTag(ControlHost.class.getName());
                        Fragment fetchFragment = optionsFrag.optionsAdapter != null ? optionsFrag.optionsAdapter.currentFragment : null;
                        if (f != null) {
                            f.refresh();
                        }

                        if (optionsFrag.optionsAdapter != null && fetchFragment != null && fetchFragment instanceof ControlHost) {
                            ((ControlHost) fetchFragment).refresh();
                        }

                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }

}
