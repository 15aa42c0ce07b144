/*
 * A serializable record for a text-to-speech file, with an id, a title, text data, and creation
 * and update times kept as strings.
 */
package unnamed;

import java.io.Serializable;

public class TextToSpeechFile implements Serializable {
    private String createTime;
    private String data;
    /**
     * id stays 0 until setId is called.
     */
    private long id;
    private String title;
    private String updateTime;

    public String getCreateTime() {
        return this.createTime;
    }

    public String getData() {
        return this.data;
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

    /**
     * The two time setters return this so they can be chained; the other setters return nothing.
     */
    public TextToSpeechFile setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TextToSpeechFile setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    @Override
    public String toString() {
        // The id, title, data and createTime are placed into the text through the builder helpers,
        // and updateTime is not included.
        StringBuilder newBuilder = Helpers.newBuilder("TextToSpeechTextFile{id=");
        newBuilder.append(this.id);
        newBuilder.append(", title='");
        Helpers.appendStringCharString(newBuilder, this.title, '\'', ", data='");
        Helpers.appendStringCharString(newBuilder, this.data, '\'', ", createTime='");
        return Helpers.appendStringChars(newBuilder, this.createTime, '\'', '}');
    }
}
