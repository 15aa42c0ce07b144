/*
 * TextWatcher that, after each finished edit to whatever field it is attached to, passes its
 * owning AudioSplitFragment and three captured EditText fields to
 * AudioSplitFragment.clearTimeErrors. The two earlier callbacks are empty, so only the completed
 * change triggers work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class EditTextWatcher implements TextWatcher {
    public final AudioSplitFragment owner;
    public final EditText firstInput;
    public final EditText secondInput;
    public final EditText thirdInput;

    public EditTextWatcher(AudioSplitFragment audioSplitFragment, EditText editText, EditText editText2, EditText editText3) {
        this.owner = audioSplitFragment;
        this.firstInput = editText;
        this.secondInput = editText2;
        this.thirdInput = editText3;
    }

    /**
     * Left empty, because only the state after the edit matters here.
     */
    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        // This runs after every change, including setText calls made by code, so the helper always
        // sees the updated text.
        AudioSplitFragment.clearTimeErrors(this.owner, this.firstInput, this.secondInput, this.thirdInput);
    }
}
