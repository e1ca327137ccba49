/*
 * Runs the game-channel connector against a local game server. setUp starts the server with one
 * account, builds the decoder chain and connects, and every test begins from a confirmed
 * connection. Events from the connector land in queue. await drains them into seen and discards
 * everything before the first event of the wanted type. login() awaits the login event and then
 * the auth event, and stores the token in tokenStore, which the connector also holds.
 */
package com.belrotro.vgs.sfs2x.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belrotro.vgs.client.api.ClientMetaData;
import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.api.domain.GameInf;
import com.belrotro.vgs.client.api.event.queue.LockBasedEventQueue;
import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.bacay.sfs2x.event.BacaySFS2xExtensionGameEventProtobufDecoder;
import com.belrotro.vgs.client.core.event.server.common.GameAuthEvent;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelConnectionEvent;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelConnectionLostEvent;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelLoginEvent;
import com.belrotro.vgs.client.lieng.sfs2x.event.LiengSFS2xExtensionGameEventProtobufDecoder;
import com.belrotro.vgs.client.phom.sfs2x.event.PhomSFS2xExtensionGameEventProtobufDecoder;
import com.belrotro.vgs.client.sam.sfs2x.event.SamSFS2xExtensionGameEventProtobufDecoder;
import com.belrotro.vgs.client.tlmn.sfs2x.event.TLMNSFS2xExtensionGameEventDecoderProtobuf;
import com.belrotro.vgs.sfs2x.decoder.SFS2xCommonEventDecoder;
import com.belrotro.vgs.sfs2x.decoder.SFS2xExtensionEventDecoder;
import com.belrotro.vgs.sfs2x.decoder.extension.SFS2xCommonExtensionGameEventDecoder;
import com.belrotro.vgs.sfs2x.decoder.extension.SFS2xCommonExtensionGameEventProtobufDecoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.game.GameServer;

/**
 * The game channel (connector and decoders, joined as the assembler joins them)
 * against the game-server stand-in.
 */
public class SFS2xGameChannelConnectorTest {

	private GameServer server;
	private final LockBasedEventQueue queue = new LockBasedEventQueue();
	private final List<Object> seen = new ArrayList<Object>();
	private final ObjectStore tokenStore = new ObjectStore();
	private final ObjectStore smartFoxStore = new ObjectStore();
	private final ObjectStore commonStore = new ObjectStore();
	private SFS2xGameChannelConnector connector;

	@Before
	public void setUp() throws Exception {
		// Port 0. The connect call below uses whatever getPort then reports.
		server = new GameServer(0);
		server.addPlayer("alice", "secret", 100000);
		server.start();
		// Chain order is the common decoders first, then one decoder per game. commonStore is
		// shared with the SFS2xCommonEventDecoder passed to the connector.
		SFS2xExtensionEventDecoder extensionDecoder = new SFS2xExtensionEventDecoder(Arrays.<SFS2xExtensionEventDecoder.SFS2xExtensionGameEventDecoder> asList(
				new SFS2xCommonExtensionGameEventDecoder(new HashMap<String, ObjectStore>()),
				new SFS2xCommonExtensionGameEventProtobufDecoder(new ObjectStore(), commonStore),
				new TLMNSFS2xExtensionGameEventDecoderProtobuf(new ObjectStore()),
				new PhomSFS2xExtensionGameEventProtobufDecoder(new ObjectStore()),
				new SamSFS2xExtensionGameEventProtobufDecoder(new ObjectStore()),
				new BacaySFS2xExtensionGameEventProtobufDecoder(new ObjectStore()),
				new LiengSFS2xExtensionGameEventProtobufDecoder(new ObjectStore())));
		// smartFoxStore fills two constructor slots, so both refer to the same store.
		connector = new SFS2xGameChannelConnector(queue, tokenStore, smartFoxStore, smartFoxStore,
				new SFS2xCommonEventDecoder(commonStore), extensionDecoder, new Device());
		connector.connect(new GameInf.Server("127.0.0.1", server.getPort()));
		// Fails setUp, and so every test, unless a successful connection event arrives within 5 s.
		assertTrue(await(GameChannelConnectionEvent.class).isSuccess());
	}

	@After
	public void tearDown() throws Exception {
		connector.disconnect();
		server.stop();
	}

	/** Waits up to 5 s for the next queued event of the type, skipping the others. */
	private <T> T await(Class<T> type) throws InterruptedException {
		// The deadline is wall-clock, and the queue is polled every 10 ms until it passes.
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			seen.addAll(queue.takeEvents());
			while (!seen.isEmpty()) {
				// Events removed before the match are dropped, so a later await cannot see them.
				// This is why login awaits the login event before the auth event.
				Object e = seen.remove(0);
				if (type.isInstance(e)) {
					return type.cast(e);
				}
			}
			Thread.sleep(10);
		}
		// fail throws, so the return below only satisfies the compiler.
		fail("no " + type.getSimpleName());
		return null;
	}

	private Token login() throws InterruptedException {
		connector.loginPassword("alice", "secret");
		assertFalse(await(GameChannelLoginEvent.class).hasError());
		Token token = await(GameAuthEvent.class).getToken();
		// Stored so that reConnect and the connector can read the session token.
		tokenStore.put(token);
		return token;
	}

	@Test
	public void aKickYieldsTheConnectionLostEventWithItsReason() throws Exception {
		login();
		// The server drops the account with reason "kick", and the connector is expected to map it
		// to LostReason.KICK.
		server.disconnect("alice", "kick");
		assertEquals(GameChannelConnectionLostEvent.LostReason.KICK, await(GameChannelConnectionLostEvent.class).getReason());
	}

	@Test
	public void aReconnectWithAWrongSessionIsRefused() throws Exception {
		Token token = login();
		// Same user, avatar and money, but a session id that cannot match, so the server must
		// refuse it.
		tokenStore.put(new Token(token.getUserRef(), token.getAvatar(), token.getMoney(), "not-" + token.getSessionId(), null, null));
		connector.reConnect((Token) tokenStore.get());
		GameChannelLoginEvent refused = await(GameChannelLoginEvent.class);
		assertTrue(refused.hasError());
		// The refusal carries error code 3.
		assertEquals(3, refused.getErrorCode());
	}

	/**
	 * Fixed client metadata handed to the connector, so the values sent during login are the same
	 * on every run.
	 */
	private static class Device implements ClientMetaData {
		public String getVersionCode() {
			return "1.1.2";
		}

		public String getDeviceId_2() {
			return "device";
		}

		public String getDeviceModel() {
			return "model";
		}

		public String getDeviceType() {
			return "a";
		}

		public String getEmail() {
			return "alice@example.com";
		}

		public String getSubcp() {
			return "0";
		}

		public String getPackage() {
			return "vn.brironor.royal";
		}
	}
}
