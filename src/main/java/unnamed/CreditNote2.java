/*
 * Serializable record of four credit strings, read and written by Gson under the JSON keys Artist,
 * Instruments, Music_Promoted and Site_name. Each starts as an empty string, so a key missing from
 * the JSON leaves that field empty.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreditNote2 implements Serializable {
    // fields
    @SerializedName("Artist")
    @Expose
    private String artist = "";
    @SerializedName("Instruments")
    @Expose
    private String instruments = "";
    @SerializedName("Music_Promoted")
    @Expose
    private String musicPromoted = "";
    @SerializedName("Site_name")
    @Expose
    private String siteName = "";

    // getters and setters
    public String getArtist() { return this.artist; }
    public String getInstruments() { return this.instruments; }
    public String getMusicPromoted() { return this.musicPromoted; }
    public String getSiteName() { return this.siteName; }

    public void setArtist(String str) { this.artist = str; }
    public void setInstruments(String str) { this.instruments = str; }
    public void setMusicPromoted(String str) { this.musicPromoted = str; }
    public void setSiteName(String str) { this.siteName = str; }

    @Override
    public String toString() {
        // The output lists siteName before musicPromoted, which differs from the field order, and
        // each value is wrapped in single quotes.
        StringBuilder sb = Helpers.newBuilder("CreditNote{artist='");
        Helpers.appendStringCharString(sb, this.artist, '\'', ", instruments='");
        Helpers.appendStringCharString(sb, this.instruments, '\'', ", siteName='");
        Helpers.appendStringCharString(sb, this.siteName, '\'', ", musicPromoted='");
        return Helpers.appendStringChars(sb, this.musicPromoted, '\'', '}');
    }
}
