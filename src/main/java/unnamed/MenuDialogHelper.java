/*
 * Shows a MenuBuilder's items in an AlertDialog and keeps the dialog and the menu in step. Item
 * clicks reach the menu through the presenter's adapter. A tracked Menu or Back key press closes
 * the menu and dismisses the dialog, and other keys fall through to menu shortcuts. A menu close
 * elsewhere dismisses the dialog through onCloseMenu, and a dialog dismissal reports a close to
 * the presenter's callback. The dialog and presenter fields must be set before these callbacks
 * fire, because onKey, onDismiss and onClick read them without null checks.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Adapter;

public class MenuDialogHelper
        implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener,
        DialogInterface.OnDismissListener, MenuPresenterApi.Callback {
    public MenuBuilder menu;
    public AlertDialog dialog;
    public MenuListPresenter presenter;

    public MenuDialogHelper(MenuBuilder menu) {
        this.menu = menu;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Whatever makes the dialog go away, this reports allMenusAreClosing as true.
        MenuPresenterApi.Callback callback = this.presenter.callback;
        if (callback != null) {
            callback.onCloseMenu(menu, true);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean handled = false;

        if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
            // Tracking starts only on the first down event, so an auto-repeating held key is not
            // tracked again; the event is consumed.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                Window win = this.dialog.getWindow();
                if (win != null) {
                    View decor = win.getDecorView();
                    if (decor != null) {
                        KeyEvent.DispatcherState ds = decor.getKeyDispatcherState();
                        if (ds != null) {
                            ds.startTracking(event, this);
                            handled = true;
                        }
                    }
                }
            }
            else if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                // The close runs only for an uncanceled up event whose down was tracked by the
                // decor view, so a stray up does not close the menu.
                Window win = this.dialog.getWindow();
                if (win != null) {
                    View decor = win.getDecorView();
                    if (decor != null) {
                        KeyEvent.DispatcherState ds = decor.getKeyDispatcherState();
                        if (ds != null && ds.isTracking(event)) {
                            this.menu.close(true);
                            dialog.dismiss();
                            handled = true;
                        }
                    }
                }
            }
        }
        // Keys not consumed above are tried as menu shortcuts with no flags, including Menu or
        // Back when tracking was unavailable.
        if (!handled) {
            handled = this.menu.performShortcut(keyCode, event, 0);
        }

        return handled;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the clicked list position and is used directly as an index into the presenter's
        // adapter.
        menu.performItemAction((MenuItem2) ((Adapter) (MenuListPresenter.MenuAdapter) presenter.getAdapter()).getItem(which), 0);
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        // Dismisses on a close of the whole menu tree or of this helper's own menu; another menu's
        // close with allMenusAreClosing false leaves the dialog up.
        if (allMenusAreClosing || menu == this.menu) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        // Returning false means this helper opens no submenus.
        return false;
    }
}
