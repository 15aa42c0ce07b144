/*
 * A rating prompt dialog that moves from a yes/no question either to a rate step, which opens the
 * store link, or to a feedback step, whose text goes to a listener. onCreate picks the layout by
 * style, binds views and sets the first state. onClick switches states and, unless forceShow is
 * set, stores a rate status of 0, 1 or 2 in RateUsPrefs. showWithStyle decides whether to show at
 * all, using that status plus shouldShowRateDialog's launch-count and date checks.
 * RateUsDialogBuilder carries every text, flag and callback the dialog reads.
 */
package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.RenderMode;
import com.socialmediavideoadsmaker.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.ParticleSystem;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

public class RateUsDialog extends Dialog implements View.OnClickListener {

    public Context context;
    public ImageView icon, feedbackImage;
    public RelativeLayout feedbackIconLayout, lottieHeader;
    public TextView titleView, subtitleView;
    public EditText feedbackInput;
    public LinearLayout buttonsLayout;
    public Button noButton, yesButton, rateButton, feedbackButton;
    public KonfettiView konfettiView;
    public LottieAnimationView lottiePlayer, lottiePlayerRating;
    /**
     * Filled with four fixed colors in onCreate and used by the after-purchase confetti burst in
     * showThankYouState.
     */
    public ArrayList<Integer> confettiColors = new ArrayList<>();
    /**
     * Created in onCreate, so it is null until the dialog is first shown; the confetti posts check
     * for that.
     */
    public Handler handler;
    public RateUsDialogBuilder builder;
    public ImageView closeButton;
    /**
     * onCreate reads this to pick the layout, so it must be set before the first show.
     * showWithStyle sets it, while a plain show() keeps KONFETTI.
     */
    public RateUsStyle style = RateUsStyle.KONFETTI;
    public ConstraintLayout headerConstraint;
    /**
     * Captured when the dialog is constructed, so every date check in shouldShowRateDialog
     * compares against this moment, not the time of the call.
     */
    public Date currentDate = new Date();

    /**
     * Only stores references; views are found later in onCreate.
     */
    public RateUsDialog(Context ctx, RateUsDialogBuilder builder) {
        super(ctx);
        this.context = ctx;
        this.builder = builder;
    }

    /**
     * Loads a header animation asset into lottiePlayer. It does nothing before onCreate has bound
     * the view, or when the context is not valid. Used for the confirm, feedback and thank-you
     * headers.
     */
    public final void playLottie(String fileName) {
        if (lottiePlayer != null && AppUtils2.isValidContext(context)) {
            // fromAsset loads asynchronously; the listener receives the parsed composition when it
            // is ready.
            LottieCompositionFactory.fromAsset(context, fileName).addListener(new LottieCompositionListener(this));
            SoftwareRenderSetter renderSetter = new SoftwareRenderSetter(this);
            // composition already loaded: switch to software rendering right away
            if (lottiePlayer.getComposition() != null) {
                lottiePlayer.setRenderMode(RenderMode.SOFTWARE);
            }
            // For a composition that arrives later, renderSetter applies its handling once loading
            // finishes.
            lottiePlayer.addLottieOnCompositionLoadedListener(renderSetter);
        }
    }

