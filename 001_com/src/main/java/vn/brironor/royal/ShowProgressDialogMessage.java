/*
 * Sets the text of the activity's shared progressDialog and shows it, the same steps as
 * ShowProgressDialog.
 */
package vn.brironor.royal;

class ShowProgressDialogMessage implements Runnable {
    final GameActivity activity;
    final String message;

    ShowProgressDialogMessage(GameActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.progressDialog.setMessage(message);
        activity.progressDialog.show();
    }
}
