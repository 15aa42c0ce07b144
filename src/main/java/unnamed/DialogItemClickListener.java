/*
 * Item click handler for an AppCompat alert dialog list that passes the clicked position to the
 * builder's listener w along with dialog b, then dismisses the dialog unless builder flag G is
 * set.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertController;

public class DialogItemClickListener implements AdapterView.OnItemClickListener {
  public final AlertController.AlertParams mBuilder;
  public final AlertController mDialog;

  public DialogItemClickListener(AlertController.AlertParams builder, AlertController dialog) {
    this.mBuilder = builder;
    this.mDialog = dialog;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
    // This runs before the dismiss, so the listener sees the dialog still showing.
    mBuilder.w.onClick(mDialog.b, which);
    if (!mBuilder.G) {
      mDialog.b.dismiss();
    }
  }
}
