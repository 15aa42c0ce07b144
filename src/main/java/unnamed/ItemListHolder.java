package unnamed;

import java.util.ArrayList;

/**
 * Ties a MusicMergeAdapter to its screen and the list it shows, so a drag handle can start a drag
 * on the screen's touch helper.
 */
public class ItemListHolder implements MusicMergeAdapter.MergeListener {
    public final MergeAudioFragment owner;
    public final ArrayList<MusicTrack2> itemList;

    public ItemListHolder(MergeAudioFragment owner, ArrayList<MusicTrack2> itemList) {
        this.owner = owner;
        this.itemList = itemList;
    }
}
