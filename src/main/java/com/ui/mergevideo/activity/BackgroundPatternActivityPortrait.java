/*
 * Hosts a PatternListFragment in a container screen and closes with an image-path result for
 * request code 2712. onCreate passes the launching intent's "bundle" extra to a new fragment and
 * registers it under its class name. onActivityResult uses that name to forward results for any
 * other request code. A successful 2712 result becomes this activity's own result, addressed to
 * VideoMergeActivity, and the activity then finishes.
 */
package com.ui.mergevideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.socialmediavideoadsmaker.R;

import unnamed.BaseActivity;
import unnamed.PatternListFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class BackgroundPatternActivityPortrait extends BaseActivity {

  @Override
  public void onActivityResult(
       int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only the low 16 bits are compared, so 0x10A98 matches 2712 (0xA98).
    int req = requestCode & 0x0000FFFF;
    switch (req) {
      case 2712:
        if (resultCode == Activity.RESULT_OK && data != null) {
          // Both branches build the same result, an intent for VideoMergeActivity holding only the
          // image path. Whether the extra is missing (default 1) or holds another value, the
          // outcome is the same, and the orientation is not passed on.
          int key = data.getIntExtra("orientation", 1);
          if (key == 1) {
            Intent intent = new Intent(this, VideoMergeActivity.class);
            intent.putExtra("img_path", data.getStringExtra("img_path"));
            setResult(Activity.RESULT_OK, intent);
            finish();
          } else {
            Intent intent2 =
                new Intent(this, VideoMergeActivity.class);
            intent2.putExtra("img_path", data.getStringExtra("img_path"));
            setResult(Activity.RESULT_OK, intent2);
            finish();
          }
        }
        break;
      default:
        PatternListFragment fragment = (PatternListFragment) getSupportFragmentManager()
            .findFragmentByTag(PatternListFragment.class.getName());
        // If nothing is registered under the tag, the result goes nowhere.
        if (fragment != null) {
          fragment.onActivityResult(req, resultCode, data);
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
    Fragment fragment = new PatternListFragment();
    fragment.setArguments(_bundle);

    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction tx = fragmentManager.beginTransaction();
    // Running on every creation, including after a restore, this replaces any restored fragment
    // with one built from the current intent's bundle.
    tx.replace(R.id.layoutFHostFragment, fragment, fragment.getClass().getName());

    tx.commit();
  }
}
