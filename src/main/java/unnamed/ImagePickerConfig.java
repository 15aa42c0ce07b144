package unnamed;

import android.app.Activity;

/**
 * Look of the image picker screen: the activity it starts from, the image loader for its
 * thumbnails, its back icon and toolbar colour. Built with {@link Builder}.
 */
public class ImagePickerConfig {
    public final Activity activity;
    public final ImageLoader imageLoader;
    public final int backIconRes;
    public final int toolbarColor;

    /** The second argument is unused (callers pass null). */
    public ImagePickerConfig(Builder builder, Object unused) {
        this.activity = builder.activity;
        this.imageLoader = builder.imageLoader;
        this.backIconRes = builder.backIconRes;
        this.toolbarColor = builder.toolbarColor;
    }

    public static class Builder {
        public Activity activity;
        public ImageLoader imageLoader;
        public int backIconRes;
        public int toolbarColor;
    }
}
