/*
 * Checks in world 0 level 2 that retriggering an explosion burst or a slow-motion effect restarts
 * its full duration from the new trigger. It also checks that a new slow motion stops the previous
 * effect's sound.
 */
package Scene;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Manager.ResourcesManager;
import Manager.SceneManager;

import Particles.ExplotionParticles;

import com.DalveBex.tsunamirun.MainActivity;
import com.DalveBex.tsunamirun.Start;

import org.andengine.audio.sound.Sound;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelSceneRetriggerTest {
    @Test
    public void aBurstOrSlowMotionTriggeredAgainRunsItsFullTimeFromThen() throws Exception {
        final Start game = new Start().launch(MainActivity.class);
        game.run(3);
        SceneManager.getInstance().loadGameScene(0, 2);
        game.run(1.2f);
        final LevelScene level = (LevelScene) game.activity().getEngine().getScene();
        ExplotionParticles burst = null;
        for (int i = 0; i < level.getChildCount() && burst == null; i++) {
            if (level.getChildByIndex(i) instanceof ExplotionParticles) {
                burst = (ExplotionParticles) level.getChildByIndex(i);
            }
        }
        // Either spin direction, with or without a power.
        for (int i = 0; i < 20; i++) {
            burst.onContact(100, 100, 6);
            burst.onContact(100, 100);
        }
        game.run(2);
        // Retriggered two seconds after the forty calls, the burst is still visible 1.5 s later
        // and gone 3.5 s later. Its time runs from this call, not from the earlier ones.
        burst.onContact(100, 100);
        game.run(1.5f);
        assertTrue(burst.isVisible());
        game.run(2);
        assertFalse(burst.isVisible());

        final Sound coin = ResourcesManager.getInstance().coinSound;
        level.startTimeWrapEffect(0.2f, 10, coin);
        game.run(5);
        level.startTimeWrapEffect(0.2f, 10, ResourcesManager.getInstance().ragge);
        assertFalse(coin.isPlaying());
        game.run(7);
        // Seven seconds into the second 10 s effect the first would have ended at 10 s, yet time
        // is still slowed. Four seconds later the second has ended too, and the multiplier is back
        // above 0.9.
        assertTrue(level.getTimeMultiplier() < 0.5f);
        game.run(4);
        assertTrue(level.getTimeMultiplier() > 0.9f);
    }
}
