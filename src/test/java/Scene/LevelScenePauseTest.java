/*
 * Pauses a running level with Back and checks that the player's body stays exactly still for two
 * seconds under the pause menu. A second Back must hide the menu and let the body move again.
 * Leaving through the pause menu must release the level's sound.
 */
package Scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Manager.ResourcesManager;
import Manager.SceneManager;

import Object.Player;

import com.DalveBex.tsunamirun.MainActivity;
import com.DalveBex.tsunamirun.Start;

import org.andengine.audio.sound.Sound;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelScenePauseTest {
    @Test
    public void backPausesThePhysicsUnderTheMenuAndBackAgainResumes() throws Exception {
        final Start game = new Start().launch(MainActivity.class);
        game.run(3);
        SceneManager.getInstance().loadGameScene(0, 0);
        game.run(3);
        final Player player = ((LevelScene) game.activity().getEngine().getScene()).sPlayer;

        game.back();
        // The position is read right after Back; the zero deltas below allow no movement at all
        // while paused.
        final float x = player.body.getPosition().x;
        final float y = player.body.getPosition().y;
        game.run(2);
        assertTrue(LevelSceneWaveTest.endMenu(game).isVisible());
        assertEquals(x, player.body.getPosition().x, 0);
        assertEquals(y, player.body.getPosition().y, 0);

        game.back();
        game.run(1);
        assertFalse(LevelSceneWaveTest.endMenu(game).isVisible());
        assertTrue(player.body.getPosition().x > x + 1);

        // The pause menu's lower button leaves for the main menu, and the level's sounds go.
        final Sound ragge = ResourcesManager.getInstance().ragge;
        game.back();
        game.run(0.6f);
        game.touch(730, 294, 730, 294);
        game.run(0.5f);
        assertTrue(game.activity().getEngine().getScene() instanceof MainMenuScene);
        // The Sound captured before leaving must be released and no longer held by the engine's
        // sound manager.
        assertTrue(ragge.isReleased());
        assertFalse(game.activity().getEngine().getSoundManager().getAudioEntities().contains(ragge));
    }
}
