package unnamed;

/**
 * What to download: the URL, the folder and the file name to save it under.
 */
public class DownloadRequest {

    public final String url;
    public final String dirPath;
    public final String fileName;

    public DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }
}
