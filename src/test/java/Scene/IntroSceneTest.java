/*
 * Follows a fresh install from Play through the intro. The camera pans across the comic by itself,
 * and a tap stops it at a fixed hook position and shows the first tutorial page. Each further tap
 * swaps to the next page, and the tap on the third loads world 0 level 0.
 */
package Scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.DalveBex.tsunamirun.MainActivity;
import com.DalveBex.tsunamirun.Start;

import org.andengine.engine.camera.Camera;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroSceneTest {
    @Test
    public void playOnAFreshInstallPansTheComicUntilATapThenThreePagesLeadToTheFirstLevel() throws Exception {
        final Start game = new Start().launch(MainActivity.class);
        game.run(3);
        game.touch(400, 242, 400, 242);
        game.run(1.5f);
        final IntroScene intro = (IntroScene) game.activity().getEngine().getScene();
        final Camera camera = game.activity().getEngine().getCamera();
        game.run(5);
        // After five seconds the camera centre has passed x 450, so the pan is running, and no
        // page shows yet.
        assertTrue(camera.getCenterX() > 450);
        assertFalse(intro.sTutorial1.isVisible());

        game.touch(400, 240, 400, 240);
        game.run(1);
        // After the tap the hook rests at exactly 1110, 960.
        assertEquals(1110, intro.cameraHook.getX(), 0);
        assertEquals(960, intro.cameraHook.getY(), 0);
        assertTrue(intro.sTutorial1.isVisible());
        game.touch(400, 240, 400, 240);
        assertTrue(!intro.sTutorial1.isVisible() && intro.sTutorial2.isVisible());
        game.touch(400, 240, 400, 240);
        assertTrue(!intro.sTutorial2.isVisible() && intro.sTutorial3.isVisible());
        game.touch(400, 240, 400, 240);
        game.run(1.5f);

        final LevelScene level = (LevelScene) game.activity().getEngine().getScene();
        assertEquals(0, level.getWorldID());
        assertEquals(0, level.getLevelID());
    }
}
