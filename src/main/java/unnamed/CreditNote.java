/*
 * Serializable, Gson-mapped holder for four credit strings (artist, instruments, site name and
 * promoted music), each with a plain getter and setter and printed by toString.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreditNote implements Serializable {
    /**
     * Each field is bound to the capitalised JSON key in its SerializedName and marked with
     * Expose, so a Gson built to skip unmarked fields still reads it. The empty-string defaults
     * stand when a key is absent.
     */
    @Expose
    @SerializedName("Artist")
    private String artist = "";
    @Expose
    @SerializedName("Instruments")
    private String instruments = "";
    @Expose
    @SerializedName("Site_name")
    private String siteName = "";
    @Expose
    @SerializedName("Music_Promoted")
    private String musicPromoted = "";

    public String getArtist() {
        return artist;
    }

    public String getInstruments() {
        return instruments;
    }

    public String getMusicPromoted() {
        return musicPromoted;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setInstruments(String instruments) {
        this.instruments = instruments;
    }

    public void setMusicPromoted(String musicPromoted) {
        this.musicPromoted = musicPromoted;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    @Override
    public String toString() {
        return "CreditNote{" +
                "artist='" + artist + '\'' +
                ", instruments='" + instruments + '\'' +
                ", siteName='" + siteName + '\'' +
                ", musicPromoted='" + musicPromoted + '\'' +
                '}';
    }

}
