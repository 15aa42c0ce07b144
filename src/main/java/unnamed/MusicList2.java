/*
 * Holds one music track entry as a Gson model: each annotated field maps to the snake_case JSON
 * key in its @SerializedName, including a nested CreditNote2, and plain getters and setters expose
 * the values. A local isDownloaded flag sits beside the JSON data and is set by a chaining setter.
 * toString prints a short summary of selected fields.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MusicList2 implements Serializable {

    @SerializedName("img_id")
    @Expose
    private Integer imgId;

    @SerializedName("audio_file")
    @Expose
    private String audioFile;

    @SerializedName("duration")
    @Expose
    private String duration;

    @SerializedName("size")
    @Expose
    private Double size;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("tag")
    @Expose
    private String tag;

    /**
     * With no no-arg constructor, Gson builds instances without running constructors or field
     * initializers unless an InstanceCreator is registered. A parsed object therefore takes isFree
     * from is_free, or null if the key is absent, while the default of 1 holds for objects made
     * with new.
     */
    @SerializedName("is_free")
    @Expose
    private Integer isFree = 1;

    @SerializedName("format_name")
    @Expose
    private String formatName;

    @SerializedName("bit_rate")
    @Expose
    private String bitRate;

    @SerializedName("genre")
    @Expose
    private String genre;

    @SerializedName("is_portrait")
    @Expose
    private Integer isPortrait;

    @SerializedName("is_json_data")
    @Expose
    private Integer isJsonData;

    @SerializedName("content_type")
    @Expose
    private Integer contentType;

    /**
     * Unlike the other is_ flags, is_featured is kept as a String, so callers compare text rather
     * than a number.
     */
    @SerializedName("is_featured")
    @Expose
    private String isFeatured;

    @SerializedName("credit_note")
    @Expose
    private CreditNote2 creditNote;

    private boolean isDownloaded = false;

    public MusicList2(int imgId) {

    }

    public String getAudioFile() {
        return audioFile;
    }

    public String getBitRate() {
        return bitRate;
    }

    public Integer getContentType() {
        return contentType;
    }

    public CreditNote2 getCreditNote() {
        return creditNote;
    }

    public String getDuration() {
        return duration;
    }

    public String getFormatName() {
        return formatName;
    }

    public String getGenre() {
        return genre;
    }

    public Integer getImgId() {
        return imgId;
    }

    public String getIsFeatured() {
        return isFeatured;
    }

    public Integer getIsFree() {
        return isFree;
    }

    public Integer getIsJsonData() {
        return isJsonData;
    }

    public Integer getIsPortrait() {
        return isPortrait;
    }

    public Double getSize() {
        return size;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setAudioFile(String audioFile) {
        this.audioFile = audioFile;
    }

    public void setBitRate(String bitRate) {
        this.bitRate = bitRate;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public void setCreditNote(CreditNote2 creditNote) {
        this.creditNote = creditNote;
    }

    /**
     * Returns this, so a call such as item.setDownloaded(true) can be chained, unlike the other
     * setters, which return void.
     */
    public MusicList2 setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
        return this;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFormatName(String formatName) {
        this.formatName = formatName;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setImgId(Integer imgId) {
        this.imgId = imgId;
    }

    public void setIsFeatured(String isFeatured) {
        this.isFeatured = isFeatured;
    }

    public void setIsFree(Integer isFree) {
        this.isFree = isFree;
    }

    public void setIsJsonData(Integer isJsonData) {
        this.isJsonData = isJsonData;
    }

    public void setIsPortrait(Integer isPortrait) {
        this.isPortrait = isPortrait;
    }

    public void setSize(Double size) {
        this.size = size;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Covers only imgId, audioFile, duration, size, title, tag, isDownloaded and creditNote.
        // size is quoted like the strings, and creditNote is printed through CreditNote2's own
        // toString.
        return "MusicList{" +
                "imgId=" + imgId +
                ", audioFile='" + audioFile + '\'' +
                ", duration='" + duration + '\'' +
                ", size='" + size + '\'' +
                ", title='" + title + '\'' +
                ", tag='" + tag + '\'' +
                ", isDownloaded=" + isDownloaded +
                ", CreditNote=" + creditNote +
                '}';
    }
}
