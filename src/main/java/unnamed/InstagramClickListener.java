/*
 * On click, opens the installed Instagram app through its package launch intent; any exception
 * shows a long toast instead.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

public class InstagramClickListener implements View.OnClickListener {
	public final AddAccountFragment owner;

	public InstagramClickListener(AddAccountFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		Context activity = this.owner.activity;
		Intent launchIntent;
		// The launch intent is null when the package is absent, and the catch covers whatever that
		// or startActivity throws.
		try {
			launchIntent = activity.getPackageManager().getLaunchIntentForPackage("com.instagram.android");
			activity.startActivity(launchIntent);
		} catch (Exception e) {
			Toast.makeText(owner.activity, "Sorry, Instagram Apps Not Found", Toast.LENGTH_LONG).show();
		}
	}
}
