package com.belrotro.vgs.client.lieng.sfs2x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belrotro.vgs.client.bacay.sfs2x.TableSeat;
import com.belrotro.vgs.client.charging.domain.Receipt;
import com.belrotro.vgs.client.core.event.server.common.MoneyEvent;
import com.belrotro.vgs.client.core.event.server.common.NewPublicMessageEvent;
import com.belrotro.vgs.client.core.event.server.common.RoomJoinedEvent;
import com.belrotro.vgs.client.lieng.event.game.LiengDealCardsEvent;
import com.belrotro.vgs.client.lieng.event.game.LiengGameFinishedEvent;
import com.belrotro.vgs.client.lieng.event.game.LiengUserFoldEvent;
import com.belrotro.vgs.client.lieng.event.game.LiengUserFollowEvent;
import com.belrotro.vgs.client.lieng.event.game.LiengUserRaiseEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.game.GameServer;
import standin.game.LiengTableGame;

/**
 * A Lieng table of two through the game's command sender and decoder against the game-server
 * stand-in: create, join, ready, start and deal, then raise, follow and fold to the end with money.
 */
public class LiengPlayTest {

	private GameServer server;
	private TableSeat alice;
	private TableSeat bob;
	private SFS2xLiengCommand aliceSends;
	private SFS2xLiengCommand bobSends;

	@Before
	public void setUp() throws Exception {
		server = new GameServer(0);
		server.addPlayer("alice", "secret", 100000);
		server.addPlayer("bob", "secret", 100000);
		LiengTableGame.addTo(server);
		server.start();
		alice = new TableSeat(server.getPort(), "alice", "secret");
		bob = new TableSeat(server.getPort(), "bob", "secret");
		aliceSends = new SFS2xLiengCommand(alice.smartFoxStore, alice.tableStore, null);
		bobSends = new SFS2xLiengCommand(bob.smartFoxStore, bob.tableStore, null);
		aliceSends.sendCreateTableAsynchronously(0, null, "", 1000, 5);
		int table = alice.await(RoomJoinedEvent.class).getTable().getId();
		bob.common.joinRoom(table, null);
		bob.await(RoomJoinedEvent.class);
		bobSends.ready();
		aliceSends.autoStart();
		LiengDealCardsEvent deal = alice.await(LiengDealCardsEvent.class);
		assertEquals(5, deal.getCards().size());
		assertEquals(3, deal.getCards().get(0).length);
		assertEquals(0, deal.getCards().get(1).length);
		assertEquals(0, deal.getNextPos());
		bob.await(LiengDealCardsEvent.class);
	}

	@After
	public void tearDown() throws Exception {
		alice.connector.disconnect();
		bob.connector.disconnect();
		server.stop();
	}

	@Test
	public void aRaiseFollowedEndsTheHandWithBothHandsShownAndTheMoney() throws Exception {
		aliceSends.tapCoWhenBetting(2000);
		LiengUserRaiseEvent raise = bob.await(LiengUserRaiseEvent.class);
		assertEquals(0, raise.getPosition());
		assertEquals(Long.valueOf(2000), raise.getAmount());
		assertEquals(Integer.valueOf(1), raise.getNextPos());
		bobSends.follow();
		assertNull(alice.await(LiengUserFollowEvent.class).getNextPos());
		LiengGameFinishedEvent finished = alice.await(LiengGameFinishedEvent.class);
		assertEquals(2, finished.getGameUsers().size());
		assertEquals(3, finished.getGameUsers().get(0).getCardsList().size());
		Receipt receipt = (Receipt) alice.await(MoneyEvent.class).getReceipts().get(0);
		assertEquals(3000, Math.abs(receipt.getAmount()));
		assertEquals(100000 + receipt.getAmount(), receipt.getBalance());
	}

	@Test
	public void aFoldLeavesTheOtherPlayerTheWinner() throws Exception {
		aliceSends.fold();
		assertNull(bob.await(LiengUserFoldEvent.class).getNextPos());
		assertEquals(1, bob.await(LiengGameFinishedEvent.class).getGameUsers().size());
		Receipt receipt = (Receipt) bob.await(MoneyEvent.class).getReceipts().get(0);
		assertEquals(1000, receipt.getAmount());
	}

	@Test
	public void aChatMessageReachesTheOtherPlayer() throws Exception {
		aliceSends.publicMessage("chào");
		NewPublicMessageEvent chat = bob.await(NewPublicMessageEvent.class);
		assertEquals(0, chat.getPosition());
		assertEquals("chào", chat.getMessage());
	}
}
