package com.belrotro.vgs.client.bacay.sfs2x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrotro.vgs.bacay.core.constant.BacayRoomState;
import com.belrotro.vgs.client.bacay.event.BacayGameStateEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayChuongSelectEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayDealCardsEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayStartBetEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayUserInviteBoundEvent;
import com.belrotro.vgs.client.bacay.event.game.BacayUserReplyBoundEvent;
import com.belrotro.vgs.client.bacay.libgdx.Command;
import com.belrotro.vgs.client.core.event.server.common.RoomJoinedEvent;
import com.belrotro.vgs.common.card.core.Card;
import com.belrotro.vgs.common.card.encrytor.CardEncryptors;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.game.BacayTableGame;
import standin.game.GameServer;

/**
 * A Ba cay table of two through the game's command sender and decoder against the game-server
 * stand-in (the play itself is BacayGameStateTest's): the table state with the own cards after the
 * deal; a side bet offered, accepted and refused.
 */
public class BacayPlayTest {

	private GameServer server;
	private TableSeat alice;
	private TableSeat bob;
	private SFS2xBacayCommand aliceSends;
	private SFS2xBacayCommand bobSends;
	private int dealer;

	@Before
	public void setUp() throws Exception {
		server = new GameServer(0);
		server.addPlayer("alice", "secret", 100000);
		server.addPlayer("bob", "secret", 100000);
		BacayTableGame.addTo(server);
		server.start();
		alice = new TableSeat(server.getPort(), "alice", "secret");
		bob = new TableSeat(server.getPort(), "bob", "secret");
		aliceSends = new SFS2xBacayCommand(alice.smartFoxStore, alice.tableStore, CardEncryptors.getCharCardEncryptor());
		bobSends = new SFS2xBacayCommand(bob.smartFoxStore, bob.tableStore, CardEncryptors.getCharCardEncryptor());
		aliceSends.createRoom(1000, null, 7, "");
		int table = alice.await(RoomJoinedEvent.class).getTable().getId();
		bob.common.joinRoom(table, null);
		bob.await(RoomJoinedEvent.class);
		bobSends.ready();
		aliceSends.messageStart();
		BacayChuongSelectEvent chosen = bob.await(BacayChuongSelectEvent.class);
		assertEquals(2, chosen.getGameUsers().size());
		dealer = chosen.getChuongPosition();
		bob.await(BacayStartBetEvent.class);
	}

	@After
	public void tearDown() throws Exception {
		alice.connector.disconnect();
		bob.connector.disconnect();
		server.stop();
	}

	private SFS2xBacayCommand player() {
		return dealer == 0 ? bobSends : aliceSends;
	}

	/** After the deal the table state the client asks for ("f5") carries the player's own cards. */
	@Test
	public void theTableStateAfterTheDealHoldsTheOwnCards() throws Exception {
		player().sendCommande(Command.COMMAND_BET, new Object[] {1 - dealer, 3000});
		List<Card> cards = alice.await(BacayDealCardsEvent.class).getCards();
		aliceSends.clientState(BacayRoomState.PLAYING);
		assertEquals(cards, alice.await(BacayGameStateEvent.class).getHandCards());
	}

	@Test
	public void aSideBetIsOfferedAndAnswered() throws Exception {
		aliceSends.sendCommande(Command.COMMAND_BOUND, new Object[] {1, 2000});
		BacayUserInviteBoundEvent offer = bob.await(BacayUserInviteBoundEvent.class);
		assertEquals(0, offer.getInviter());
		assertEquals(1, offer.getInvitee());
		assertEquals(2000, offer.getAmount());
		bobSends.sendCommande(Command.COMMAND_REPLAY_BOUND, new Object[] {0, true});
		BacayUserReplyBoundEvent answer = alice.await(BacayUserReplyBoundEvent.class);
		assertTrue(answer.isAceept());
		assertEquals(2000, answer.getAmount());
		bobSends.sendCommande(Command.COMMAND_REPLAY_BOUND, new Object[] {0, false});
		assertFalse(alice.await(BacayUserReplyBoundEvent.class).isAceept());
	}
}
