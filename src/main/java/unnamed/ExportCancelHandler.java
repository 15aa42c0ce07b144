/*
 * On cancel, tells ErrorUtils to cancel the export; the screen argument is not kept.
 */
package unnamed;

public class ExportCancelHandler implements CancelListener {
    public ExportCancelHandler(ExportScreen exportscreen) {}

    @Override
    public void onCancel() {
        String tag = ExportScreen.TAG;
        ErrorUtils.cancelExport();
    }
}
