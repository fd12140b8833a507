/*
 * Loads world 4's first level, leaves the player alone and expects the end-of-level menu to be
 * hidden after a run of 8 and shown after 3 more. A tap on the menu must then put a new LevelScene
 * of the same world on the engine, with the menu hidden again.
 */
package Scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import HUD.EndLevel;

import Manager.SceneManager;

import com.DalveBex.tsunamirun.MainActivity;
import com.DalveBex.tsunamirun.Start;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelSceneWaveTest {
    /**
     * Finds the first EndLevel among the camera HUD's direct children, or null if there is none,
     * so a missing menu fails the callers with a NullPointerException.
     */
    static EndLevel endMenu(final Start pGame) {
        final IEntity hud = pGame.activity().getEngine().getCamera().getHUD();
        for (int i = 0; i < hud.getChildCount(); i++) {
            if (hud.getChildByIndex(i) instanceof EndLevel) {
                return (EndLevel) hud.getChildByIndex(i);
            }
        }
        return null;
    }

    @Test
    public void theWaveCatchesAnUntouchedPlayerAndTheEndMenuRestartsTheLevel() throws Exception {
        final Start game = new Start().launch(MainActivity.class);
        game.run(3);
        // World 4's difficulty 3 (its world.lvl overrides the level's 1) sends the wave at 400 px/s.
        SceneManager.getInstance().loadGameScene(4, 0);
        game.run(8);
        final LevelScene level = (LevelScene) game.activity().getEngine().getScene();
        assertFalse(endMenu(game).isVisible());
        game.run(3);
        assertTrue(endMenu(game).isVisible());

        // Down and up at one point make a tap, which at 730,196 must hit the menu's restart.
        game.touch(730, 196, 730, 196);
        game.run(1.2f);
        final LevelScene again = (LevelScene) game.activity().getEngine().getScene();
        assertNotSame(level, again);
        assertEquals(4, again.getWorldID());
        assertFalse(endMenu(game).isVisible());
    }
}
