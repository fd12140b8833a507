package Manager;

import com.DalveBex.tsunamirun.MainActivity;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Sharing through the active session. A post logs the user in first if needed; once it completes,
 * "lastFBRecommend" holds its time in ms, which the menu (30 min) and the level completed screen
 * (15 s) read to space the posts out. A recommendation also unlocks the next locked level.
 */
public class FacebookManager {

    /**
     * Opens a remembered login without asking the user; the active session exists afterwards
     * either way, for MainActivity.onActivityResult.
     */
    public static void checkUserLoggedIn() {
        Session.openActiveSession(ResourcesManager.getInstance().activity, false, null);
    }

    public static boolean isLoggedIn() {
        Session session = Session.getActiveSession();
        return session != null && session.isOpened();
    }

    public static void postScore(String pScore, String pWhere) {
        post("I scored " + pScore + " points: " + pWhere + "!", false);
    }

    public static void postRecommendation() {
        post("Can you outrun the wave? Come and play with me!", true);
    }

    private static void post(final String pMessage, final boolean pUnlockLevel) {
        final Session.StatusCallback onOpened = new Session.StatusCallback() {
            @Override
            public void call(Session pSession, SessionState pState, Exception pException) {
                if (!pSession.isOpened()) return;
                Request.newStatusUpdateRequest(pSession, pMessage, new Request.Callback() {
                    @Override
                    public void onCompleted(Response pResponse) {
                        onPosted(pUnlockLevel);
                    }
                }).executeAsync();
            }
        };
        if (isLoggedIn()) {
            onOpened.call(Session.getActiveSession(), SessionState.OPENED, null);
        } else {
            Session.openActiveSession(ResourcesManager.getInstance().activity, true, onOpened);
        }
    }

    private static void onPosted(boolean pUnlockLevel) {
        DatabaseManager.getInstance().setSetting("lastFBRecommend", Long.toString(System.currentTimeMillis()));
        MainActivity activity = ResourcesManager.getInstance().activity;
        if (pUnlockLevel && unlockNextLevel()) {
            activity.toast("Thanks for sharing! A new level is unlocked.");
        } else {
            activity.toast("Thanks for sharing!");
        }
    }

    /**
     * Unlocks the first locked level, world by world; false when every level is open already.
     */
    private static boolean unlockNextLevel() {
        DatabaseManager db = DatabaseManager.getInstance();
        for (int w = 0; w < ResourcesManager.getInstance().worldCount; w++) {
            for (int l = 0; l < 15; l++) {
                if (db.isLevelLocked(l, w) == 1) {
                    db.unLockLevel(l, w);
                    return true;
                }
            }
        }
        return false;
    }
}
