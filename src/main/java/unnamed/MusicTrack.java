/*
 * Serializable bean for one music track, holding an id, title, album name, duration, data and url.
 * All fields are strings except the long id. The getters and setters read and write the fields
 * directly, and only setUrl returns the track, so it alone can be chained. toString builds a
 * readable ObMyMusic{...} form through the Helpers methods.
 */
package unnamed;

import java.io.Serializable;

public class MusicTrack implements Serializable {
    private String album_name;
    private String data;
    private String duration;
    private long   id;
    private String title;
    private String url;

    public String getAlbum_name() {
        return album_name;
    }

    public String getData() {
        return data;
    }

    public String getDuration() {
        return duration;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setAlbum_name(String name) {
        this.album_name = name;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public MusicTrack setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public String toString() {
        // Starts with the id. Each Helpers call then adds a quoted field followed by the label of
        // the next one, and the last call closes the url quote and the brace.
        StringBuilder builder = new StringBuilder().append("ObMyMusic{id=").append(this.id).append(", title='");
        Helpers.appendStringCharString(builder, this.title, '\'', ", album_name='");
        Helpers.appendStringCharString(builder, this.album_name, '\'', ", duration='");
        Helpers.appendStringCharString(builder, this.duration, '\'', ", data='");
        Helpers.appendStringCharString(builder, this.data, '\'', ", url='");
        return Helpers.appendStringChars(builder, this.url, '\'', '}');
    }
}
