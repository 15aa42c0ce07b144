package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

public class PopupMenuWrapper {

    public final Context context;

    public OnMenuItemClickListener menuListener;

    public final View anchorView;

    public final MenuBuilder menu;

    public final MenuPopupHelper popupMenu;

    /**
     * Wraps a menu and its popup, anchored to the given view. Nothing here shows the popup.
     */
    public PopupMenuWrapper(Context con, View anchor, int gravity) {
        int defStyleRoot = androidx.appcompat.R.attr.popupMenuStyle;
        context = con;

        // Store the anchor view for later use
        anchorView = anchor;

        // Create the menu
        menu = new MenuBuilder(con);
        // Selections are forwarded to menuListener, which may be set after construction. With no
        // listener, the click is reported as unhandled.
        menu.setCallback(new MenuBuilder.Callback() {
            @Override
            public void onMenuModeChange(MenuBuilder menuBuilder) {
            }

            @Override
            public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem item) {
                if (menuListener != null) {
                    return menuListener.onMenuItemClick(item);
                }
                return false;
            }
        });

        // Create the menu popup helper
        popupMenu = new MenuPopupHelper(con, menu, anchor, false, defStyleRoot, 0);
        popupMenu.setGravity(gravity);
        popupMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    public interface OnMenuItemClickListener {
        /**
         * This method will be invoked when a menu item is clicked if the item itself
         * did not already handle the event.
         *
         * @param item the menu item that was clicked
         * @return {@code true} if the event was handled, {@code false} otherwise
         */
        boolean onMenuItemClick(MenuItem item);
    }
}
