package unnamed;

import android.os.Parcel;

/**
 * A picked file of any kind.
 */
public class PickedFile extends MediaSelection {

    public PickedFile() {
    }

    public PickedFile(Parcel parcel) {
        super(parcel);
    }
}
