// Stand-in for AndEngine's SocketServer: a TCP server on its own thread that makes a ClientConnector per accepted client and broadcasts to them all.
package org.andengine.extension.multiplayer.protocol.server;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.extension.multiplayer.protocol.adt.message.server.IServerMessage;
import org.andengine.extension.multiplayer.protocol.server.connector.ClientConnector;
import org.andengine.extension.multiplayer.protocol.server.connector.SocketConnectionClientConnector;
import org.andengine.extension.multiplayer.protocol.server.connector.SocketConnectionClientConnector.ISocketConnectionClientConnectorListener;
import org.andengine.extension.multiplayer.protocol.shared.SocketConnection;
import org.andengine.util.debug.Debug;

public abstract class SocketServer<CC extends SocketConnectionClientConnector> {
    private final int mPort;
    private final ISocketConnectionClientConnectorListener mClientConnectorListener;
    private final ISocketServerListener<CC> mSocketServerListener;
    private final CopyOnWriteArrayList<CC> mClientConnectors = new CopyOnWriteArrayList<CC>();
    private ServerSocket mServerSocket;
    private boolean mTerminated;

    /** Forgets a client connector once its connection has ended. */
    private final ISocketConnectionClientConnectorListener mClientConnectorRemover = new ISocketConnectionClientConnectorListener() {
        @Override
        public void onStarted(final ClientConnector<SocketConnection> pConnector) {
        }

        @Override
        public void onTerminated(final ClientConnector<SocketConnection> pConnector) {
            SocketServer.this.mClientConnectors.remove(pConnector);
        }
    };

    public SocketServer(final int pPort, final ISocketConnectionClientConnectorListener pClientConnectorListener, final ISocketServerListener<CC> pSocketServerListener) {
        this.mPort = pPort;
        this.mClientConnectorListener = pClientConnectorListener;
        this.mSocketServerListener = pSocketServerListener;
    }

    protected abstract CC newClientConnector(SocketConnection pSocketConnection) throws IOException;

    /** Listens on the port on a new thread until terminate(). */
    public void start() {
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                SocketServer.this.acceptClients();
            }
        }, "SocketServer " + this.mPort);
        thread.setDaemon(true);
        thread.start();
    }

    private void acceptClients() {
        try {
            final ServerSocket serverSocket;
            synchronized (this) {
                if (this.mTerminated) {
                    return;
                }
                serverSocket = new ServerSocket();
                serverSocket.setReuseAddress(true);
                serverSocket.bind(new InetSocketAddress(this.mPort));
                this.mServerSocket = serverSocket;
            }
            this.mSocketServerListener.onStarted(this);
            while (!this.isTerminated()) {
                final CC clientConnector = this.newClientConnector(new SocketConnection(serverSocket.accept()));
                clientConnector.addClientConnectorListener(this.mClientConnectorListener);
                clientConnector.addClientConnectorListener(this.mClientConnectorRemover);
                this.mClientConnectors.add(clientConnector);
                clientConnector.getConnection().start();
            }
        } catch (final Throwable t) {
            if (!this.isTerminated()) {
                this.mSocketServerListener.onException(this, t);
            }
        }
        this.terminate();
    }

    private synchronized boolean isTerminated() {
        return this.mTerminated;
    }

    public void sendBroadcastServerMessage(final IServerMessage pServerMessage) throws IOException {
        for (final CC clientConnector : this.mClientConnectors) {
            clientConnector.sendServerMessage(pServerMessage);
        }
    }

    /** Stops listening and closes every client connection (each is sent a ConnectionCloseServerMessage). */
    public void terminate() {
        synchronized (this) {
            if (this.mTerminated) {
                return;
            }
            this.mTerminated = true;
        }
        if (this.mServerSocket != null) {
            try {
                this.mServerSocket.close();
            } catch (final IOException e) {
                Debug.e(e);
            }
        }
        for (final CC clientConnector : this.mClientConnectors) {
            clientConnector.terminate();
        }
        this.mSocketServerListener.onTerminated(this);
    }

    public interface ISocketServerListener<CC extends SocketConnectionClientConnector> {
        void onStarted(SocketServer<CC> pSocketServer);

        void onTerminated(SocketServer<CC> pSocketServer);

        void onException(SocketServer<CC> pSocketServer, Throwable pThrowable);
    }
}
