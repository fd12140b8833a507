/*
 * Checks the share cooldown on the level-completed screen. The menu share posts first, so a share
 * tap right after finishing a level posts nothing. Once the stored lastFBRecommend time is more
 * than fifteen seconds old, the same tap posts one message naming the world and level. Posts are
 * counted through Request's list of posted messages, taken relative to the count after finishing.
 */
package HUD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Manager.DatabaseManager;
import Manager.GameManager;
import Manager.SceneManager;
import Scene.LevelScene;

import com.DalveBex.tsunamirun.MainActivity;
import com.DalveBex.tsunamirun.Start;
import com.facebook.Request;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelCompletedShareTest {
    @Test
    public void scoreShareWaitsFifteenSecondsAfterTheLastPost() throws Exception {
        final Start game = new Start().launch(MainActivity.class);
        game.run(3);
        game.touch(15, 15, 15, 15); // the menu's share posts first
        SceneManager.getInstance().loadGameScene(0, 0);
        game.run(1.5f);
        GameManager.getInstance().incrementCoins(40); // every coin: one star, so share is offered
        ((LevelScene) SceneManager.getInstance().getCurrentScene()).onFinish();
        game.run(1);
        final int posted = Request.getPostedMessages().size(); // 1, or 2 when it posted by itself

        // This is the completion screen's share button. The menu post moments earlier keeps it
        // inside the cooldown, so the count must stay the same.
        game.touch(504, 395, 504, 395);
        game.run(0.5f);
        assertEquals(posted, Request.getPostedMessages().size());

        // Backdating the stored time by 15001 ms puts it one millisecond past the fifteen-second
        // window.
        DatabaseManager.getInstance().setSetting("lastFBRecommend", Long.toString(System.currentTimeMillis() - 15001));
        game.touch(504, 395, 504, 395);
        game.run(0.5f);
        final List<String> posts = Request.getPostedMessages();
        assertEquals(posted + 1, posts.size());
        assertTrue(posts.get(posted), posts.get(posted).contains("forest world, level no.1"));
    }
}
