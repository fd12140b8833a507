package Manager;

import static org.junit.Assert.assertEquals;

import com.DalveBex.tsunamirun.MainActivity;
import com.DalveBex.tsunamirun.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {
    @Test
    public void locksLastUnlockedWorldAndLevelAndScores() throws Exception {
        new Start().launch(MainActivity.class).run(3);
        final DatabaseManager db = DatabaseManager.getInstance();
        // A fresh install opens world 0 level 0 only.
        assertEquals(0, db.isLevelLocked(0, 0));
        assertEquals(1, db.isLevelLocked(1, 0));
        assertEquals(1, db.isWorldLocked(1));
        assertEquals(0, db.getLastUnlockedLevel());
        // The last unlocked level is the one before the first locked one.
        db.unLockLevel(1, 0);
        db.unLockLevel(3, 0);
        assertEquals(1, db.getLastUnlockedLevel());
        // A world opens with its level 0; the last open world is kept for the menu's backdrop.
        db.unLockLevel(0, 1);
        assertEquals(1, db.getLastUnlockedWorld());
        assertEquals("1", db.getSetting("unlockedWorld", "0"));
        assertEquals(0, db.getLastUnlockedLevel());
        for (int w = 0; w < 5; w++) {
            for (int l = 0; l < 15; l++) {
                db.unLockLevel(l, w);
            }
        }
        assertEquals(4, db.getLastUnlockedWorld());
        assertEquals(14, db.getLastUnlockedLevel());
        assertEquals(0, db.unLockLevel(0, 5)); // no world after the last

        // Scores belong to one level of one world.
        assertEquals(1, db.setScore(3, 2, 3));
        assertEquals(3, db.getLevelScore(3, 2));
        assertEquals(0, db.getLevelScore(2, 3));
    }
}
