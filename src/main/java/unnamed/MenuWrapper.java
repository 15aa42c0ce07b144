/*
 * Turns support-library menu items and submenus into platform MenuItem and SubMenu wrappers,
 * creating one wrapper per source object and caching it, so repeated calls return the same
 * wrapper. The caches are created on first use, and anything that is not a support type is
 * returned unchanged.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

public abstract class MenuWrapper {
    /**
     * Context for accessing inflated resources.
     */
    public final Context context;

    /**
     * Local cache of {@link SupportMenuItem} instances.
     */
    public ArrayMap<SupportMenuItem, MenuItem> menuItemCache;

    /**
     * Local cache of {@link SupportSubMenu} instances.
     */
    public ArrayMap<SupportSubMenu, SubMenu> subMenuCache;

    public MenuWrapper(Context context) {
        this.context = context;
    }

    public final MenuItem wrapMenuItem(MenuItem menuItem) {
        if (menuItem instanceof SupportMenuItem) {
            final SupportMenuItem supportMenuItem = (SupportMenuItem) menuItem;
            // Both maps stay null until a support object arrives.
            if (menuItemCache == null) {
                menuItemCache = new ArrayMap<>();
            }

            // The lookup key is the item itself; a missing entry yields null, so a new
            // MenuItemWrapper is built and stored.
            MenuItem menuWrapper = menuItemCache.getOrDefault(menuItem, null);
            if (menuWrapper == null) {
                menuWrapper = new MenuItemWrapper(context, supportMenuItem);
                menuItemCache.put(supportMenuItem, menuWrapper);
            }
            return menuWrapper;
        }
        return menuItem;
    }

    public final SubMenu wrapSubMenu(SubMenu subMenu) {
        if (subMenu instanceof SupportSubMenu) {
            final SupportSubMenu supportSubMenu = (SupportSubMenu) subMenu;
            if (subMenuCache == null) {
                subMenuCache = new ArrayMap<>();
            }

            SubMenu subMenuWrapper = subMenuCache.get(supportSubMenu);
            if (subMenuWrapper == null) {
                subMenuWrapper = new SubMenuWrapper(context, supportSubMenu);
                subMenuCache.put(supportSubMenu, subMenuWrapper);
            }
            return subMenuWrapper;
        }
        return subMenu;
    }
}
