// Stand-in for the Facebook SDK's Session: a login opens at once (no login screen, no network) and is remembered in SharedPreferences.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class Session {
    private static final String PREFERENCES = "facebook_session";
    private static final String LOGGED_IN = "loggedIn";

    private static Session sActiveSession;

    private final SessionState mState;

    private Session(final SessionState pState) {
        mState = pState;
    }

    public interface StatusCallback {
        void call(Session pSession, SessionState pState, Exception pException);
    }

    public static Session getActiveSession() {
        return sActiveSession;
    }

    /** With pAllowLoginUI the user logs in at once; without it, only a remembered login opens the session. */
    public static Session openActiveSession(final Activity pActivity, final boolean pAllowLoginUI, final StatusCallback pCallback) {
        final SharedPreferences preferences = pActivity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (pAllowLoginUI) {
            preferences.edit().putBoolean(LOGGED_IN, true).commit();
        }
        final Session session = new Session(preferences.getBoolean(LOGGED_IN, false) ? SessionState.OPENED : SessionState.CREATED);
        sActiveSession = session;
        if (pCallback != null) {
            pCallback.call(session, session.mState, null);
        }
        return session;
    }

    public boolean isOpened() {
        return mState == SessionState.OPENED;
    }

    public void onActivityResult(final Activity pActivity, final int pRequestCode, final int pResultCode, final Intent pData) {
        // The login never leaves the app here, so no result is awaited.
    }
}
