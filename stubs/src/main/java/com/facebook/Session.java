package com.facebook;

import android.app.Activity;

/**
 * Stand-in for the Facebook SDK 3 session. There is no Facebook here: opening a session signs in
 * no one, it only marks the session opened on this device and reports that to the callback.
 */
public class Session {
    private static Session activeSession;
    private SessionState state;

    public static synchronized Session getActiveSession() {
        return activeSession;
    }

    public static synchronized void setActiveSession(Session session) {
        activeSession = session;
    }

    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        Session session = new Session();
        // Always opens; the real SDK returns null when allowLoginUI is false and no token is
        // cached.
        session.state = SessionState.OPENED;
        setActiveSession(session);
        if (callback != null) {
            callback.call(session, session.state, null);
        }
        return session;
    }

    public boolean isOpened() {
        return state == SessionState.OPENED;
    }

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }
}
