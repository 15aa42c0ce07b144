/*
 * TextWatcher that ignores the before and during callbacks and, after each edit, hands the owning
 * AudioSplitFragment and its three fields to clearTimeErrors.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class SyncTextWatcher implements TextWatcher {
        public final AudioSplitFragment owner;
        public final EditText firstField;
        public final EditText secondField;
        public final EditText thirdField;

        public SyncTextWatcher(AudioSplitFragment fragment, EditText field1, EditText field2, EditText field3) {
            this.owner = fragment;
            this.firstField = field1;
            this.secondField = field2;
            this.thirdField = field3;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        /**
         * Runs once the Editable has changed, so the fields already hold the new text; all three
         * fields are passed no matter which one was edited.
         */
        @Override
        public void afterTextChanged(Editable s) {
            AudioSplitFragment.clearTimeErrors(owner, firstField, secondField, thirdField);
        }
    }
