package unnamed;

/**
 * Base of the screens that BaseFragmentActivity hosts by number.
 */
public abstract class BaseFragment4 extends BaseFragment {

    /**
     * Closes only the spinner; screens that also keep a percentage dialog close that in
     * hideDefaultProgressBar.
     */
    public void hideProgressBar_() {
        super.hideProgressBar();
    }

    /**
     * The spinner of the account lookups; hideProgressBar closes it like the others.
     */
    public void showProgressBarWithoutHide1() {
        showProgressBarWithoutHide();
    }
}
