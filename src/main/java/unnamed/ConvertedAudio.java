/*
 * Gson model for one audio record. Each field is bound to its JSON key through @SerializedName,
 * and its setters return the same instance so calls can be chained. Implementing Serializable lets
 * the object go through standard Java serialization.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConvertedAudio implements Serializable {

    @SerializedName("Audio_create")
    @Expose
    private String audioCreate;
    @SerializedName("Audio_duration")
    @Expose
    private String audioDuration;
    @SerializedName("Audio_path")
    @Expose
    private String audioPath;
    @SerializedName("Audio_size")
    @Expose
    private String audioSize;
    @SerializedName("Audio_title")
    @Expose
    private String audioTitle;
    /**
     * A primitive int, so it stays 0 when the JSON has no AudioType key.
     */
    @SerializedName("AudioType")
    @Expose
    private int audioType;
    @SerializedName("Audio_update")
    @Expose
    private String audioUpdate;
    /**
     * A boxed Integer, so it stays null when the JSON has no id key.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    public String getAudioCreate() {
        return audioCreate;
    }

    public String getAudioDuration() {
        return audioDuration;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public String getAudioSize() {
        return audioSize;
    }

    public String getAudioTitle() {
        return audioTitle;
    }

    public int getAudioType() {
        return audioType;
    }

    public String getAudioUpdate() {
        return audioUpdate;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns this, so calls chain, e.g. new ConvertedAudio().setId(3).setAudioTitle("a") yields
     * one object with both values set.
     */
    public ConvertedAudio setAudioCreate(String audioCreate) {
        this.audioCreate = audioCreate;
        return this;
    }

    public ConvertedAudio setAudioDuration(String audioDuration) {
        this.audioDuration = audioDuration;
        return this;
    }

    public ConvertedAudio setAudioPath(String audioPath) {
        this.audioPath = audioPath;
        return this;
    }

    public ConvertedAudio setAudioSize(String audioSize) {
        this.audioSize = audioSize;
        return this;
    }

    public ConvertedAudio setAudioTitle(String audioTitle) {
        this.audioTitle = audioTitle;
        return this;
    }

    public ConvertedAudio setAudioType(int audioType) {
        this.audioType = audioType;
        return this;
    }

    public ConvertedAudio setAudioUpdate(String audioUpdate) {
        this.audioUpdate = audioUpdate;
        return this;
    }

    public ConvertedAudio setId(Integer id) {
        this.id = id;
        return this;
    }

    /**
     * id and audioType are appended unquoted; each string field goes through a Helpers call with a
     * quote character and the next label.
     */
    @Override
    public String toString() {
        StringBuilder builder = Helpers.newBuilder("ConvertedAudio{id=");
        builder.append(id);
        builder.append(", audioType=");
        builder.append(audioType);
        builder.append(", audioPath='");
        Helpers.appendStringCharString(builder, audioPath, '\'', ", audioDuration='");
        Helpers.appendStringCharString(builder, audioDuration, '\'', ", audioSize='");
        Helpers.appendStringCharString(builder, audioSize, '\'', ", audioTitle='");
        Helpers.appendStringCharString(builder, audioTitle, '\'', ", audioCreate='");
        Helpers.appendStringCharString(builder, audioCreate, '\'', ", audioUpdate='");
        // The last Helpers call appends audioUpdate, its quote and the closing brace, and returns
        // the finished string.
        return Helpers.appendStringChars(builder, audioUpdate, '\'', '}');
    }
}
