// Stand-in for AndEngine's IClientMessageHandler: the server's handler for one kind of client message.
package org.andengine.extension.multiplayer.protocol.server;

import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.IClientMessage;
import org.andengine.extension.multiplayer.protocol.server.connector.ClientConnector;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;

public interface IClientMessageHandler<C extends SocketConnection> {
    void onHandleMessage(ClientConnector<C> pClientConnector, IClientMessage pClientMessage) throws IOException;
}
