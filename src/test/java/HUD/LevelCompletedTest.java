/*
 * Plays world 0 level 14 with timed holds and checks several things: the completion panel on top
 * of the HUD, the stored stars, and which level or world each finish unlocks. Next from world 4's
 * last level returns to the main menu. After the first run, finishes are forced by granting all
 * the level's coins and calling onFinish.
 */
package HUD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Manager.DatabaseManager;
import Manager.GameManager;
import Manager.SceneManager;

import Object.Coin;

import Scene.LevelScene;
import Scene.MainMenuScene;

import com.DalveBex.tsunamirun.MainActivity;
import com.DalveBex.tsunamirun.Start;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelCompletedTest {
    @Test
    public void passingTheEndStoresTheStarsAndUnlocksTheNextLevelOrWorld() throws Exception {
        final Start game = new Start().launch(MainActivity.class);
        game.run(3);
        final DatabaseManager db = DatabaseManager.getInstance();
        SceneManager.getInstance().loadGameScene(0, 14);
        game.run(1.2f);
        // Holds on the downhills of world0/levels/14.lvl: {wait, hold} in seconds.
        for (final float[] hold : new float[][] {{0, 1.05f}, {1.55f, 0.45f}, {1.4f, 0.95f}, {1.3f, 0.6f}}) {
            game.run(hold[0]);
            // Each hold presses mid-screen for the given seconds. The waits and lengths are
            // matched to this level's terrain, so a change to the level or its physics can leave
            // the player short of the end.
            game.hold(400, 240, hold[1]);
        }
        game.run(5);
        final IEntity hud = game.activity().getEngine().getCamera().getHUD();
        // The panel must be the HUD's last child, so anything attached to the HUD after it makes
        // this check fail.
        assertTrue(hud.getChildByIndex(hud.getChildCount() - 1) instanceof LevelCompleted);
        assertTrue(hud.getChildByIndex(hud.getChildCount() - 1).isVisible());
        final int stars = db.getLevelScore(14, 0);
        assertTrue(stars >= 1 && stars <= 3);
        // After level 14 the next world opens, and Next plays its level 0.
        assertEquals(0, db.isLevelLocked(0, 1));
        // This taps the panel's Next button.
        game.touch(396, 395, 396, 395);
        game.run(1.2f);
        final LevelScene level = (LevelScene) game.activity().getEngine().getScene();
        assertEquals(1, level.getWorldID());
        assertEquals(0, level.getLevelID());

        // Before level 14 the next level of the same world opens.
        assertEquals(1, db.isLevelLocked(1, 1));
        // All Coin.count coins score 150, one star, which is enough to unlock the next level.
        GameManager.getInstance().incrementCoins(Coin.count);
        level.onFinish();
        assertEquals(0, db.isLevelLocked(1, 1));

        // After the last world's last level, Next goes back to the menu.
        SceneManager.getInstance().loadGameScene(4, 14);
        game.run(1.2f);
        GameManager.getInstance().incrementCoins(Coin.count);
        ((LevelScene) game.activity().getEngine().getScene()).onFinish();
        game.touch(396, 395, 396, 395);
        game.run(1.2f);
        assertTrue(game.activity().getEngine().getScene() instanceof MainMenuScene);
    }
}
