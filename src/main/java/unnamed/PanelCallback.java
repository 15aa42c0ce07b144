package unnamed;

import java.util.List;

/**
 * Result of a media picker: the chosen items, or why nothing was chosen.
 */
public interface PanelCallback {
    void onError(String error);

    void onVideosChosen(List<ParcelableItem> items);
}
