/*
 * Tracks the banner ad, the second child of the activity's root layout, through four states. It is
 * visible on the main menu and invisible once a level loads. It is visible again on the pause menu
 * after Back, and invisible after a second Back resumes the level.
 */
package Scene;

import static org.junit.Assert.assertEquals;

import Manager.SceneManager;

import android.view.View;
import android.view.ViewGroup;

import com.DalveBex.tsunamirun.MainActivity;
import com.DalveBex.tsunamirun.Start;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelSceneBannerTest {
    @Test
    public void bannerHidesInALevelAndShowsOnItsPauseMenu() throws Exception {
        final Start game = new Start().launch(MainActivity.class);
        final ViewGroup layout = (ViewGroup) ((ViewGroup) game.activity().findViewById(android.R.id.content)).getChildAt(0);
        // Child index 1 is taken to be the banner; the cast fails if the layout's order changes.
        final AdView banner = (AdView) layout.getChildAt(1);
        game.run(3);
        assertEquals(View.VISIBLE, banner.getVisibility());
        SceneManager.getInstance().loadGameScene(0, 0);
        game.run(1.5f);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        game.back();
        assertEquals(View.VISIBLE, banner.getVisibility());
        game.back();
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }
}
