/*
 * Builds a colour picker in code, with no layout file: onCreate assembles a preview strip, three
 * sliders, a hex field and two buttons, then shows the starting colour. The sliders, the hex field
 * and the first display all pass through applyColor, which stores the colour, writes it back into
 * the widgets and reports it. The updating flag is state shared by those paths: applyColor raises
 * it while it sets the widgets, so their own listeners do not call applyColor again.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Colour picker dialog: a preview, red, green and blue sliders and a hex field. Each change is
 * reported to colorListener.onSelectionChanged; OK reports onColorSelected and Cancel onCancel,
 * and both close it. It opens on selectedColor.
 */
public class ColorPickerDialog extends Dialog {

    public static final int DEFAULT_MODE = 0;

    /** Results of the picker: the colour as an int and as "#RRGGBB". */
    public interface CropCallback {
        void onCancel();

        void onSelectionChanged(int color, String hex, int opacity);

        void onColorSelected(int color, String hex);
    }

    public Activity activity;
    public CropCallback colorListener;
    public int selectedColor = Color.BLACK;
    public View preview;
    public EditText hexText;
    public SeekBar[] channels = new SeekBar[3];
    public boolean updating;

    public ColorPickerDialog(Activity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
    }

    /**
     * Null when the activity is gone.
     */
    public static ColorPickerDialog newInstance(Activity activity, int theme) {
        // Callers must null-check the result, since no dialog is built for a finishing or
        // destroyed activity.
        if (!AppUtils.isContextAlive(activity)) {
            return null;
        }
        return new ColorPickerDialog(activity, theme);
    }

    public static String toHex(int color) {
        // The mask drops alpha and the number pads to six upper-case digits: 0xFF00A0FF gives
        // "#00A0FF" and 0x0000000F gives "#00000F".
        return String.format("#%06X", 0xFFFFFF & color);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels; at density 2.0, pad is 32 and the preview strip below is three times
        // that, 96 px tall.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        preview = new View(getContext());
        root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pad * 3));
        String[] names = {"R", "G", "B"};
        for (int i = 0; i < 3; i++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView label = new TextView(getContext());
            label.setText(names[i]);
            row.addView(label);
            channels[i] = new SeekBar(getContext());
            // A maximum of 255 matches one colour channel, so a slider's progress is the channel
            // value itself.
            channels[i].setMax(255);
            channels[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Skipped while applyColor sets the sliders; without the guard, setting red
                    // would rebuild the colour from the green and blue sliders before they are
                    // updated and overwrite the new value.
                    if (!updating) {
                        applyColor(Color.rgb(channels[0].getProgress(), channels[1].getProgress(),
                                channels[2].getProgress()), true);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            // Zero width with weight 1 lets the slider take all the row's width left after the
            // label.
            row.addView(channels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            root.addView(row);
        }
        hexText = new EditText(getContext());
        hexText.setSingleLine(true);
        hexText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a complete "#RRGGBB" is taken; partial input waits.
                String text = FileUtils3.formatColor(s.toString());
                if (!updating && text.matches("^#[0-9a-fA-F]{6}$")) {
                    // false leaves the hex field alone, so setText does not replace the text the
                    // user is typing.
                    applyColor(Color.parseColor(text), false);
                }
            }
        });
        root.addView(hexText);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(getContext());
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> {
            if (colorListener != null) {
                colorListener.onCancel();
            }
            dismiss();
        });
        Button ok = new Button(getContext());
        ok.setText("OK");
        ok.setOnClickListener(v -> {
            if (colorListener != null) {
                // Sends the last colour applyColor stored, not the field's text, so an unfinished
                // hex entry has no effect.
                colorListener.onColorSelected(selectedColor, toHex(selectedColor));
            }
            dismiss();
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);
        setContentView(root);
        // Fills the sliders and the hex field from the starting colour; it also fires one
        // onSelectionChanged as the dialog opens.
        applyColor(selectedColor, true);
    }

    /**
     * Shows color in the preview, the sliders and (when updateText) the hex field, and reports it.
     */
    public void applyColor(int color, boolean updateText) {
        // Rebuilt without alpha, so 0x80FF0000 is stored as 0xFFFF0000.
        selectedColor = Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
        // The flag covers only the widget writes below; the listener call after them runs with it
        // cleared.
        updating = true;
        // preview is null until onCreate runs, so a call made earlier only stores the colour and
        // reports it.
        if (preview != null) {
            preview.setBackgroundColor(selectedColor);
            channels[0].setProgress(Color.red(selectedColor));
            channels[1].setProgress(Color.green(selectedColor));
            channels[2].setProgress(Color.blue(selectedColor));
            if (updateText) {
                hexText.setText(toHex(selectedColor));
            }
        }
        updating = false;
        if (colorListener != null) {
            // The opacity argument is always 255 because the colour was made opaque above.
            colorListener.onSelectionChanged(selectedColor, toHex(selectedColor), 255);
        }
    }
}
