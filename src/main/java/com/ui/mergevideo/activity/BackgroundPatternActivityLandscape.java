/*
 * Hosts a PatternListFragment in a container screen. onCreate hands the launching intent's
 * "bundle" extra to a new fragment and registers it with its class name as tag. onActivityResult
 * looks the fragment up by that tag and forwards every result to it, with no request code handled
 * here.
 */
package com.ui.mergevideo.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.socialmediavideoadsmaker.R;

import unnamed.BaseActivity;
import unnamed.PatternListFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class BackgroundPatternActivityLandscape extends BaseActivity {

  @Override
  public void onActivityResult(
      int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Keeping the low 16 bits turns a code such as 0x106B0 into 1712 (0x6B0) before it reaches the
    // fragment.
    int req = requestCode & 0x0000FFFF;
    PatternListFragment fragment = (PatternListFragment) getSupportFragmentManager()
        .findFragmentByTag(PatternListFragment.class.getName());
    // When no fragment is registered under the tag, the result is dropped.
    if (fragment != null) {
      fragment.onActivityResult(req, resultCode, data);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle _bundle = getIntent().getBundleExtra("bundle");
    setContentView(R.layout.activity_temp);
    Fragment fragment = new PatternListFragment();
    fragment.setArguments(_bundle);

    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction tx = fragmentManager.beginTransaction();
    // This tag is what onActivityResult searches for, so it must stay the class name.
    tx.replace(R.id.layoutFHostFragment, fragment, fragment.getClass().getName());

    tx.commit();
  }
}
