/*
 * Panel of four arrow buttons plus one more button that depends on orientation: edit in portrait,
 * cancel in landscape. onCreateView finds the views, onViewCreated attaches this fragment as their
 * click or touch listener, and onDestroyView detaches and drops them. Arrow touches become move
 * calls on the ControlsListener, followed by onTouchEnd when the finger lifts. Edit asks the
 * listener to open the text editor, and cancel pops the nearest back stack that has entries.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.socialmediavideoadsmaker.R;

public class TextEditFragment extends BaseFragment2 implements View.OnClickListener, View.OnTouchListener {
    public ImageView cancelButton;
    public ImageView controlBottomButton;
    public ImageView controlLeftButton;
    public ImageView controlRightButton;
    public ImageView controlTopButton;
    public ImageView editTextButton;
    /**
     * Not assigned in this class; it is cleared in onDetach and onDestroy, and each use checks for
     * null, so events arriving without a listener are dropped.
     */
    public ControlsListener listener;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                try {
                    FragmentManager fragmentManager = getFragmentManager();
                    Fragment parent = getParentFragment();
                    // A panel inside a tool page's pager has no back stack of its own, so the page's entry
                    // is popped.
                    while (fragmentManager != null && fragmentManager.getBackStackEntryCount() == 0 && parent != null) {
                        fragmentManager = parent.getFragmentManager();
                        parent = parent.getParentFragment();
                    }
                    // For example, with no entries here and one in the parent's manager, the loop
                    // stops there and pops that entry; if no ancestor has entries, the loop ends
                    // with parent null and nothing is popped.
                    if (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 0) {
                        fragmentManager.popBackStack();
                        // As on back, the editor forgets the closed tool page, so that selecting a layer opens
                        // it again.
                        if (listener instanceof VideoEditorFragment) {
                            ((VideoEditorFragment) listener).currentMode = -1;
                        }
                    } else {
                        // With nothing to pop, the click has no further effect.
                        getChildFragmentManager().getBackStackEntryCount();
                    }
                } catch (Throwable th) {
                    // Failures while popping are printed and the click ends normally.
                    th.printStackTrace();
                }
                return;
            case R.id.btnEditText:
                // This button is only found in portrait, so this case arises only there.
                if (this.listener != null) {
                    this.listener.openTextEditor();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.text_edit_fragment, viewGroup, false);
        // 1 is Configuration.ORIENTATION_PORTRAIT; whichever button the current orientation
        // doesn't use stays null.
        if (getResources().getConfiguration().orientation == 1) {
            this.editTextButton = (ImageView) inflate.findViewById(R.id.btnEditText);
        } else {
            this.cancelButton = (ImageView) inflate.findViewById(R.id.btnCancel);
        }
        this.controlRightButton = (ImageView) inflate.findViewById(R.id.btnControlRight);
        this.controlLeftButton = (ImageView) inflate.findViewById(R.id.btnControlLeft);
        this.controlBottomButton = (ImageView) inflate.findViewById(R.id.btnControlBottom);
        this.controlTopButton = (ImageView) inflate.findViewById(R.id.btnControlTop);
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.listener != null) {
            this.listener = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed and references dropped so this fragment holds no views of the
        // destroyed hierarchy; the null checks cover the button not found for this orientation.
        super.onDestroyView();
        if (this.editTextButton != null) {
            this.editTextButton.setOnClickListener(null);
            this.editTextButton = null;
        }
        if (this.controlTopButton != null) {
            this.controlTopButton.setOnTouchListener(null);
            this.controlTopButton = null;
        }
        if (this.controlBottomButton != null) {
            this.controlBottomButton.setOnTouchListener(null);
            this.controlBottomButton = null;
        }
        if (this.controlLeftButton != null) {
            this.controlLeftButton.setOnTouchListener(null);
            this.controlLeftButton = null;
        }
        if (this.controlRightButton != null) {
            this.controlRightButton.setOnTouchListener(null);
            this.controlRightButton = null;
        }
        if (this.cancelButton != null) {
            this.cancelButton.setOnClickListener(null);
            this.cancelButton = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (this.listener != null) {
            this.listener = null;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Each touch event on an arrow, down, move and up alike, sends one move, so a tap moves
        // twice and dragging a finger keeps moving.
        switch (view.getId()) {
            case R.id.btnControlBottom:
                if (this.listener != null) {
                    this.listener.moveDown();
                    break;
                }
                break;
            case R.id.btnControlLeft:
                if (this.listener != null) {
                    this.listener.moveLeft();
                    break;
                }
                break;
            case R.id.btnControlRight:
                if (this.listener != null) {
                    this.listener.moveRight();
                    break;
                }
                break;
            case R.id.btnControlTop:
                if (this.listener != null) {
                    this.listener.moveUp();
                    break;
                }
                break;
        }
        // 1 is MotionEvent.ACTION_UP, so onTouchEnd follows the final move of a press.
        if ((motionEvent.getAction() == 1) && this.listener != null) {
            this.listener.onTouchEnd();
        }
        // Returning true consumes the gesture, so later move and up events keep arriving here.
        return true;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Must match the orientation test in onCreateView, since only the button found there is
        // non-null.
        if (getResources().getConfiguration().orientation == 1) {
            this.editTextButton.setOnClickListener(this);
        } else {
            this.cancelButton.setOnClickListener(this);
        }
        this.controlRightButton.setOnTouchListener(this);
        this.controlLeftButton.setOnTouchListener(this);
        this.controlBottomButton.setOnTouchListener(this);
        this.controlTopButton.setOnTouchListener(this);
    }
}
