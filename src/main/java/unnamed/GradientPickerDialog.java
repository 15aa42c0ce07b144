/*
 * Builds a custom gradient in a dialog laid out entirely in code: onCreate assembles a preview,
 * three type buttons, a row of colour-stop swatches, an angle seek bar and Cancel/OK. The fields
 * colors, gradientType and angle are the shared state, and each control changes one of them and
 * then calls a refresh method. refreshStops and refreshGradientType both end in refreshPreview, so
 * the preview follows every change. Swatch taps go through editStop to ColorPickerDialog, whose
 * result is written back into colors. OK turns the state into a GradientColor2 with buildGradient
 * before the dialog is dismissed.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import java.util.Arrays;

/**
 * Custom gradient dialog: its colour stops (each opens ColorPickerDialog), the type (1 linear,
 * 2 radial, 3 sweep) and the angle, with a live preview. OK hands listener the gradient as a
 * GradientColor2 (types counted from 0 there); a custom gradient is not free.
 */
public class GradientPickerDialog extends Dialog {

    /**
     * Theme id 0, which Dialog resolves to the context's default dialog theme.
     */
    public static final int defaultTheme = 0;

    public interface PickListener {
        void onGradientPicked(GradientColor2 gradient);

        void onCancel();
    }

    public Activity activity;
    public PickListener listener;
    /**
     * Counted from 1 here (1 linear, 2 radial, 3 sweep), so buildGradient subtracts one; the
     * default is linear.
     */
    public int gradientType = 1;
    /**
     * editStop writes into this array in place, so an array of two or more colours handed to
     * setColors is the one that gets edited.
     */
    public int[] colors = {Color.parseColor("#506ff1"), Color.parseColor("#e58df2")};
    /**
     * Degrees from 0 to 359, the seek bar's range.
     */
    public float angle = 0.0f;
    public ImageView preview;
    public LinearLayout stopRow;
    /**
     * Slot i holds the button for type i + 1; the slots stay null until onCreate fills them.
     */
    public Button[] typeButtons = new Button[3];

    public GradientPickerDialog(Activity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
    }

    public static GradientPickerDialog create(Activity activity, int theme) {
        return new GradientPickerDialog(activity, theme);
    }

