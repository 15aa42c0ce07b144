/*
 * A fragment panel whose controls report slider direction, button touches and touch ends to the
 * ControlsListener in zoomListener. In portrait it uses a horizontal SeekBar; otherwise it uses a
 * vertical one plus a cancel button that closes the nearest tool page on a back stack.
 * onCreateView looks the views up, onViewCreated attaches this fragment as their listener, and
 * onDestroyView detaches and drops them, so the orientation tests in the first two must agree. The
 * slider's value comes from OpacityState.zoomProgress and is reapplied whenever the fragment
 * becomes visible.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.socialmediavideoadsmaker.R;

public class ZoomControlFragment extends BaseFragment2 implements
        SeekBar.OnSeekBarChangeListener, View.OnClickListener, View.OnTouchListener {

    /**
     * Cleared in onDestroy and onDetach; each callback that calls it checks for null first.
     */
    public ControlsListener zoomListener;
    public SeekBar zoomSeekBar;
    public VerticalSeekBar verticalZoomSeekBar;
    public ImageView zoomOutButton, zoomInButton, cancelButton;
    /**
     * The last progress value the user set, used by onProgressChanged to tell whether the slider
     * moved up; it starts from OpacityState.zoomProgress as read when the fragment is constructed.
     */
    public int zoomLevel = (int) OpacityState.zoomProgress;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCancel) {
            try {
                FragmentManager fragmentManager = getFragmentManager();
                Fragment parent = getParentFragment();
                // A panel inside a tool page's pager has no back stack of its own, so the page's entry
                // is popped.
                while (fragmentManager != null && fragmentManager.getBackStackEntryCount() == 0 && parent != null) {
                    fragmentManager = parent.getFragmentManager();
                    parent = parent.getParentFragment();
                }
                if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                    // Pops only the top entry of the manager that was found.
                    fragmentManager.popBackStack();
                    // As on back, the editor forgets the closed tool page, so that selecting a layer opens
                    // it again.
                    if (zoomListener instanceof VideoEditorFragment) {
                        ((VideoEditorFragment) zoomListener).currentMode = -1;
                    }
                } else {
                    getChildFragmentManager().getBackStackEntryCount();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getFloat("zoom");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.text_zoom_ui_control_fragment, viewGroup, false);
        try {
            this.zoomInButton = (ImageView) inflate.findViewById(R.id.btnZoomIn);
            this.zoomOutButton = (ImageView) inflate.findViewById(R.id.btnZoomOut);
            // Orientation 1 is Configuration.ORIENTATION_PORTRAIT; only the current layout's
            // slider is looked up, so the other orientation's fields stay null, which
            // onDestroyView and resetProgress allow for.
            if (getResources().getConfiguration().orientation == 1) {
                this.zoomSeekBar = (SeekBar) inflate.findViewById(R.id.uiControl);
                this.zoomSeekBar.setProgress((int) OpacityState.zoomProgress);
            } else {
                this.cancelButton = (ImageView) inflate.findViewById(R.id.btnCancel);
                this.verticalZoomSeekBar = (VerticalSeekBar) inflate.findViewById(R.id.sbControl);
                this.verticalZoomSeekBar.setProgress((int) OpacityState.zoomProgress);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.zoomListener != null) {
            this.zoomListener = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Removes listeners and drops view references so the fragment holds none of the destroyed
        // views; each field is null-checked because only one orientation's controls were found.
        super.onDestroyView();
        if (this.zoomSeekBar != null) {
            this.zoomSeekBar.setOnSeekBarChangeListener(null);
            this.zoomSeekBar = null;
        }
        if (this.verticalZoomSeekBar != null) {
            this.verticalZoomSeekBar.setOnSeekBarChangeListener(null);
            this.verticalZoomSeekBar = null;
        }
        if (this.cancelButton != null) {
            this.cancelButton.setOnClickListener(null);
            this.cancelButton = null;
        }
        if (this.zoomInButton != null) {
            this.zoomInButton.setOnTouchListener(null);
            this.zoomInButton = null;
        }
        if (this.zoomOutButton != null) {
            this.zoomOutButton.setOnTouchListener(null);
            this.zoomOutButton = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (this.zoomListener != null) {
            this.zoomListener = null;
        }
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int n, final boolean b) {
        // Ignores changes not made by the user, such as the setProgress calls in onCreateView and
        // resetProgress.
        if (!b || this.zoomListener == null) {
            return;
        }
        final int progress = seekBar.getProgress();
        boolean textUppercase;
        // Both arms of the 15 test act the same: zoomLevel takes the new progress, and the flag is
        // true only when it rose above the previous value. Example: level 40 and progress 42 send
        // true, then 30 sends false, and an equal value sends false.
        if (progress > 15) {
            if (progress > this.zoomLevel) {
                this.zoomLevel = progress;
                textUppercase = true;
            } else {
                this.zoomLevel = progress;
                textUppercase = false;
            }
        } else if (progress > this.zoomLevel) {
            this.zoomLevel = progress;
            textUppercase = true;
        } else {
            this.zoomLevel = progress;
            textUppercase = false;
        }
        this.zoomListener.setTextUppercase(textUppercase);
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        if (this.zoomListener != null) {
            // Lets the listener finish the gesture when the slider is released.
            this.zoomListener.onTouchEnd();
        }
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event) {
        // Runs for every touch event, not only a press, so showKeyboard or resetPosition can be
        // called many times during one touch.
        switch (view.getId()) {
            case R.id.btnZoomIn:
                if (this.zoomListener != null) {
                    this.zoomListener.showKeyboard();
                    break;
                }
                break;
            case R.id.btnZoomOut:
                if (this.zoomListener != null) {
                    this.zoomListener.resetPosition();
                    break;
                }
                break;
        }
        // Action 1 is MotionEvent.ACTION_UP; a cancelled touch does not reach onTouchEnd.
        if (event.getAction() == 1 && this.zoomListener != null) {
            this.zoomListener.onTouchEnd();
        }
        // Consumes every event, so these buttons never receive a click.
        return true;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Relies on onCreateView having found these views; the orientation test below must match
        // the one there.
        this.zoomInButton.setOnTouchListener(this);
        this.zoomOutButton.setOnTouchListener(this);
        if (getResources().getConfiguration().orientation == 1) {
            this.zoomSeekBar.setOnSeekBarChangeListener(this);
        } else {
            this.cancelButton.setOnClickListener(this);
            this.verticalZoomSeekBar.setOnSeekBarChangeListener(this);
        }
    }

    public void resetProgress() {
        try {
            // This setProgress is not a user change, so onProgressChanged returns early and
            // zoomLevel keeps its last user value.
            if (getResources().getConfiguration().orientation == 1) {
                if (this.zoomSeekBar != null) {
                    this.zoomSeekBar.setProgress((int) OpacityState.zoomProgress);
                }
            } else if (this.verticalZoomSeekBar != null) {
                this.verticalZoomSeekBar.setProgress((int) OpacityState.zoomProgress);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(final boolean b) {
        super.setUserVisibleHint(b);
        // Resyncs the slider with the stored zoom value each time the fragment becomes visible to
        // the user.
        if (b) {
            this.resetProgress();
        }
    }
}
