/*
 * Keeps the selection dialog it was created for in a final field and declares no methods of its
 * own.
 */
package unnamed;

public class DialogSelectionListener implements SelectionDialog.SelectionListener {
    public final SelectionDialog owner;

    public DialogSelectionListener(SelectionDialog dialog) {
        this.owner = dialog;
    }
}
