/*
 * An immutable record of five request fields that can pass between Android components as a
 * Parcelable. CREATOR rebuilds it through the Parcel constructor, which must read the fields in
 * the same order writeToParcel writes them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableItem2 implements Parcelable {
    public static final String NO_ID = String.valueOf(-1);
    public static final Parcelable.Creator<ParcelableItem2> CREATOR = new Parcelable.Creator() {
        public ParcelableItem2 createFromParcel(Parcel parcel) {
            return new ParcelableItem2(parcel);
        }

        public ParcelableItem2[] newArray(int size) {
            return new ParcelableItem2[size];
        }
    };
    public final long processingTime;
    public final String regionCode;
    public final String date;
    public final long requestTime;
    public final String requestId;

    /**
     * The reads follow writeToParcel exactly: date, requestTime, regionCode, processingTime,
     * requestId. Swapping two reads of the same type would silently exchange their values, and a
     * type mismatch would misread the rest of the parcel.
     */
    public ParcelableItem2(Parcel parcel) {
        this.date = parcel.readString();
        this.requestTime = parcel.readLong();
        this.regionCode = parcel.readString();
        this.processingTime = parcel.readLong();
        this.requestId = parcel.readString();
    }

    public ParcelableItem2(String date, long requestTime, String regionCode, long processingTime, String requestId) {
        this.date = date;
        this.requestTime = requestTime;
        this.regionCode = regionCode;
        this.processingTime = processingTime;
        this.requestId = requestId;
    }

    /**
     * Zero, because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeLong(requestTime);
        dest.writeString(regionCode);
        dest.writeLong(processingTime);
        dest.writeString(requestId);
    }
}
