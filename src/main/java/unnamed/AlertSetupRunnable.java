/*
 * Task that, when run, passes the controller's A field and the two captured views to the static
 * AlertController.c; the views are fixed at construction.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertController;

public class AlertSetupRunnable implements Runnable {
    public final AlertController controller;
    public final View firstView;
    public final View secondView;

    public AlertSetupRunnable(AlertController controller, View firstView, View secondView) {
        this.controller = controller;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void run() {
        AlertController.c(this.controller.A, this.firstView, this.secondView);
    }
}
