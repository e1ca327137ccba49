/*
 * Connects the game client to a SmartFox 2X server. connect builds a SmartFox client, routes its
 * events through the two decoders into the shared event queue, and puts the client into
 * smartFoxStorage. The login, register and reconnect methods read the client back through
 * smartFoxQuery and send a LoginRequest to zone "1w". Each request carries an SFSObject of client
 * metadata under short string keys, where "$" tells which kind of login it is. These methods call
 * smartFoxQuery.get() directly, so a null there throws NullPointerException.
 */
package com.belrotro.vgs.sfs2x.connector;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.belrotro.vgs.client.api.ClientMetaData;
import com.belrotro.vgs.client.api.ObjectQuery;
import com.belrotro.vgs.client.api.ObjectStorage;
import com.belrotro.vgs.client.api.domain.GameInf;
import com.belrotro.vgs.client.api.domain.UserInf;
import com.belrotro.vgs.client.api.event.EventQueue;
import com.belrotro.vgs.client.api.meta.Version;
import com.belrotro.vgs.client.api.token.Token;
import com.belrotro.vgs.client.core.GameChannelConnector;
import com.belrotro.vgs.client.core.cfg.version.VersionImpl;
import com.belrotro.vgs.client.core.event.server.ServerEvent;
import com.belrotro.vgs.client.core.event.server.ServerEventDecoder;
import com.belrotro.vgs.sfs2x.SFS2xUserInf;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import sfs2x.client.SmartFox;
import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;
import sfs2x.client.entities.User;
import sfs2x.client.requests.LoginRequest;

public class SFS2xGameChannelConnector implements GameChannelConnector {

    static final Logger logger = LoggerFactory.getLogger("SFS2xGameChannelConnector");
    /**
     * Turns core SmartFox events (connection, login, room and user changes) into ServerEvents for
     * commonEventListener.
     */
    final ServerEventDecoder commonEventDecoder;
    /**
     * Turns "extensionResponse" events into ServerEvents for v2ExtensionEventListener.
     */
    final ServerEventDecoder extensionEventDecoder;

    /**
     * Every decoded ServerEvent reaches this queue through onServerEventQueued.
     */
    final EventQueue eventQueue;

    /**
     * Read only by reConnect, which takes the user name from the Token it returns.
     */
    private final ObjectQuery tokenQuery;
    /**
     * Receives the new SmartFox client in connect and null in disconnect.
     */
    private final ObjectStorage smartFoxStorage;
    /**
     * Supplies the client for every send and for connected, disconnect and connect; its result is
     * cast to SmartFox.
     */
    private final ObjectQuery smartFoxQuery;
    /**
     * Supplies the device type, package, device id, model, version string, the value under key "9"
     * and the email used in login payloads.
     */
    private final ClientMetaData clientMetaData;

    /**
     * Only stores collaborators; nothing is opened until connect is called.
     */
    public SFS2xGameChannelConnector(
            EventQueue eventQueue,
            ObjectQuery tokenQuery,
            ObjectStorage smartFoxStorage,
            ObjectQuery smartFoxQuery,
            ServerEventDecoder v1commonEventDecoder,
            ServerEventDecoder v1extensionEventDecoder,
            ClientMetaData clientMetaData) {
        this.eventQueue = eventQueue;
        this.clientMetaData = clientMetaData;

        this.tokenQuery = tokenQuery;
        this.smartFoxStorage = smartFoxStorage;
        this.smartFoxQuery = smartFoxQuery;
        this.commonEventDecoder = v1commonEventDecoder;
        this.extensionEventDecoder = v1extensionEventDecoder;

    }

    @Override
    public void disconnect() {
        // Disconnects only when a client exists, but stores null either way.
        SmartFox sfs = (SmartFox) smartFoxQuery.get();
        if (sfs != null) {
            sfs.disconnect();
        }
        smartFoxStorage.put(null);
    }

