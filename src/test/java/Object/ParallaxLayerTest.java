/*
 * Checks the main menu's parallax background without any input. The nearest strip scrolls at 64 px
 * per second and each strip moves in proportion to its factor. After 30 more seconds, every
 * strip's copies are still evenly spaced and cover the level width from the left edge. positions
 * collects each strip's copy x values for these checks.
 */
package Object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.DalveBex.tsunamirun.MainActivity;
import com.DalveBex.tsunamirun.Start;

import java.util.Arrays;

import org.andengine.entity.IEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParallaxLayerTest {
    /** The menu's layers in the order MainMenuScene attaches them, far to near. */
    private static final float[] FACTORS = {-0.4f, -0.5f, -0.5f, -0.75f, -0.75f, -1f, -1f};

    @Test
    public void theMenuBackgroundScrollsByItselfEachLayerByItsFactorAndWrapsAtTheLevelWidth() throws Exception {
        final Start game = new Start().launch(MainActivity.class);
        game.run(3);
        IEntity layer = null;
        // The scene's last ParallaxLayer child is the one checked.
        for (int i = 0; i < game.activity().getEngine().getScene().getChildCount(); i++) {
            if (game.activity().getEngine().getScene().getChildByIndex(i) instanceof ParallaxLayer) {
                layer = game.activity().getEngine().getScene().getChildByIndex(i);
            }
        }
        assertEquals(FACTORS.length, layer.getChildCount());

        final float[][] before = positions(layer);
        final long start = SystemClock.uptimeMillis();
        game.run(1);
        final float[][] after = positions(layer);
        // Index 6 is the nearest strip, factor -1; its movement is the reference the other strips
        // are divided by.
        final float nearest = after[6][after[6].length - 1] - before[6][before[6].length - 1];
        // 64 px/s, within one 17 ms engine tick.
        assertEquals(-64 * (SystemClock.uptimeMillis() - start) / 1000f, nearest, 1.2);
        for (int i = 0; i < FACTORS.length; i++) {
            // The rightmost copy has not wrapped in a second.
            assertEquals(-FACTORS[i], (after[i][after[i].length - 1] - before[i][before[i].length - 1]) / nearest, 0.01);
        }

        game.run(30);
        // The copies must cover 1.5 camera widths.
        final float levelWidth = MainActivity.CAMERA_WIDTH * 1.5f;
        for (final float[] x : positions(layer)) {
            final float period = x[1] - x[0];
            for (int k = 1; k < x.length; k++) {
                assertEquals(period, x[k] - x[k - 1], 0.01);
            }
            // The leftmost copy must start within one period left of 0. The rightmost plus one
            // period must reach levelWidth, so wrapping has left no gap at either end.
            assertTrue(x[0] >= -period && x[0] <= 0);
            assertTrue(x[x.length - 1] + period >= levelWidth);
        }
    }

    /** Each layer's copies' x, sorted. */
    private static float[][] positions(final IEntity pLayer) {
        final float[][] x = new float[pLayer.getChildCount()][];
        for (int i = 0; i < x.length; i++) {
            final IEntity strip = pLayer.getChildByIndex(i);
            x[i] = new float[strip.getChildCount()];
            for (int k = 0; k < x[i].length; k++) {
                x[i][k] = strip.getChildByIndex(k).getX();
            }
            // Sorting makes index 0 the leftmost copy and the last index the rightmost, whatever
            // the child order.
            Arrays.sort(x[i]);
        }
        return x;
    }
}
