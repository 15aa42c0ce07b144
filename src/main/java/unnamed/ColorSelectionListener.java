package unnamed;

/**
 * Colour-pick listener of a ColorBackgroundFragment's swatch adapter; the adapter reads the
 * fragment's text listener through it.
 */
public class ColorSelectionListener implements ColorPickerAdapter2.ColorPickerListener {

    public final ColorBackgroundFragment fragment;

    public ColorSelectionListener(ColorBackgroundFragment fragment) {
        this.fragment = fragment;
    }
}
