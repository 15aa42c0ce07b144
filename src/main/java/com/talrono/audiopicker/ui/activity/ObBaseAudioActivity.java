/*
 * Hosts a single audio fragment chosen by the int extra EXTRA_FRAGMENT_SIGNUP: 1
 * AudioListFragment, 2 AudioTrimFragment, 3 DownloadMoreMusicFragment, 4 OnlineAudioFragment. The
 * fragment gets the bundle extra as arguments and is placed in the host container tagged with its
 * class name, which onActivityResult and onBackPressed use to find it again. Trim results go back
 * to the caller under result code 44444.
 */
package com.talrono.audiopicker.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import unnamed.AdLauncher;
import unnamed.AudioListFragment;
import unnamed.AudioPickerIds;
import unnamed.AudioPickerLayouts;
import unnamed.AudioTrimFragment;
import unnamed.BaseActivity;
import unnamed.DownloadMoreMusicFragment;
import androidx.fragment.app.FragmentTransaction;
import unnamed.OnlineAudioFragment;
import unnamed.PlaybackCallback;
import androidx.fragment.app.FragmentManager;

public class ObBaseAudioActivity extends BaseActivity implements PlaybackCallback {
    public ImageView backButton;
    public ImageView moreAppButton;
    public TextView toolbarTitle;
    public RelativeLayout toolBar;
    /**
     * Endless pulse on the more-apps button, stopped in onDestroy.
     */
    private YoYo.YoYoString pulseAnimation;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Found by its class-name tag; results are passed on only while that fragment is in the
        // manager.
        DownloadMoreMusicFragment downloadMoreMusicFragment = (DownloadMoreMusicFragment) getSupportFragmentManager().findFragmentByTag(DownloadMoreMusicFragment.class.getName());
        if (downloadMoreMusicFragment != null) {
            downloadMoreMusicFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    public void onBackPressed() {
        hideKeyboard();
        // The online fragment, if present, releases its network library before the default back
        // handling removes the screen.
        OnlineAudioFragment audioLocalFragment = (OnlineAudioFragment)
                getSupportFragmentManager().findFragmentByTag(OnlineAudioFragment.class
                        .getName());
        if (audioLocalFragment != null)
            audioLocalFragment.releaseNetworkLibrary();
        super.onBackPressed();
    }

    public void hideKeyboard() {
        // The literal input_method is the platform's input method service name; the method returns
        // quietly if the service is missing.
        InputMethodManager inputManager = (InputMethodManager) getSystemService("input_method");
        if (inputManager == null)
            return;
        inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AudioPickerLayouts.obaudiopicker_activity_base);

        if (savedInstanceState != null) {
            savedInstanceState.getBoolean("isStateSaved", false);
        }

        this.toolBar = (RelativeLayout) findViewById(AudioPickerIds.toolBar);
        this.backButton = (ImageView) findViewById(AudioPickerIds.btnBack);
        this.moreAppButton = (ImageView) findViewById(AudioPickerIds.btnMoreApp);
        this.toolbarTitle = (TextView) findViewById(AudioPickerIds.txtToolBarTitle);

        // Unlike the tabbed picker, back here finishes at once with no interstitial.
        backButton.setOnClickListener(view -> ObBaseAudioActivity.this.finish());

        moreAppButton.setOnClickListener(view -> {
            if (AdLauncher.getInstance().inHouseAdsListener != null) {
                AdLauncher.getInstance().inHouseAdsListener.openInHouseAdsLibraryCallback();
            }
        });

        try {
            pulseAnimation = YoYo.with(Techniques.Pulse)
                    .duration(700).repeat(YoYo.INFINITE).playOn(moreAppButton);
        } catch (Throwable e) {
            e.printStackTrace();
        }


        Fragment fragment = null;
        // A missing extra (default 0) or any value other than 1 to 4 leaves fragment null, so
        // nothing is added and the host stays empty.
        switch (getIntent().getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0)) {
            case 1:
                fragment = new AudioListFragment();
                break;
            case 2:
                fragment = new AudioTrimFragment();
                break;
            case 3:
                fragment = new DownloadMoreMusicFragment();
                break;
            case 4:
                fragment = new OnlineAudioFragment();
                break;
        }
        if (fragment != null) {
            // Arguments come from the bundle extra and are null when it is absent.
            fragment.setArguments(getIntent().getBundleExtra("bundle"));
            fragment.getClass().getName();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // This class-name tag must match the lookups in onActivityResult and onBackPressed.
            transaction.replace(AudioPickerIds.layoutFHostFragment, fragment, fragment.getClass().getName());
            transaction.commit();
        }
    }

    public void onDestroy() {
        hideKeyboard();
        // The pulse repeats forever, so it is stopped before the reference is dropped.
        if (pulseAnimation != null) {
            pulseAnimation.stop();
            pulseAnimation = null;
        }
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    public void onResume() {
        super.onResume();
        try {
            // A purchase made while paused hides the more-apps button on return.
            if (AdLauncher.getInstance().isPurchased) {
                if (moreAppButton != null) {
                    moreAppButton.setVisibility(View.GONE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void onSaveInstanceState(Bundle bundle) {
        bundle.putBoolean("isStateSaved", true);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onCountdownTick(long current, long total) {

    }

    @Override
    public void returnTrimmedFile(String path, int duration, String title) {
        // Same keys and code 44444 as the tabbed picker, so a caller reads results from either
        // screen alike.
        Intent intent = new Intent();
        intent.putExtra("TRIM_FILE_PATH", path);
        intent.putExtra("TRIM_FILE_DURATION", duration);
        intent.putExtra("TRIM_FILE_TITLE", title);
        setResult(44444, intent);
        finish();
    }

    public boolean isDestroyed() {
        return super.isDestroyed();
    }
}
