/*
 * Switches vibration off with the main menu toggle, then repeats PlayerHapticsTest's hard landing.
 * It expects the vibrator shadow to record zero milliseconds, where the same landing with
 * vibration on records 60.
 */
package Object;

import static org.junit.Assert.assertEquals;

import com.DalveBex.tsunamirun.MainActivity;
import com.DalveBex.tsunamirun.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerHapticsOffTest {
    @Test
    public void hardLandingStaysStillWithVibrationSwitchedOff() throws Exception {
        final Start game = new Start().launch(MainActivity.class);
        game.run(3);
        game.touch(646, 38, 646, 38); // the menu's vibration toggle
        assertEquals(0, PlayerHapticsTest.vibrationAfterHardLanding(game));
    }
}
