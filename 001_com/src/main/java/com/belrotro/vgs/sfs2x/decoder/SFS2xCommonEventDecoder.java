/*
 * Translates SmartFox client events into the client's ServerEvent types. decode matches the
 * event's type name against a fixed set and builds one event from the event's argument map,
 * wrapping SmartFox users and rooms in SFS2xUserInf and SFS2xRoomInf. v2Decode wraps that result
 * in a list for listeners that iterate. The Object overloads cast to BaseEvent first, so any other
 * argument throws ClassCastException.
 */
package com.belrotro.vgs.sfs2x.decoder;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.belrotro.vgs.client.api.ObjectStorage;
import com.belrotro.vgs.client.api.domain.UserInf;
import com.belrotro.vgs.client.api.domain.table.TableRef;
import com.belrotro.vgs.client.core.event.server.ServerEvent;
import com.belrotro.vgs.client.core.event.server.ServerEventDecoder;
import com.belrotro.vgs.client.core.event.server.common.PublicMessageEvent;
import com.belrotro.vgs.client.core.event.server.common.RoomGroupSubscribedEvent;
import com.belrotro.vgs.client.core.event.server.common.RoomJoinedEvent;
import com.belrotro.vgs.client.core.event.server.common.TableVarsUpdateEvent;
import com.belrotro.vgs.client.core.event.server.common.UserCountChangeEvent;
import com.belrotro.vgs.client.core.event.server.common.UserEnterEvent;
import com.belrotro.vgs.client.core.event.server.common.UserExitEvent;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelConnectionEvent;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelConnectionLostEvent;
import com.belrotro.vgs.client.core.event.server.gamechannel.GameChannelLoginEvent;
import com.belrotro.vgs.sfs2x.SFS2xRoomInf;
import com.belrotro.vgs.sfs2x.SFS2xUserInf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.entities.Room;
import sfs2x.client.entities.User;

public class SFS2xCommonEventDecoder implements ServerEventDecoder {

    private static final Logger logger = LoggerFactory.getLogger("SFS2xCommonEventDecoder");
    private final ObjectStorage tableStore;

    public SFS2xCommonEventDecoder(ObjectStorage tableStore) {
        this.tableStore = tableStore;
    }

    /**
     * Declares BaseEvent as the event type this decoder accepts.
     */
    @Override
    public Class getEventClass() {
        return BaseEvent.class;
    }

