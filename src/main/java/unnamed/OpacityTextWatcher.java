/*
 * Turns typed opacity text in ColorPickerDialog into an alpha value. Before each edit it hides the
 * keyboard and may save currentColor as previousColor. After the edit it sets opacity and calls
 * applyOpacity.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

public class OpacityTextWatcher implements TextWatcher {
    public final ColorPickerDialog editor;

    public OpacityTextWatcher(ColorPickerDialog editor) {
        this.editor = editor;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        ColorPickerDialog.hideKeyboard(this.editor);
        if (this.editor.keepPreviousColor) this.editor.previousColor = this.editor.currentColor;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Empty or null text selects 255. Other text must be digits, since Integer.parseInt throws
        // NumberFormatException for anything else.
        if (editable == null || editable.toString().isEmpty()) this.editor.opacity = 255;
        else this.editor.opacity = ErrorUtils.toAlphaValue(Integer.parseInt(editable.toString().trim()));
        ColorPickerDialog.applyOpacity(this.editor);
    }
}
