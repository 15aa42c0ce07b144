/*
 * A slider panel for opacity. It reads a starting value from its arguments into the static
 * OpacityState.opacity. It inflates one layout whose sbControl is a plain SeekBar in portrait and
 * a VerticalSeekBar with a cancel button in landscape. User drags go to
 * TextEditListener.setOpacity and each released drag to alignCenter, while refreshProgress
 * re-reads the shared value whenever the panel becomes visible.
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

public class OpacityDialogFragment extends BaseFragment2 implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    /**
     * The default of 100 is kept when no arguments are passed. With arguments but no "opacity"
     * key, Bundle.getInt yields 0.
     */
    public int opacity = 100;

    public VerticalSeekBar landscapeSeekBar;
    public SeekBar portraitSeekBar;
    public TextView valueText;
    public ImageView cancelButton;
    /**
     * Set from outside and nulled in onDestroy and onDetach, so every use checks it before
     * calling.
     */
    public TextEditListener listener;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCancel) {
            try {
                FragmentManager manager = getFragmentManager();
                Fragment parent = getParentFragment();
                // A panel inside a tool page's pager has no back stack of its own, so the page's entry
                // is popped.
                while (manager != null && manager.getBackStackEntryCount() == 0 && parent != null) {
                    // Each step climbs one level, taking the parent's manager and then the
                    // parent's parent. It stops when a manager has entries or no parent is left.
                    manager = parent.getFragmentManager();
                    parent = parent.getParentFragment();
                }
                if (manager != null && manager.getBackStackEntryCount() > 0) {
                    manager.popBackStack();
                    // As on back, the editor forgets the closed tool page, so that selecting a layer opens
                    // it again.
                    if (listener instanceof VideoEditorFragment) {
                        ((VideoEditorFragment) listener).currentMode = -1;
                    }
                } else {
                    getChildFragmentManager().getBackStackEntryCount();
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            opacity = bundle.getInt("opacity");
            // Stored in the shared static because onCreateView and refreshProgress read
            // OpacityState rather than the instance field.
            OpacityState.opacity = opacity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View stickerControlltroller = inflater.inflate(R.layout.sticker_control_fragment, container, false);
        try {
            this.valueText = stickerControlltroller.findViewById(R.id.txtValue);
            // Both orientations look up sbControl and cast it to match the layout variant. The
            // cancel button is found only in landscape, so cancelButton stays null in portrait.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                this.portraitSeekBar = (SeekBar) stickerControlltroller.findViewById(R.id.sbControl);
                this.portraitSeekBar.setProgress((int) OpacityState.opacity);
            } else {
                this.cancelButton = stickerControlltroller.findViewById(R.id.btnCancel);
                this.landscapeSeekBar = (VerticalSeekBar) stickerControlltroller.findViewById(R.id.sbControl);
                this.landscapeSeekBar.setProgress((int) OpacityState.opacity);
            }
            this.valueText.setText(String.valueOf((int) OpacityState.opacity));
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return stickerControlltroller;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.listener != null) this.listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are detached before the references are dropped, so widgets kept past this
        // point cannot call back into the fragment.
        SeekBar seekBar = this.portraitSeekBar;
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(null);
            this.portraitSeekBar = null;
        }
        VerticalSeekBar verticalSeekBar = this.landscapeSeekBar;
        if (verticalSeekBar != null) {
            verticalSeekBar.setOnSeekBarChangeListener(null);
            this.landscapeSeekBar = null;
        }
        ImageView imageView = this.cancelButton;
        if (imageView != null) {
            imageView.setOnClickListener(null);
            this.cancelButton = null;
        }
        if (this.valueText != null) this.valueText =null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (this.listener != null) this.listener = null;
    }

    @Override
    public void onProgressChanged(SeekBar variable, int i, boolean z) {
        // Only user drags are forwarded. setProgress calls from refreshProgress don't reach
        // setOpacity.
        if (z) {
            this.valueText.setText(String.valueOf(variable.getProgress()));
            TextEditListener textEditListener = this.listener;
            if (textEditListener != null) textEditListener.setOpacity(variable.getProgress());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar variable) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar variable) {
        // Each drag ends with alignCenter on the listener, after the setOpacity calls made during
        // the drag.
        TextEditListener textEditListener = this.listener;
        if (textEditListener != null) textEditListener.alignCenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView, which set the fields used here. The cancel button is wired
        // only in landscape, matching where it was found.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.portraitSeekBar.setOnSeekBarChangeListener(this);
        } else {
            this.cancelButton.setOnClickListener(this);
            this.landscapeSeekBar.setOnSeekBarChangeListener(this);
        }
    }

    public void refreshProgress() {
        try {
            // The value 1 equals Configuration.ORIENTATION_PORTRAIT, the same test that
            // onCreateView uses.
            if (getResources().getConfiguration().orientation == 1) {
                if (this.portraitSeekBar != null) {
                    this.portraitSeekBar.setProgress((int) OpacityState.opacity);
                }
            } else if (this.landscapeSeekBar != null) {
                this.landscapeSeekBar.setProgress((int) OpacityState.opacity);
            }
            // If this is called before the view exists or after onDestroyView, valueText is null,
            // and the resulting exception is caught and printed.
            this.valueText.setText(String.valueOf((int) OpacityState.opacity));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        // Becoming visible re-syncs the slider and label with OpacityState.opacity.
        if (z) {
            refreshProgress();
        }
    }
}
