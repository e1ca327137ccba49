/*
 * Exit screen: shows a long goodbye toast, finishes itself and then ends the whole process with
 * System.exit(0), stopping every activity and thread in it.
 */
package vn.brironor.royal;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class FinActivity extends Activity {

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        Toast.makeText(this, String.format("Thoát ứng dụng, xin bạn đợi trong giây lát ..."), Toast.LENGTH_LONG).show();
        finish();
        System.exit(0);
	}	
}
