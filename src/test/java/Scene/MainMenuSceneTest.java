/*
 * Writes a level unlock and two scores through DatabaseManager, then drives the menu by touch and
 * back presses. The main menu keeps one child scene at a time, so each step reads getChildScene to
 * see which selector is up: main menu, worlds, then levels, and back again. The play button must
 * then start world 1, level 0.
 */
package Scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import HUD.LevelButtonSprite;

import Manager.DatabaseManager;

import com.DalveBex.tsunamirun.MainActivity;
import com.DalveBex.tsunamirun.Start;

import java.util.Arrays;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuSceneTest {
    @Test
    public void selectorsBackAndPlayFollowTheProgressInTheDatabase() throws Exception {
        final Start game = new Start().launch(MainActivity.class);
        game.run(3);
        final DatabaseManager db = DatabaseManager.getInstance();
        db.unLockLevel(0, 1);
        db.setScore(0, 1, 2);
        db.setScore(0, 0, 3);
        final Scene menu = game.activity().getEngine().getScene();
        final Scene mainMenu = menu.getChildScene();

        game.touch(400, 420, 400, 420);
        final Scene worlds = menu.getChildScene();
        // The child count of each of the six world entries, which must be none for the first three
        // and one for the last three.
        final int[] locks = new int[6];
        for (int i = 0; i < 6; i++) {
            locks[i] = worlds.getChildByIndex(i).getChildCount();
        }
        assertEquals("[0, 0, 0, 1, 1, 1]", Arrays.toString(locks));
        // A drag from x 600 to 200 must scroll the worlds 400 px left, and the tap at 650 that
        // follows must not leave the selector.
        game.touch(600, 240, 200, 240);
        assertEquals(-400, worlds.getX(), 1);
        game.touch(650, 240, 650, 240);
        assertSame(worlds, menu.getChildScene());

        game.touch(350, 240, 350, 240);
        final Scene levels = menu.getChildScene();
        assertEquals(15, levels.getChildCount());
        for (int i = 0; i < 15; i++) {
            final LevelButtonSprite button = (LevelButtonSprite) levels.getChildByIndex(i);
            int stars = 0;
            for (int c = 0; c < button.getChildCount(); c++) {
                final IEntity child = button.getChildByIndex(c);
                // Stars are counted as the visible Sprite children of each level button.
                stars += child instanceof Sprite && child.isVisible() ? 1 : 0;
            }
            // Only the first button may be unlocked, on tile 0 with two visible stars; every other
            // is locked, on tile 1 with none.
            assertEquals(i > 0, button.getLocked());
            assertEquals(i > 0 ? 1 : 0, button.getCurrentTileIndex());
            assertEquals(i > 0 ? 0 : 2, stars);
        }
        game.touch(225, 75, 225, 75);
        assertSame(levels, menu.getChildScene());

        game.back();
        assertSame(worlds, menu.getChildScene());
        game.back();
        assertSame(mainMenu, menu.getChildScene());
        game.touch(400, 242, 400, 242);
        game.run(1.5f);
        final LevelScene level = (LevelScene) game.activity().getEngine().getScene();
        assertEquals(1, level.getWorldID());
        assertEquals(0, level.getLevelID());
    }
}
