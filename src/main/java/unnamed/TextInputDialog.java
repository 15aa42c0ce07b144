package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.socialmediavideoadsmaker.R;

/**
 * Full-screen text entry of the editor. Arguments: "ip_text" (the text to edit, empty for a new
 * text) and "is_update" (true when the selected text sticker is edited). OK hands the typed text
 * and the flag to the editor; back closes without a change.
 */
public class TextInputDialog extends DialogFragment implements View.OnClickListener {
    public VideoEditorFragment listener;
    public String text = "";
    public boolean isUpdate;
    public EditText textInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            text = bundle.getString("ip_text", "");
            isUpdate = bundle.getBoolean("is_update", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_text_input, container, false);
        textInput = view.findViewById(R.id.edtText);
        textInput.setText(text);
        textInput.setSelection(textInput.getText().length());
        view.findViewById(R.id.btnOk).setOnClickListener(this);
        view.findViewById(R.id.btnBack).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOk:
                String entered = textInput.getText().toString();
                // Blank text adds or changes nothing.
                if (entered.trim().length() > 0 && listener != null) {
                    listener.onTextInput(entered, isUpdate);
                }
                dismissAllowingStateLoss();
                break;
            case R.id.btnBack:
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        textInput = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
