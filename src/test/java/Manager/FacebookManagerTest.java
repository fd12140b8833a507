/*
 * Checks the main menu's top-left share button. A share posts one message, stores its time in
 * lastFBRecommend and unlocks level 1 of world 0 only. A second share right away posts and unlocks
 * nothing. Once the stored time is backdated past thirty minutes and all of world 0 is open, a
 * share opens world 1 with its level 0 only.
 */
package Manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.DalveBex.tsunamirun.MainActivity;
import com.DalveBex.tsunamirun.Start;
import com.facebook.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookManagerTest {
    @Test
    public void menuShareUnlocksTheNextLevelOnceEveryThirtyMinutes() throws Exception {
        final Start game = new Start().launch(MainActivity.class);
        game.run(3);
        final DatabaseManager db = DatabaseManager.getInstance();

        game.touch(15, 15, 15, 15);
        game.run(0.5f);
        assertEquals(1, Request.getPostedMessages().size());
        final long stored = Long.parseLong(db.getSetting("lastFBRecommend", "0"));
        // The stored value is a millisecond timestamp; one minute of slack covers the test's own
        // running time.
        assertTrue(Math.abs(System.currentTimeMillis() - stored) < 60000);
        assertEquals(0, db.isLevelLocked(1, 0));
        assertEquals(1, db.isLevelLocked(2, 0));

        game.touch(15, 15, 15, 15);
        game.run(0.5f);
        assertEquals(1, Request.getPostedMessages().size());
        assertEquals(1, db.isLevelLocked(2, 0));

        // Half an hour later, with world 0 all open, a share opens the next world.
        db.setSetting("lastFBRecommend", Long.toString(System.currentTimeMillis() - 1800001));
        for (int level = 0; level < 15; level++) {
            db.unLockLevel(level, 0);
        }
        game.touch(15, 15, 15, 15);
        game.run(0.5f);
        assertEquals(2, Request.getPostedMessages().size());
        assertEquals(0, db.isWorldLocked(1));
        assertEquals(1, db.isLevelLocked(1, 1));
    }
}