    /**
     * Switches to the rate step: title, subtitle and rate button are shown, while the feedback
     * input and yes/no buttons are hidden. It is reached from the yes button and, for
     * afterPurchase builders, straight from onCreate. Nothing changes if any of the six core views
     * is missing.
     */
    public final void showThankYouState() {
        if (titleView != null &&
                subtitleView != null &&
                rateButton != null &&
                feedbackInput != null &&
                feedbackButton != null &&
                buttonsLayout != null) {
            // The lottie layout hides the app icon and feedback image, shows the animated stars
            // view, and pulls the title 50 px up. setMargins takes pixels, and the cast assumes
            // the title's parent is a RelativeLayout.
            if (style == RateUsStyle.LOTTIE) {
                playLottie("ob_rate_us_header_thank_you.json");

                if (lottiePlayerRating != null && AppUtils2.isValidContext(context)) {
                    // The stars animation loads the same way as the header in playLottie, with its
                    // own listeners.
                    LottieCompositionFactory.fromAsset(context, "ob_rate_us_stares.json").addListener(new StarsCompositionListener(this));
                    StarsAnimationListener starsListener = new StarsAnimationListener(this);
                    if (lottiePlayerRating.getComposition() != null) {
                        lottiePlayerRating.setRenderMode(RenderMode.SOFTWARE);
                    }
                    lottiePlayerRating.addLottieOnCompositionLoadedListener(starsListener);
                }

                if (icon != null)
                    icon.setVisibility(View.GONE);

                if (feedbackIconLayout != null)
                    feedbackIconLayout.setVisibility(View.GONE);

                if (lottiePlayerRating != null)
                    lottiePlayerRating.setVisibility(View.VISIBLE);

                ((RelativeLayout.LayoutParams) titleView.getLayoutParams()).setMargins(0, -50, 0, 0);
            }

            // Sets the header to a width:height ratio of 1 to 0.45, so a 400 px wide header
            // becomes 180 px tall. Any failure in the constraint edit is only logged.
            if (headerConstraint != null && lottieHeader != null) {
                try {
                    ConstraintSet editor = new ConstraintSet();
                    editor.clone(headerConstraint);
                    editor.getConstraint(lottieHeader.getId()).layout.dimensionRatio = "1:.45";
                    editor.applyTo(headerConstraint);
                    lottieHeader.invalidate();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            // After a purchase the subtitle uses the after-purchase text and confetti is fired.
            if (builder.afterPurchase) {
                if (handler != null && konfettiView != null) {
                    // Runs 100 ms later on the dialog's handler, so konfettiView.getWidth() is
                    // read at that time rather than now.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing active systems first keeps earlier bursts from stacking
                            // with this one.
                            konfettiView.getActiveSystems().clear();
                            ParticleSystem builder = new ParticleSystem(konfettiView);
                            builder.addColors(confettiColors);
                            builder.setDirection(0.0, 359.0);
                            builder.setSpeed(1f, 5f);
                            builder.confettiConfig.fadeOutEnabled = true;
                            builder.confettiConfig.timeToLive = 700;
                            builder.addShapes(Shape.SQUARE);
                            builder.addSizes(new Size(10, 5f));
                            builder.setPosition(-50f, konfettiView.getWidth() + 50f, -50f, -50f);
                            // Streams 150 particles per second for 600000 ms, and each particle
                            // lives 700 ms and fades out.
                            builder.streamFor(150, 600000);
                        }
                    }, 100);
                }
                if (builder.rateSubTitleAfterPurchase != null)
                    subtitleView.setText(builder.rateSubTitleAfterPurchase);
            } else {
                if (builder.rateSubTitle != null)
                    subtitleView.setText(builder.rateSubTitle);
            }

            // Title and button text are replaced only as a pair; if either string is null, both
            // keep the layout's text.
            if (builder.rateTitle != null && builder.rateText != null) {
                titleView.setText(builder.rateTitle);
                rateButton.setText(builder.rateText);
            }


            subtitleView.setVisibility(View.VISIBLE);
            feedbackInput.setVisibility(View.GONE);
            rateButton.setVisibility(View.VISIBLE);
            feedbackButton.setVisibility(View.GONE);
            buttonsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Decides eligibility for the regular prompt in two stages. First the rate status must allow
     * it: 0 always qualifies; 2 qualifies once a stored last-feedback date parses and currentDate
     * is at or past AppUtils2.shiftDate(7, that date); 1 qualifies only when the app version
     * stored at rating differs from the current one. Then at least 2 launches must be recorded,
     * currentDate must be at least five minutes after RateUsPrefs.startDate, and the last show
     * date must be empty or reached by shiftDate(1, it). Any unparsable date makes the result
     * false.
     */
    public boolean shouldShowRateDialog() {

        // Status 2 with an empty feedback date yields false here, and keeps doing so until a
        // feedback date is saved or the status changes.
        if (RateUsPrefs.getInstance().getRateStatus() == 0 ||
                (RateUsPrefs.getInstance().getRateStatus() == 2 &&
                        (!RateUsPrefs.getInstance().prefs.getString("obrateusdialog_last_feedback_given_date", "").isEmpty() &&
                                (AppUtils2.parseDate(RateUsPrefs.getInstance().prefs.getString("obrateusdialog_last_feedback_given_date", "")) != null &&
                                        AppUtils2.shiftDate(7, AppUtils2.parseDate(RateUsPrefs.getInstance().prefs.getString("obrateusdialog_last_feedback_given_date", ""))) != null &&
                                        currentDate != null &&
                                        (currentDate.equals(AppUtils2.shiftDate(7, AppUtils2.parseDate(RateUsPrefs.getInstance().prefs.getString("obrateusdialog_last_feedback_given_date", "")))) ||
                                                currentDate.after(AppUtils2.shiftDate(7, AppUtils2.parseDate(RateUsPrefs.getInstance().prefs.getString("obrateusdialog_last_feedback_given_date", "")))))))) ||
                (RateUsPrefs.getInstance().getRateStatus() == 1 && (RateUsPrefs.getInstance().prefs.getInt("obrateusdialog_app_version", 0) != RateUsPrefs.getInstance().getAppVersion()))) {
            // The launch count defaults to 0 when absent, so a fresh install fails this check
            // until two launches are recorded.
            if (RateUsPrefs.getInstance().prefs.getInt("obrateusdialog_number_of_app_launches", 0) >= 2) {
                // A missing or unparsable start date leaves firstShowDate null, and the method
                // then returns false.
                Date startDate = AppUtils2.parseDateTime(RateUsPrefs.getInstance().startDate);
                Date firstShowDate;
                if (startDate == null) {
                    firstShowDate = null;
                } else {
                    // earliest show time is five minutes after the stored start date
                    AppUtils2.calendar.setTime(startDate);
                    // This mutates the shared AppUtils2.calendar; with a start of 10:00,
                    // firstShowDate becomes 10:05.
                    AppUtils2.calendar.add(Calendar.MINUTE, 5);
                    // Formatting and reparsing keeps firstShowDate at dateTimeFormat's precision,
                    // the same precision as startDate.
                    firstShowDate = AppUtils2.parseDateTime(AppUtils2.dateTimeFormat.format(AppUtils2.calendar.getTime()));
                }
                if (startDate != null &&
                        firstShowDate != null &&
                        currentDate != null &&
                        (currentDate.equals(firstShowDate) || currentDate.after(firstShowDate))) {

                    // An empty last-show date passes outright; otherwise currentDate must reach
                    // shiftDate(1, that date).
                    return RateUsPrefs.getInstance().prefs.getString("obrateusdialog_last_dialog_show_date", "").isEmpty() ||
                            (AppUtils2.parseDate(RateUsPrefs.getInstance().prefs.getString("obrateusdialog_last_dialog_show_date", "")) != null &&
                                    AppUtils2.shiftDate(1, AppUtils2.parseDate(RateUsPrefs.getInstance().prefs.getString("obrateusdialog_last_dialog_show_date", ""))) != null &&
                                    currentDate != null &&
                                    (currentDate.equals(AppUtils2.shiftDate(1, AppUtils2.parseDate(RateUsPrefs.getInstance().prefs.getString("obrateusdialog_last_dialog_show_date", "")))) ||
                                            currentDate.after(AppUtils2.shiftDate(1, AppUtils2.parseDate(RateUsPrefs.getInstance().prefs.getString("obrateusdialog_last_dialog_show_date", ""))))));
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Entry point for showing. It records the style for onCreate, then does nothing if the dialog
     * is already showing.
     */
    public void showWithStyle(RateUsStyle style) {
        this.style = style;
        if (!isShowing()) {
            // forceShow skips every check and never calls markDialogShown.
            if (builder.forceShow) {
                show();
            } else if (builder.afterPurchase) {
                // After a purchase only the rate status is checked: 0, or 1 with a changed app
                // version. The launch-count, start-time and last-show checks of
                // shouldShowRateDialog are skipped.
                boolean shouldShow = (RateUsPrefs.getInstance().getRateStatus() == 0 ||
                        (RateUsPrefs.getInstance().getRateStatus() == 1 && (RateUsPrefs.getInstance().prefs.getInt("obrateusdialog_app_version", 0) != RateUsPrefs.getInstance().getAppVersion())));
                if (shouldShow) {
                    // markDialogShown runs before show in both checked branches.
                    RateUsPrefs.getInstance().markDialogShown();
                    show();
                }
            } else {
                if (shouldShowRateDialog()) {
                    RateUsPrefs.getInstance().markDialogShown();
                    show();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Each handled button moves the dialog to another state. Writes to RateUsPrefs are skipped
        // when forceShow is set, so forced displays leave the stored state alone.
        switch (v.getId()) {

            // No: records status 2, so shouldShowRateDialog waits for a saved feedback date before
            // asking again, and turns the dialog into the feedback form.
            case R.id.dialog_confirm_rating_no:

                if (!builder.forceShow)
                    RateUsPrefs.getInstance().setRateStatus(2);

                // Stops any confetti still running from the confirm state.
                if (konfettiView != null) {
                    konfettiView.getActiveSystems().clear();
                }
                // Lottie style shows the feedback image in place of the stars; konfetti style
                // hides the animated header and shows the app icon instead.
                if (style == RateUsStyle.LOTTIE) {
                    if (feedbackIconLayout != null && feedbackImage != null && icon != null) {
                        feedbackIconLayout.setVisibility(View.VISIBLE);
                        feedbackImage.setImageResource(R.drawable.ob_rate_us_lottie_img_feedback);
                        icon.setVisibility(View.GONE);
                    }

                    if (lottiePlayerRating != null)
                        lottiePlayerRating.setVisibility(View.GONE);
                } else if (style == RateUsStyle.KONFETTI) {
                    if (lottieHeader != null && feedbackImage != null) {
                        feedbackImage.setVisibility(View.GONE);
                        lottieHeader.setVisibility(View.GONE);
                    }

                    if (icon != null)
                        icon.setVisibility(View.VISIBLE);
                }

                playLottie("ob_rate_us_header_feedback.json");

                // Header ratio becomes 1 to 0.38, a little shorter than the thank-you state's
                // 0.45; a 400 px wide header ends up about 152 px tall.
                if (headerConstraint != null && lottieHeader != null) {
                    try {
                        ConstraintSet editor = new ConstraintSet();
                        editor.clone(headerConstraint);
                        editor.getConstraint(lottieHeader.getId()).layout.dimensionRatio = "1:.38";
                        editor.applyTo(headerConstraint);
                        lottieHeader.invalidate();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }

                // builder.title is not set by the builder's constructor, so the caller must supply
                // it, or the feedback texts and visibility switch are skipped entirely.
                if (titleView != null &&
                        subtitleView != null &&
                        rateButton != null &&
                        feedbackInput != null &&
                        feedbackButton != null &&
                        buttonsLayout != null &&
                        builder.feedbackTitle != null &&
                        builder.feedbackSubTitle != null &&
                        builder.title != null &&
                        builder.sendFeedbackText != null &&
                        builder.feedbackHint != null) {

                    titleView.setText(builder.feedbackTitle);
                    // feedbackSubTitle is used as a format string, with the app title as its
                    // argument.
                    subtitleView.setText(String.format(builder.feedbackSubTitle, builder.title));
                    feedbackButton.setText(builder.sendFeedbackText);
                    feedbackInput.setHint(builder.feedbackHint);
                    subtitleView.setVisibility(View.VISIBLE);
                    feedbackInput.setVisibility(View.VISIBLE);
                    rateButton.setVisibility(View.GONE);
                    feedbackButton.setVisibility(View.VISIBLE);
                    buttonsLayout.setVisibility(View.GONE);
                }

                break;

            // Yes: moves to the rate step without touching the stored status.
            case R.id.dialog_confirm_rating_yes:

                showThankYouState();

                break;

            // Rate: records status 1 together with the current app version, so
            // shouldShowRateDialog only asks again after that version changes.
            case R.id.dialog_rating_btn_rate:

                if (!builder.forceShow) {
                    RateUsPrefs.getInstance().setRateStatus(1);
                    RateUsPrefs prefs = RateUsPrefs.getInstance();
                    prefs.editor.putInt("obrateusdialog_app_version", RateUsPrefs.getInstance().getAppVersion());
                    prefs.editor.commit();
                }

                if (AppUtils2.isValidContext(context)) {
                    if (builder.marketLink != null) {
                        Uri marketUri = Uri.parse(builder.marketLink);
                        if (AppUtils2.isValidContext(context)) {
                            try {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, marketUri));
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(context, "Couldn't find PlayStore on this device", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    // Dismissal happens only with a valid context, and it happens even when
                    // marketLink is null.
                    dismiss();
                }

                break;

            // Feedback send: the input is trimmed, so text made only of spaces counts as empty.
            case R.id.dialog_rating_btn_feedback:

                if (feedbackInput != null) {
                    String feedbackText = feedbackInput.getText().toString().trim();
                    // Empty input shakes the field and leaves the dialog open. That rejection
                    // needs a valid context; without one, the empty text continues below.
                    if (TextUtils.isEmpty(feedbackText)) {
                        if (AppUtils2.isValidContext(context)) {
                            Animation shakeAnim = AnimationUtils.loadAnimation(context, R.anim.shake);
                            feedbackInput.startAnimation(shakeAnim);
                            break;
                        }
                    }

                    // The feedback date that ends the shiftDate(7, ...) wait in
                    // shouldShowRateDialog is saved only when a listener receives the text and
                    // forceShow is off.
                    if (builder.feedbackListener != null) {
                        builder.feedbackListener.onFeedback(feedbackText);

                        if (!builder.forceShow) {
                            RateUsPrefs prefs = RateUsPrefs.getInstance();
                            prefs.editor.putString("obrateusdialog_last_feedback_given_date", AppUtils2.dateFormat.format(new Date()));
                            prefs.editor.commit();
                        }
                    }

                    // The dialog closes whether or not a listener was set.
                    dismiss();
                }

                break;

            // Close resets the status to 0, which shouldShowRateDialog treats as eligible again,
            // subject to its launch and timing checks.
            case R.id.dialog_rating_close:

                if (!builder.forceShow)
                    RateUsPrefs.getInstance().setRateStatus(0);

                dismiss();

                break;

        }

    }

    /**
     * Builds the view for the current style and sets up the first state. Style must already be
     * set, because the layout is chosen here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (style == RateUsStyle.KONFETTI) {
            setContentView(R.layout.include_ob_rate_us_dialog_konfttie);
        } else {
            setContentView(R.layout.include_ob_rate_us_dialog_lottie);
        }

        // The no-argument Handler binds to this thread's looper, and the confetti runnables run on
        // it.
        handler = new Handler();
        icon = findViewById(R.id.dialog_rating_icon);
        feedbackIconLayout = findViewById(R.id.lay_feedback_icon);
        feedbackImage = findViewById(R.id.img_feedback);
        titleView = findViewById(R.id.dialog_rating_title);
        subtitleView = findViewById(R.id.dialog_rating_sub_title);
        feedbackInput = findViewById(R.id.dialog_rating_feedback);
        buttonsLayout = findViewById(R.id.dialog_confirm_rating_buttons);
        noButton = findViewById(R.id.dialog_confirm_rating_no);
        yesButton = findViewById(R.id.dialog_confirm_rating_yes);
        rateButton = findViewById(R.id.dialog_rating_btn_rate);
        feedbackButton = findViewById(R.id.dialog_rating_btn_feedback);
        konfettiView = findViewById(R.id.viewKonfetti);
        lottiePlayer = findViewById(R.id.lottie_player);

        headerConstraint = findViewById(R.id.lay_constraint_header);
        lottieHeader = findViewById(R.id.lay_lottie_header);

        lottiePlayerRating = findViewById(R.id.lottie_player_rating);
        closeButton = findViewById(R.id.dialog_rating_close);

        // Clearing first keeps the list at four colors if onCreate runs again.
        confettiColors.clear();
        confettiColors.add(Color.parseColor("#EA3D50"));
        confettiColors.add(Color.parseColor("#B4D95F"));
        confettiColors.add(Color.parseColor("#0191B4"));
        confettiColors.add(Color.parseColor("#FDB813"));

        // Together with the key listener below, this stops back presses, cancel and outside
        // touches from dismissing the dialog, so only the button handlers in onClick close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key keeps it from reaching the dialog's default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true; // Do nothing
                }
                return false;
            }
        });

        if (AppUtils2.isValidContext(context)) {

            // Software rendering and looping are set up front; playLottie handles compositions
            // that load later.
            if (lottiePlayer != null) {
                lottiePlayer.setRenderMode(RenderMode.SOFTWARE);
                lottiePlayer.loop(true);

                lottiePlayer.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            if (lottiePlayerRating != null) {
                // Images referenced by the stars animation are read from this assets folder.
                lottiePlayerRating.setImageAssetsFolder("obrateusimages");
                lottiePlayerRating.setRenderMode(RenderMode.SOFTWARE);
                lottiePlayerRating.loop(true);

                lottiePlayerRating.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            playLottie("ob_rate_us_header_confirm_rating.json");

            // Fallback icon for the konfetti layout when the builder has none.
            Drawable drawable = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());

            if (icon != null) {
                icon.setVisibility(View.VISIBLE);
                if (style == RateUsStyle.KONFETTI) {
                    icon.setImageDrawable((builder.icon != null ? builder.icon : drawable));
                } else if (style == RateUsStyle.LOTTIE) {
                    icon.setImageResource(R.drawable.ob_rate_us_app_logo_with_shadow);
                }
            }

            if (feedbackIconLayout != null)
                feedbackIconLayout.setVisibility(View.GONE);


            if (lottiePlayerRating != null) {
                lottiePlayerRating.setVisibility(View.GONE);
            }

            // Listeners are attached only if all five buttons exist; if any one is missing, none
            // of them respond.
            if (noButton != null &&
                    yesButton != null &&
                    rateButton != null &&
                    feedbackButton != null &&
                    closeButton != null) {
                noButton.setOnClickListener(this);
                yesButton.setOnClickListener(this);
                rateButton.setOnClickListener(this);
                feedbackButton.setOnClickListener(this);
                closeButton.setOnClickListener(this);
            }

            // afterPurchase builders skip the yes/no question and open on the rate step.
            if (builder.afterPurchase) {
                showThankYouState();
            } else {
                // In lottie style the title gets a 10 px bottom margin. Like showThankYouState,
                // this requires titleView to be present with a RelativeLayout parent.
                if(style == RateUsStyle.LOTTIE) {
                    ((RelativeLayout.LayoutParams) titleView.getLayoutParams()).setMargins(0, 0, 0, 10);
                    titleView.invalidate();
                }

                if (handler != null && konfettiView != null) {
                    // Confirm-state confetti starts 100 ms after creation through
                    // ConfettiStartRunnable.
                    handler.postDelayed(new ConfettiStartRunnable(RateUsDialog.this), 100);
                }

                // The confirm texts also need builder.title, because confirmRatingTitle is
                // formatted with it.
                if (titleView != null &&
                        subtitleView != null &&
                        rateButton != null &&
                        feedbackInput != null &&
                        feedbackButton != null &&
                        buttonsLayout != null &&
                        builder.title != null &&
                        builder.confirmRatingTitle != null &&
                        builder.noText != null &&
                        builder.yesText != null) {
                    titleView.setText(String.format(builder.confirmRatingTitle, builder.title));
                    noButton.setText(builder.noText);
                    yesButton.setText(builder.yesText);
                    subtitleView.setVisibility(View.GONE);
                    feedbackInput.setVisibility(View.GONE);
                    rateButton.setVisibility(View.GONE);
                    feedbackButton.setVisibility(View.GONE);
                    buttonsLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Chooses between the two dialog layouts and their header treatments.
     */
    public enum RateUsStyle {KONFETTI, LOTTIE}

    /**
     * Holds the texts, flags and callbacks that RateUsDialog reads; callers set the public fields
     * directly.
     */
    public static class RateUsDialogBuilder {
        public final Context context;
        public FeedbackListener feedbackListener;
        public String marketLink, title, confirmRatingTitle, noText, yesText, rateTitle, rateSubTitle, rateText, rateSubTitleAfterPurchase,
                feedbackTitle, feedbackSubTitle, sendFeedbackText, feedbackHint;
        public Drawable icon;
        public boolean afterPurchase = false;
        public boolean showCloseButton, disableBackKey;
        public boolean forceShow = false;

        public RateUsDialogBuilder(Context ctx) {
            this.context = ctx;
            // Resource strings are loaded only with a valid context; title, icon and
            // feedbackListener are never set here.
            this.marketLink = "market://details?id=" + context.getPackageName();
            if (AppUtils2.isValidContext(context)) {
                this.confirmRatingTitle = context.getString(R.string.obrateus_dialog_confirm_rating_title);
                this.noText = context.getString(R.string.obrateus_dialog_confirm_no);
                this.yesText = context.getString(R.string.obrateus_dialog_confirm_yes);

                this.rateTitle = context.getString(R.string.obrateus_dialog_title_rate);
                this.rateSubTitle = context.getString(R.string.obrateus_dialog_sub_title_rate);
                this.rateText = context.getString(R.string.obrateus_dialog_rate);
                this.rateSubTitleAfterPurchase = context.getString(R.string.obrateus_dialog_sub_title_rate_after_purchase);

                this.feedbackTitle = context.getString(R.string.obrateus_dialog_title_feedback);
                this.feedbackSubTitle = context.getString(R.string.obrateus_dialog_sub_title_feedback);
                this.sendFeedbackText = context.getString(R.string.obrateus_dialog_send_feedback);
                this.feedbackHint = context.getString(R.string.obrateus_dialog_feedback_hint);
            }
        }

        /**
         * Each dialog keeps a reference to this builder, so builder changes made later are seen by
         * dialogs already created.
         */
        public RateUsDialog create() {
            return new RateUsDialog(context, this);
        }

        public interface FeedbackListener {
            void onFeedback(String feedback);
        }
    }

}
