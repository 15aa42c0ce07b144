/*
 * Hosts a single VideoEditorFragment in the layoutFHostFragment container and passes it the
 * intent's "bundle" extra as its arguments. The fragment is tagged with its class name, and that
 * tag is used to find it for forwarding activity results and back presses.
 */
package com.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.socialmediavideoadsmaker.R;

import unnamed.ActivityCleanupHelper;
import unnamed.BaseActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import unnamed.VideoEditorFragment;

public class EditorActivity extends BaseActivity {

    public VideoEditorFragment contentFragment = new VideoEditorFragment();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        setContentView(R.layout.activity_temp);
        // Only on first creation; after recreation the fragment manager restores the fragment with
        // its arguments, and adding it again would stack a second editor.
        if (savedInstanceState == null) {
            VideoEditorFragment photoEditorFragment = new VideoEditorFragment();
            photoEditorFragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransactionCompat = fragmentManager.beginTransaction();
            // The class-name tag must match the lookups in onActivityResult and onBackPressed.
            fragmentTransactionCompat.replace(R.id.layoutFHostFragment, photoEditorFragment, VideoEditorFragment.class.getName());
            fragmentTransactionCompat.commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        VideoEditorFragment fragment = (VideoEditorFragment) getSupportFragmentManager().findFragmentByTag(VideoEditorFragment.class.getName());
        if (fragment != null) {
            // Results arrive at the activity and are handed to the editor fragment explicitly.
            fragment.onActivityResult(requestCode, resultCode, data);
            String s = "onActivityResult: --- " + requestCode + " Result Code " + resultCode + " data " + data;
        }
    }

    @Override
    public void onBackPressed() {
        VideoEditorFragment fragment = (VideoEditorFragment) getSupportFragmentManager().findFragmentByTag(VideoEditorFragment.class.getName());
        if (fragment != null) {
            fragment.onBackPress();
        }
    }

    @Override
    public void onDestroy() {
        // Runs the cleanup helper before the superclass destroys the activity.
        new ActivityCleanupHelper(this).clear();
        super.onDestroy();
        if (contentFragment != null) {
            contentFragment.onDetach();
            contentFragment = null;
        }
    }
}
