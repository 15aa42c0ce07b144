package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet dialog fragment that keeps its host Activity in a field, filled by whichever
 * onAttach overload runs.
 */
public class SheetFragment extends BottomSheetDialogFragment {

    public Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Below API 23 the Activity overload sets the field; from API 23 on it is left to the
        // Context overload.
        if (Build.VERSION.SDK_INT < 23 && activity instanceof Activity) {
            this.activity = activity;
        }
    }

    @Override
    @TargetApi(23)
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }
}
