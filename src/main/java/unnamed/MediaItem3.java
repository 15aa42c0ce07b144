/*
 * Serializable record of a media file: thumbnail, path, duration, title and a selection flag, with
 * plain getters and setters.
 */
package unnamed;

import java.io.Serializable;

public class MediaItem3 implements Serializable {
    private String thumbnail, title;
    private String path;
    private Long Duraction;
    private boolean isSelected = false;

    /**
     * title is not set here and stays null until setTitle is called.
     */
    public MediaItem3(String thumbnail, String path, Long duration, boolean isSelected) {
        this.thumbnail = thumbnail;
        this.path = path;
        this.Duraction = duration;
        this.isSelected = isSelected;
    }


    public Long getDuration() {
        return Duraction;
    }

    public String getPath() {
        return path;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDuration(Long duration) {
        this.Duraction = duration;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Only changes the flag; nothing here refreshes a view that shows it.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
