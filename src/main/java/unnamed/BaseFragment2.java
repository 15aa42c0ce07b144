package unnamed;

/**
 * Base of the main screen's tabs, the editor and its tool fragments.
 */
public abstract class BaseFragment2 extends BaseFragment {
}
