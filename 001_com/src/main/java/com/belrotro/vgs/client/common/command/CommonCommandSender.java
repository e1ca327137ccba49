/*
 * Declares the actions the client can ask of the game server: lobby, arena and room moves,
 * betting, buddy and message handling, account changes, payments and social sharing. Every method
 * returns void, so no result comes back from these calls. Actions without their own method go
 * through sendWebCommand or sendCommand, with a code and a map. Only openSysaRioGame has a body;
 * all the others are left to implementations.
 */
package com.belrotro.vgs.client.common.command;

import com.belrotro.vgs.client.api.domain.GameId;
import com.belrotro.vgs.common.server.constant.GameType;

import java.util.Map;

public interface CommonCommandSender {

    void init();

    void startGame();

    void leaveArenaGame();

    void joinArenaGame(int gameId);

    void reloadTable();

    void selectGame(GameType gameType);

    void unSelectGame();

    void getLobbyUser();

    void userSitDown();

    /**
     * The level is a boxed Integer, so null can be passed; what null means is up to the
     * implementation.
     */
    void logs(Integer level);

    void userReady();

    void confirmBuddyRequest(int requestId, String partnerUsername);

    void addBuddyRequest(String partnerUsername);

    void removeBuddyRequest(String partnerUsername);

    /**
     * A command by its CommonConstants.WebCommandCode, with its content by RequestContent key.
     */
    void sendWebCommand(String command, Map content);

    void requestBuddyList();

    void topupHistory();

    void getFreeCoinUserInfo();

    void getAvatar();

    void readMessage(int i);

    void deleteMessage(int i);

    void joinArenaLobby();

    /**
     * Overload of the no-argument joinArenaLobby that names the game by GameId, while
     * joinArenaGame takes a plain int.
     */
    void joinArenaLobby(GameId gameId);

    void leaveArenaLobby();

    void topupCard(String cardSerial, String cardCode, int cardType);

    void denieAll();

    void inviteFacebook(byte[] message);

    void shareFacebook(byte[] message);

    void likeFacebook(byte[] message);

    void createRoom(int gameId, String roomName, int entranceFee, int maxPlayerCount);

    void joinRoom(int gameId, String roomId);

    /**
     * A command by its CommonGameConstants code, with its parameters by CMDParam name.
     */
    void sendCommand(String command, Map params);

    void betXiu(int betId, int value);

    void betTai(int betId, int value);

    void leaveRoom();

    void changePass(String oldPass, String newPass);

    void changeMobile(String mobileNumber);

    void sendMessage(String receiver, String content);

    void kickUser(String username);

    void leaveSysaRio();

    void transferXu(String receiver, int amountOfXu, String message);

    void playnow();

    void cancelCashOut(String cashOutId);

    void googleCharge(String cardSerial, String cardCode);

    void comment(String comment);

    /**
     * Reports a fault the user met (e.g. a failed payment) to the game's support.
     */
    void reportError(String error);

    void joinSysaRio();

    /** Opens the Tai Xiu game for this user: joins it. */
    default void openSysaRioGame() {
        // Delegates wholly, so an implementation that supplies joinSysaRio gets this method too,
        // and overriding joinSysaRio changes both.
        joinSysaRio();
    }

    void joinWithFriend(String roomId, String method);

    void inviteLobbyUser(String userName);

    void requestGoldLeaderboard();

    void requestGameLeaderboard();

    void cashOut(int amountOfGold, int toMethodId);
}
