/*
 * Checks that pausing the activity stops the menu music and resuming restarts it, then taps three
 * buttons near the top right twice each. The first tap sets the sound volume, the second the music
 * volume and the third the haptics; each is off on the loop's first pass and on on its second.
 */
package Scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Manager.HapticManager;
import Manager.ResourcesManager;

import android.content.Context;
import android.os.Vibrator;

import com.DalveBex.tsunamirun.MainActivity;
import com.DalveBex.tsunamirun.Start;

import org.andengine.engine.Engine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuSettingsTest {
    @Test
    public void activityPauseStopsTheMenuMusicAndTheTogglesSwitchVolumesAndHaptics() throws Exception {
        final Start game = new Start().launch(MainActivity.class);
        game.run(3);
        final Engine engine = game.activity().getEngine();
        assertTrue(ResourcesManager.getInstance().menuMusic.isPlaying());
        game.controller().pause();
        assertFalse(ResourcesManager.getInstance().menuMusic.isPlaying());
        game.controller().resume();
        assertTrue(ResourcesManager.getInstance().menuMusic.isPlaying());

        final Vibrator vibrator = (Vibrator) game.activity().getSystemService(Context.VIBRATOR_SERVICE);
        for (final float on : new float[] {0, 1}) {
            game.touch(762, 38, 762, 38);
            assertEquals(on, engine.getSoundManager().getMasterVolume(), 0);
            // Music keeps the value it already had: 1 on the first pass and, on the second, the 0
            // left by the first pass's music tap, so the sound toggle must not change it.
            assertEquals(1 - on, engine.getMusicManager().getMasterVolume(), 0);
            game.touch(704, 38, 704, 38);
            assertEquals(on, engine.getMusicManager().getMasterVolume(), 0);
            game.touch(646, 38, 646, 38);
            HapticManager.getInstance().PlayEffect(80);
            assertEquals(on == 1, shadowOf(vibrator).isVibrating());
        }
    }
}
