/*
 * Opens the system dialer with the given number filled in. If no app handles ACTION_DIAL, a long
 * toast shows the exception message instead.
 */
package vn.brironor.royal;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

class DialPhoneNumber implements Runnable {
    final GameActivity activity;
    final String phoneNumber;

    DialPhoneNumber(GameActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void run() {
        try {
            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            // The tel: scheme makes the number the dial target. ACTION_DIAL only fills the dialer,
            // so the user still places the call.
            dialIntent.setData(Uri.parse("tel:" + phoneNumber));
            activity.startActivity(dialIntent);
        } catch (ActivityNotFoundException ex) {
            // Only ActivityNotFoundException is caught; any other exception reaches whoever runs
            // this Runnable.
            Toast.makeText(activity.getApplicationContext(),
                    "Error in your phone call" + ex.getMessage(),
                    Toast.LENGTH_LONG).show();
        }
    }
}