    /**
     * Each branch reads the argument keys SmartFox sets for that event type; the result stays null
     * when no branch matches.
     */
    public ServerEvent decode(BaseEvent bev) {
        ServerEvent evt = null;

        if (bev.getType() == "login") {
            UserInf user = fromSFSUser((User) bev.getArguments().get("user"));
            // The login data object is flattened to a plain map; a missing object gives an empty
            // map.
            Map params = createParams((ISFSObject) bev.getArguments().get("data"));

            evt = new GameChannelLoginEvent(user, params);
        } else if (bev.getType() == "loginError") {
            // The code arrives boxed as a Short and is unboxed, so a missing code throws
            // NullPointerException.
            short errorCode = ((Short) bev.getArguments().get("errorCode")).shortValue();
            logger.warn("LOGIN_ERROR: {}", errorCode);
            evt = new GameChannelLoginEvent(errorCode);
        } else if (bev.getType() == "connection") {
            logger.warn("LOGIN_SUCCESS: {}");
            boolean isSuccess = (Boolean) bev.getArguments().get("success");
            if (isSuccess) {
                evt = new GameChannelConnectionEvent(true);
            } else {
                evt = new GameChannelConnectionEvent(false);
            }
        } else if (bev.getType() == "connectionLost") {
            String reasonStr = (String) bev.getArguments().get("reason");
            // Starts as UNKNOWN and changes only when one of the branches below matches.
            GameChannelConnectionLostEvent.LostReason evtReason = GameChannelConnectionLostEvent.LostReason.UNKNOWN;
            if (reasonStr == "manual") {
                evtReason = GameChannelConnectionLostEvent.LostReason.MANUAL;
            } else if (reasonStr == "idle") {
                evtReason = GameChannelConnectionLostEvent.LostReason.IDLE;
            } else if (reasonStr == "kick") {
                evtReason = GameChannelConnectionLostEvent.LostReason.KICK;
            } else if (reasonStr == "ban") {
                evtReason = GameChannelConnectionLostEvent.LostReason.BAN;
            }
            logger.info("CONNECTION_LOST: {}", evtReason);
            evt = new GameChannelConnectionLostEvent(evtReason);
        } else if (bev.getType() == "connectionResume") {
            logger.info("CONNECTION_RESUME: {}");
            // Resume and retry both give a lost event with a null reason, whereas a real loss
            // always carries a reason, at least UNKNOWN.
            evt = new GameChannelConnectionLostEvent(null);
        } else if (bev.getType() == "connectionRetry") {
            logger.info("CONNECTION_LOST: {}");
            evt = new GameChannelConnectionLostEvent(null);
        } else if (bev.getType() == "userCountChange") {
            Room room = (Room) bev.getArguments().get("room");
            // Unboxed from Integer, so a missing count throws NullPointerException.
            int uCount = (Integer) bev.getArguments().get("uCount");
            evt = new UserCountChangeEvent(fromSFSRoom(room), uCount);
        } else if (bev.getType() == "publicMessage") {
            Room room = (Room) bev.getArguments().get("room");
            User sender = (User) bev.getArguments().get("sender");

            String msql = (String) bev.getArguments().get("message");
            evt = new PublicMessageEvent(fromSFSRoom(room), fromSFSUser(sender), msql);

        } else if (bev.getType() == "roomJoin") {
            Room room = (Room) bev.getArguments().get("room");
            TableRef table = fromSFSRoom(room);

            if (room.isGame()) {
            }
            evt = new RoomJoinedEvent(table);
        } else if (bev.getType() == "userEnterRoom") {
            User user = (User) bev.getArguments().get("user");
            Room room = (Room) bev.getArguments().get("room");
            evt = new UserEnterEvent(fromSFSUser(user), fromSFSRoom(room));
        } else if (bev.getType() == "userExitRoom") {
            User user = (User) bev.getArguments().get("user");
            Room room = (Room) bev.getArguments().get("room");
            evt = new UserExitEvent(fromSFSUser(user), fromSFSRoom(room));
        } else if (bev.getType() == "roomGroupSubscribe") {
            String groupId = (String) bev.getArguments().get("groupId");
            // newRooms is copied into a list of TableRefs in the same order; a missing list throws
            // NullPointerException at rooms.size().
            List rooms = (List) bev.getArguments().get("newRooms");
            List out = new ArrayList(rooms.size());
            for (Object _room : rooms) {
                Room room = (Room) _room;
                out.add(fromSFSRoom(room));
            }
            evt = new RoomGroupSubscribedEvent(groupId, out);
        } else if (bev.getType() == "roomVariablesUpdate") {
            // The changed variables are passed on unconverted, as SmartFox delivered them.
            List changedVars = (List) bev.getArguments().get("changedVars");
            Room room = (Room) bev.getArguments().get("room");
            evt = new TableVarsUpdateEvent(fromSFSRoom(room), changedVars);
        }
        return evt;

    }

    @Override
    public ServerEvent decode(Object _bev) {
        return decode((BaseEvent) _bev);
    }

    private TableRef fromSFSRoom(Room r) {
        return new SFS2xRoomInf(r);
    }

    private UserInf fromSFSUser(User u) {
        return new SFS2xUserInf(u);
    }

    /**
     * Copies each key with its unwrapped value into a HashMap; null input gives an empty map.
     */
    private Map createParams(ISFSObject data) {
        Map<String, Object> ret = new HashMap<String, Object>();
        if (data != null) {
            for (Object o : data.getKeys()) {
                String key = (String) o;
                ret.put(key, data.get(key).getObject());
            }
        }
        return ret;
    }

    @Override
    public List v2Decode(Object event) {
        return v2Decode((BaseEvent) event);
    }

    /**
     * Arrays.asList gives a fixed-size list with exactly one element: decode's result.
     */
    public List v2Decode(BaseEvent event) {
        return Arrays.asList(decode(event));
    }
}
