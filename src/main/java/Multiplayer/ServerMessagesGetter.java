/*
 * Server handlers for client messages. A position is stored under the sender's IP and then every
 * known position is broadcast at once, so each update triggers one broadcast; a start request is
 * relayed to all clients.
 */
package Multiplayer;

import CyriLix.SendMyPositionClientMessage;

import org.andengine.extension.multiplayer.protocol.server.connector.ClientConnector;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;

public class ServerMessagesGetter {

    public static void getPosition(final ClientConnector<SocketConnection> pClientConnector, final SendMyPositionClientMessage pRecievedPos)
    {
        PlayersManager.updatePlayer(pClientConnector.getConnection().getSocket().getInetAddress().getHostAddress(), pRecievedPos);
        ServerMessagesSender.sendPlayersPositions();
    }


	public static void getStartGame()
    {
        ServerMessagesSender.sendStartGame();
    }
}
