package com.ui.fragment.background.new_ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.socialmediavideoadsmaker.R;
import com.ui.activity.EditorActivity;
import com.ui.activity.LandScapEditorActivity;

import unnamed.BackgroundPickFragment;
import unnamed.BaseActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Hosts a BackgroundPickFragment (the bundle holds image_ratio_width, image_ratio_height and
 * orientation) and returns the picked background's img_path and orientation to its caller,
 * choosing the editor from the result's orientation.
 */
public class BackgroundActivityPortrait extends BaseActivity {

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle _bundle = getIntent().getBundleExtra("bundle");
    setContentView(R.layout.activity_temp);

    Fragment fragment = new BackgroundPickFragment();

    fragment.setArguments(_bundle);
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction tx = fragmentManager.beginTransaction();
    tx.replace(R.id.layoutFHostFragment, fragment, fragment.getClass().getName());

    tx.commit();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only the low 16 bits count, so a fragment's 0x110A0 still matches 4256, the saved-videos
    // screen that BackgroundPickFragment opens.
    int req = requestCode & 0x0000FFFF;
    // A fragment's request comes back under the code its result launcher chose, so the saved-videos
    // screen is also known by its answer: 3112 once it opened the editor, or a result addressed to
    // this picker.
    if (resultCode == 3112 || (data != null && data.getComponent() != null
        && data.getComponent().getClassName().startsWith(BackgroundActivityPortrait.class.getPackage().getName()))) {
      req = 4256;
    }
    switch (req) {
      case 4256:
        if (resultCode == 3112) {
          // That screen already opened the editor with a new design ("create your own"), so this
          // screen closes with the same code.
          setResult(3112);
          finish();
        } else if (resultCode == Activity.RESULT_OK && data != null) {
          // A missing orientation extra counts as 1, the portrait editor; every other value goes
          // to the landscape editor, and the value is passed on.
          int key = data.getIntExtra("orientation", 1);
          if (key == 1) {
            Intent intent = new Intent(this, EditorActivity.class);
            intent.putExtra("img_path", data.getStringExtra("img_path"));
            intent.putExtra("orientation", key);
            setResult(Activity.RESULT_OK, intent);
            finish();
          } else {
            Intent intent2 = new Intent(this, LandScapEditorActivity.class);
            intent2.putExtra("img_path", data.getStringExtra("img_path"));
            intent2.putExtra("orientation", key);
            setResult(Activity.RESULT_OK, intent2);
            finish();
          }
        }
        break;
      default:
        BackgroundPickFragment fragment =
            (BackgroundPickFragment)
                getSupportFragmentManager().findFragmentByTag(BackgroundPickFragment.class.getName());
        // With no fragment under the class-name tag the masked code is not delivered, and a request
        // the fragment started itself was already routed to it by the superclass.
        if (fragment != null && requestCode == req) {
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