    @Override
    public void connect(GameInf.Server config) {

        // Any earlier client is detached and closed before a new one is built.
        SmartFox old = (SmartFox) smartFoxQuery.get();

        if (old != null) {
            // Listeners are removed before disconnecting, so the old client's connection-lost
            // event does not go through the decoders into the queue.
            old.removeAllEventListeners();
            old.disconnect();
        }

        SmartFox sfs = new SmartFox();
        // Turns off the BlueBox HTTP tunnelling fallback, so only a direct socket connection is
        // tried.
        sfs.setUseBlueBox(false);

        // All core event types share one listener; the common decoder chooses the ServerEvent from
        // the event's type.
        sfs.addEventListener("connection", commonEventListener);
        sfs.addEventListener("login", commonEventListener);
        sfs.addEventListener("loginError", commonEventListener);
        sfs.addEventListener("connection", commonEventListener);
        sfs.addEventListener("connectionLost", commonEventListener);
        sfs.addEventListener("connectionRetry", commonEventListener);
        sfs.addEventListener("connectionResume", commonEventListener);


        sfs.addEventListener("userCountChange", commonEventListener);

        sfs.addEventListener("roomJoin", commonEventListener);
        sfs.addEventListener("userEnterRoom", commonEventListener);
        sfs.addEventListener("userExitRoom", commonEventListener);
        sfs.addEventListener("publicMessage", commonEventListener);
        sfs.addEventListener("roomVariablesUpdate", commonEventListener);

        // Extension responses use a separate listener backed by the extension decoder.
        sfs.addEventListener("extensionResponse", v2ExtensionEventListener);

        logger.info("Connect to server: {}", config);
        // SmartFox connects asynchronously; success or failure arrives later as a "connection"
        // event.
        sfs.connect(config.ip, config.port);

        // The client is stored before the connection outcome is known.
        smartFoxStorage.put(sfs);
    }

    /**
     * Decodes an event into a list of ServerEvents and queues them in order. A null list means
     * nothing is queued.
     */
    private final IEventListener commonEventListener = new IEventListener() {
        @Override
        public void handleEvent(BaseEvent event) {
            List<ServerEvent> out = commonEventDecoder.v2Decode(event);
            if (out != null) {
                for (ServerEvent evt : out) {
                    evt.onServerEventQueued(eventQueue);
                }
            }
        }
    };

    private final IEventListener extensionEventListener = new IEventListener() {
        @Override
        public void handleEvent(BaseEvent event) {
            List<ServerEvent> out = extensionEventDecoder.v2Decode(event);
            if (out != null) {
                for (ServerEvent evt : out) {
                    evt.onServerEventQueued(eventQueue);
                }
            }
        }
    };


    /**
     * Same flow as commonEventListener, but it uses the extension decoder and a raw list whose
     * items are cast to ServerEvent.
     */
    private final IEventListener v2ExtensionEventListener = new IEventListener() {
        @Override
        public void handleEvent(BaseEvent baseEvent) {
            List evts = extensionEventDecoder.v2Decode(baseEvent);
            if (evts != null) {
                Iterator i = evts.iterator();

                while (i.hasNext()) {
                    ServerEvent out = (ServerEvent) i.next();
                    out.onServerEventQueued(eventQueue);
                }
            }

        }
    };

    private UserInf fromSFSUser(User u) {
        return new SFS2xUserInf(u);
    }

    private Map createParams(ISFSObject data) {
        Map ret = new HashMap();
        for (Object o : data.getKeys()) {
            String key = (String) o;
            ret.put(key, data.get(key).getObject());
        }
        return ret;
    }

    @Override
    public boolean connected() {
        SmartFox sfs = (SmartFox) smartFoxQuery.get();
        // True only when a client is held and SmartFox reports it connected.
        return sfs != null && sfs.isConnected();
    }

    /**
     * Splits a "main.update.rev" string at its first two dots, so "2.5.13" gives 2, 5, 13. With
     * fewer than two dots, substring gets an end index of -1 and throws
     * StringIndexOutOfBoundsException. A non-numeric part stops parsing, and it and every later
     * part stay 0, so "3.x.7" gives 3, 0, 0.
     */
    Version resolveVersion(String version) {
        int index1 = version.indexOf(".");
        String number1 = version.substring(0, index1);

        String rightString1 = version.substring(index1 + 1, version.length());

        int index2 = rightString1.indexOf(".");
        String number2 = rightString1.substring(0, index2);


        String number3 = rightString1.substring(index2 + 1, rightString1.length());

        int main = 0;
        int update = 0;
        int rev = 0;

        try {
            main = Integer.valueOf(number1);
            update = Integer.valueOf(number2);
            rev = Integer.valueOf(number3);
        } catch (NumberFormatException nfe) {

        }
        return new VersionImpl(main, update, rev);
    }

