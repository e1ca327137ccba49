/*
 * Hosts the libGDX game and answers its platform calls. onCreate builds AssemblerListener and
 * places its game view in a RelativeLayout. The listener gets this activity for nearly every
 * platform interface, plus the shared event queue and keyboard height. Calls from the game thread
 * are mostly turned into Runnables and posted to the UI thread with runOnUiThread or the handler.
 * Android answers come back through onActivityResult, the billing listeners, the Facebook
 * listeners and the network receiver. Callbacks from the game wait in fields until their result
 * arrives, so a second request of the same kind replaces the first one's callback.
 */
package vn.brironor.royal;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.iap.util.IabHelper;
import com.android.iap.util.Purchase;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.belrotro.vgs.client.api.ClientMetaData;
import com.belrotro.vgs.client.api.IAPPurchase;
import com.belrotro.vgs.client.api.IAPPurchase$PurcharseDataCallBack;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.browser.WebBrowser;
import com.belrotro.vgs.client.api.call.PhoneCaller;
import com.belrotro.vgs.client.api.event.EventQueue;
import com.belrotro.vgs.client.api.event.queue.LockBasedEventQueue;
import com.belrotro.vgs.client.api.http.ImageDownloadHttpUtil;
import com.belrotro.vgs.client.api.meta.CurrentVersion;
import com.belrotro.vgs.client.api.meta.VersionUpdater;
import com.belrotro.vgs.client.api.topup.sms.SMSFeatureChecker;
import com.belrotro.vgs.client.api.topup.sms.SMSSender;
import com.belrotro.vgs.client.core.avatar.AvatarFilePicker;
import com.belrotro.vgs.client.core.avatar.AvatarFilePickerCallBack;
import com.belrotro.vgs.client.core.event.server.AndroidNetworkEvent;
import com.belrotro.vgs.client.core.login.AccessToken;
import com.belrotro.vgs.client.core.login.FacebookListener;
import com.belrotro.vgs.client.core.login.Facebooklogininterface;
import com.easy.facebook.android.apicall.GraphApi;
import com.easy.facebook.android.data.User;
import com.easy.facebook.android.facebook.FBLoginManager;
import com.easy.facebook.android.facebook.Facebook;
import com.easy.facebook.android.facebook.LoginListener;
import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.game.royal.client.assembler.GameAssembleConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import vn.brironor.v1102.views.TimeLeftCircle;
import vn.brironor.v1102.views.TimeLeftRectangle;

/**
 * The launcher activity: runs the game (AssemblerListener) in a libGDX view and is the game's
 * Android side. Each platform interface is implemented here by posting the Runnables and
 * listeners of this package; the countdown views sit over the game view in layout.
 */
