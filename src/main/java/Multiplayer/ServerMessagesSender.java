/*
 * Broadcasts server messages to every connected client through mSocketServer, using the same
 * obtain, fill, send and recycle pattern with the shared message pool. These need the server role
 * started by initServer, since mSocketServer stays null otherwise; an IOException is logged rather
 * than rethrown.
 */
package Multiplayer;

import BrateRo.AddPlayerServerMessage;
import BrateRo.PositionOfPlayersServerMessage;
import BrateRo.StartGameServerMessage;

import java.io.IOException;

import org.andengine.util.debug.Debug;

public class ServerMessagesSender
{
    public static void sendAddPlayer()
    {
        try
        {
            final AddPlayerServerMessage addPlayerMessage = (AddPlayerServerMessage) MultiplayerManager.INSTANCE.mMessagePool.obtainMessage(MultiplayerConstants.FLAG_MESSAGE_SERVER_ADD_PLAYER);
            MultiplayerManager.INSTANCE.mSocketServer.sendBroadcastServerMessage(addPlayerMessage);
            MultiplayerManager.INSTANCE.mMessagePool.recycleMessage(addPlayerMessage);
        }
        catch (final IOException e)
        {
            Debug.e(e);
        }
    }

    public static void sendStartGame()
    {
        try
        {
            final StartGameServerMessage startGameServerMessage = (StartGameServerMessage) MultiplayerManager.INSTANCE.mMessagePool.obtainMessage(MultiplayerConstants.FLAG_MESSAGE_SERVER_START_GAME);
            // Goes to every client, so when relayed from getStartGame the requesting client
            // receives it as well.
            MultiplayerManager.INSTANCE.mSocketServer.sendBroadcastServerMessage(startGameServerMessage);
            MultiplayerManager.INSTANCE.mMessagePool.recycleMessage(startGameServerMessage);
        }
        catch (final IOException e)
        {
            Debug.e(e);
        }
    }

    public static void sendPlayersPositions()
    {
        try
        {
            final PositionOfPlayersServerMessage positionOfPlayers = (PositionOfPlayersServerMessage) MultiplayerManager.INSTANCE.mMessagePool.obtainMessage(MultiplayerConstants.FLAG_MESSAGE_SERVER_UPDATE_POSITIONS);
            // set() runs before each broadcast because the pooled instance may still carry data
            // from the previous send.
            positionOfPlayers.set();
            MultiplayerManager.INSTANCE.mSocketServer.sendBroadcastServerMessage(positionOfPlayers);
            MultiplayerManager.INSTANCE.mMessagePool.recycleMessage(positionOfPlayers);
        }
        catch (final IOException e)
        {
            Debug.e(e);
        }
    }
}
