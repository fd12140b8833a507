// Stand-in for AndEngine's SocketConnection: a TCP socket whose own thread reads flagged messages for its connector.
package org.andengine.extension.multiplayer.protocol.shared;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;

import org.andengine.extension.multiplayer.protocol.adt.message.IMessage;
import org.andengine.util.debug.Debug;

public class SocketConnection {
    private final Socket mSocket;
    private final DataInputStream mDataInputStream;
    private final DataOutputStream mDataOutputStream;
    private Connector<?, ?, ?> mConnector;
    private boolean mTerminated;

    public SocketConnection(final Socket pSocket) throws IOException {
        this.mSocket = pSocket;
        this.mSocket.setTcpNoDelay(true);
        this.mDataInputStream = new DataInputStream(new BufferedInputStream(pSocket.getInputStream()));
        this.mDataOutputStream = new DataOutputStream(new BufferedOutputStream(pSocket.getOutputStream()));
    }

    public Socket getSocket() {
        return this.mSocket;
    }

    void setConnector(final Connector<?, ?, ?> pConnector) {
        this.mConnector = pConnector;
    }

    /** Starts the reading thread: the connector is told it started, then each incoming message is handed to it. */
    public void start() {
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                SocketConnection.this.mConnector.onStarted();
                try {
                    while (!SocketConnection.this.isTerminated()) {
                        SocketConnection.this.mConnector.onReadMessage(SocketConnection.this.mDataInputStream.readShort(), SocketConnection.this.mDataInputStream);
                    }
                } catch (final EOFException e) {
                    Debug.d("SocketConnection: closed by the other side.");
                } catch (final Throwable t) {
                    if (!SocketConnection.this.isTerminated()) {
                        Debug.e(t);
                    }
                }
                SocketConnection.this.terminate();
            }
        }, "SocketConnection " + this.mSocket.getRemoteSocketAddress());
        thread.setDaemon(true);
        thread.start();
    }

    void send(final IMessage pMessage) throws IOException {
        synchronized (this.mDataOutputStream) {
            pMessage.write(this.mDataOutputStream);
            this.mDataOutputStream.flush();
        }
    }

    synchronized boolean isTerminated() {
        return this.mTerminated;
    }

    /** Closes the socket once and tells the connector. */
    void terminate() {
        synchronized (this) {
            if (this.mTerminated) {
                return;
            }
            this.mTerminated = true;
        }
        try {
            this.mSocket.close();
        } catch (final IOException e) {
            Debug.e(e);
        }
        this.mConnector.onTerminated();
    }
}
