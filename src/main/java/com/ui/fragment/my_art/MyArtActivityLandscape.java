/*
 * Hosts a MyArtFragment in a container screen and routes activity results for it. onCreate gives
 * the launching intent's "bundle" extra to a new fragment and adds it with its class name as tag,
 * and onActivityResult uses that tag to find it again. A successful result for request code 1712
 * ends this activity with an intent aimed at LandScapEditorActivity that carries the returned
 * image path. Every other request code is handed to the hosted fragment.
 */
package com.ui.fragment.my_art;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.socialmediavideoadsmaker.R;
import com.ui.activity.LandScapEditorActivity;

import unnamed.BaseActivity;
import unnamed.MyArtFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class MyArtActivityLandscape extends BaseActivity {

  @Override
  public void onActivityResult(
      int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only the low 16 bits are kept, so a code with upper bits set, such as 0x106B0, still matches
    // case 1712 (0x6B0).
    int req = requestCode & 65535;
    switch (req) {
      case 1712:
        // A cancelled result or a null intent leaves this activity open.
        if (resultCode == Activity.RESULT_OK && data != null) {
          Intent intent = new Intent(this, LandScapEditorActivity.class);
          intent.putExtra("img_path", data.getStringExtra("img_path"));
          setResult(Activity.RESULT_OK, intent);
          finish();
        }
        break;
      default:
        // This new instance only supplies the class name for the tag; the result goes to the
        // fragment added in onCreate.
        MyArtFragment fragment = new MyArtFragment();
        Fragment addedFragment =
            getSupportFragmentManager().findFragmentByTag(fragment.getClass().getName());
        if (addedFragment != null && addedFragment instanceof MyArtFragment) {
          addedFragment.onActivityResult(req, resultCode, data);
        }
        break;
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
    Fragment fragment = new MyArtFragment();
    fragment.setArguments(_bundle);

    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction tx = fragmentManager.beginTransaction();
    // Replacing the container's fragment on every creation, restores included, means the fragment
    // always starts from the intent's bundle, which is null if that extra is absent.
    tx.replace(R.id.layoutFHostFragment, fragment, fragment.getClass().getName());

    tx.commit();
  }
}
