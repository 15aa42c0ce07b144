/*
 * Hosts a StickerFragment in a container screen and relays activity results to it. onCreate passes
 * the launching intent's "bundle" extra to a new fragment and registers it with its class name as
 * tag, so onActivityResult can look it up again. A successful result for request code 1712 ends
 * this activity with an intent aimed at LandScapEditorActivity holding the returned image path.
 * Other request codes go to the hosted fragment.
 */
package com.ui.fragment.sticker.new_ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.socialmediavideoadsmaker.R;
import com.ui.activity.LandScapEditorActivity;

import unnamed.BaseActivity;
import unnamed.StickerFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class StickerActivityLandscape  extends BaseActivity{

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle _bundle = getIntent().getBundleExtra("bundle");
    setContentView(R.layout. activity_temp);

    Fragment fragment = new StickerFragment();

    fragment.setArguments(_bundle);
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction tx = fragmentManager.beginTransaction();
    // The class-name tag is the key the result handler searches for, so both must stay the same.
    tx.replace(R.id.layoutFHostFragment, fragment,fragment.getClass().getName());

    tx.commit();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only the low 16 bits are compared, so 0x106B0 matches 1712 (0x6B0).
    int req = requestCode & 0x0000FFFF;
    switch (req) {
      case 1712:
        // When the result was cancelled or carried no intent, the activity stays open.
        if (resultCode == Activity.RESULT_OK && data != null) {
          Intent intent = new Intent(this, LandScapEditorActivity.class);
          intent.putExtra("img_path", data.getStringExtra("img_path"));
          setResult(Activity.RESULT_OK, intent);
          finish();
        }
        break;
      default:
        StickerFragment fragment =
            (StickerFragment)
                getSupportFragmentManager().findFragmentByTag(StickerFragment.class.getName());
        // No fragment is found under the tag if none is attached, and the result is then dropped.
        if (fragment != null) {
          fragment.onActivityResult(req, resultCode, data);
        }
        break;
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }
}
