/*
 * Inflates one layout and finds the control by the same id in both orientations, typing it as a
 * SeekBar in portrait and as a VerticalSeekBar in landscape. onCreateView fills in the current
 * value before onViewCreated attaches this fragment as the bar's listener, and the value is filled
 * in again whenever the page becomes visible. Changes reach the editor only through the public
 * listener field, which the host must assign; this class never sets it. onDestroyView unhooks and
 * drops the views, and onDetach drops the listener.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.socialmediavideoadsmaker.R;

/**
 * Padding panel of the text tool: the seek bar sets the selected text sticker's padding through the
 * listener, and refreshStyle shows the shared OpacityState.padding again. Same layout as the
 * opacity panel: only landscape wires a cancel button.
 */
public class TextStyleFragment extends BaseFragment2
        implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    public ImageView cancelButton;
    /**
     * Null until the host assigns it and again after onDetach; while it is null, drags only update
     * the label.
     */
    public ControlsListener listener;
    public SeekBar portraitSeekBar;
    public VerticalSeekBar landscapeSeekBar;
    public TextView valueText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.text_control_fragment, container, false);
        try {
            this.valueText = view.findViewById(R.id.txtValue);
            // If the found view is not of the expected type, the cast throws, the catch leaves
            // that field null, and the null checks below then skip it.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                this.portraitSeekBar = view.findViewById(R.id.sbControl);
            } else {
                this.cancelButton = view.findViewById(R.id.btnCancel);
                this.landscapeSeekBar = view.findViewById(R.id.sbControl);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Runs before any listener is attached, so setting the progress here cannot send a padding
        // change.
        refreshStyle();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (portraitSeekBar != null) {
            portraitSeekBar.setOnSeekBarChangeListener(this);
        }
        if (landscapeSeekBar != null) {
            landscapeSeekBar.setOnSeekBarChangeListener(this);
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCancel) {
            try {
                FragmentManager fragmentManager = getFragmentManager();
                Fragment parent = getParentFragment();
                // Walks up the parent chain until it finds a manager with a back stack entry; for
                // example, a panel whose own manager has an empty stack pops its parent's entry
                // instead. If no manager in the chain has an entry, nothing is popped.
                while (fragmentManager != null && fragmentManager.getBackStackEntryCount() == 0 && parent != null) {
                    fragmentManager = parent.getFragmentManager();
                    parent = parent.getParentFragment();
                }
                if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                    // As on back, the editor forgets the closed tool page, so that selecting a layer opens
                    // it again.
                    if (listener instanceof VideoEditorFragment) {
                        ((VideoEditorFragment) listener).currentMode = -1;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are sent; refreshStyle's setProgress calls are not sent back.
        if (fromUser) {
            if (valueText != null) {
                valueText.setText(String.valueOf(progress));
            }
            if (listener != null) {
                // The raw bar position is sent as the padding, the same number the label shows.
                listener.setPadding(progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Shows OpacityState.padding on the bar and label. The views may be gone, so each is checked.
     */
    public void refreshStyle() {
        if (portraitSeekBar != null) {
            // SeekBar clamps the value to its range, so a stored padding above the bar's maximum
            // shows as the maximum.
            portraitSeekBar.setProgress(OpacityState.padding);
        }
        if (landscapeSeekBar != null) {
            landscapeSeekBar.setProgress(OpacityState.padding);
        }
        if (valueText != null) {
            valueText.setText(String.valueOf(OpacityState.padding));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before onCreateView, when the views are still null;
        // refreshStyle's checks make that call do nothing.
        if (isVisibleToUser) {
            refreshStyle();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (portraitSeekBar != null) {
            // Unhooked so that a view outliving this fragment's view cannot call back into it.
            portraitSeekBar.setOnSeekBarChangeListener(null);
            portraitSeekBar = null;
        }
        if (landscapeSeekBar != null) {
            landscapeSeekBar.setOnSeekBarChangeListener(null);
            landscapeSeekBar = null;
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }
        valueText = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, drags and cancel taps no longer reach the host.
        listener = null;
    }
}
