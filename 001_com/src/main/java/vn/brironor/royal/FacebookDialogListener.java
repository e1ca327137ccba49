/*
 * Handles the result of a Facebook web dialog. Errors and cancels report failure to whichever of
 * shareCallBack and inviteCallBack is set; otherwise the activity's dialogAction picks the branch,
 * "feed" for a share post and "apprequests" for friend invites. Every path ends by clearing
 * webDialog, dialogAction and dialogParams, so the next dialog starts from empty state.
 */
package vn.brironor.royal;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog.OnCompleteListener;

import java.util.ArrayList;
import java.util.List;

class FacebookDialogListener implements OnCompleteListener {
	final GameActivity activity;

	FacebookDialogListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Bundle aValues, FacebookException anException) {
		if (anException != null) {
			// A user cancel and any other error differ only in the toast text; both tell the share
			// callback false and the invite callback null.
			if ((anException instanceof FacebookOperationCanceledException)) {
				Toast.makeText(this.activity.getApplicationContext(), "Huỷ thao tác", Toast.LENGTH_SHORT).show();
				if (this.activity.shareCallBack != null) {
					this.activity.shareCallBack.doShare(false);
				}
				if (this.activity.inviteCallBack != null) {
					this.activity.inviteCallBack.doInvite(null);
				}
			} else {
				Toast.makeText(this.activity.getApplicationContext(), "Lỗi mạng. Vui lòng thử lại.",
						Toast.LENGTH_SHORT).show();
				if (this.activity.shareCallBack != null) {
					this.activity.shareCallBack.doShare(false);
				}
				if (this.activity.inviteCallBack != null) {
					this.activity.inviteCallBack.doInvite(null);
				}
			}
		} else if ("feed".equalsIgnoreCase(this.activity.dialogAction)) {
			// A returned post_id means the post went through; without one the share counts as
			// cancelled.
			String postId = aValues.getString("post_id");
			Log.i("TAG", "POSTID:" + postId);
			if (postId != null) {
				Toast.makeText(this.activity.getApplicationContext(), "Cảm ơn bạn đã chia se game của chúng tôi.",
						Toast.LENGTH_SHORT).show();
				if (this.activity.shareCallBack != null) {
					this.activity.shareCallBack.doShare(true);
				}
			} else {
				Toast.makeText(this.activity.getApplicationContext(), "Huỷ thao tác", Toast.LENGTH_SHORT).show();
				if (this.activity.shareCallBack != null) {
					this.activity.shareCallBack.doShare(false);
				}
			}
		} else if ("apprequests".equalsIgnoreCase(this.activity.dialogAction)) {
			String requestId = aValues.getString("request");
			int i = 0;
			List to = new ArrayList();
			// Recipient ids come back as keys to[0], to[1], and so on. Reading stops at the first
			// missing index, so keys to[0] and to[1] give a two-item list, and a gap at to[1]
			// hides to[2].
			while (true) {
				String toId = aValues.getString("to[" + i + "]");
				if (toId == null) {
					break;
				}
				to.add(toId);
				i++;
			}
			Log.i("TAG", " onComplete to " + to);
			Log.i("TAG", " onComplete reqID " + requestId);

			// Only a returned request id counts as sent, and only then is the collected list
			// passed on; otherwise the invite callback gets null.
			if (requestId != null) {
				Toast.makeText(this.activity.getApplicationContext(), "Cảm ơn bạn đã gửi lời mời.", Toast.LENGTH_SHORT)
						.show();
				if (this.activity.inviteCallBack != null) {
					this.activity.inviteCallBack.doInvite(to);
				}
			} else {
				if (this.activity.inviteCallBack != null) {
					this.activity.inviteCallBack.doInvite(null);
				}
				Toast.makeText(this.activity.getApplicationContext(), "Huỷ thao tác", Toast.LENGTH_SHORT).show();
			}
		}

		// Reached on every path, including a null or unknown dialogAction, which the literal-first
		// equalsIgnoreCase checks send past both branches.
		this.activity.webDialog = null;
		this.activity.dialogAction = null;
		this.activity.dialogParams = null;
	}
}
