/*
 * Starts as the server and waits for this device's own client to join. It then terminates only the
 * socket server and expects the menu and a destroyed manager within 30 seconds.
 */
package Multiplayer;

import static org.junit.Assert.assertTrue;

import Manager.SceneManager;

import Scene.MainMenuScene;

import com.DalveBex.tsunamirun.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiplayerServerClosedTest {
    @Test
    public void closedServerSendsItsClientToTheMenu() throws Exception {
        final Start game = MultiplayerServerTest.enterMultiplayerAs("Server");
        MultiplayerServerTest.until(game, 30, MultiplayerServerTest::ownClientJoined);

        // The client side is not touched, so its teardown must follow from the server going away.
        MultiplayerManager.getInstance().mSocketServer.terminate();

        MultiplayerServerTest.until(game, 30, () -> SceneManager.getInstance().getCurrentScene() instanceof MainMenuScene);
        assertTrue(MultiplayerManager.getInstance().destroyed);
    }
}
