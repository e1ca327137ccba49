package sfs2x.client.requests;

import standin.game.Packet;

/**
 * Stand-in for the SmartFox 2X client's request: what the client sends to the server.
 */
public interface IRequest {

    Packet toPacket();
}