    @Override
    public void loginPassword(String username, String password) {
        logger.debug("Login Password");
        // "$" = "1" marks a password login. The password goes in the payload under "7", and the
        // LoginRequest password argument is null.
        ISFSObject sfsObject = new SFSObject();
        sfsObject.putUtfString("$", "1");
        sfsObject.putUtfString("1", clientMetaData.getDeviceType());
        sfsObject.putUtfString("7", password);
        // The version is parsed on every call, so a version string with fewer than two dots makes
        // the login throw before anything is sent.
        sfsObject.putInt("3", resolveVersion(clientMetaData.getVersionCode()).getVersionCode());

        sfsObject.putUtfString("2", clientMetaData.getPackage());
        sfsObject.putUtfString("4", clientMetaData.getDeviceId_2());
        sfsObject.putUtfString("5", clientMetaData.getDeviceModel());
        sfsObject.putUtfString("9", clientMetaData.getSubcp());

        ((SmartFox) smartFoxQuery.get()).send(new LoginRequest(username, null, "1w", sfsObject));

    }

    @Override
    public void loginFacebook(String token, String facebookId) {
        logger.debug("Login Facebook: fbId=" + facebookId);

        // "$" = "2" marks a Facebook login. The access token goes under "6", and the Facebook id
        // becomes the SmartFox user name.
        ISFSObject sfsObject = new SFSObject();
        sfsObject.putUtfString("$", "2");
        sfsObject.putUtfString("1", clientMetaData.getDeviceType());
        sfsObject.putUtfString("6", token);
        sfsObject.putInt("3", resolveVersion(clientMetaData.getVersionCode()).getVersionCode());
        sfsObject.putUtfString("2", clientMetaData.getPackage());
        sfsObject.putUtfString("4", clientMetaData.getDeviceId_2());
        sfsObject.putUtfString("5", clientMetaData.getDeviceModel());
        sfsObject.putUtfString("9", clientMetaData.getSubcp());

        ((SmartFox) smartFoxQuery.get()).send(new LoginRequest(facebookId, null, "1w", sfsObject));

    }

    //register
    @Override
    public void registerPassword(String username, String password, String repeatPassword) {
        logger.debug("register Password");
        // "$" = "3" marks a registration, sent as a login request. Keys "7" and "8" carry the
        // password and its repeat.
        ISFSObject sfsObject = new SFSObject();
        sfsObject.putUtfString("$", "3");
        sfsObject.putUtfString("1", clientMetaData.getDeviceType());
        sfsObject.putUtfString("7", password);
        sfsObject.putUtfString("8", repeatPassword);
        sfsObject.putInt("3", resolveVersion(clientMetaData.getVersionCode()).getVersionCode());

        sfsObject.putUtfString("2", clientMetaData.getPackage());
        sfsObject.putUtfString("4", clientMetaData.getDeviceId_2());
        sfsObject.putUtfString("5", clientMetaData.getDeviceModel());
        sfsObject.putUtfString("9", clientMetaData.getSubcp());

        ((SmartFox) smartFoxQuery.get()).send(new LoginRequest(username, null, "1w", sfsObject));

    }

    //reconnect
    @Override
    public void reConnect(Token token) {

        // Resumes a session with the token's user id and session id. The device type is fixed to
        // "a" and no "$" key is set. The user name comes from the Token held by tokenQuery, not
        // from the argument, and the password is empty rather than null.
        ISFSObject sfsObject = new SFSObject();
        sfsObject.putInt("uid", token.getUserId());
        sfsObject.putUtfString("sid", token.getSessionId());
        sfsObject.putUtfString("1", "a");
        sfsObject.putInt("3", resolveVersion(clientMetaData.getVersionCode()).getVersionCode());

        sfsObject.putUtfString("2", clientMetaData.getPackage());
        sfsObject.putUtfString("9", clientMetaData.getSubcp());


        ((SmartFox) smartFoxQuery.get()).send(new LoginRequest(((Token) tokenQuery.get()).getUsername(), "", "1w", sfsObject));
    }

    @Override
    public void loginAccount() {
        logger.debug("Login account google");

        ISFSObject sfsObject = new SFSObject();
        // "$" = "4" marks an account login. The device email from clientMetaData is the user name,
        // and no password or token is added.
        sfsObject.putUtfString("$", "4");
        sfsObject.putUtfString("1", clientMetaData.getDeviceType());

        sfsObject.putInt("3", resolveVersion(clientMetaData.getVersionCode()).getVersionCode());

        sfsObject.putUtfString("2", clientMetaData.getPackage());
        sfsObject.putUtfString("4", clientMetaData.getDeviceId_2());
        sfsObject.putUtfString("5", clientMetaData.getDeviceModel());
        sfsObject.putUtfString("9", clientMetaData.getSubcp());

        ((SmartFox) smartFoxQuery.get()).send(new LoginRequest(clientMetaData.getEmail(), null, "1w", sfsObject));

    }


}
