/*
 * Checks, under Robolectric, that world 0's first level is built from its files and that its
 * player then moves and can ride the cart. After the menu is up, SceneManager loads the level, and
 * the test reads the coins, sprites and complex objects it made from static lists and counters on
 * the object classes. As the game runs on, the player must be between y 250 and 420, then gain
 * more than 50 px of x in a further run of 2, with the HUD progress tracking that x.
 */
package Scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import HUD.GameProgress;

import Manager.SceneManager;

import Object.Cart;
import Object.Coin;
import Object.ComplexObject;
import Object.Grass;
import Object.PickupableSprite;

import com.DalveBex.tsunamirun.MainActivity;
import com.DalveBex.tsunamirun.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelSceneTest {
    @Test
    public void aLevelLoadsFromItsFilesAndThePlayerLandsAndRollsOn() throws Exception {
        final Start game = new Start().launch(MainActivity.class);
        // A run of 3 takes the game from the splash to the main menu, as MainActivityTest checks.
        game.run(3);
        SceneManager.getInstance().loadGameScene(0, 0);
        // The cast on the next line needs the LevelScene to be set on the engine by the end of
        // this run.
        game.run(1.2f);
        final LevelScene level = (LevelScene) game.activity().getEngine().getScene();

        // world0/levels/0.lvl: 5 coin segments of 8 coins, grass, board, bridge, cart, money sack
        // (in boxes); world0/world.lvl: the sky.
        assertEquals(40, Coin.count);
        final PickupableSprite grass = PickupableSprite.spriteList.get(0);
        assertTrue(grass instanceof Grass && grass.getX() == 456 && grass.getY() == 404);
        String objects = "";
        for (final ComplexObject object : ComplexObject.complexObjectsList) {
            objects += object.getClass().getSimpleName() + " ";
        }
        assertEquals("Board Bridge Cart BoxWithMoney ", objects);
        assertEquals(120 / 255f, level.getBackground().getColor().getRed(), 1e-6);

        game.run(3);
        final float x = level.sPlayer.getX();
        assertTrue(level.sPlayer.getY() > 250 && level.sPlayer.getY() < 420);
        game.run(2);
        assertTrue(level.sPlayer.getX() > x + 50);
        // The progress bar measures the player against the terrain's width, the last x2: 3456.
        assertEquals(level.sPlayer.getX() / 3456, GameProgress.getInstance().getPlayerProgress(), 1e-4);

        // The cart lets go of the player and can take it again.
        final Cart cart = (Cart) ComplexObject.complexObjectsList.get(2);
        cart.hookMe(level.sPlayer.body);
        game.run(0.1f);
        cart.unHookMe();
        game.run(0.1f);
        assertFalse(cart.isUsed());
        cart.hookMe(level.sPlayer.body);
        game.run(0.1f);
        assertTrue(cart.isUsed());
    }
}
