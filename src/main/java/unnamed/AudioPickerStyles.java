package unnamed;

import com.socialmediavideoadsmaker.R;

/**
 * The audio picker module's style resources, as its screens name them.
 */
public class AudioPickerStyles {
    public static final int ObAudiopicker_AppCompatAlertDialogStyle = R.style.ObAudiopicker_AppCompatAlertDialogStyle;
    public static final int ObAudiopicker_RoundedProgressDialog = R.style.ObAudiopicker_RoundedProgressDialog;
}
