/*
 * Lets the user pick up to two songs from tabbed pages and hands them to a mixing screen. onCreate
 * reads audio_opt to choose the pager mode and whether the mixing bar shows, sets up ads unless
 * the user is ad-free, and sends a guest-login POST through Volley. Attached MergeFragment and
 * SongLibraryFragment instances get this activity as their callback and report picks through
 * onResult, which fills the first slot and then the second. Start mixing either opens the mixer
 * directly or shows an interstitial. onAdClosed and notLoadedYetGoAhead then call openMixing,
 * which rechecks both slots before launching BaseFragmentActivity with the song bundle.
 */
package com.ui.audiovideoeditor.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.socialmediavideoadsmaker.R;
import com.ui.activity.BaseFragmentActivity;

import unnamed.AdManager;
import unnamed.AdManager2;
import unnamed.AdManager3;
import unnamed.ApiConfig;
import unnamed.AppUtils;
import unnamed.AudioPickerPagerAdapter;
import unnamed.BaseActivity;
import unnamed.Callback;
import unnamed.ConfigErrorListener2;
import unnamed.ConfigSuccessListener2;
import unnamed.GsonRequest;
import unnamed.Helpers;
import unnamed.MergeFragment;
import unnamed.PrefsManager;
import unnamed.SessionResponse2;
import unnamed.SongLibraryFragment;
import unnamed.VolleyQueue;

public class AudioPickerMainActivity extends BaseActivity implements View.OnClickListener, Callback, AdManager3.AdListener
{
    public Button startMixingButton;
    public TextView firstSongNameText;
    /**
     * The paths and durations are kept beside the name text views, but slot emptiness is judged
     * only by the name text.
     */
    public String firstSongPath;
    public String secondSongPath;
    public String firstSongTime;
    public String secondSongTime;
    public TextView secondSongNameText;
    public ViewPager viewPager;
    public ImageView backButton;
    public TextView toolbarTitle;
    public FrameLayout bannerAdContainer;
    public ImageView moreAppButton;
    /**
     * Held so onDestroy can stop the infinite pulse loop.
     */
    private YoYo.YoYoString pulseAnimation;

    public TabLayout tabLayout;
    public ProgressDialog progressDialog;
    public ImageView deleteSecondButton;
    public LinearLayout mixingLayout;
    public ImageView deleteFirstButton;
    public int mixMode = 1;

