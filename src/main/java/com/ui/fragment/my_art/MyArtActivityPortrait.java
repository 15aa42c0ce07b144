/*
 * Hosts a MyArtFragment in a container screen and closes with an editor-bound result once an image
 * comes back. onCreate gives the launching intent's "bundle" extra to a new fragment and registers
 * it under its class name, the tag onActivityResult uses to find it again. A successful result for
 * request code 1712 is turned into this activity's own result. The returned orientation picks
 * either EditorActivity or LandScapEditorActivity as its target. Results for every other request
 * code are passed to the hosted fragment with the masked code.
 */
package com.ui.fragment.my_art;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.socialmediavideoadsmaker.R;
import com.ui.activity.EditorActivity;
import com.ui.activity.LandScapEditorActivity;

import unnamed.BaseActivity;
import unnamed.MyArtFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class MyArtActivityPortrait extends BaseActivity {

  @Override
  public void onActivityResult(
      int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Masking keeps the low 16 bits, so 0x106B0 becomes 1712 (0x6B0) and reaches the first case.
    int req = requestCode & 65535;
    switch (req) {
      case 1712:
        if (resultCode == Activity.RESULT_OK && data != null) {
          // A missing extra defaults to 1, which picks EditorActivity; any other value picks
          // LandScapEditorActivity. Either way the value is copied into the result so the caller
          // sees it.
          int key = data.getIntExtra("orientation", 1);
          if (key == 1) {
            Intent intent = new Intent(this, EditorActivity.class);
            intent.putExtra("img_path", data.getStringExtra("img_path"));
            intent.putExtra("orientation", key);
            setResult(Activity.RESULT_OK, intent);
            finish();
          } else {
            Intent intent2 =
                new Intent(this, LandScapEditorActivity.class);
            intent2.putExtra("img_path", data.getStringExtra("img_path"));
            intent2.putExtra("orientation", key);
            setResult(Activity.RESULT_OK, intent2);
            finish();
          }
        }
        break;
      default:
        // Only the class name is taken from this instance, to rebuild the tag used in onCreate.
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
    // Because replace also runs after a state restore, any restored fragment is swapped for a new
    // one built from the intent's bundle.
    tx.replace(R.id.layoutFHostFragment, fragment, fragment.getClass().getName());

    tx.commit();
  }
}
