/*
 * Static helpers that the SmartFox decoders share to turn reply payloads, either protobuf bytes or
 * SFSObject arrays, into CardGameUser and Card lists. On the end-of-game path, each seat's encoded
 * hand is passed through the card decoder. The helpers hold no state apart from the shared empty
 * parameter object.
 */
package com.belrotro.vgs.sfs2x.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.protocol.message.PlayerInfo;
import app.protocol.message.PlayerList;

import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.encrytor.CardEncryptors;
import com.belrotro.vgs.common.server.transfer.CardGameUser;
import com.dyuproject.protostuff.ProtobufIOUtil;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

/**
 * Shared pieces of the SmartFox command senders and game decoders.
 */
public class SFS2xUtil {

	/**
	 * Parameters of a request that carries none. Shared, so it must never be written to.
	 */
	public static final ISFSObject emptyParams = new SFSObject();

	/**
	 * The players of a game reply (a PlayerList), with the same field rules as the common decoder's: an avatar from any Facebook id, win and
	 * lose counts only when present. Absent bytes give an empty list.
	 */
	public static List<CardGameUser> users(byte[] b) {
		List<CardGameUser> users = new ArrayList<CardGameUser>();
		if (b == null) {
			return users;
		}
		PlayerList list = new PlayerList();
		// Merges into a fresh PlayerList through its own cached schema; an empty array yields a
		// message with no positions and so an empty list.
		ProtobufIOUtil.mergeFrom(b, list, list.cachedSchema());
		// positions stays null when the message has no players, which also gives an empty list.
		if (list.getPositions() != null) {
			for (Object o : list.getPositions()) {
				// The positions list is raw, so each element is cast to PlayerInfo.
				PlayerInfo p = (PlayerInfo) o;
				CardGameUser u = new CardGameUser();
				u.setUserId(p.getUserId());
				u.setPlayerName(p.getUsername());
				u.setPosition(p.getPosition());
				u.setFullName(p.getFullname());
				u.setMoney(p.getGold());
				// A Facebook id takes precedence over the stored avatar and is formatted with %d
				// into a profile-picture address. Without an id, the avatar field is used as it
				// is, null included.
				u.setAvatar(p.getFbId() != null
						? String.format("https://graph.facebook.com/%d/picture?type=square&width=256&height=256", p.getFbId())
						: p.getAvatar());
				// Counts are boxed in the message; unboxing them only when present leaves 0 for a
				// missing count.
				if (p.getLoseCount() != null)
					u.setLoseCount(p.getLoseCount());
				if (p.getWinCount() != null)
					u.setWinCount(p.getWinCount());
				users.add(u);
			}
		}
		return users;
	}

	/**
	 * Players known by seat only, each with its rank and, when "hc" is sent, its cards.
	 */
	public static List<CardGameUser> ranked(ISFSObject params) {
		List<CardGameUser> users = new ArrayList<CardGameUser>();
		// Ranks and cards are consumed in step with the seats in "hp", so entry i of each array
		// belongs to seat i. "hr", and "hc" when it is sent, need at least as many entries as
		// "hp", or next() throws NoSuchElementException.
		Iterator<Integer> ranks = params.getIntArray("hr").iterator();
		Collection<String> hc = params.getUtfStringArray("hc");
		// A missing "hc" leaves every player's card list null.
		Iterator<String> cards = hc != null ? hc.iterator() : null;
		for (Integer position : params.getIntArray("hp")) {
			CardGameUser u = new CardGameUser();
			u.setPosition(position);
			u.setRank(ranks.next());
			if (cards != null) {
				// An empty string for a seat gives that seat null cards.
				u.setCardsList(cards(cards.next()));
			}
			users.add(u);
		}
		return users;
	}

	/**
	 * Cards as the char-encoded string of CardEncryptors; an absent or empty string gives null.
	 */
	public static List<Card> cards(String encoded) {
		if (encoded == null || encoded.length() == 0) {
			return null;
		}
		// Copied into a new ArrayList, so callers get a list they can change without touching the
		// decoder's collection.
		return new ArrayList<Card>(CardEncryptors.getCharCardEncryptor().decode(encoded));
	}
}
