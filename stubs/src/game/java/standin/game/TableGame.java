package standin.game;

import com.smartfoxserver.v2.entities.data.ISFSObject;

/**
 * Part of the game-server stand-in: the play of one game at its tables (dealing, relaying moves,
 * finishing), registered with GameServer.addGame for its game type. Called under the server's
 * lock.
 */
interface TableGame {

    /** The owner started the game; "3a" has gone to the table. */
    void start(GameServer server, Table table);

    /** A command of a player at the table that the common handlers do not know. */
    boolean handle(GameServer server, Session s, Table table, String cmd, ISFSObject params);
}
