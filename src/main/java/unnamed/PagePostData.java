package unnamed;

import com.facebook.AccessToken;

import java.io.ByteArrayOutputStream;

/**
 * One post to one Facebook page: the page token, caption, page id and name, and the PNG stream
 * of one media item. Failed ones are kept to be sent again.
 */
public class PagePostData {
    public AccessToken accessToken;
    public String message;
    public String pageId;
    public String pageName;
    public ByteArrayOutputStream imageStream;

    public PagePostData() {
    }

    public PagePostData(AccessToken accessToken, String message, String pageId, String pageName, ByteArrayOutputStream imageStream) {
        this.accessToken = accessToken;
        this.message = message;
        this.pageId = pageId;
        this.pageName = pageName;
        this.imageStream = imageStream;
    }
}
