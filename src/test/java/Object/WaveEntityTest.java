package Object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Manager.SceneManager;

import com.DalveBex.tsunamirun.MainActivity;
import com.DalveBex.tsunamirun.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WaveEntityTest {
    @Test
    public void difficultySetsSpeedReachAndCatchUpAndTheKillLineIs400PastTheWave() throws Exception {
        final Start game = new Start().launch(MainActivity.class);
        game.run(3);
        SceneManager.getInstance().loadGameScene(0, 0);
        game.run(1.2f);
        final WaveEntity wave = new WaveEntity(); // at x -2100, its kill line at -1700

        // {difficulty, px/s, reach, catch-up divisor}; an unknown difficulty plays as 1.
        final int[][] rules = {{1, 250, 800, 250}, {2, 300, 1600, 150}, {3, 400, 2400, 80}, {7, 250, 800, 250}};
        for (final int[] r : rules) {
            wave.setDifficulty(r[0]);
            wave.reset();
            wave.moveMeAccordingToPlayer(-1700 + r[2], 0.5f);
            assertEquals(-2100 + r[1] / 2f, wave.getX(), 1e-3);
            // A player out of reach: each step closes 1/divisor of the gap, whatever the time.
            wave.reset();
            wave.moveMeAccordingToPlayer(-1700 + r[2] + 1, 0.5f);
            assertEquals(-2100 + (401 + r[2]) / (float) r[3], wave.getX(), 1e-3);
        }
        wave.reset();
        assertTrue(wave.isKillingPlayer(-1700));
        assertFalse(wave.isKillingPlayer(-1699));
    }
}
