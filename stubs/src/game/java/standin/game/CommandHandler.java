package standin.game;

import com.smartfoxserver.v2.entities.data.ISFSObject;

/**
 * Part of the game-server stand-in: answers one area of the extension commands of a logged-in
 * user. Called under the server's lock.
 */
interface CommandHandler {

    /** Returns false when the command is not of this area. */
    boolean handle(GameServer server, Session s, String cmd, ISFSObject params);
}
