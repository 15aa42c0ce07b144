package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/**
 * Starts picking the images for a design's image stickers: how many the design holds
 * (imageCount), how many may be chosen (maxSelection), the design and its re-edit id. It opens
 * the system image picker under the caller's request code, several images when more than one
 * may be chosen. The last config and launcher are kept for the screen that places the images.
 */
public class ImagePickerLauncher {
    public static ImagePickerConfig config;
    public static ImagePickerLauncher current;

    public final Activity activity;
    public int selectedIndex = -1;
    public int imageCount;
    public int maxSelection = 1;
    public int pickerType;
    public DesignData designData;
    public int reEditId = -1;

    public ImagePickerLauncher(Activity activity) {
        this.activity = activity;
    }

    public static void setConfig(ImagePickerConfig pickerConfig) {
        config = pickerConfig;
    }

    public void start(int requestCode) {
        current = this;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelection > 1);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
