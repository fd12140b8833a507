/*
 * Lets the intro comic's pan run for 43 seconds with no tap, and checks that the first page then
 * shows. Two taps follow, one on the page and one beside it. Afterwards only the second page
 * shows, so exactly one of the two taps turned a page.
 */
package Scene;

import static org.junit.Assert.assertTrue;

import com.DalveBex.tsunamirun.MainActivity;
import com.DalveBex.tsunamirun.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroScenePanEndTest {
    @Test
    public void onceThePanEndsTheComicTakesNoMoreTaps() throws Exception {
        final Start game = new Start().launch(MainActivity.class);
        game.run(3);
        // The main menu's Play button on a fresh install leads into the intro.
        game.touch(400, 242, 400, 242);
        game.run(1.5f);
        final IntroScene intro = (IntroScene) game.activity().getEngine().getScene();
        game.run(43);
        assertTrue(intro.sTutorial1.isVisible());
        game.touch(400, 240, 400, 240);
        // A tap on the comic beside the page.
        game.touch(5, 5, 5, 5);
        assertTrue(!intro.sTutorial1.isVisible() && intro.sTutorial2.isVisible());
    }
}
