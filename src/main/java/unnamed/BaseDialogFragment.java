package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public abstract class BaseDialogFragment extends ActivityFragment implements DialogInterface.OnClickListener {
    public static final String TAG = BaseDialogFragment.class.getSimpleName();
    public DialogPresenter dialogPresenter;

    /**
     * Subclasses build the actual dialog here.
     */
    public abstract Dialog createDialog(Context context);

    /**
     * Passes the hosting activity as the Context for building the dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return this.createDialog(this.getLifecycleActivity());
    }
}
