package unnamed;

/**
 * Request code of permission screens opened from the merge screen: a return with it checks the
 * permissions again (VideoMergeActivity.onActivityResult, SettingsDialogListener).
 */
public final class PermissionCodes {
    public static final int requestCode = 123;
}
