/*
 * Game assembler listener for this activity. It passes the platform services it is given (billing,
 * SMS, calls, avatar picking, updates, toasts, audio, dialogs, social login, keyboard height,
 * events, browser, metadata, image downloads) straight to GameAssemblerApplicationListener. It
 * keeps only the GameActivity for itself and registers no state context listeners.
 */
package vn.brironor.royal;

import com.game.royal.client.assembler.GameAssembleConfig;
import com.game.royal.client.assembler.GameAssemblerApplicationListener;
import com.belrotro.vgs.client.api.AudioManager;
import com.belrotro.vgs.client.api.ClientMetaData;
import com.belrotro.vgs.client.api.IAPPurchase;
import com.belrotro.vgs.client.api.ProgressDialog;
import com.belrotro.vgs.client.api.TimeLeft;
import com.belrotro.vgs.client.api.Toaster;
import com.belrotro.vgs.client.api.browser.WebBrowser;
import com.belrotro.vgs.client.api.call.PhoneCaller;
import com.belrotro.vgs.client.api.event.EventQueue;
import com.belrotro.vgs.client.api.graphics.OnscreenKeyboardHeightValue;
import com.belrotro.vgs.client.api.http.ImageDownloadHttpUtil;
import com.belrotro.vgs.client.api.meta.VersionUpdater;
import com.belrotro.vgs.client.api.topup.sms.SMSFeatureChecker;
import com.belrotro.vgs.client.api.topup.sms.SMSSender;
import com.belrotro.vgs.client.core.avatar.AvatarFilePicker;
import com.belrotro.vgs.client.core.login.FacebookListener;

import java.util.Collections;
import java.util.List;

class AssemblerListener extends GameAssemblerApplicationListener {
	final GameActivity activity;

	AssemblerListener(GameActivity activity, GameAssembleConfig assembleConfig, GameAssembleConfig openFeintConfig, SMSFeatureChecker smsFeatureChecker,
			SMSSender smsSender, PhoneCaller phoneCaller, AvatarFilePicker avatarFilePicker, VersionUpdater versionUpdater, Toaster toaster,
			TimeLeft timeLeft, AudioManager audioManager, ProgressDialog progressDialog, FacebookListener facebookListener,
			OnscreenKeyboardHeightValue onscreenKeyboardHeightValue, EventQueue eventQueue, WebBrowser webBrowser,
			ClientMetaData clientMetaData, ImageDownloadHttpUtil imageDownloadHttpUtil, IAPPurchase iapPurchase) {
		// Arguments go to the superclass in its own parameter order. assembleConfig and
		// openFeintConfig share a type, so swapping them would still compile. The activity is not
		// part of this call.
		super(assembleConfig, openFeintConfig, smsFeatureChecker, smsSender, phoneCaller, avatarFilePicker, versionUpdater, toaster, timeLeft,
				audioManager, progressDialog, facebookListener, onscreenKeyboardHeightValue, eventQueue, webBrowser, clientMetaData,
				imageDownloadHttpUtil, iapPurchase);
		this.activity = activity;
	}

	@Override
	protected List stateContextListeners() {
		// An immutable empty list, so the superclass gets no listeners, and any attempt to add to
		// it throws UnsupportedOperationException.
		return Collections.emptyList();
	}
}
