/*
 * Dismisses the activity's shared progressDialog, the same dialog the two show-progress runnables
 * open.
 */
package vn.brironor.royal;

class DismissProgressDialog implements Runnable {
    final GameActivity activity;

    DismissProgressDialog(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressDialog.dismiss();
    }
}
