package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed app's version, as the feedback mails and the splash screen show it.
 */
public class AppInfo {
    public Context context;

    public AppInfo(Context context) {
        this.context = context;
    }

    /**
     * The versionName of the installed package, or "" when the package manager cannot tell.
     */
    public String getVersionName() {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName == null ? "" : packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The text of the version label, for example "Version 1.0".
     */
    public String getVersion() {
        return "Version " + getVersionName();
    }
}
