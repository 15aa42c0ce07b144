/*
 * Shows a slider panel that starts from the shared OpacityState.opacity. Each change goes to the
 * TextEditListener through setSkew, and alignLeft is called when a drag ends. Portrait and
 * landscape layouts give different widgets under the same id: a SeekBar in portrait, and a
 * VerticalSeekBar plus a cancel button in landscape. Each step that touches them checks the
 * orientation again. onCreate copies the opacity argument into OpacityState, onCreateView binds
 * the views, onViewCreated attaches the listeners, and onDestroyView releases them.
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

public class TextControlFragment extends BaseFragment2
        implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * Filled from the arguments and copied into OpacityState. The views read the shared value, not
     * this field.
     */
    public int opacity = 100;
    public ImageView cancelButton;
    /**
     * Cleared in onDestroy and onDetach, so every use checks it for null first.
     */
    public TextEditListener listener;
    public SeekBar portraitSeekBar;
    public VerticalSeekBar landscapeSeekBar;
    public TextView valueText;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must pick the same branch as onCreateView, because only that orientation's widgets were
        // bound. In portrait, cancelButton stays null and gets no listener.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            portraitSeekBar.setOnSeekBarChangeListener(this);
        } else {
            cancelButton.setOnClickListener(this);
            landscapeSeekBar.setOnSeekBarChangeListener(this);
        }
    }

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
                // If no manager up the chain has a back-stack entry, nothing is popped.
                if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                    // As on back, the editor forgets the closed tool page, so that selecting a layer opens
                    // it again.
                    if (listener instanceof VideoEditorFragment) {
                        ((VideoEditorFragment) listener).currentMode = -1;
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // getInt returns 0 when a non-null bundle lacks the key, so the shared opacity becomes
            // 0 as well. Without arguments, both values keep what they had, 100 for this field.
            opacity = bundle.getInt("opacity");
            OpacityState.opacity = opacity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.text_control_fragment, container, false);
        // A failure while binding is printed and the view is still returned, leaving the unbound
        // fields null for later steps.
        try {
            this.valueText = view.findViewById(R.id.txtValue);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                this.portraitSeekBar = view.findViewById(R.id.sbControl);
                // No listener is attached yet (that happens in onViewCreated), so this first value
                // is not reported to setSkew.
                this.portraitSeekBar.setProgress((int) OpacityState.opacity);
            } else {
                this.cancelButton = view.findViewById(R.id.btnCancel);
                this.landscapeSeekBar = view.findViewById(R.id.sbControl);
                this.landscapeSeekBar.setProgress((int) OpacityState.opacity);
            }
            this.valueText.setText(String.valueOf((int) OpacityState.opacity));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            listener = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the listeners and dropping the references lets the old views be collected
        // while the fragment instance lives on, for example on the back stack.
        if (portraitSeekBar != null) {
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
        if (valueText != null) {
            valueText = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (listener != null) {
            listener = null;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reports seekBar.getProgress() whether or not fromUser is set. A setProgress call from
        // refreshProgress that changes the value therefore reaches setSkew too.
        this.valueText.setText(String.valueOf(seekBar.getProgress()));
        if (listener != null) {
            listener.setSkew(seekBar.getProgress());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            // Runs once when a drag ends, after the last onProgressChanged for that drag.
            listener.alignLeft();
        }
    }

    /**
     * Re-reads the shared opacity into whichever slider is bound, and into the label. A null
     * valueText throws, and the error is caught and printed.
     */
    public void refreshProgress() {
        try {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (portraitSeekBar != null) {
                    this.portraitSeekBar.setProgress((int) OpacityState.opacity);
                }
            } else {
                if (landscapeSeekBar != null) {
                    this.landscapeSeekBar.setProgress((int) OpacityState.opacity);
                }
            }
            this.valueText.setText(String.valueOf((int) OpacityState.opacity));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Refreshes each time the panel becomes visible, so the slider picks up any change
            // made to OpacityState while it was hidden.
            refreshProgress();
        }
    }
}
