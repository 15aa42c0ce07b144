package unnamed;

/**
 * Fixed values of the app's rules: the orientation flag of a vertical design and how many
 * social accounts of one kind a free user may connect.
 */
public class AppConstants {
    public static final int ORIENTATION_PORTRAIT = 1;
    public static final int FREE_ACCOUNT_LIMIT = 1;
}
