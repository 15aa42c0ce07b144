/*
 * Hosts one of many screens inside a shared toolbar layout, picking the fragment from an integer
 * intent extra and passing the intent's "bundle" extra to it as arguments. onCreate builds the
 * toolbar, adds the fragment under a tag equal to its class name, and starts a looping pulse on
 * the more-apps button; onActivityResult and onBackPressed later find fragments again by those
 * same class-name tags. Two static flags let a fragment ask for one toolbar menu item to show on
 * the next menu rebuild. The isStateSaved flag, written on save and read on create, keeps a
 * recreated activity from adding a second copy of the fragment.
 */
package com.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.socialmediavideoadsmaker.R;
import com.ui.fragment.DailySuggestionResultFragment;
import com.ui.fragment.PrivacyPolicyFragment;

import unnamed.AddAccountFragment;
import unnamed.AudioConverterFragment;
import unnamed.AudioRecorderFragment;
import unnamed.AudioSplitFragment;
import unnamed.BaseActivity;
import unnamed.CategoryMusicFragment;
import unnamed.CompressVideoFragment;
import unnamed.CustomRatioFragment;
import unnamed.DownloadMusicFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import unnamed.LoginFragment;
import unnamed.MergeAudioFragment;
import unnamed.MergeResultListener;
import unnamed.MixAudioFragment;
import unnamed.ProfileFragment;
import unnamed.SampleWishesFragment;
import unnamed.SearchResultFragment;
import unnamed.SettingsFragment;
import unnamed.SignUpFragment;
import unnamed.SocialLoginFragment;
import unnamed.SplashFragment;
import unnamed.TagSearchFragment;
import unnamed.VideoMergeFragment;
import unnamed.VideoReverseFragment;
import unnamed.VideoToolsFragment;
import unnamed.AdManager;
import unnamed.PrefsManager;

