package Manager;

import static org.junit.Assert.assertEquals;

import com.DalveBex.tsunamirun.MainActivity;
import com.DalveBex.tsunamirun.Start;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    @Test
    public void everySixthMenuStimulusShowsAnInterstitial() throws Exception {
        final Start game = new Start().launch(MainActivity.class);
        game.run(3);
        final List<Integer> shownAt = new ArrayList<Integer>();
        for (int stimulus = 1; stimulus <= 12; stimulus++) {
            final int shown = InterstitialAd.getShowCount() + StartAppAd.getShowCount();
            if (stimulus % 2 == 1) {
                game.touch(400, 420, 400, 420); // Options: into the world selector
            } else {
                game.back(); // back to the main menu
            }
            if (InterstitialAd.getShowCount() + StartAppAd.getShowCount() > shown) {
                shownAt.add(stimulus);
            }
        }
        // The counter starts at 1 (see AdsManager), so the first of each six falls on the 5th.
        assertEquals(Arrays.asList(5, 11), shownAt);
    }
}
