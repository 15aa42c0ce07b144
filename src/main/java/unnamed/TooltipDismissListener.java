package unnamed;

/**
 * Told when a TooltipPopup closes.
 */
public interface TooltipDismissListener {
    void onDismiss();
}
