/*
 * Checks that a hard landing in world 0 level 0 vibrates the device for 60 ms, read from
 * Robolectric's vibrator shadow. vibrationAfterHardLanding is shared with the test that switches
 * vibration off first.
 */
package Object;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import Manager.SceneManager;

import android.content.Context;
import android.os.Vibrator;

import com.DalveBex.tsunamirun.MainActivity;
import com.DalveBex.tsunamirun.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerHapticsTest {
    /** Holding the screen pulls the falling player down hard onto the first segment. */
    static long vibrationAfterHardLanding(final Start pGame) throws Exception {
        SceneManager.getInstance().loadGameScene(0, 0);
        // 1.1 s lets the level load and the player start falling before the 0.8 s hold drives it
        // down.
        pGame.run(1.1f);
        pGame.hold(400, 240, 0.8f);
        return shadowOf((Vibrator) pGame.activity().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    @Test
    public void hardLandingVibratesTheDevice() throws Exception {
        final Start game = new Start().launch(MainActivity.class);
        game.run(3);
        assertEquals(60, vibrationAfterHardLanding(game));
    }
}
