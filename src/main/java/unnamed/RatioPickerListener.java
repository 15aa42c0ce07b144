package unnamed;

/**
 * Marks the screen that receives the taps of a ratio list (ImageHolder.listener).
 */
public interface RatioPickerListener {
}
