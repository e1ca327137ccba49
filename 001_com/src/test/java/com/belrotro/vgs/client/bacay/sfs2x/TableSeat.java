package com.belrotro.vgs.client.bacay.sfs2x;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belrotro.vgs.client.api.ClientMetaData;
import com.belrotro.vgs.client.api.ObjectStore;
import com.belrotro.vgs.client.api.domain.GameInf;
import com.belrotro.vgs.client.api.event.queue.LockBasedEventQueue;
import com.belrotro.vgs.client.bacay.sfs2x.event.BacaySFS2xExtensionGameEventProtobufDecoder;
import com.belrotro.vgs.client.core.event.server.common.GameAuthEvent;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelConnectionEvent;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelLoginEvent;
import com.belrotro.vgs.client.lieng.sfs2x.event.LiengSFS2xExtensionGameEventProtobufDecoder;
import com.belrotro.vgs.sfs2x.command.common.SFS2xCommonCommand;
import com.belrotro.vgs.sfs2x.connector.SFS2xGameChannelConnector;
import com.belrotro.vgs.sfs2x.decoder.SFS2xCommonEventDecoder;
import com.belrotro.vgs.sfs2x.decoder.SFS2xExtensionEventDecoder;
import com.belrotro.vgs.sfs2x.decoder.extension.SFS2xCommonExtensionGameEventDecoder;
import com.belrotro.vgs.sfs2x.decoder.extension.SFS2xCommonExtensionGameEventProtobufDecoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * One player at a Ba cay or Lieng table in the tests: the game channel with the decoders and the
 * stores joined as the assembler joins them, logged in to the game-server stand-in.
 */
public class TableSeat {

	public final LockBasedEventQueue queue = new LockBasedEventQueue();
	public final ObjectStore smartFoxStore = new ObjectStore();
	public final ObjectStore tableStore = new ObjectStore();
	public final SFS2xGameChannelConnector connector;
	public final SFS2xCommonCommand common;
	private final List<Object> seen = new ArrayList<Object>();

	public TableSeat(int port, final String username, String password) throws InterruptedException {
		ObjectStore tokenStore = new ObjectStore();
		SFS2xExtensionEventDecoder extensionDecoder = new SFS2xExtensionEventDecoder(Arrays.<SFS2xExtensionEventDecoder.SFS2xExtensionGameEventDecoder> asList(
				new SFS2xCommonExtensionGameEventDecoder(new HashMap<String, ObjectStore>()),
				new SFS2xCommonExtensionGameEventProtobufDecoder(new ObjectStore(), tableStore),
				new BacaySFS2xExtensionGameEventProtobufDecoder(new ObjectStore()),
				new LiengSFS2xExtensionGameEventProtobufDecoder(new ObjectStore())));
		connector = new SFS2xGameChannelConnector(queue, tokenStore, smartFoxStore, smartFoxStore,
				new SFS2xCommonEventDecoder(tableStore), extensionDecoder, new ClientMetaData() {
					public String getVersionCode() { return "1.1.2"; }
					public String getDeviceId_2() { return "device-" + username; }
					public String getDeviceModel() { return "model"; }
					public String getDeviceType() { return "a"; }
					public String getEmail() { return username + "@example.com"; }
					public String getSubcp() { return "0"; }
					public String getPackage() { return "vn.brironor.royal"; }
				});
		common = new SFS2xCommonCommand(smartFoxStore, tableStore);
		connector.connect(new GameInf.Server("127.0.0.1", port));
		assertTrue(await(GameChannelConnectionEvent.class).isSuccess());
		connector.loginPassword(username, password);
		assertFalse(await(GameChannelLoginEvent.class).hasError());
		tokenStore.put(await(GameAuthEvent.class).getToken());
	}

	/** Waits up to 5 s for the next queued event of the type, dropping the others before it. */
	public <T> T await(Class<T> type) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			seen.addAll(queue.takeEvents());
			while (!seen.isEmpty()) {
				Object e = seen.remove(0);
				if (type.isInstance(e)) {
					return type.cast(e);
				}
			}
			Thread.sleep(10);
		}
		fail("no " + type.getSimpleName());
		return null;
	}
}
