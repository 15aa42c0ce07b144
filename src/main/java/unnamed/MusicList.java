/*
 * Gson model of one music entry. Each annotated field maps a snake_case JSON key such as
 * audio_file or credit_note, and plain getters and setters read and write it. Because the class is
 * Serializable, Java serialization of an instance also needs CreditNote to be serializable when
 * creditNote is set.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MusicList implements Serializable {

    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("audio_file")
    @Expose
    private String audioFile;
    @SerializedName("tag")
    @Expose
    private String tag;
    @SerializedName("bit_rate")
    @Expose
    private String bitRate;
    @SerializedName("format_name")
    @Expose
    private String formatName;
    /**
     * Flag-like values arrive as boxed Integers, so they are null, not 0, when the key is absent
     * from the JSON.
     */
    @SerializedName("is_portrait")
    @Expose
    private Integer isPortrait;
    @SerializedName("img_id")
    @Expose
    private Integer imgId;
    @SerializedName("content_type")
    @Expose
    private Integer contentType;
    /**
     * Unlike the Integer fields, size accepts fractional JSON numbers; it is null when absent.
     */
    @SerializedName("size")
    @Expose
    private Double size;
    @SerializedName("is_json_data")
    @Expose
    private Integer isJsonData;
    /**
     * Unlike is_free, is_featured is read as a String.
     */
    @SerializedName("is_featured")
    @Expose
    private String isFeatured;
    @SerializedName("genre")
    @Expose
    private String genre;
    /**
     * A nested JSON object decoded by Gson into CreditNote.
     */
    @SerializedName("credit_note")
    @Expose
    private CreditNote creditNote;
    @SerializedName("is_free")
    @Expose
    private Integer isFree;
    private boolean isDownloaded = false;

    /**
     * The int argument is unused; every field starts null and isDownloaded false.
     */
    public MusicList(int i) {
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns this, so the call can be chained right after construction.
     */
    public MusicList setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
        return this;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public String getAudioFile() {
        return audioFile;
    }

    public void setAudioFile(String audioFile) {
        this.audioFile = audioFile;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getBitRate() {
        return bitRate;
    }

    public void setBitRate(String bitRate) {
        this.bitRate = bitRate;
    }

    public String getFormatName() {
        return formatName;
    }

    public void setFormatName(String formatName) {
        this.formatName = formatName;
    }

    public Integer getIsPortrait() {
        return isPortrait;
    }

    public void setIsPortrait(Integer isPortrait) {
        this.isPortrait = isPortrait;
    }

    public Integer getImgId() {
        return imgId;
    }

    public void setImgId(Integer imgId) {
        this.imgId = imgId;
    }

    public Integer getContentType() {
        return contentType;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public Double getSize() {
        return size;
    }

    public void setSize(Double size) {
        this.size = size;
    }

    public Integer getIsJsonData() {
        return isJsonData;
    }

    public void setIsJsonData(Integer isJsonData) {
        this.isJsonData = isJsonData;
    }

    public String getIsFeatured() {
        return isFeatured;
    }

    public void setIsFeatured(String isFeatured) {
        this.isFeatured = isFeatured;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public CreditNote getCreditNote() {
        return creditNote;
    }

    public void setCreditNote(CreditNote creditNote) {
        this.creditNote = creditNote;
    }

    public Integer getIsFree() {
        return isFree;
    }

    public void setIsFree(Integer isFree) {
        this.isFree = isFree;
    }

    @Override
    public String toString() {
        // Prints only duration, title and tag under the label ObMusicList, e.g.
        // ObMusicList{duration='200', title='Song', tag='pop'}.
        final StringBuilder sb = new StringBuilder("ObMusicList{");
        sb.append("duration='").append(duration).append('\'');
        sb.append(", title='").append(title).append('\'');
        sb.append(", tag='").append(tag).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
