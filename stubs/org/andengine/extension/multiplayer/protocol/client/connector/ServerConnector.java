// Stand-in for AndEngine's ServerConnector: the client's end of the connection to the server.
package org.andengine.extension.multiplayer.protocol.client.connector;

import java.io.DataInputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.adt.messages.server.ConnectionCloseServerMessage;
import org.andengine.extension.multiplayer.protocol.adt.message.client.IClientMessage;
import org.andengine.extension.multiplayer.protocol.adt.message.server.IServerMessage;
import org.andengine.extension.multiplayer.protocol.client.IServerMessageHandler;
import org.andengine.extension.multiplayer.protocol.shared.Connector;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;

public abstract class ServerConnector<C extends SocketConnection> extends Connector<C, IServerMessage, IServerMessageHandler<C>> {
    protected ServerConnector(final C pConnection) {
        super(pConnection);
        this.registerServerMessage(ConnectionCloseServerMessage.FLAG_MESSAGE_SERVER_CONNECTION_CLOSE, ConnectionCloseServerMessage.class, null);
    }

    public void registerServerMessage(final short pFlag, final Class<? extends IServerMessage> pServerMessageClass, final IServerMessageHandler<C> pServerMessageHandler) {
        this.registerMessage(pFlag, pServerMessageClass, pServerMessageHandler);
    }

    public void sendClientMessage(final IClientMessage pClientMessage) throws IOException {
        this.sendMessage(pClientMessage);
    }

    /** A ConnectionCloseServerMessage ends the connection once its handler (if any) has run. */
    @Override
    protected void onReadMessage(final short pFlag, final DataInputStream pDataInputStream) throws IOException {
        super.onReadMessage(pFlag, pDataInputStream);
        if (pFlag == ConnectionCloseServerMessage.FLAG_MESSAGE_SERVER_CONNECTION_CLOSE) {
            this.terminate();
        }
    }

    @Override
    protected void onHandleMessage(final IServerMessageHandler<C> pServerMessageHandler, final IServerMessage pServerMessage) throws IOException {
        pServerMessageHandler.onHandleMessage(this, pServerMessage);
    }
}
