/*
 * Sends this device's client-side messages to the connected server. Each method takes a pooled
 * message for its flag from the shared MultiplayerManager instance, fills it where needed, writes
 * it through mServerConnector and returns it to the pool. Both need initialize and a completed
 * client connection first, and an IOException is logged rather than thrown.
 */
package Multiplayer;

import CyriLix.SendMyPositionClientMessage;
import CyriLix.StartGameClientMessage;

import java.io.IOException;

import org.andengine.util.debug.Debug;

public class ClientMessagesSender
{
    public static void sendMyPosition(final float pX, final float pY, final float pRotation)
    {
        try
        {
            final SendMyPositionClientMessage sendMyPositionClientMessage = (SendMyPositionClientMessage) MultiplayerManager.INSTANCE.mMessagePool.obtainMessage(MultiplayerConstants.FLAG_MESSAGE_CLIENT_SEND_POSITION);
            sendMyPositionClientMessage.set(pX, pY, pRotation);
            MultiplayerManager.INSTANCE.mServerConnector.sendClientMessage(sendMyPositionClientMessage);
            // Recycled only after the send, because the pool may hand the same instance out to the
            // next caller.
            MultiplayerManager.INSTANCE.mMessagePool.recycleMessage(sendMyPositionClientMessage);
        }
        catch (IOException e)
        {
            Debug.e(e);
        }
    }

    public static void sendStartGame()
    {
        try
        {
            final StartGameClientMessage startGameClientMessage = (StartGameClientMessage) MultiplayerManager.INSTANCE.mMessagePool.obtainMessage(MultiplayerConstants.FLAG_MESSAGE_CLIENT_START_GAME);
            MultiplayerManager.INSTANCE.mServerConnector.sendClientMessage(startGameClientMessage);
            MultiplayerManager.INSTANCE.mMessagePool.recycleMessage(startGameClientMessage);
        }
        catch (IOException e)
        {
            Debug.e(e);
        }
    }
}