    /**
     * At least two stops are kept: a single colour is doubled.
     */
    public void setColors(int[] colors, boolean refresh) {
        // Null or empty input keeps the current stops; for example {red} becomes {red, red}.
        if (colors != null && colors.length > 0) {
            this.colors = colors.length == 1 ? new int[]{colors[0], colors[0]} : colors;
        }
        // Before onCreate refreshStops returns at once, so refreshing only draws anything once the
        // dialog is built.
        if (refresh) {
            refreshStops();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // 16dp in pixels, for example 32 at density 2; the preview below is eight times that,
        // 128dp high.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        preview = new ImageView(getContext());
        root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pad * 8));
        LinearLayout types = new LinearLayout(getContext());
        String[] names = {"Linear", "Radial", "Sweep"};
        for (int i = 0; i < 3; i++) {
            // The lambda needs a final copy of the 1-based type for this button.
            final int type = i + 1;
            typeButtons[i] = new Button(getContext());
            typeButtons[i].setText(names[i]);
            typeButtons[i].setOnClickListener(v -> {
                gradientType = type;
                refreshGradientType();
            });
            // Width 0 with weight 1 gives each of the three buttons an equal share of the row.
            types.addView(typeButtons[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(types);
        stopRow = new LinearLayout(getContext());
        stopRow.setGravity(Gravity.CENTER_VERTICAL);
        root.addView(stopRow);
        SeekBar angleBar = new SeekBar(getContext());
        // A maximum of 359 keeps the angle within 0 to 359 degrees.
        angleBar.setMax(359);
        angleBar.setProgress((int) angle);
        angleBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This runs for programmatic changes as well as user drags, and it redraws the
                // preview each time.
                angle = progress;
                refreshPreview();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        root.addView(angleBar);
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(getContext());
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        });
        Button ok = new Button(getContext());
        ok.setText("OK");
        ok.setOnClickListener(v -> {
            if (listener != null) {
                // The gradient is built at the moment of the click, so it holds the stops, type
                // and angle as they are then.
                listener.onGradientPicked(buildGradient());
            }
            dismiss();
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);
        setContentView(root);
        // Both refresh calls need the views created above; refreshGradientType is also the first
        // call that marks a type button.
        refreshStops();
        refreshGradientType();
    }

    /**
     * Marks the chosen type's button and redraws the preview.
     */
    public void refreshGradientType() {
        for (int i = 0; i < typeButtons.length; i++) {
            if (typeButtons[i] != null) {
                typeButtons[i].setSelected(i + 1 == gradientType);
                // Unselected types are dimmed to half opacity.
                typeButtons[i].setAlpha(i + 1 == gradientType ? 1.0f : 0.5f);
            }
        }
        refreshPreview();
    }

    /**
     * One swatch a stop; tapping one edits it, the last "+" adds a stop (up to five).
     */
    public void refreshStops() {
        if (stopRow == null) {
            return;
        }
        // The row is rebuilt from scratch on every call, so each swatch's captured index matches
        // its slot in colors.
        stopRow.removeAllViews();
        // Swatches are 40dp squares with 5dp margins (size / 8).
        int size = (int) (40 * getContext().getResources().getDisplayMetrics().density);
        for (int i = 0; i < colors.length; i++) {
            final int index = i;
            View swatch = new View(getContext());
            swatch.setBackgroundColor(colors[i]);
            swatch.setOnClickListener(v -> editStop(index));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            stopRow.addView(swatch, params);
        }
        // The + button appears only below five stops; an array longer than five from setColors is
        // still shown in full, but with no + button.
        if (colors.length < 5) {
            Button add = new Button(getContext());
            add.setText("+");
            add.setOnClickListener(v -> {
                // The new stop copies the last colour, for example {A, B} becomes {A, B, B}, and
                // the picker then opens on index 2.
                int[] more = Arrays.copyOf(colors, colors.length + 1);
                more[colors.length] = colors[colors.length - 1];
                colors = more;
                refreshStops();
                editStop(colors.length - 1);
            });
            stopRow.addView(add);
        }
        refreshPreview();
    }

    public void editStop(final int index) {
        ColorPickerDialog picker = ColorPickerDialog.newInstance(activity, ColorPickerDialog.DEFAULT_MODE);
        // If newInstance gives no picker, the stop is left unchanged.
        if (picker == null) {
            return;
        }
        picker.selectedColor = colors[index];
        picker.colorListener = new ColorPickerDialog.CropCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSelectionChanged(int color, String hex, int opacity) {
            }

            @Override
            public void onColorSelected(int color, String hex) {
                // The chosen colour overwrites the stop in place, and the swatch row and preview
                // are then redrawn.
                colors[index] = color;
                refreshStops();
            }
        };
        picker.show();
    }

    public void refreshPreview() {
        if (preview == null) {
            return;
        }
        GradientBuilder builder;
        // Any type other than 2 or 3 is drawn as linear.
        if (gradientType == 2) {
            builder = GradientBuilder.radial(0.0f);
        } else if (gradientType == 3) {
            builder = GradientBuilder.sweep();
        } else {
            builder = GradientBuilder.linear();
        }
        // The angle is set on the builder whatever the gradient type.
        builder.setAngle(angle);
        builder.setColors(colors);
        builder.applyTo(preview);
    }

    /**
     * Colours are stored as hex strings through toHex, and the type is shifted down by one, so
     * Sweep (3) is saved as 2.
     */
    public GradientColor2 buildGradient() {
        GradientColor2 gradient = new GradientColor2();
        String[] hex = new String[colors.length];
        for (int i = 0; i < colors.length; i++) {
            hex[i] = ColorPickerDialog.toHex(colors[i]);
        }
        gradient.setColorList(hex);
        gradient.setGradientType(gradientType - 1);
        gradient.setAngle(angle);
        // Radial radius in percent of the canvas's shorter side.
        gradient.setGradientRadius(100.0f);
        gradient.setIsFree(0);
        return gradient;
    }
}