public class BaseFragmentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * True once this activity has gone through onSaveInstanceState; read back in onCreate so a
     * recreated activity skips adding its fragment, which the fragment manager restores on its
     * own.
     */
    public boolean stateSaved = false;
    public ImageView moreAppButton;
    public TextView titleView;
    /**
     * One-shot request shared by every instance: set it true and call invalidateOptionsMenu, and
     * onPrepareOptionsMenu shows the add-new item once and resets the flag to false.
     */
    public static boolean showAddNewMenu = false;
    public static boolean showSaveMenu = false;
    /**
     * Receives audio merge results in onActivityResult; it is cast to MergeAudioFragment there, so
     * only that fragment type may be stored here.
     */
    public MergeResultListener mergeHandler;
    /**
     * Handle to the infinite pulse on the more-apps button, kept so onDestroy can stop it.
     */
    private YoYo.YoYoString pulseAnimation;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnMoreApp:
                // The more-apps button opens the ad manager's more-apps screen for this activity.
                AdManager.getInstance().showMoreApps(this);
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
        // Selects the screen; a missing extra gives 0, which, like any number outside 1 to 24,
        // matches no case and leaves the host container empty.
        int fragmentNumber = getIntent().getIntExtra("EXTRA_FRAGMENT_SIGNUP", 0);
        titleView.setText("");

        toolbar.setNavigationIcon(R.drawable.ic_editor_back_white);

        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On API 21 and later finishAfterTransition lets a shared-element return
                // transition play before closing; older versions just finish.
                if (Build.VERSION.SDK_INT >= 21) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        switch (fragmentNumber) {
            case 1:
                fragment = new LoginFragment();
                break;
            case 2:
                fragment = new SignUpFragment();
                break;
            case 3:
                fragment = new SettingsFragment();
                break;
            case 4:
                fragment = new SocialLoginFragment();
                break;
            case 5:
            // Numbers 5 and 6 both open the privacy policy screen.
            case 6:
                fragment = new PrivacyPolicyFragment();
                break;
            case 7:
                fragment = new MergeAudioFragment();
                break;
            case 8:
                fragment = new AudioRecorderFragment();
                break;
            case 9:
                fragment = new VideoMergeFragment();
                break;
            case 10:
                fragment = new VideoToolsFragment();
                break;
            case 11:
                fragment = new AudioSplitFragment();
                break;
            case 12:
                fragment = new AudioConverterFragment();
                break;
            case 13:
                fragment = new ProfileFragment();
                break;
            case 14:
                fragment = new SampleWishesFragment();
                break;
            case 15:
                fragment = new CategoryMusicFragment();
                break;
            case 16:
                fragment = new DailySuggestionResultFragment();
                break;
            case 17:
                fragment = new MixAudioFragment();
                break;
            case 18:
                fragment = new DownloadMusicFragment();
                break;
            case 19:
                fragment = new CustomRatioFragment();
                break;
            case 20:
                fragment = new SearchResultFragment();
                break;
            case 21:
                fragment = new AddAccountFragment();
                break;
            case 22:
                fragment = new TagSearchFragment();
                break;
            case 23:
                fragment = new VideoReverseFragment();
                break;
            case 24:
                fragment = new CompressVideoFragment();
                break;
        }

        if (fragment != null) {
            // The caller's "bundle" extra, possibly null, becomes the fragment's arguments.
            Bundle bundle = getIntent().getBundleExtra("bundle");
            fragment.setArguments(bundle);

            // The fully qualified class name is the tag, e.g. unnamed.LoginFragment for number 1;
            // onActivityResult and onBackPressed look fragments up by this exact string, so the
            // two must stay in step.
            String activityTAG = fragment.getClass().getName();

            if (fragment.getClass().getName().equals(SplashFragment.class.getName())) {
                moreAppButton.setVisibility(View.GONE);
            } else {
                moreAppButton.setVisibility(View.VISIBLE);
            }

            // After recreation the fragment manager has already restored the old fragment, so
            // replacing again would add a duplicate.
            if (!stateSaved) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.layoutFHostFragment, fragment, activityTAG);
                transaction.commit();
            }
            // Rebuilds the menu so onPrepareOptionsMenu applies the static flags for the new
            // screen.
            invalidateOptionsMenu();
        }

        final int PULSE_DURATION = 700;

        // Any failure of the animation library is caught so onCreate still reaches the
        // click-listener setup below.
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
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Each flag is consumed when read: with showSaveMenu true the save item shows on this
        // pass, and the next invalidate hides it again unless the flag is set anew.
        if (showAddNewMenu) {
            menu.findItem(R.id.menu_add_new).setVisible(true);
            showAddNewMenu = false;
        } else {
            menu.findItem(R.id.menu_add_new).setVisible(false);
        }

        if (showSaveMenu) {
            menu.findItem(R.id.menu_save).setVisible(true);
            showSaveMenu = false;
        } else {
            menu.findItem(R.id.menu_save).setVisible(false);
        }

        return true;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful request 987 syncs accounts through a new, unattached AddAccountFragment
        // before the normal dispatch below runs.
        if (requestCode == 987 && resultCode == Activity.RESULT_OK) {
            AddAccountFragment addAccountFragment = new AddAccountFragment();
            addAccountFragment.syncAccountToDB();
        }
        // Request 234 is handled here alone: a non-OK result shows a toast, and in every case the
        // method returns before any fragment forwarding or result handling.
        if(requestCode == 234){
            if(resultCode != Activity.RESULT_OK){
                Toast.makeText(this,"Failed!",Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Forwards the result to each of the three fragments that may have started the request;
        // each is found by its class-name tag and skipped when not present.
        FragmentManager fm = getSupportFragmentManager();
        SocialLoginFragment socialLoginFragment = (SocialLoginFragment) fm.findFragmentByTag(SocialLoginFragment.class.getName());
        if (socialLoginFragment != null) {
            socialLoginFragment.onActivityResult(requestCode, resultCode, data);
        }

        AddAccountFragment addAccount = (AddAccountFragment) fm.findFragmentByTag(AddAccountFragment.class.getName());
        if (addAccount != null) {
            addAccount.onActivityResult(requestCode, resultCode, data);
        }

        LoginFragment loginFragment = (LoginFragment) fm.findFragmentByTag(LoginFragment.class.getName());
        if (loginFragment != null) {
            loginFragment.onActivityResult(requestCode, resultCode, data);
        }
        switch (resultCode) {
            case Activity.RESULT_CANCELED:
                break;
            // RESULT_FIRST_USER from a child passes its data back to this activity's caller as
            // RESULT_OK and closes this screen.
            case Activity.RESULT_FIRST_USER:
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
            case Activity.RESULT_OK:
                // An OK result carries the chosen song in three string extras, handed to the merge
                // fragment; without a registered handler or data it is ignored.
                if (mergeHandler != null && data != null) {
                    String fileLoc = data.getStringExtra("MERGE_SONG_TITLE");
                    String songFullName = data.getStringExtra("MERGE_SONG_TIME");
                    String songPath = data.getStringExtra("MERGE_SONG_URI");
                    MergeAudioFragment mergeAudioFragment = (MergeAudioFragment) mergeHandler;
                    mergeAudioFragment.setResultMerge(fileLoc, songFullName, songPath);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // While the recorder fragment is present it takes over back presses completely, so the
        // activity does not close on its own.
        AudioRecorderFragment recorder = (AudioRecorderFragment) fm.findFragmentByTag(AudioRecorderFragment.class.getName());
        if (recorder != null) {
            recorder.onBackPress();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ad-free users get the button hidden; INVISIBLE keeps its space in the toolbar, and
        // nothing here shows it again.
        if (PrefsManager.getInstance().isPurchasedAdFree())
            moreAppButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The pulse repeats forever, so it is stopped explicitly and the button's listener and
        // reference are dropped.
        if (pulseAnimation != null) {
            pulseAnimation.stop();
            pulseAnimation = null;
        }

        if (moreAppButton != null) {
            moreAppButton.setOnClickListener(null);
            moreAppButton = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Always true on save, so onCreate's read can tell a recreation from a first launch.
        outState.putBoolean("isStateSaved", true);
        super.onSaveInstanceState(outState);
    }
}
