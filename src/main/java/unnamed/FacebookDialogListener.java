/*
 * Acts on a dialog button for AddAccountFragment, and other buttons are ignored. The positive
 * button calls connectToFacebook. The negative button checks the app package: it asks to install
 * the app if missing, asks to enable it if disabled, and otherwise calls AppUtils.openFacebookUrl
 * with an empty string.
 */
package unnamed;

import android.content.DialogInterface;

public class FacebookDialogListener implements DialogButtonListener {
    public final AddAccountFragment facebook;

    public FacebookDialogListener(AddAccountFragment facebook) {
        this.facebook = facebook;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, Object sender) {
        if(which == DialogInterface.BUTTON_POSITIVE) {
            this.facebook.connectToFacebook();
        } else if(which == DialogInterface.BUTTON_NEGATIVE) {
            boolean isInstalled = AddAccountFragment.isPackageInstalled(this.facebook.activity, "com.facebook.katana");
            boolean isEnabled = this.facebook.appIsEnable("com.facebook.katana");
            if(!isInstalled) {
                this.facebook.appInstallingDialog("Facebook");
            } else  if(!isEnabled) {
                this.facebook.appEnablingDialog("Facebook");
            } else {
                AppUtils.openFacebookUrl(this.facebook.activity, "");
            }
        }
    }
}
