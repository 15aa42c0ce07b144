/*
 * Extends a picked-video item with an index, a count, a timestamp, a title and subtitle, a file
 * path and a type. These fields travel through a Parcel after the parent's own fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableItem extends PickedVideoItem {
    /**
     * CREATOR lets Android rebuild instances from a Parcel and allocate typed arrays of them.
     */
    public static final Parcelable.Creator<ParcelableItem> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new ParcelableItem(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new ParcelableItem[size];
        }
    };
    public int count;
    public String filePath;
    public int index;
    public String subtitle;
    public String title;
    public long timestamp;
    public int type;

    public ParcelableItem() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them, after the superclass
     * data. Reordering either side shifts every field that follows into the wrong slot.
     */
    public ParcelableItem(Parcel parcel) {
        super(parcel);
        this.index = parcel.readInt();
        this.count = parcel.readInt();
        this.timestamp = parcel.readLong();
        this.title = parcel.readString();
        this.subtitle = parcel.readString();
        this.filePath = parcel.readString();
        this.type = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.index);
        parcel.writeInt(this.count);
        parcel.writeLong(this.timestamp);
        parcel.writeString(this.title);
        parcel.writeString(this.subtitle);
        parcel.writeString(this.filePath);
        parcel.writeInt(this.type);
    }
}
