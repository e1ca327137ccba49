/*
 * Creates a new AlertDialog from the given builder when run and shows it, so each run shows a
 * separate dialog.
 */
package vn.brironor.royal;

import android.app.AlertDialog;

class ShowAlertDialog implements Runnable {
    final GameActivity activity;
    final AlertDialog.Builder builder;

    ShowAlertDialog(GameActivity activity, AlertDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void run() {
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
