/*
 * Drives world 0 level 0 with timed holds until speed frenzy begins. The frenzy text must appear
 * reading 0.0s in the frame the vibrator starts. At full time speed it must then count up in 0.1 s
 * steps.
 */
package Scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Manager.SceneManager;

import android.content.Context;
import android.os.Vibrator;

import com.DalveBex.tsunamirun.MainActivity;
import com.DalveBex.tsunamirun.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class LevelSceneFrenzyTest {
    @Test
    public void holdingOnTheDownhillsStartsSpeedFrenzy() throws Exception {
        final Start game = new Start().launch(MainActivity.class);
        game.run(3);
        SceneManager.getInstance().loadGameScene(0, 0);
        game.run(1.2f);
        final LevelScene level = (LevelScene) game.activity().getEngine().getScene();
        final ShadowVibrator vibrator = shadowOf((Vibrator) game.activity().getSystemService(Context.VIBRATOR_SERVICE));

        // world0/levels/0.lvl: down the first hill, over the second, down it (slowed by the
        // grass) onto the board in the valley.
        game.hold(400, 240, 1.05f);
        game.run(2.8f);
        game.hold(400, 240, 4.05f);
        assertFalse(level.speedFrenzyText.isVisible());
        boolean vibratingBefore = true;
        // Stepping one 60 Hz frame at a time, for at most two seconds, finds the frame frenzy
        // begins. vibratingBefore keeps the vibrator state from the frame before it, which must be
        // off.
        for (int frame = 0; frame < 120 && !level.speedFrenzyText.isVisible(); frame++) {
            vibratingBefore = vibrator.isVibrating();
            game.run(1 / 60f);
        }
        assertTrue(level.speedFrenzy.inFrenzyMode());
        assertTrue(level.speedFrenzyText.isVisible());
        assertEquals("0.0s", level.speedFrenzyText.getText().toString());
        assertFalse(vibratingBefore);
        assertTrue(vibrator.isVibrating());

        // At full speed the counter adds 0.1 s every 0.2 s: four ticks in 0.9 s.
        level.setTimeMultiplierDirect(1);
        // With the multiplier at 1 there is no slow motion, so ticks fall at 0.2, 0.4, 0.6 and 0.8
        // s.
        game.run(0.9f);
        assertEquals("0.4s", level.speedFrenzyText.getText().toString());
    }
}
