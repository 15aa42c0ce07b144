/*
 * Passes each selected color to the owner's TextEditListener as the outline color. It ignores the
 * position and does nothing while no listener is set.
 */
package unnamed;

public class ValueChangeRelay implements ColorPickerAdapter.OnColorSelectedListener {
    public final ControlHost owner;

    public ValueChangeRelay(ControlHost owner) {
        this.owner = owner;
    }

    @Override
    public void onColorSelected(int position, int color) {
        TextEditListener listener = owner.listener;
        if (listener != null) {
            listener.setOutlineColor(color);
        }
    }
}
