/*
 * Parcelable form of a picked image, so that it can pass between screens in an Intent or Bundle;
 * PickerBase.readImage fills in the size, orientation and thumbnail paths.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked image: its size, EXIF orientation and the thumbnails made from it.
 */
public class PickedMedia extends PickedFile {
    /**
     * Android needs this static CREATOR to rebuild the type from a parcel, and it must be declared
     * on this class so the subclass fields are read.
     */
    public static final Parcelable.Creator<PickedMedia> CREATOR = new Parcelable.Creator<PickedMedia>() {
        @Override
        public PickedMedia createFromParcel(Parcel parcel) {
            return new PickedMedia(parcel);
        }

        @Override
        public PickedMedia[] newArray(int size) {
            return new PickedMedia[size];
        }
    };
    /**
     * Pixel size from the file header, read without decoding the image.
     */
    public int width;
    public int height;
    /**
     * EXIF orientation value; stays 0 unless the picker's allowMetadata is set.
     */
    public int orientation;
    public String thumbnailPath;
    public String thumbnailSmallPath;
    public String thumbnailLargePath;

    public PickedMedia() {
    }

    /**
     * Reads the fields after the superclass part, in exactly the order writeToParcel writes them;
     * any change to the order on one side breaks the other.
     */
    public PickedMedia(Parcel parcel) {
        super(parcel);
        this.width = parcel.readInt();
        this.height = parcel.readInt();
        this.orientation = parcel.readInt();
        this.thumbnailPath = parcel.readString();
        this.thumbnailSmallPath = parcel.readString();
        this.thumbnailLargePath = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
        parcel.writeInt(this.orientation);
        parcel.writeString(this.thumbnailPath);
        parcel.writeString(this.thumbnailSmallPath);
        parcel.writeString(this.thumbnailLargePath);
    }
}
