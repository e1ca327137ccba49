/*
 * Answers the common commands through process, a chain of string comparisons that builds one event
 * per command from the given params. v2Process wraps that single event in a one-element list so
 * that it fits the fan-out in SFS2xExtensionEventDecoder.
 */
package com.belrotro.vgs.sfs2x.decoder.extension;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.core.event.server.ServerEvent;
import com.belrotro.vgs.client.core.billing.CardBillingResult;
import com.belrotro.vgs.client.core.event.server.common.AdminMessageEvent;
import com.belrotro.vgs.client.core.event.server.common.CardBillingServerEvent;
import com.belrotro.vgs.client.core.event.server.common.ChangeMobileServerEvent;
import com.belrotro.vgs.client.core.event.server.common.ChangePassServerEvent;
import com.belrotro.vgs.client.core.event.server.common.GameUserContinueEvent;
import com.belrotro.vgs.client.core.event.server.common.GoogleBillingEvent;
import com.belrotro.vgs.common.server.transfer.CardGameUser;
import com.belrotro.vgs.sfs2x.decoder.SFS2xExtensionEventDecoder.SFS2xExtensionGameEventDecoder;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Decodes the common extension responses that carry plain values instead of a protobuf payload:
 * "pp" password changed, "pcm" mobile changed, "+c" card top-up (status "s", user "n", amount
 * "a", balance "b", sequence "q" or the reason "r"), "iapG" in-app purchase credited (product "p",
 * purchase token "t"), "am" admin message ("m") and "ur" a player plays on (seat "p", name "u"). Returns
 * null for any other command.
 */
public class SFS2xCommonExtensionGameEventDecoder implements SFS2xExtensionGameEventDecoder {

	/**
	 * The per-game stores, keyed by game name.
	 */
	private final Map<String, ObjectStore> gameStores;

	public SFS2xCommonExtensionGameEventDecoder(Map<String, ObjectStore> gameStores) {
		this.gameStores = gameStores;
	}

	@Override
	public ServerEvent process(String message, ISFSObject params) {
		// Comparing from the literal side means a null message falls through to null instead of
		// throwing.
		if ("pp".equals(message)) {
			return new ChangePassServerEvent();
		} else if ("pcm".equals(message)) {
			return new ChangeMobileServerEvent();
		} else if ("+c".equals(message)) {
			// Every "+c" reply must carry "s", and that flag picks the success or the failure
			// result.
			if (params.getBool("s")) {
				// On success the user, amount, balance and sequence come from the reply, and the
				// reason and the last field are null.
				return new CardBillingServerEvent(new CardBillingResult(true, params.getUtfString("n"), params.getLong("a"),
						params.getLong("b"), params.getLong("q"), null, null));
			}
			// On failure the numeric fields are 0 and only the reason is kept, so a consumer must
			// read the flag before trusting the amounts.
			return new CardBillingServerEvent(new CardBillingResult(false, null, 0, 0, 0, params.getUtfString("r"), null));
		} else if ("iapG".equals(message)) {
			return new GoogleBillingEvent(params.getUtfString("p"), params.getUtfString("t"));
		} else if ("am".equals(message)) {
			return new AdminMessageEvent(params.getUtfString("m"));
		} else if ("ur".equals(message)) {
			// Only seat and name are filled; every other CardGameUser field keeps its default of
			// null, 0 or false.
			CardGameUser u = new CardGameUser();
			u.setPosition(params.getInt("p"));
			u.setPlayerName(params.getUtfString("u"));
			return new GameUserContinueEvent(u);
		}
		// Any other command, including another game's, gives null, so the fan-out skips this
		// decoder.
		return null;
	}

	@Override
	public List<ServerEvent> v2Process(String message, ISFSObject params) {
		ServerEvent e = process(message, params);
		// Arrays.asList gives a fixed-size list, which v2Decode only reads through addAll.
		return e == null ? null : Arrays.asList(e);
	}
}
