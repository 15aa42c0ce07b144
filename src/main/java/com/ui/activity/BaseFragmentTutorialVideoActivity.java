/*
 * Hosts the tutorial video screen in the shared toolbar layout: only fragment number 5 from the
 * "EXTRA_FRAGMENT_SIGNUP" extra creates a TutorialVideoFragment, added under its class-name tag
 * unless the activity is being recreated. The toolbar home item reaches into that fragment's
 * fields to leave a full-screen custom view before closing, and the save item starts a storage
 * permission check guarded by a one-second lock. The more-apps button pulses continuously and
 * shows an interstitial ad when tapped.
 */
package com.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.karumi.dexter.Dexter;
import com.socialmediavideoadsmaker.R;
import com.ui.fragment.TutorialVideoFragment;

import java.util.ArrayList;

import unnamed.AdManager;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import unnamed.PermissionErrorListener;
import unnamed.PermissionResultListener;
import unnamed.PrefsManager;
import unnamed.SocialLoginFragment;
import unnamed.Helpers;

public class BaseFragmentTutorialVideoActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = BaseFragmentTutorialVideoActivity.class.getSimpleName();
    public TextView titleView;
    public ImageView moreAppButton;
    /**
     * Restored from the saved state in onCreate; when true the fragment manager's restored
     * fragment is kept and no new one is added.
     */
    public boolean stateSaved = false;
    /**
     * Lock against repeated permission requests: cleared when a request starts and set again one
     * second later by a posted Runnable.
     */
    public boolean permissionRequestEnabled = true;
    private YoYo.YoYoString pulseAnimation;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnMoreApp:
                // Here the button shows an interstitial ad rather than a more-apps screen.
                AdManager.getInstance().showInterstitial(this);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        if (savedInstanceState != null) {
            stateSaved = savedInstanceState.getBoolean("isStateSaved", false);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.toolBarTitle);

        moreAppButton = findViewById(R.id.btnMoreApp);

        Fragment fragment = null;
        int fragmentNumber = getIntent().getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0);

        titleView.setText("");

        toolbar.setNavigationIcon(R.drawable.ic_back_white);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 21) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().n(true);
            getSupportActionBar().s("");
        }

        // Only number 5 is handled; any other value, including the default 0, leaves the container
        // empty.
        switch (fragmentNumber) {

            case 5:
                fragment = new TutorialVideoFragment();
                break;
        }

        if (fragment != null) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            fragment.setArguments(bundle);

            // The tag is TutorialVideoFragment's class name, which onOptionsItemSelected uses to
            // find the fragment again.
            String activityTAG = TutorialVideoFragment.class.getName();

            if (!stateSaved) {
                FragmentManager fm = getSupportFragmentManager();

                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.layoutFHostFragment, fragment, activityTAG);
                transaction.commit();

            }
            invalidateOptionsMenu();

        }
        final int PULSE_DURATION = 700;

        // Animation failures are caught so the click listener below is still set.
        try {
            pulseAnimation = YoYo.with(Techniques.Pulse)
                    .duration(PULSE_DURATION)
                    .repeat(YoYo.INFINITE)
                    .playOn(moreAppButton);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        moreAppButton.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_base, menu);
        // The save item's title is scaled to 1.2 times its size with a span over the whole text;
        // any error, such as a missing title, is caught and the plain menu kept.
        try {
            for (int i = 0; i < menu.size(); i++) {
                MenuItem menuItem = menu.getItem(i);
                if (menuItem.getItemId() == R.id.menu_save) {

                    SpannableString s = new SpannableString(menu.getItem(i).getTitle().toString());
                    s.setSpan(new RelativeSizeSpan(1.2f), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    menuItem.setTitle(s);
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // For home, an open full-screen custom view is closed first: the web view container comes
        // back, the custom view is removed from the full-screen container, its callback is told it
        // was hidden, and the field is cleared so the next home press finishes. Without a custom
        // view the fragment's host activity is finished only when still alive and the fragment is
        // attached; with no fragment this activity finishes.
        if (id == android.R.id.home) {
            FragmentManager fm = getSupportFragmentManager();
            TutorialVideoFragment tutorialVideoFragment = (TutorialVideoFragment) fm.findFragmentByTag(TutorialVideoFragment.class.getName());

            if (tutorialVideoFragment != null) {
                if (tutorialVideoFragment.customView != null) {
                    tutorialVideoFragment.webViewContainer.setVisibility(View.VISIBLE);
                    tutorialVideoFragment.fullscreenContainer.setVisibility(View.GONE);
                    tutorialVideoFragment.customView.setVisibility(View.GONE);
                    tutorialVideoFragment.fullscreenContainer.removeView(tutorialVideoFragment.customView);
                    tutorialVideoFragment.customViewCallback.onCustomViewHidden();
                    tutorialVideoFragment.customView = null;
                } else if (AppUtils.isContextAlive(tutorialVideoFragment.hostActivity) && tutorialVideoFragment.isAdded()) {
                    tutorialVideoFragment.hostActivity.finish();
                }

            } else {
                finish();
            }

        } else if (id == R.id.menu_add_new) {
            getSupportFragmentManager();
        } else if (id == R.id.menu_save) {
            // A tap while the lock is off starts the Dexter check; taps within the next second do
            // nothing but post another unlock.
            if (permissionRequestEnabled) {
                permissionRequestEnabled = false;
                ArrayList<String> list = Helpers.singletonList(Manifest.permission.READ_EXTERNAL_STORAGE);
                // Write permission is added only below Android 10 (API 29); read is always
                // requested.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                Dexter.withContext(this)
                        .withPermissions(list)
                        .withListener(new PermissionResultListener(this))
                        .withErrorListener(new PermissionErrorListener(this))
                        .onSameThread()
                        .check();
            }

            // Every save tap posts this unlock, each firing 1000 ms after its own tap, so the lock
            // ends one second after the tap that started the request.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    permissionRequestEnabled = true;
                }
            }, 1000L);


        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Back always finishes the activity directly, without consulting the fragment.
        finish();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Both toolbar items are hidden on every menu preparation.
        menu.findItem(R.id.menu_add_new).setVisible(false);
        menu.findItem(R.id.menu_save).setVisible(false);

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded to a SocialLoginFragment if one is present under its class-name
        // tag.
        FragmentManager fm = getSupportFragmentManager();
        SocialLoginFragment socialLoginFragment = (SocialLoginFragment) fm.findFragmentByTag(SocialLoginFragment.class.getName());
        if (socialLoginFragment != null) {
            socialLoginFragment.onActivityResult(requestCode, resultCode, data);
        }

        switch (resultCode) {
            case Activity.RESULT_CANCELED:
                break;
            // RESULT_FIRST_USER is passed on to the caller as RESULT_OK with the same data, then
            // this activity closes.
            case Activity.RESULT_FIRST_USER:
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ad-free users have the button made invisible on each resume; nothing here makes it
        // visible again.
        if (PrefsManager.getInstance().isPurchasedAdFree())
            moreAppButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        // The infinite pulse is stopped before the activity is torn down.
        if (pulseAnimation != null) {
            pulseAnimation.stop();
            pulseAnimation = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Marks saved state so a recreated activity does not add a second fragment.
        outState.putBoolean("isStateSaved", true);
        super.onSaveInstanceState(outState);
    }
}
