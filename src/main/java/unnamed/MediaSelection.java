package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One file chosen in a picker: where it is (path, the URI it came from), what it is (MIME type,
 * extension, name, size) and, for audio and video, how long it plays. Subclasses add what their
 * kind of media needs and write their own fields after these in the parcel.
 */
public class MediaSelection implements Parcelable {
    public String path;
    public String filePath;
    public String sourcePath;
    public String altPath;
    public String originalPath;
    public String uri;
    public String mimeType;
    public String extension;
    public String name;
    public String fileName;
    public String downloadUrl;
    public long size;
    public long duration;
    public long createdAt;
    public boolean success;

    public MediaSelection() {
    }

    public MediaSelection(Parcel parcel) {
        this.path = parcel.readString();
        this.filePath = parcel.readString();
        this.sourcePath = parcel.readString();
        this.altPath = parcel.readString();
        this.originalPath = parcel.readString();
        this.uri = parcel.readString();
        this.mimeType = parcel.readString();
        this.extension = parcel.readString();
        this.name = parcel.readString();
        this.fileName = parcel.readString();
        this.downloadUrl = parcel.readString();
        this.size = parcel.readLong();
        this.duration = parcel.readLong();
        this.createdAt = parcel.readLong();
        this.success = parcel.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.path);
        parcel.writeString(this.filePath);
        parcel.writeString(this.sourcePath);
        parcel.writeString(this.altPath);
        parcel.writeString(this.originalPath);
        parcel.writeString(this.uri);
        parcel.writeString(this.mimeType);
        parcel.writeString(this.extension);
        parcel.writeString(this.name);
        parcel.writeString(this.fileName);
        parcel.writeString(this.downloadUrl);
        parcel.writeLong(this.size);
        parcel.writeLong(this.duration);
        parcel.writeLong(this.createdAt);
        parcel.writeByte((byte) (this.success ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{path=" + path + ", mimeType=" + mimeType + ", size=" + size + ", duration=" + duration + "}";
    }
}
