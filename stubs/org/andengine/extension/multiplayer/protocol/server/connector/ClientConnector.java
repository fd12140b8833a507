// Stand-in for AndEngine's ClientConnector: the server's end of the connection to one client.
package org.andengine.extension.multiplayer.protocol.server.connector;

import java.io.IOException;

import org.andengine.extension.multiplayer.adt.messages.server.ConnectionCloseServerMessage;
import org.andengine.extension.multiplayer.protocol.adt.message.client.IClientMessage;
import org.andengine.extension.multiplayer.protocol.adt.message.server.IServerMessage;
import org.andengine.extension.multiplayer.protocol.server.IClientMessageHandler;
import org.andengine.extension.multiplayer.protocol.shared.Connector;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;
import org.andengine.util.debug.Debug;

public abstract class ClientConnector<C extends SocketConnection> extends Connector<C, IClientMessage, IClientMessageHandler<C>> {
    protected ClientConnector(final C pConnection) {
        super(pConnection);
    }

    public void registerClientMessage(final short pFlag, final Class<? extends IClientMessage> pClientMessageClass, final IClientMessageHandler<C> pClientMessageHandler) {
        this.registerMessage(pFlag, pClientMessageClass, pClientMessageHandler);
    }

    public void sendServerMessage(final IServerMessage pServerMessage) throws IOException {
        this.sendMessage(pServerMessage);
    }

    /** Tells the client that the connection closes, then closes it. */
    @Override
    public void terminate() {
        try {
            this.sendServerMessage(new ConnectionCloseServerMessage());
        } catch (final IOException e) {
            Debug.d("ClientConnector: client already gone: " + e);
        }
        super.terminate();
    }

    @Override
    protected void onHandleMessage(final IClientMessageHandler<C> pClientMessageHandler, final IClientMessage pClientMessage) throws IOException {
        pClientMessageHandler.onHandleMessage(this, pClientMessage);
    }
}
