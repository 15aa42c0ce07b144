/*
 * Parcelable picker settings declaring one check over a list of selected file strings.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;

import java.util.ArrayList;

public interface PickerOptions extends Parcelable {

    boolean validateSelection(Context context, ArrayList<String> selectedFiles, boolean inclusive, int minCount, PermissionCallback permissionListener);

}
