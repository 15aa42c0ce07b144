/*
 * Parcelable form of a picked video that carries its frame size, rotation and preview image path
 * on top of the PickedFile fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked video: its frame size, rotation and a preview image taken from it.
 */
public class PickedVideoItem extends PickedFile {
    public int width;
    public int height;
    public int orientation;
    public String previewImage;

    /**
     * Static creator that Android uses to rebuild the item from a parcel and to size arrays of it.
     */
    public static final Parcelable.Creator<PickedVideoItem> CREATOR = new Parcelable.Creator<PickedVideoItem>() {
        @Override
        public PickedVideoItem createFromParcel(Parcel parcel) {
            return new PickedVideoItem(parcel);
        }

        @Override
        public PickedVideoItem[] newArray(int size) {
            return new PickedVideoItem[size];
        }
    };

    public PickedVideoItem() {
    }

    /**
     * The superclass fields come first, then these four, in the same order writeToParcel uses; any
     * mismatch shifts every later field.
     */
    public PickedVideoItem(Parcel parcel) {
        super(parcel);
        this.width = parcel.readInt();
        this.height = parcel.readInt();
        this.orientation = parcel.readInt();
        this.previewImage = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
        parcel.writeInt(this.orientation);
        parcel.writeString(this.previewImage);
    }
}