public class GameActivity extends AndroidApplication implements Toaster, ProgressDialog, TimeLeft, com.belrotro.vgs.client.api.AudioManager,
		PhoneCaller, WebBrowser, SMSSender, SMSFeatureChecker, VersionUpdater, AvatarFilePicker, FacebookListener, LoginListener,
		ClientMetaData, ImageDownloadHttpUtil, IAPPurchase {
	/**
	 * Request code of the avatar picker; onActivityResult acts only on results that carry it.
	 */
	static final int PICK_AVATAR = 1001;
	/**
	 * Request code handed to launchPurchaseFlow, kept apart from PICK_AVATAR so the two results
	 * cannot be mistaken for each other.
	 */
	static final int PURCHASE = 1002;

	/**
	 * Shared with AssemblerListener: postNetworkEvent puts network changes here, and the game
	 * takes them on its own thread.
	 */
	final EventQueue eventQueue = new LockBasedEventQueue();
	/**
	 * The same instance goes to KeyboardLayoutListener, which runs on the UI thread, and through
	 * KeyboardHeightProvider to the game, so an atomic holder lets the value cross threads.
	 */
	final AtomicInteger keyboardHeight = new AtomicInteger();
	final Runnable volumeKeyRunnable = new HideUi(this);
	RelativeLayout layout;
	TimeLeftRectangle timeLeftRectangle;
	TimeLeftCircle timeLeftCircle;
	/**
	 * Set by toFont and toBack before their Runnables are posted, so it already holds the new
	 * value when they run.
	 */
	boolean hidden;
	android.app.ProgressDialog progressDialog;
	/** The last network type seen by networkStateReceiver. */
	int counter;
	NetworkStateReceiver networkStateReceiver;
	/**
	 * Read by play; when false, sounds are skipped.
	 */
	boolean voice = true;
	boolean vibrate = true;
	/**
	 * Set by browse and used when the picker's result reaches onActivityResult; a later browse
	 * replaces it.
	 */
	AvatarFilePickerCallBack avatarFilePickerCallBack;

	IabHelper iabHelper;
	final ConsumeListener consumeListener = new ConsumeListener(this);
	final String goldProductId = "gold";
	/**
	 * purchaseItem sets productId and purchaseDataCallBack, and query sets purchaseDataCallBack;
	 * the billing listeners built with this activity report through these fields, and consumeItem
	 * does nothing while purchase is null.
	 */
	String productId;
	Purchase purchase;
	IAPPurchase$PurcharseDataCallBack purchaseDataCallBack;

	/**
	 * Permissions handed to the FBLoginManager that checkTokenInvalid builds.
	 */
	final String[] facebookPermissions = { "email", "publish_actions" };
	FBLoginManager loginManager;
	Facebooklogininterface facebookLoginCallback;
	/**
	 * Set by loginSuccess; checkTokenInvalid compares the game's token against it.
	 */
	String facebookToken;
	GraphApi graphApi;
	WebDialog webDialog;
	/**
	 * Kept by showDialog, together with dialogParams, for the dialog now open.
	 */
	String dialogAction;
	Bundle dialogParams;
	FacebookListener.FacebookShareCallBack shareCallBack;
	FacebookListener.FacebookInviteCallBack inviteCallBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The progress dialog is made before the game is built, because the game gets this
		// activity as its ProgressDialog and isShow reads the field.
		super.onCreate(savedInstanceState);
		progressDialog = new android.app.ProgressDialog(this);
		// This activity fills every platform slot except the two configs, the keyboard height
		// provider and the event queue. The position of each argument decides which interface it
		// serves, so reordering them changes the wiring.
		AssemblerListener listener = new AssemblerListener(this, new GameAssembleConfig("royal"), new GameAssembleConfig("royal.test"), this, this,
				this, this, this, this, this, this, this, this, new KeyboardHeightProvider(this, keyboardHeight), eventQueue, this, this, this, this);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useImmersiveMode = true;
		layout = new RelativeLayout(this);
		// The game's render view becomes the first child of layout, so the countdown views added
		// to layout later draw above it.
		layout.addView(initializeForView(listener, config));
		setContentView(layout);

		View rootView = getWindow().getDecorView().getRootView();
		// The listener gets the root view and keyboardHeight, so the height it measures lands
		// where KeyboardHeightProvider reads it.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this, rootView, keyboardHeight));
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
		getHandler().post(new SetSoftInputResize(this));
		// The current network type is stored before the receiver is registered, so counter is
		// already set when the first connectivity broadcast arrives.
		counter = NetworkUtil.getNetworkType(this);
		networkStateReceiver = new NetworkStateReceiver(this);
		registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

		iabHelper = new IabHelper(this, "YOUR_BASE64_PUBLIC_KEY");
		// Billing setup answers later through BillingSetupListener; onCreate does not wait for it.
		iabHelper.startSetup(new BillingSetupListener(this));
		// InitGameRunner is posted rather than run, so it runs only after onCreate has returned.
		getHandler().post(new InitGameRunner(this));
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate and runs before super.onDestroy, while the
		// activity still owns the receiver.
		unregisterReceiver(networkStateReceiver);
		super.onDestroy();
	}

	@Override
	public void exit() {
		// FinActivity is started before super.exit ends the application.
		startActivity(new Intent(this, FinActivity.class));
		super.exit();
	}

	void postNetworkEvent(int type) {
		try {
			// If the put is interrupted, the event is dropped and the interrupt flag is set again,
			// so the caller's thread can still see it.
			eventQueue.putEvent(new AndroidNetworkEvent(type));
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	void restoreImmersiveMode() {
		useImmersiveMode(true);
	}

	public void logDebug(String message) {
		Log.d("RoyalActivity", message);
	}

	void showError(String message) {
		// The dialog is built on the calling thread but shown through runOnUiThread, so the game
		// thread can call this; the OK button only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setNeutralButton("OK", null);
		runOnUiThread(new ShowAlertDialog(this, builder));
	}

	// Toaster and ProgressDialog

	@Override
	public void init() {
	}

	@Override
	public void showShortTimeText(String text) {
		runOnUiThread(new ShowToastShort(this, text));
	}

	@Override
	public void showLongTimeText(String text) {
		runOnUiThread(new ShowToastLong(this, text));
	}

	@Override
	public void showLoading(Object parent, String message) {
		runOnUiThread(new ShowProgressDialog(this, message));
	}

	/**
	 * Shows the message for delay seconds.
	 */
	@Override
	public void showLoading(Object parent, String message, long delay) {
		runOnUiThread(new ShowProgressDialogMessage(this, message));
		// The dismissal is posted on the activity's handler delay * 1000 milliseconds later; for
		// delay 3 the dialog closes after 3000 ms unless dismiss closes it first.
		getHandler().postDelayed(new DismissProgressDialog(this), delay * 1000);
	}

	@Override
	public void dismiss() {
		runOnUiThread(new DismissProgressDialog(this));
	}

	@Override
	public boolean isShow() {
		// Read directly on the caller's thread without posting, so it gives the dialog's state at
		// the moment of the call.
		return progressDialog.isShowing();
	}

	// TimeLeft

	@Override
	public void hide() {
		// These TimeLeft calls come from the game thread, so every view change is posted to the UI
		// thread, the only thread allowed to touch views.
		runOnUiThread(new RemoveTimeLeftViews(this));
	}

	@Override
	public void hideCircle() {
		runOnUiThread(new RemoveTimeLeftViewsCircleFirst(this));
	}

	@Override
	public void refresh() {
		runOnUiThread(new HideUi(this));
	}

	@Override
	public void toFont() {
		hidden = false;
		runOnUiThread(new ShowTimeLeftViews(this));
	}

	@Override
	public void toBack() {
		hidden = true;
		runOnUiThread(new HideTimeLeftViews(this));
	}

	// AudioManager

	@Override
	public void turnVoice(boolean on) {
		voice = on;
	}

	@Override
	public void turnVibrate(boolean on) {
		vibrate = on;
	}

	@Override
	public void play(Sound sound) {
		// With voice off the sound is simply not played; nothing is queued for later.
		if (voice) {
			sound.play();
		}
	}

	// PhoneCaller, WebBrowser, SMS, VersionUpdater

	@Override
	public void call(String number) {
		runOnUiThread(new DialPhoneNumber(this, number));
	}

	@Override
	public void showWeb(String url, String title) {
		// Only the url is passed on to WebViewActivity; title is not.
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	@Override
	public void showSMSWindow(String message, String number) {
		// An smsto: URI with the number opens a message draft addressed to it, and sms_body fills
		// the text. When no app handles it, a toast reports the feature as unsupported instead of
		// the exception reaching the game.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
		intent.putExtra("sms_body", message);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException ex) {
			runOnUiThread(new UnsupportedFeatureToast(this));
		}
	}

	@Override
	public void checkSMSRegister(String number, String message, SMSSender smsSender, Toaster toaster) {
		// Only devices that report telephony get the SMS window. The given smsSender opens it,
		// while the fallback toast always comes from this activity.
		if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
			smsSender.showSMSWindow(message, number);
		} else {
			runOnUiThread(new UnsupportedFeatureToast(this));
		}
	}

	@Override
	public void processUpdateMust() {
		// Opens the store page, then finishes the activity even if no store app was found, so a
		// required update always ends this session.
		processUpdateFast();
		finish();
	}

	@Override
	public void processUpdateFast() {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
		} catch (ActivityNotFoundException ex) {
			runOnUiThread(new UnsupportedFeatureToast(this));
		}
	}

	// AvatarFilePicker

	@Override
	public void browse(AvatarFilePickerCallBack callBack) {
		avatarFilePickerCallBack = callBack;
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, PICK_AVATAR);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks, other request codes, empty results and a missing callback are all
		// ignored without notice.
		if (requestCode == PICK_AVATAR && resultCode == RESULT_OK && data != null && avatarFilePickerCallBack != null) {
			// The toast is posted first, so the user sees it while the file is read on this
			// thread.
			runOnUiThread(new AvatarLoadingToast(this));
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				try {
					// The whole file is read into memory and handed to the callback as one array;
					// close runs in finally even when the callback throws.
					avatarFilePickerCallBack.data(readAll(in));
				} finally {
					in.close();
				}
			} catch (IOException e) {
				// A read failure is shown as an alert with the exception's message, and the
				// callback is not called.
				showError(e.getMessage());
			}
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		// Copies 8192-byte chunks into a growing buffer until a read returns no bytes; a
		// 20000-byte file takes reads of 8192, 8192 and 3616 bytes. The stream is left open for
		// the caller to close.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	// ImageDownloadHttpUtil

	@Override
	public byte[] downloadImage(String url) {
		try {
			// The download runs on the calling thread and blocks it until done; any IOException
			// from opening or reading yields null instead of bytes.
			InputStream in = new URL(url).openStream();
			try {
				return readAll(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	// Facebook

	/**
	 * Opens the Facebook session that later shares post through; the sign-in itself reports
	 * through login(callback), which the login screen's service calls.
	 */
	@Override
	public void loginFB() {
		openFacebookSession("YOUR_FACEBOOK_APP_ID");
	}

	@Override
	public void login(Facebooklogininterface callback) {
		// The callback waits until loginSuccess or loginFail reports; a new login replaces a
		// callback still pending.
		facebookLoginCallback = callback;
		runOnUiThread(new FacebookLoginTask(this));
	}

	/**
	 * True when the token is not the one of this device's Facebook sign-in (a sign-in saved on the
	 * device is loaded first).
	 */
	@Override
	public boolean checkTokenInvalid(String token) {
		// The saved sign-in is only looked for while loginSuccess has not yet set a token.
		if (facebookToken == null) {
			FBLoginManager saved = new FBLoginManager(this, android.R.id.content, "YOUR_FACEBOOK_APP_ID", facebookPermissions);
			if (saved.existsSavedFacebook()) {
				saved.loadFacebook();
			}
		}
		// A null token always counts as invalid; otherwise the check is plain string equality, so
		// while facebookToken is null every token is invalid.
		return token == null || !token.equals(facebookToken);
	}

	/**
	 * Opens the fan page, where the user likes it.
	 */
	@Override
	public void likeFacebook(FacebookLikeCallBack callBack) {
		startActivity(new Intent(this, WebViewActivity.class));
		// The like is reported as true right after the page is started, without waiting for the
		// user.
		callBack.doLike(true);
	}

	@Override
	public void shareFacebook(String caption, String description, String link, FacebookShareCallBack callBack) {
		// The callback waits in shareCallBack while the request itself is posted to the UI thread.
		shareCallBack = callBack;
		runOnUiThread(new FacebookGraphRequest(this, "YOUR_FACEBOOK_APP_ID", caption, description, link));
	}

	@Override
	public void inviteFacebook(Integer count, FacebookInviteCallBack callBack) {
		inviteCallBack = callBack;
		// FacebookShareTask gets an empty list together with count, while inviteCallBack holds the
		// game's callback.
		runOnUiThread(new FacebookShareTask(this, "YOUR_FACEBOOK_APP_ID", "apprequests", new ArrayList(), count));
	}

	@Override
	public void loginSuccess(Facebook facebook) {
		// The token is stored before anything else, so checkTokenInvalid sees it even when no
		// login callback is waiting.
		facebookToken = facebook.getAccessToken();
		runOnUiThread(new ShowLoginSuccessToast(this));
		if (facebookLoginCallback != null) {
			// GraphApi fetches the user's id and name on this thread before the game's callback
			// receives them in an AccessToken.
			User user = new GraphApi(facebook).getMyAccountInfo();
			facebookLoginCallback.onSuccess(new AccessToken(facebookToken, user.getId(), user.getName()));
		}
	}

	@Override
	public void loginFail() {
		if (facebookLoginCallback != null) {
			// A failed sign-in reaches the game as a cancel.
			facebookLoginCallback.onCancel();
		}
	}

	void openFacebookSession(String appId) {
		Session session = Session.getActiveSession();
		// An already open active session is reused; otherwise one is opened with the login UI
		// allowed, and FacebookSessionCallback gets its state changes.
		if (session == null || !session.isOpened()) {
			Session.openActiveSession(this, true, new FacebookSessionCallback(this));
		}
	}

	void postFeed(String name, String caption, String link) {
		Bundle params = new Bundle();
		params.putString("name", name);
		params.putString("caption", caption);
		params.putString("link", link);
		showDialog("feed", params);
	}

	/**
	 * Opens the dialog of the action (e.g. "apprequests") for at most count of the friends.
	 */
	void sendInviteRequest(String action, List friends, int count) {
		Bundle params = new Bundle();
		// Only the first min(count, size) friends are joined with commas into "to": with 5
		// friends, count 3 keeps the first 3 and count 10 keeps all 5. A negative count makes
		// subList throw.
		params.putString("to", TextUtils.join(",", friends.subList(0, Math.min(count, friends.size()))));
		showDialog(action, params);
	}

	private void showDialog(String action, Bundle params) {
		// The action and params stay on the activity next to webDialog, where
		// FacebookDialogListener, built with this activity, can reach them.
		dialogAction = action;
		dialogParams = params;
		webDialog = new WebDialog(this, action, params, new FacebookDialogListener(this));
		webDialog.show();
	}

	// ClientMetaData

	/**
	 * The version built into the client, "major.minor.patch".
	 */
	@Override
	public String getVersionCode() {
		return CurrentVersion.CURRENT_VERSION.toString();
	}

	@Override
	public String getDeviceId_2() {
		return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	@Override
	public String getDeviceModel() {
		return Build.MODEL;
	}

	@Override
	public String getDeviceType() {
		return "android";
	}

	@Override
	public String getEmail() {
		Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
		// Only Google accounts are asked for; the first account's name is used, or empty text when
		// the device has none.
		return accounts.length > 0 ? accounts[0].name : "";
	}

	@Override
	public String getSubcp() {
		return "0";
	}

	@Override
	public String getPackage() {
		return getPackageName();
	}

	// IAPPurchase

	@Override
	public boolean purchaseItem(String sku, String payload, IAPPurchase$PurcharseDataCallBack callBack) {
		// productId and the callback are set before the flow starts, so IabPurchaseListener finds
		// them when the store answers. The method always returns true; the outcome arrives only
		// through the callback.
		productId = sku;
		purchaseDataCallBack = callBack;
		iabHelper.launchPurchaseFlow(this, sku, PURCHASE, new IabPurchaseListener(this), payload);
		return true;
	}

	@Override
	public void query(IAPPurchase$PurcharseDataCallBack callBack) {
		// query and purchaseItem share purchaseDataCallBack, so the listeners report to whichever
		// callback was set last.
		purchaseDataCallBack = callBack;
		iabHelper.queryInventoryAsync(new InventoryListener(this));
	}

	@Override
	public void consumeItem(String sku, String token) {
		// Nothing happens until a purchase has been stored; matching sku and token is left to
		// ConsumePurchaseIfMatches on the UI thread.
		if (purchase != null) {
			runOnUiThread(new ConsumePurchaseIfMatches(this, sku, token));
		}
	}

	void queryInventory() {
		// Unlike query, this uses InventoryQueryListener and leaves purchaseDataCallBack as it is.
		iabHelper.queryInventoryAsync(new InventoryQueryListener(this));
	}

	/**
	 * A purchase counts when the store reports it purchased (state 0), not cancelled or refunded.
	 */
	boolean verifyPurchase(Purchase purchase) {
		return purchase.getPurchaseState() == 0;
	}
}
