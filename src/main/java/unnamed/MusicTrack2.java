/*
 * Serializable bean describing one music track: a numeric id, plus title, album name, duration,
 * data, url, and creation and update times, all held as strings. Setters for createTime,
 * updateTime and url return this so calls can be chained, while the other setters return void and
 * end a chain. toString reports id, title, album_name, duration, data and url, and leaves out both
 * times.
 */
package unnamed;

import java.io.Serializable;

public class MusicTrack2 implements Serializable {
    private String album_name;
    /**
     * Stored exactly as given; no date parsing or formatting happens in this class.
     */
    private String createTime;
    private String data;
    private String duration;
    /**
     * Stays 0 until setId is called, since nothing else assigns it.
     */
    private long id;
    private String title;
    private String updateTime;
    private String url;

    public String getAlbum_name() {
        return this.album_name;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public String getData() {
        return this.data;
    }

    public String getDuration() {
        return this.duration;
    }

    public long getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public String getUrl() {
        return this.url;
    }

    public void setAlbum_name(String albumName) {
        this.album_name = albumName;
    }

    public MusicTrack2 setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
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

    public MusicTrack2 setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    /**
     * Example chain: new MusicTrack2().setUrl(u).setCreateTime(c).setUpdateTime(t); setTitle
     * cannot take part in such a chain.
     */
    public MusicTrack2 setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.newBuilder("MyMusic_new{id=");
        builder.append(this.id);
        builder.append(", title='");
        Helpers.appendStringCharString(builder, this.title, '\'', ", album_name='");
        Helpers.appendStringCharString(builder, this.album_name, '\'', ", duration='");
        Helpers.appendStringCharString(builder, this.duration, '\'', ", data='");
        Helpers.appendStringCharString(builder, this.data, '\'', ", url='");
        return Helpers.appendStringChars(builder, this.url, '\'', '}');
    }
}
