package unnamed;

import android.view.View;

/**
 * Tap on an audio row of the picker's lists: the file (path or URL), its title and its length.
 */
public interface MusicPickerView {
    void onItemSelected(View view, String url, String title, String time);
}
