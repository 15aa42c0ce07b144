/*
 * Implements the merge adapter's listener by holding a download controller and an untyped item
 * list, and declares no methods of its own.
 */
package unnamed;

import java.util.ArrayList;

public class MergeItemListener implements MergeSelectedAdapter.MergeListener {
    public final DownloadController owner;
    public final ArrayList items;

    public MergeItemListener(DownloadController downloadController, ArrayList items) {
        this.owner = downloadController;
        this.items = items;
    }
}
