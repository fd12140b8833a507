/*
 * Calls LevelScene.onFinish directly with set coin and frenzy totals. It checks the stars stored
 * for world 0 level 3, and that level 4 unlocks only when at least one star was earned.
 */
package HUD;

import static org.junit.Assert.assertEquals;

import Manager.DatabaseManager;
import Manager.GameManager;
import Manager.SceneManager;

import Object.Coin;

import Scene.LevelScene;

import com.DalveBex.tsunamirun.MainActivity;
import com.DalveBex.tsunamirun.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelCompletedStarsTest {
    @Test
    public void starsNeedMoreThan10And150And200PointsAndNoStarUnlocksNothing() throws Exception {
        final Start game = new Start().launch(MainActivity.class);
        game.run(3);
        SceneManager.getInstance().loadGameScene(0, 3);
        game.run(1.2f);
        final LevelScene level = (LevelScene) game.activity().getEngine().getScene();
        final DatabaseManager db = DatabaseManager.getInstance();
        final GameManager gm = GameManager.getInstance();
        // Score = 150 × (coins + 1) / (level coins + 1) + frenzy seconds; {coins, frenzy, stars}.
        Coin.count = 15;
        // Coin.count is forced to 15 so the level total is fixed. No coins score 150 × 1/16 +
        // 0.625 = 10, which is not above 10, so no star. All 15 coins score exactly 150, one star;
        // 150.5 gives two, 200 still two, and 200.5 three.
        final float[][] cases = {{0, 0.625f, 0}, {15, 0, 1}, {15, 0.5f, 2}, {15, 50, 2}, {15, 50.5f, 3}};
        for (final float[] c : cases) {
            // resetGame clears the previous case's coins and frenzy time, so each case starts from
            // zero.
            gm.resetGame();
            gm.incrementCoins((int) c[0]);
            gm.incrementFrenzyTime(c[1]);
            level.onFinish();
            assertEquals(c[0] + " coins, " + c[1] + " s", (int) c[2], db.getLevelScore(3, 0));
            assertEquals(c[2] > 0 ? 0 : 1, db.isLevelLocked(4, 0));
        }
    }
}