    @Override
    @SuppressLint("LongLogTag")
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_picker_main);
        this.mixingLayout = (LinearLayout) findViewById(R.id.mixing_layout);
        this.startMixingButton = (Button) findViewById(R.id.start_mixing);
        LinearLayout applyMixing = (LinearLayout) findViewById(R.id.apply_mixing);
        LinearLayout secondSongLayout = (LinearLayout) findViewById(R.id.second_song_layout);
        this.deleteSecondButton = (ImageView) findViewById(R.id.delete_second_song);
        this.secondSongNameText = (TextView) findViewById(R.id.second_song_name);
        LinearLayout firstSongLayout = (LinearLayout) findViewById(R.id.first_song_layout);
        this.deleteFirstButton = (ImageView) findViewById(R.id.delete_first_song);
        this.firstSongNameText = (TextView) findViewById(R.id.first_song_name);
        this.backButton = (ImageView) findViewById(R.id.btnBack);
        this.bannerAdContainer = (FrameLayout) findViewById(R.id.bannerAdView);
        this.moreAppButton = (ImageView) findViewById(R.id.btnMoreApp);
        this.toolbarTitle = (TextView) findViewById(R.id.txtToolBarTitle);
        this.startMixingButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.toolbarTitle.setText(getString(R.string.music));
        this.moreAppButton.setOnClickListener(this);
        // Preloads the CARD_CLICK interstitial so it may be ready by the time start mixing is
        // pressed.
        if(!PrefsManager.getInstance().isPurchasedAdFree()&& AdManager2.getInstance()!=null){
            AdManager2.getInstance().loadAd(AdManager3.AdPlacement.CARD_CLICK);
        }


        // The caller must pass extras, because getExtras() is dereferenced directly. A missing
        // audio_opt key reads as 0 and takes the default branch below.
        int musicMode = getIntent().getExtras().getInt("audio_opt");
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        if (!PrefsManager.getInstance().isPurchasedAdFree())
        {
            // The more-apps button and the banner are only set up for users who have not bought
            // ad-free.
            this.moreAppButton.setVisibility(View.VISIBLE);
            AdManager2.getInstance().showBanner(this.bannerAdContainer, this, true, AdManager2.AdPosition.BOTH, null);
        }
        try
        {
            // repeat(YoYo.INFINITE) pulses the more-apps button indefinitely, 700 ms per pulse. Animation
            // failures are only logged.
            pulseAnimation = YoYo.with(Techniques.Pulse).duration(700L).repeat(YoYo.INFINITE).playOn(this.moreAppButton);
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
        }

        // The guest-login POST sends an empty JSON body, is not cached, and allows one retry with
        // a backoff multiplier of 1.0 and the configured read timeout. Both listeners are given
        // this activity.
        Request request = new GsonRequest<>(Request.Method.POST, ApiConfig.guestLoginSecondaryMethod, "{}", SessionResponse2.class, null, new ConfigSuccessListener2(this), new ConfigErrorListener2(this));
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(ApiConfig.readTimeout, 1, 1.0f));
        VolleyQueue.getInstance(this).getRequestQueue().add(request);
        this.tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Modes 1 to 4 are passed to the adapter unchanged, and mode 1 is the only one that shows
        // the mixing bar from the start. Any other value is passed as mode 0.
        if (musicMode == 3)
        {
            AudioPickerPagerAdapter adapter = new AudioPickerPagerAdapter(this, getSupportFragmentManager(), musicMode);
            this.viewPager.setAdapter(adapter);
            this.tabLayout.setupWithViewPager(this.viewPager);
            this.mixingLayout.setVisibility(View.GONE);
        }
        else if (musicMode == 1)
        {
            AudioPickerPagerAdapter adapter = new AudioPickerPagerAdapter(this, getSupportFragmentManager(), musicMode);
            this.viewPager.setAdapter(adapter);
            this.tabLayout.setupWithViewPager(this.viewPager);
            this.mixingLayout.setVisibility(View.VISIBLE);
        }
        else if (musicMode == 4)
        {
            AudioPickerPagerAdapter adapter = new AudioPickerPagerAdapter(this, getSupportFragmentManager(), musicMode);
            this.viewPager.setAdapter(adapter);
            this.tabLayout.setupWithViewPager(this.viewPager);
            this.mixingLayout.setVisibility(View.GONE);
        }
        else if (musicMode == 2)
        {
            AudioPickerPagerAdapter adapter = new AudioPickerPagerAdapter(this, getSupportFragmentManager(), musicMode);
            this.viewPager.setAdapter(adapter);
            this.tabLayout.setupWithViewPager(this.viewPager);
            this.mixingLayout.setVisibility(View.GONE);
        }
        else
        {
            AudioPickerPagerAdapter adapter = new AudioPickerPagerAdapter(this, getSupportFragmentManager(), 0);
            this.viewPager.setAdapter(adapter);
            this.tabLayout.setupWithViewPager(this.viewPager);
            this.mixingLayout.setVisibility(View.GONE);
        }
        if (getIntent() != null)
        {
            PrefsManager.getInstance();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment)
    {
        // Runs as each fragment attaches to this activity, so picks from either fragment type
        // reach onResult.
        if (fragment instanceof MergeFragment)
        {
            ((MergeFragment) fragment).callback = this;
        }
        else if (fragment instanceof SongLibraryFragment)
        {
            ((SongLibraryFragment) fragment).callback = this;
        }
    }

    @Override
    public void onDestroy()
    {
        // The infinite pulse is stopped before super.onDestroy, and the shared ad manager is
        // released after it.
        if (pulseAnimation != null)
        {
            pulseAnimation.stop();
            pulseAnimation = null;
        }
        super.onDestroy();
        if (AdManager2.getInstance() != null)
        {
            AdManager2.getInstance().release();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Both onPause and onResume recheck the ad-free flag, so a purchase made while this screen
        // is open hides the more-apps button and the banner.
        if (PrefsManager.getInstance().isPurchasedAdFree())
        {
            this.moreAppButton.setVisibility(View.GONE);
            if (this.bannerAdContainer != null)
            {
                this.bannerAdContainer.setVisibility(View.GONE);
            }
        }
        if (AdManager2.getInstance() != null)
        {
            // Pause and resume are forwarded to AdManager2, which keeps its ads in step with the
            // activity lifecycle.
            AdManager2.getInstance().pause();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (AdManager2.getInstance() != null)
        {
            AdManager2.getInstance().resume();
        }
        if (PrefsManager.getInstance().isPurchasedAdFree())
        {
            this.moreAppButton.setVisibility(View.GONE);
            if (this.bannerAdContainer != null)
            {
                this.bannerAdContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResult(String url, String songName, String duration)
    {
        Helpers.newBuilder("Stream-->").append(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI).append(url).toString();
        // A pick shows the mixing bar even in modes where onCreate hid it.
        this.mixingLayout.setVisibility(View.VISIBLE);
        try
        {
            // When both slots are full the snackbar shows and none of the branches below match, so
            // the pick is dropped.
            if (this.firstSongNameText.getText().length() > 0 && this.secondSongNameText.getText().length() > 0)
            {
                Snackbar.make(this.firstSongNameText, "You can't select more than 2 songs.", Snackbar.LENGTH_LONG).show();
            }
            // Fills the first empty slot in order. Picking A and then B puts A first and B second.
            // Clearing the first and then picking C puts C first while B stays second.
            if (this.firstSongNameText.getText().length() == 0 && this.secondSongNameText.getText().length() == 0)
            {
                this.firstSongNameText.setText(songName);
                this.firstSongNameText.setSelected(true);
                this.firstSongPath = url;
                this.firstSongTime = duration;
                this.mixMode = 2;
            }
            else if (this.firstSongNameText.getText().length() == 0 && this.secondSongNameText.getText().length() > 0)
            {
                this.firstSongNameText.setText(songName);
                this.firstSongPath = url;
                this.firstSongTime = duration;
            }
            else if (this.secondSongNameText.getText().length() == 0 && this.firstSongNameText.getText().length() > 0)
            {
                this.secondSongNameText.setText(songName);
                this.secondSongNameText.setSelected(true);
                this.secondSongPath = url;
                this.secondSongTime = duration;
            }
            // Deleting only clears the name text; the stored path and duration stay until the slot
            // is refilled. These listeners are reassigned on every pick.
            this.deleteFirstButton.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View view)
                {
                    AudioPickerMainActivity.this.firstSongNameText.setText("");
                    // The mixing bar hides only when both slots are empty after the delete.
                    if (AudioPickerMainActivity.this.secondSongNameText.getText().length() == 0)
                    {
                        AudioPickerMainActivity.this.mixingLayout.setVisibility(View.GONE);
                    }
                }
            });
            this.deleteSecondButton.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View view)
                {
                    AudioPickerMainActivity.this.secondSongNameText.setText("");
                    if (AudioPickerMainActivity.this.firstSongNameText.getText().length() == 0)
                    {
                        AudioPickerMainActivity.this.mixingLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
        catch (Throwable throwable)
        {
            throwable.getLocalizedMessage();
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnMoreApp:

                AdManager.getInstance().showMoreApps(this);
                break;
            case R.id.start_mixing:

                // Mixing needs both slot names to be non-empty. Otherwise a snackbar asks for
                // songs.
                if (firstSongNameText.getText().length() > 0 && secondSongNameText.getText().length() > 0)
                {
                    if (PrefsManager.getInstance().isPurchasedAdFree())
                    {
                        openMixing();
                    }
                    else
                    {
                        // The interstitial is only requested while the activity is alive. Its
                        // outcome comes back through the AdListener methods below.
                        if (AppUtils.isContextAlive(this))
                        {
                            AdManager2.getInstance().showInterstitial(this, this, AdManager3.AdPlacement.CARD_CLICK, false);

                        }

                    }
                }
                else
                {
                    Snackbar.make(this.firstSongNameText, "Please select songs!", Snackbar.LENGTH_LONG).show();
                }
                break;
        }

    }


    @Override
    public void onAdClosed() {
        openMixing();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError errorCode) {

    }

    @Override
    public void notLoadedYetGoAhead() {
        openMixing();
    }

    public void openMixing() {
        // Rechecks both slots, because the ad callbacks can arrive after the user has cleared one.
        // The titles come from the text views and the paths and durations from the fields.
        if (firstSongNameText.getText().length() > 0 && secondSongNameText.getText().length() > 0)
        {
            Intent intent = new Intent(AudioPickerMainActivity.this, BaseFragmentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("SONG_FIRST_PATH", this.firstSongPath);
            bundle.putString("SONG_SECOND_PATH", this.secondSongPath);
            bundle.putString("SONG_FIRST_TIME", this.firstSongTime);
            bundle.putString("SONG_SECOND_TIME", this.secondSongTime);
            bundle.putString("SONG_FIRST_TITLE", firstSongNameText.getText().toString());
            bundle.putString("SONG_SECOND_TITLE", secondSongNameText.getText().toString());
            intent.putExtra("EXTRA_FRAGMENT_SIGNUP", 17);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }
        else
        {
            Snackbar.make(this.firstSongNameText, "Please select songs!", Snackbar.LENGTH_LONG).show();
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // When a child activity returns 44444 for request 44444, the same data is passed up to
        // this activity's caller and the picker closes.
        if (resultCode == 44444 && requestCode == 44444)
        {
            setResult(44444, data);
            finish();
        }
    }

    @Override
    public void showProgressDialog()
    {
        String message = getString(R.string.loading_ad);
        // The dialog is created once, cannot be cancelled and is then reused. A later call only
        // updates the message and shows it again if it is hidden.
        if (this.progressDialog == null)
        {
            this.progressDialog = new ProgressDialog(this, R.style.RoundedProgressDialog);
            this.progressDialog.setMessage(message);
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.progressDialog.setIndeterminate(true);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }
        else if (this.progressDialog.isShowing())
        {
            this.progressDialog.setMessage(message);
        }
        else if (!this.progressDialog.isShowing())
        {
            this.progressDialog.setMessage(message);
            this.progressDialog.show();
        }
    }

    @Override
    public void hideProgressDialog()
    {
        // Dismisses the dialog but keeps the instance so showProgressDialog can reuse it.
        if (this.progressDialog != null)
        {
            this.progressDialog.dismiss();
        }
    }
}
