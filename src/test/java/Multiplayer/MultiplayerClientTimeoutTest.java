/*
 * Joins multiplayer as a client with no server anywhere. It waits up to 120 simulated seconds for
 * the manager to give up, mark itself destroyed and return to the main menu.
 */
package Multiplayer;

import static org.junit.Assert.assertTrue;

import Manager.SceneManager;

import Scene.MainMenuScene;

import com.DalveBex.tsunamirun.Start;

import java.net.DatagramSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiplayerClientTimeoutTest {
    @Test
    public void clientWithNoServerTimesOutToTheMenu() throws Exception {
        final Start game = MultiplayerServerTest.enterMultiplayerAs("Client");
        // a tap on the waiting screen before any server answered has no connection to send on
        game.touch(400, 240, 400, 240);

        MultiplayerServerTest.until(game, 120, () -> SceneManager.getInstance().getCurrentScene() instanceof MainMenuScene);
        assertTrue(MultiplayerManager.getInstance().destroyed);
        // Binding LOCAL_PORT again throws unless the client released its UDP socket.
        new DatagramSocket(MultiplayerConstants.LOCAL_PORT).close();
    }
}
