// Stand-in for AndEngine's SocketConnectionServerConnector: a ServerConnector over a SocketConnection that tells its listener when it starts and ends.
package org.andengine.extension.multiplayer.protocol.client.connector;

import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;

public class SocketConnectionServerConnector extends ServerConnector<SocketConnection> {
    private final ISocketConnectionServerConnectorListener mListener;

    public SocketConnectionServerConnector(final SocketConnection pConnection, final ISocketConnectionServerConnectorListener pListener) {
        super(pConnection);
        this.mListener = pListener;
    }

    @Override
    protected void onStarted() {
        this.mListener.onStarted(this);
    }

    @Override
    protected void onTerminated() {
        this.mListener.onTerminated(this);
    }

    public interface ISocketConnectionServerConnectorListener {
        void onStarted(ServerConnector<SocketConnection> pConnector);

        void onTerminated(ServerConnector<SocketConnection> pConnector);
    }
}
