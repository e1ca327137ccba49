package sfs2x.client.core;

import java.util.Map;

/**
 * Stand-in for the SmartFox 2X client's event names. The project compares names with ==, so the
 * client dispatches these constants (compile-time constants, hence the same instances as the
 * project's literals).
 */
public class SFSEvent extends BaseEvent {

    public static final String CONNECTION = "connection";
    public static final String CONNECTION_LOST = "connectionLost";
    public static final String LOGIN = "login";
    public static final String LOGIN_ERROR = "loginError";
    public static final String EXTENSION_RESPONSE = "extensionResponse";

    public SFSEvent(String type, Map<String, Object> arguments) {
        super(type, arguments);
    }
}
