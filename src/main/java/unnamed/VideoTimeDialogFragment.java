package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.socialmediavideoadsmaker.R;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Bottom sheet that lets the user change a total duration, read from and written to
 * MediaSession.cropLeft, and a selected duration on a seek bar, read from and written to cropTop.
 * onCreateDialog inflates the layout and pins the sheet open. It rounds both values and keeps
 * copies of them, sets up the seek bar and music controls, and routes six clickable views to
 * onClick. In onClick, plus and minus step the total between 5 and 60. Confirm writes back only
 * values that differ from their copies and notifies the listener. The music controls call
 * listener.duplicateText and close the sheet.
 */
public class VideoTimeDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    public ImageView plusButton;
    public ImageView minusButton;

    /**
     * Upper limit of the selection; changed only by plus and minus, and always used, truncated to
     * int, as the seek bar maximum.
     */
    public float duration;
    /**
     * Current selection; it changes only through user drags on the seek bar.
     */
    public float selectedDuration;
    /**
     * Snapshots taken at creation and compared on confirm to decide which MediaSession values to
     * write back.
     */
    public float initialDuration;
    public float initialSelectedDuration;
    /**
     * Optional receiver of the confirm and music callbacks; every call on it is null-checked.
     */
    public ControlsListener listener;

    public ImageView addMusicIcon;
    public LinearLayout musicChangeLayout;
    public LinearLayout addMusicLayout;

    public TextView minValueView;
    public TextView maxValueView;
    public AppCompatSeekBar durationSeekBar;
    /**
     * Lower bound shown in the minimum label.
     */
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        @SuppressLint("InflateParams")
        View contentView = View.inflate(getContext(), R.layout.fragment_video_time, null);
        dialog.setContentView(contentView);
        // The sheet cannot be dismissed by tapping outside it; it closes only through its buttons.
        dialog.setCanceledOnTouchOutside(false);

        try {
            // Reads the dialog's private "behavior" field by reflection; if the field is missing
            // or inaccessible, the exception is printed and the sheet keeps its default behavior.
            Field mBehaviorField = dialog.getClass().getDeclaredField("behavior");
            mBehaviorField.setAccessible(true);
            final BottomSheetBehavior behavior = (BottomSheetBehavior) mBehaviorField.get(dialog);
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {

                    // Any drag immediately resets the state to expanded, so the user cannot pull
                    // the sheet down.
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }

                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            });
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setSkipCollapsed(true);
            behavior.setHideable(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        plusButton = contentView.findViewById(R.id.btnPlusValue);
        minusButton = contentView.findViewById(R.id.btnMinusValue);

        Button addButton = contentView.findViewById(R.id.btnHeaderYes);
        TextView cancelButton = contentView.findViewById(R.id.btnHeaderNo);
        addMusicIcon = (ImageView) contentView.findViewById(R.id.btnAddmusic);

        maxValueView = contentView.findViewById(R.id.max_value);
        minValueView = contentView.findViewById(R.id.min_value);
        musicChangeLayout = (LinearLayout) contentView.findViewById(R.id.btn_music_change);
        addMusicLayout = (LinearLayout) contentView.findViewById(R.id.btn_addMusic);
        // Rounds to a whole number with DecimalFormat's default half-even rounding; for example,
        // 12.6 becomes "13." and parses to 13.0. US symbols keep '.' as the separator so
        // parseDouble also works in locales that use a comma.
        duration = (float) Double.parseDouble(new DecimalFormat("##.", DecimalFormatSymbols.getInstance(Locale.US)).format(MediaSession.getInstance().cropLeft));
        durationSeekBar = (AppCompatSeekBar) contentView.findViewById(R.id.seekDuration1);

        minValueView.setText(String.format(getString(R.string.value_time_duration), (double) DEFAULT_VALUE));
        maxValueView.setText(String.format(getString(R.string.value_time_duration), duration));

        // Rounded exactly like duration, so the exact float comparison on confirm is true only
        // after plus or minus was pressed.
        initialDuration = (float) Double.parseDouble(new DecimalFormat("##.", DecimalFormatSymbols.getInstance(Locale.US)).format(MediaSession.getInstance().cropLeft));
        String currentPath = MediaSession.getInstance().currentPath;

        initialSelectedDuration = (float) Double.parseDouble(new DecimalFormat("##.", DecimalFormatSymbols.getInstance(Locale.US)).format(MediaSession.getInstance().cropTop));
        selectedDuration = (float) Double.parseDouble(new DecimalFormat("##.", DecimalFormatSymbols.getInstance(Locale.US)).format(MediaSession.getInstance().cropTop));
        durationSeekBar.setPadding(0, 0, 0, 0);
        // Progress is set to the smaller of the selection and the total; for example, total 30 and
        // selection 45 shows 30, while selectedDuration itself stays 45.
        durationSeekBar.setMax((int) duration);
        if (duration > selectedDuration) {
            durationSeekBar.setProgress((int) selectedDuration);
        } else if (duration < selectedDuration) {
            durationSeekBar.setProgress((int) duration);
        } else if (duration == selectedDuration) {
            durationSeekBar.setProgress((int) duration);
        }

        // The change-music row appears only when a current path exists and the selection is
        // nonzero; otherwise the add-music row is shown.
        if (currentPath == null || currentPath.isEmpty() || selectedDuration == 0) {
            musicChangeLayout.setVisibility(View.GONE);
            addMusicLayout.setVisibility(View.VISIBLE);
        } else {
            musicChangeLayout.setVisibility(View.VISIBLE);
            addMusicLayout.setVisibility(View.GONE);
        }
        durationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user are handled; the setProgress call below fires this
                // callback again with fromUser false, so it does not loop.
                if (fromUser) {
                    // The selection may not be dragged below its initial value
                    if (initialSelectedDuration <= durationSeekBar.getProgress()) {
                        // Landing exactly on the initial value sets selectedDuration back to it.
                        selectedDuration = progress;
                    } else {
                        // Snaps the bar back up; for example, with an initial value of 10 and a
                        // drag to 7, both the bar and the selection return to 10.
                        durationSeekBar.setProgress((int) initialSelectedDuration);
                        selectedDuration = initialSelectedDuration;
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                String value="onStartTrackingTouch: " + seekBar;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Confirm, cancel, plus, minus and both music controls all go through onClick, which tells
        // them apart by view id.
        addButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        addMusicIcon.setOnClickListener(this);
        addMusicLayout.setOnClickListener(this);

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnHeaderYes:
                // Each value is written and reported on its own: a changed total triggers
                // listener.flipVertical, and a changed selection triggers listener.redoEdit; with
                // neither changed, the sheet just closes.
                if (initialDuration != duration) {
                    MediaSession.getInstance().cropLeft = (float) duration;
                    if (listener != null) {
                        listener.flipVertical();
                    }
                }
                if (initialSelectedDuration != selectedDuration) {
                    MediaSession.getInstance().cropTop = (float) selectedDuration;
                    if (listener != null) {
                        listener.redoEdit();
                    }
                }
                dismiss();
                break;
            case R.id.btnHeaderNo:
                // A failure while dismissing is printed rather than passed to the caller.
                try {
                    dismiss();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btnPlusValue:
                // Steps by 1 only while below 60; for example, 59 goes to 60, and further presses
                // are ignored. The bar is re-clamped the same way as at creation.
                if (60 > duration) {
                    duration = duration + 1;
                    durationSeekBar.setMax((int) duration);
                    if (duration > selectedDuration) {
                        durationSeekBar.setProgress((int) selectedDuration);
                    } else if (duration < selectedDuration) {
                        durationSeekBar.setProgress((int) duration);
                    } else if (duration == selectedDuration) {
                        durationSeekBar.setProgress((int) duration);
                    }
                    maxValueView.setText(String.format(getString(R.string.value_time_duration), duration));
                }

                break;

            case R.id.btnMinusValue:
                // Steps down by 1 only while above 5; for example, 6 goes to 5, then presses are
                // ignored. A shrinking total clamps only the bar's shown progress, not
                // selectedDuration.
                if (5 < duration) {
                    duration = duration - 1;
                    durationSeekBar.setMax((int) duration);

                    if (duration > selectedDuration) {
                        durationSeekBar.setProgress((int) selectedDuration);
                    } else if (duration < selectedDuration) {
                        durationSeekBar.setProgress((int) duration);
                    } else if (duration == selectedDuration) {
                        durationSeekBar.setProgress((int) duration);
                    }
                    maxValueView.setText(String.format(getString(R.string.value_time_duration), duration));
                }

                break;
            // Both music controls share this handling through the fall-through.
            case R.id.btnAddmusic:
            case R.id.btn_addMusic:
                // Resets the rows to the add-music state before the callback and dismissal.
                musicChangeLayout.setVisibility(View.GONE);
                addMusicLayout.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.duplicateText();
                }
                dismiss();
                break;
        }

    }
}
