/*
 * Shows a branded splash screen with a timed progress bar, then either a full-screen house ad or
 * the main screen. onCreate shows the first entry of a shuffled copy of the AdManager list on the
 * ad card and starts its image loads. It then runs a navigation countdown: 10 s on first launch,
 * while is_login is unset, and 5 s after that. When the countdown ends, showAdOrContinue either
 * slides in the ad view with a 10 s AdCountDownTimer or calls openMainActivity. Navigation to
 * NEWBusinessCardMainActivity only happens when adFinished and resumed are both true, so timers,
 * the skip click and the lifecycle callbacks together decide when it happens.
 */
package com.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.socialmediavideoadsmaker.R;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.AdCountDownTimer;
import unnamed.AdManager;
import unnamed.AppDetails;
import unnamed.AppInfo;
import unnamed.AppUtils;
import unnamed.BannerLoadCallback;
import unnamed.BaseActivity;
import unnamed.DateUtils2;
import unnamed.ImageLoader;
import unnamed.ImageLoader2;
import unnamed.LogoLoadCallback;
import unnamed.AlarmScheduler;
import unnamed.PrefsManager;

public class SplashActivity extends BaseActivity implements View.OnClickListener
{
    public RelativeLayout                launcherAdView;
    public  ImageLoader2                 imageLoader;
    public Button                        installButton;
    public  LinearLayout                 skipAdButton;
    public TextView                      countDownText;
    public ImageView                     appLogoImage;
    public ImageView                     bannerImage;
    public TextView                      appNameText;
    public TextView                      appDescriptionText;
    public RelativeLayout                rootView;
    public static String                 TAG      = SplashActivity.class.getSimpleName();
    /**
     * One of the two gates in openMainActivity: it is set false in onPause and onDestroy and true
     * in onResume.
     */
    public boolean                       resumed  = true;
    /**
     * A shuffled copy of the ad list. Only element 0 is ever displayed or clicked, and an empty
     * list makes showAdOrContinue skip the ad.
     */
    public ArrayList<AppDetails>         ads      = new ArrayList<>();
    public ProgressBar                   progressBar;
    public RelativeLayout                installLayout;
    /**
     * Created in showAdOrContinue and cancelled by the skip click or onDestroy.
     */
    public CountDownTimer                skipAdTimer;
    public CountDownTimer                navigationTimer;
    /**
     * Set true by either countdown's onFinish and by the skip click. Every tick, and the moment
     * the ad is shown, set it back to false so navigation can't fire early.
     */
    public boolean                       adFinished = false;
    public RelativeLayout                splashView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The loadImage and clearImage calls below cast this field back to ImageLoader, so it must
        // keep holding that class.
        imageLoader = new ImageLoader(getApplicationContext());

        setContentView(R.layout.activity_splash);

        rootView = findViewById(R.id.rootView);
        launcherAdView = findViewById(R.id.launcherAdView);
        splashView = findViewById(R.id.splashView);
        TextView loadingCounter = findViewById(R.id.loadingCounter);

