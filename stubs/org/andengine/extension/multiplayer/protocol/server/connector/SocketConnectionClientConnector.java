// Stand-in for AndEngine's SocketConnectionClientConnector: a ClientConnector over a SocketConnection that tells its listeners when it starts and ends.
package org.andengine.extension.multiplayer.protocol.server.connector;

import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;

public class SocketConnectionClientConnector extends ClientConnector<SocketConnection> {
    private final CopyOnWriteArrayList<ISocketConnectionClientConnectorListener> mListeners = new CopyOnWriteArrayList<ISocketConnectionClientConnectorListener>();

    public SocketConnectionClientConnector(final SocketConnection pConnection) {
        super(pConnection);
    }

    public void addClientConnectorListener(final ISocketConnectionClientConnectorListener pListener) {
        this.mListeners.add(pListener);
    }

    @Override
    protected void onStarted() {
        for (final ISocketConnectionClientConnectorListener listener : this.mListeners) {
            listener.onStarted(this);
        }
    }

    @Override
    protected void onTerminated() {
        for (final ISocketConnectionClientConnectorListener listener : this.mListeners) {
            listener.onTerminated(this);
        }
    }

    public interface ISocketConnectionClientConnectorListener {
        void onStarted(ClientConnector<SocketConnection> pConnector);

        void onTerminated(ClientConnector<SocketConnection> pConnector);
    }
}
