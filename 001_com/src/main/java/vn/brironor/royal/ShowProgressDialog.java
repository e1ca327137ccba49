/*
 * Sets the message on the activity's shared progressDialog and shows it. DismissProgressDialog
 * later closes the same dialog.
 */
package vn.brironor.royal;

class ShowProgressDialog implements Runnable {
    final GameActivity activity;
    final String message;

    ShowProgressDialog(GameActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.progressDialog.setMessage(message);
        activity.progressDialog.show();
    }
}
