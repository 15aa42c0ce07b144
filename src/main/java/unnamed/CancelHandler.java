/*
 * Cancel callback that ignores its fragment argument and forwards each cancellation to
 * AppUtils.onCancelled.
 */
package unnamed;

public class CancelHandler implements CancelListener {

    public CancelHandler(FontFragment fontFragment) {
    }

    @Override
    public void onCancel() {
        String tag = FontFragment.TAG;
        AppUtils.onCancelled();
    }
}
