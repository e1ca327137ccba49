package sfs2x.client.requests;

import com.smartfoxserver.v2.entities.data.ISFSObject;

import standin.game.Packet;

/**
 * Stand-in for the SmartFox 2X client's login request: user name, password, zone and the extra
 * parameters that the zone's login handler reads.
 */
public class LoginRequest implements IRequest {

    private final String userName;
    private final String password;
    private final String zoneName;
    private final ISFSObject params;

    public LoginRequest(String userName, String password, String zoneName, ISFSObject params) {
        this.userName = userName;
        this.password = password;
        this.zoneName = zoneName;
        this.params = params;
    }

    @Override
    public Packet toPacket() {
        return new Packet(Packet.LOGIN, userName, password, zoneName, 0, params);
    }
}
