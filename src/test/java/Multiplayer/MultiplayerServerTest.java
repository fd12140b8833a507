/*
 * Runs a whole multiplayer session on one device acting as server. The device's own client
 * connects over loopback, and a tap starts the race. The player's position comes back as a hidden
 * remote sprite near the local player, and Back closes every socket and port. The helpers
 * enterMultiplayerAs, until and ownClientJoined are shared by the other multiplayer tests.
 */
package Multiplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import Manager.ResourcesManager;
import Manager.SceneManager;

import Scene.MainMenuScene;
import Scene.MultiplayerScene;

import com.DalveBex.tsunamirun.MainActivity;
import com.DalveBex.tsunamirun.Start;

import java.net.ConnectException;
import java.net.DatagramSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MultiplayerServerTest {
    /** Main menu, Multiplayer, then the dialog's button for the role. */
    static Start enterMultiplayerAs(final String pRole) throws Exception {
        final Start game = new Start().launch(MainActivity.class);
        game.run(3);
        // This taps the main menu's Multiplayer button; two seconds let the scene load before the
        // role dialog is answered.
        game.touch(400, 50, 400, 50);
        game.run(2);
        assertTrue(SceneManager.getInstance().getCurrentScene() instanceof MultiplayerScene);
        game.pressDialogButton(pRole);
        return game;
    }

    /** Runs the game (network threads get real time too) until the condition holds. */
    static void until(final Start pGame, final float pMaxSeconds, final BooleanSupplier pCondition) throws Exception {
        // Steps of 0.1 s poll the condition between frames; the assert below fails the test if
        // pMaxSeconds ran out first.
        for (float t = 0; t < pMaxSeconds && !pCondition.getAsBoolean(); t += 0.1f) {
            pGame.run(0.1f);
        }
        assertTrue(pCondition.getAsBoolean());
    }

    static boolean ownClientJoined() {
        // Both checks are needed: the server's toast shows it accepted a loopback client, and the
        // manager shows this device's client is connected.
        return ShadowToast.showedToast("Server: Client connected: 127.0.0.1") && MultiplayerManager.getInstance().isConnectedAsClient();
    }

    @Test
    public void serverJoinsItselfATapStartsTheRacePositionsComeBackAndBackTearsDown() throws Exception {
        final Start game = enterMultiplayerAs("Server");
        until(game, 30, MultiplayerServerTest::ownClientJoined);
        final MultiplayerScene scene = (MultiplayerScene) SceneManager.getInstance().getCurrentScene();
        assertTrue(scene.isIgnoreUpdate());

        game.touch(400, 240, 400, 240);
        until(game, 30, () -> !scene.isIgnoreUpdate());
        game.run(3); // rolling on the ground, its traction sound playing
        assertTrue(scene.sPlayer.getX() > 300);
        Sprite remote = null;
        for (int i = 0; i < scene.getChildCount(); i++) {
            // The remote player is found by its texture region; if several children match, the
            // last one wins.
            if (scene.getChildByIndex(i) instanceof Sprite && ((Sprite) scene.getChildByIndex(i)).getTextureRegion() == ResourcesManager.getInstance().multiPlayerTR) {
                remote = (Sprite) scene.getChildByIndex(i);
            }
        }
        assertFalse("this device's own copy is hidden", remote.isVisible());
        // 32 px of slack allows for the echoed position trailing the local body.
        assertEquals(scene.sPlayer.getX(), remote.getX(), 32);
        assertEquals(scene.sPlayer.getY(), remote.getY(), 32);
        scene.restart();
        // restart must put the local player back at its start x of 96.
        assertEquals(96, scene.sPlayer.getX(), 0);

        game.back();
        game.run(0.5f);
        assertTrue(SceneManager.getInstance().getCurrentScene() instanceof MainMenuScene);
        // The sockets close on a thread of their own, this device's connection last.
        until(game, 5, () -> MultiplayerManager.getInstance().mServerConnector.getConnection().getSocket().isClosed());
        try {
            // A refused connection shows the game server no longer listens; a successful connect
            // fails the test.
            new Socket("127.0.0.1", MultiplayerConstants.SERVER_PORT).close();
            fail("the game server still listens");
        } catch (final ConnectException expected) {
        }
        // Rebinding both UDP ports throws if either is still held.
        new DatagramSocket(MultiplayerConstants.DISCOVERY_PORT).close();
        new DatagramSocket(MultiplayerConstants.LOCAL_PORT).close();
    }
}
