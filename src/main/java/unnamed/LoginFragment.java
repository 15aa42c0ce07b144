package unnamed;

/**
 * Number 1, which the main screen's settings button opens: the settings screen.
 */
public class LoginFragment extends SettingsFragment {
}