        ProgressBar horizontalPbr = findViewById(R.id.horizontal_progress);
        TextView version = findViewById(R.id.appVersion);
        AlarmScheduler permissionRequester = new AlarmScheduler(this);
        permissionRequester.scheduleAlarm(333);
        PrefsManager prefsManager = PrefsManager.getInstance();
        // Records today's date under app_use_date. commit() writes it synchronously before the
        // rest of setup runs.
        prefsManager.editor.putString("app_use_date", DateUtils2.getCurrentDate());
        prefsManager.editor.commit();
        skipAdButton = findViewById(R.id.btnSkipAd);
        ImageView skipAdLoader = findViewById(R.id.skipAdLoader);
        countDownText = findViewById(R.id.countDown);
        progressBar = findViewById(R.id.progressBar);
        appLogoImage = findViewById(R.id.curveAppImageView);
        bannerImage = findViewById(R.id.imgBanner);
        appNameText = findViewById(R.id.txtAppName);
        appDescriptionText = findViewById(R.id.txtAppSubDetail);
        installLayout = findViewById(R.id.btnLayInstall);
        installButton = findViewById(R.id.btnInstall);
        AppInfo info = new AppInfo(this);
        version.setText(info.getVersion());
        skipAdButton.setOnClickListener(this);
        installLayout.setOnClickListener(this);
        installButton.setOnClickListener(this);
        // On API levels below 21 the skip-ad loader drawable is left unanimated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Animatable anim = (Animatable) skipAdLoader.getDrawable();
            anim.start();
        }
        // Starting state: the splash is visible and the ad view is hidden until showAdOrContinue
        // swaps them.
        splashView.setVisibility(View.VISIBLE);
        launcherAdView.setVisibility(View.GONE);
        // Ad-free purchasers skip all ad setup, so ads stays empty and showAdOrContinue goes
        // straight to the main screen.
        if (!PrefsManager.getInstance().isPurchasedAdFree())
        {
            ads.clear();
            ads.addAll(AdManager.getInstance().getAds());
            ads.size();
            // The shuffle picks a random ad on each launch, and every later read uses index 0.
            Collections.shuffle(ads);
            if (ads != null && ads.size() != 0)
            {
                if (ads.get(0) != null)
                {
                    appNameText.setText(ads.get(0).getName());
                    appDescriptionText.setText(ads.get(0).getAppDescription());
                    // A null colour or text field falls back to a default. A malformed colour
                    // string makes parseColor throw; the throw is caught here, and any styling
                    // after the failing call is left unapplied.
                    try
                    {
                        installButton.setTextColor(Color.parseColor(ads.get(0).getCtaTextColor() != null ? ads.get(0).getCtaTextColor() : "#FFFFFF"));
                        installButton.setText(ads.get(0).getCtaText() != null ? ads.get(0).getCtaText() : "Install");
                        ((GradientDrawable) installButton.getBackground().getCurrent()).setColor(Color.parseColor(ads.get(0).getCtaBgColor() != null ? ads.get(0).getCtaBgColor() : "#5FCE4E"));
                    }
                    catch (Throwable throwable)
                    {
                        throwable.printStackTrace();
                    }
                    // The progress bar is made visible before the logo request starts, and the
                    // callback is given this activity.
                    progressBar.setVisibility(View.VISIBLE);
                    LogoLoadCallback logoLoadCallback = new LogoLoadCallback(this);
                    ((ImageLoader) imageLoader).loadImage(appLogoImage, ads.get(0).getAppLogoThumbnailImg(), logoLoadCallback);
                    // Contentype 2 takes the GIF feature graphic and any other type takes the
                    // compressed image. A null or empty URL leaves bannerImgUrl null, and null is
                    // still passed to loadImage.
                    String bannerImgUrl = null;
                    if (ads.get(0).getContentType() != null && ads.get(0).getContentType() == 2)
                    {
                        if (ads.get(0).getFeatureGraphicGif() != null && ads.get(0).getFeatureGraphicGif().length() > 0)
                        {
                            bannerImgUrl = ads.get(0).getFeatureGraphicGif();
                        }
                    }
                    else
                    {
                        if (ads.get(0).getFgCompressedImg() != null && ads.get(0).getFgCompressedImg().length() > 0)
                        {
                            bannerImgUrl = ads.get(0).getFgCompressedImg();
                        }
                    }
                    BannerLoadCallback bannerLoadCallback = new BannerLoadCallback(this);

                    ((ImageLoader) imageLoader).loadImage(bannerImage, bannerImgUrl, bannerLoadCallback);
                }
            }
        }
        // is_login stays false until the first 10 s countdown finishes, so only the first launch
        // gets the long splash.
        if (!PrefsManager.getInstance().preferences.getBoolean("is_login", false))
        {
            // Progress is 10 minus the whole seconds left. For example, 4000 ms left gives 10 - 4
            // = 6, and 1000 ms left gives 9, which fills the bar.
            horizontalPbr.setMax(9);
            navigationTimer = new CountDownTimer(10 * 1000, 1000)
            {
                public void onTick(long millisUntilFinished)
                {
                    if (isActivityAlive(SplashActivity.this))
                    {
                        adFinished = false;
                        horizontalPbr.setProgress(10 - (int) millisUntilFinished / 1000);
                    }
                }

                public void onFinish()
                {
                    if (isActivityAlive(SplashActivity.this))
                    {
                        loadingCounter.setText("Let's Go...");
                        adFinished = true;
                        // Clearing ads here means showAdOrContinue finds an empty list, so the
                        // first launch never shows the house ad. It also marks is_login so later
                        // launches take the 5 s branch.
                        ads.clear();
                        PrefsManager loginPrefs = PrefsManager.getInstance();
                        loginPrefs.editor.putBoolean("is_login", true);
                        loginPrefs.editor.commit();
                        showAdOrContinue(SplashActivity.this);
                    }
                }
            }.start();
        }
        else
        {
            // Same arithmetic with 5 s: 2000 ms left gives 5 - 2 = 3, and the bar fills at 4.
            horizontalPbr.setMax(4);
            navigationTimer = new CountDownTimer(5 * 1000, 1000)
            {
                public void onTick(long millisUntilFinished)
                {
                    if (isActivityAlive(SplashActivity.this))
                    {
                        adFinished = false;
                        horizontalPbr.setProgress(5 - (int) millisUntilFinished / 1000);
                    }
                }

                public void onFinish()
                {
                    if (isActivityAlive(SplashActivity.this))
                    {
                        loadingCounter.setText("Let's Go...");
                        adFinished = true;
                        showAdOrContinue(SplashActivity.this);
                    }
                }
            }.start();
        }
    }

    /**
     * Goes straight to the main screen when the user is ad-free or there is no ad. Otherwise it
     * resets adFinished, hides the splash, slides the ad view up and starts a 10 s countdown
     * ticking every second. On the direct paths adFinished is already true from the countdown's
     * onFinish, so openMainActivity can proceed.
     */
    public static void showAdOrContinue(SplashActivity splashActivity)
    {
        PrefsManager.getInstance().isPurchasedAdFree();
        if (PrefsManager.getInstance().isPurchasedAdFree())
        {
            splashActivity.openMainActivity();
        }
        else
        {
            if (splashActivity.ads != null && splashActivity.ads.size() > 0)
            {
                splashActivity.adFinished = false;
                splashActivity.splashView.setVisibility(View.GONE);
                splashActivity.launcherAdView.startAnimation(AnimationUtils.loadAnimation(splashActivity, R.anim.slide_up));
                splashActivity.launcherAdView.setVisibility(View.VISIBLE);
                splashActivity.skipAdTimer = new AdCountDownTimer(splashActivity, 10 * 1000, 1000).start();
            }
            else
            {
                splashActivity.openMainActivity();
            }
        }
    }

    /**
     * Guards timer callbacks, which can fire after the activity is finishing or destroyed.
     */
    public static boolean isActivityAlive(SplashActivity splashActivity)
    {
        return AppUtils.isContextAlive(splashActivity);
    }

    @Override
    public void onDestroy()
    {
        // Both timers are cancelled first so that no tick or finish touches the views nulled
        // below. The image requests are cleared through the loader.
        super.onDestroy();
        if (navigationTimer != null)
        {
            navigationTimer.cancel();
            navigationTimer = null;
        }
        if (splashView != null)
        {
            splashView.removeAllViews();
            splashView = null;
        }
        if (launcherAdView != null)
        {
            launcherAdView.removeAllViews();
            launcherAdView = null;
        }
        if (skipAdButton != null)
        {
            skipAdButton.setOnClickListener(null);
            skipAdButton.removeAllViews();
            skipAdButton = null;
        }
        if (skipAdTimer != null)
        {
            skipAdTimer.cancel();
            skipAdTimer = null;
        }
        if (countDownText != null)
        {
            countDownText = null;
        }
        if (appLogoImage != null)
        {
            appLogoImage.setOnClickListener(null);
            ((ImageLoader) imageLoader).clearImage(appLogoImage);
        }
        if (bannerImage != null)
        {
            bannerImage.setOnClickListener(null);
            ((ImageLoader) imageLoader).clearImage(bannerImage);
        }
        if (appNameText != null)
        {
            appNameText = null;
        }
        if (appDescriptionText != null)
        {
            appDescriptionText = null;
        }
        if (installLayout != null)
        {
            installLayout.removeAllViews();
            installLayout = null;
        }
        if (progressBar != null)
        {
            progressBar = null;
        }
        if (installButton != null)
        {
            installButton = null;
        }
        if (rootView != null)
        {
            rootView.removeAllViews();
            rootView = null;
        }
        if (imageLoader != null)
        {
            imageLoader = null;
        }
        if (TAG != null)
        {
            TAG = null;
        }
        if (ads != null)
        {
            ads.clear();
            ads = null;
        }
        // Clearing both flags makes any later openMainActivity call do nothing.
        adFinished = false;
        resumed = false;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.btnLayInstall:
        case R.id.btnInstall:

            // The install layout and the install button share this case. Both open the displayed
            // ad's URL and record an event for its ad id.
            if (ads != null && ads.size() != 0 && ads.get(0) != null)
            {
                AppUtils.openUrl(this, ads.get(0).getUrl());
                AdManager.getInstance().recordEvent(ads.get(0).getAdsId(), 6, false);
            }
            break;

        case R.id.btnSkipAd:
            // When skipAdTimer is null, adFinished is left unchanged, so openMainActivity may do
            // nothing until the countdown finishes.
            if (skipAdTimer != null)
            {
                skipAdTimer.cancel();
                adFinished = true;
            }
            openMainActivity();
            break;
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume()
    {
        // If the countdown finished while paused, resumed was false and blocked navigation;
        // calling openMainActivity here completes it once the user returns.
        super.onResume();
        resumed = true;
        openMainActivity();
    }

    /**
     * Posting through a Handler defers the start until the current callback returns. finish()
     * drops the splash from the back stack.
     */
    public final void openMainActivity()
    {
        if (adFinished && resumed)
        {
            new Handler().post(new Runnable()
            {
                public void run()
                {
                    Intent intent = new Intent(SplashActivity.this, NEWBusinessCardMainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }
}
