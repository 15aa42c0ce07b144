/*
 * Hosts a single VideoEditorFragment, created once with the intent's "bundle" extra as its
 * arguments and found later by its class-name tag. Activity results and back presses are forwarded
 * to that fragment. On destroy, all of the app's notifications are cancelled.
 */
package com.ui.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.socialmediavideoadsmaker.R;

import unnamed.BaseActivity;
import unnamed.VideoEditorFragment;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class LandScapEditorActivity extends BaseActivity {

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // This lookup tag must match the one used in onCreate's replace call; if it does not,
    // forwarding silently does nothing.
    VideoEditorFragment fragment =
        (VideoEditorFragment) getSupportFragmentManager().findFragmentByTag(VideoEditorFragment.class.getName());

    if (fragment != null) {
      fragment.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onBackPressed() {
    // super is not called here, so the back key does only what the fragment's onBackPress does,
    // and nothing at all when no fragment is found.
    VideoEditorFragment fragment =
        (VideoEditorFragment) getSupportFragmentManager().findFragmentByTag(VideoEditorFragment.class.getName());

    if (fragment != null) {
      fragment.onBackPress();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent mIntegerIntent = getIntent();
    Bundle b = mIntegerIntent.getBundleExtra("bundle");
    setContentView(R.layout.activity_temp);
    // After recreation the fragment manager restores the fragment itself, so adding another one
    // here would duplicate it.
    if (savedInstanceState != null) {
      return;
    }
    Fragment mStoreListFragment = new VideoEditorFragment();
    mStoreListFragment.setArguments(b);

    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    ft.replace(R.id.layoutFHostFragment, mStoreListFragment,
        VideoEditorFragment.class.getName());
    ft.commit();
  }

  @Override public void onDestroy() {
    // Cancels through both the compat wrapper and the system NotificationManager before handing
    // off to super.onDestroy.
    NotificationManagerCompat.from(LandScapEditorActivity.this).cancelAll();
    NotificationManager notificationManager =
        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    notificationManager.cancelAll();
    super.onDestroy();


  }
}
