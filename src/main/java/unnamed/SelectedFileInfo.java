package unnamed;

/**
 * One audio file picked through MusicFilePicker: readable path (uri), extension, size in bytes,
 * duration in milliseconds and a title (the track's title, else the file name).
 */
public class SelectedFileInfo extends MediaSelection {
    public String title;

    public SelectedFileInfo() {
    }
}
