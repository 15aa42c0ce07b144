/*
 * Click listener that ignores the clicked view and asks the music fragment to refresh its list.
 */
package unnamed;

import android.view.View;

public final class ForwardingClickListener implements View.OnClickListener {

    public final CategoryMusicFragment handler;

    public ForwardingClickListener(CategoryMusicFragment handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        handler.refreshList();
    }
}
