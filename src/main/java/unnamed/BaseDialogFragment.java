/*
 * Abstract dialog fragment whose subclasses build the dialog in createDialog and, being concrete
 * subclasses of an OnClickListener, must supply the button-click handling. onCreateDialog hands
 * them the host activity.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    public static final String TAG = BaseDialogFragment.class.getSimpleName();
    public DialogButtonListener listener;

    public abstract Dialog createDialog(Context context);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The saved state is ignored, so the subclass rebuilds the dialog from scratch each time
        // it is created.
        return this.createDialog(this.getActivity());
    }
}
