package sfs2x.client.requests;

import com.smartfoxserver.v2.entities.data.ISFSObject;

import sfs2x.client.entities.Room;
import standin.game.Packet;

/**
 * Stand-in for the SmartFox 2X client's extension request: a command and its parameters, for the
 * zone extension (room null) or for the extension of the given room.
 */
public class ExtensionRequest implements IRequest {

    private final String command;
    private final ISFSObject params;
    private final Room room;

    public ExtensionRequest(String command, ISFSObject params, Room room) {
        this.command = command;
        this.params = params;
        this.room = room;
    }

    @Override
    public Packet toPacket() {
        return new Packet(Packet.EXTENSION, command, null, null, room == null ? -1 : room.getId(), params);
    }
}
