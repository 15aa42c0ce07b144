/*
 * A Parcelable bundle of a title, a list of media items, string tags, a clip array and a selected
 * index. The Parcel constructor must read the fields in the same order writeToParcel writes them:
 * items, tags, clips, selectedIndex, title. Any new field needs the same position in both methods.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

@SuppressLint("BanParcelableUsage")
public final class SessionState implements Parcelable {

    public String title;
    public ArrayList<MediaItem2> items;
    public ArrayList<String> tags;
    public MediaClip[] clips;
    public int selectedIndex;

    /**
     * Every field keeps its default; the lists and the array stay null until assigned.
     */
    public SessionState() {
        this.title = null;
    }

    /**
     * A list or array written as null comes back as null.
     */
    public SessionState(Parcel in) {
        items = in.createTypedArrayList(MediaItem2.CREATOR);
        tags = in.createStringArrayList();
        clips = in.createTypedArray(MediaClip.CREATOR);
        selectedIndex = in.readInt();
        title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(items);
        dest.writeStringList(tags);
        dest.writeTypedArray(clips, flags);
        dest.writeInt(selectedIndex);
        dest.writeString(title);
    }

    public static final Parcelable.Creator<SessionState> CREATOR
            = new Parcelable.Creator<SessionState>() {
        @Override
        public SessionState createFromParcel(Parcel in) {
            return new SessionState(in);
        }

        @Override
        public SessionState[] newArray(int size) {
            return new SessionState[size];
        }
    };

}
