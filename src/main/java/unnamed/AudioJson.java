/*
 * Carries a design's track reference and title, serialized by Gson under audio_url and
 * audio_title, and copied with clone.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The music of a design (audio_json): the file or url of the track and its title.
 */
public class AudioJson implements Serializable, Cloneable {
    @SerializedName("audio_url")
    @Expose
    private String audio_url;
    @SerializedName("audio_title")
    @Expose
    private String audioTitle;

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public String getAudioTitle() {
        return audioTitle;
    }

    public void setAudioTitle(String audioTitle) {
        this.audioTitle = audioTitle;
    }

    /**
     * A shallow field copy through Object.clone; since both fields are Strings, which are
     * immutable, the copy shares nothing that can change. The class implements Cloneable, so
     * super.clone does not throw here.
     */
    @Override
    public AudioJson clone() throws CloneNotSupportedException {
        return (AudioJson) super.clone();
    }
}
