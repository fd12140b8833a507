// Stand-in for AndEngine's SocketServerDiscoveryServer: answers each UDP discovery request on its port with onCreateDiscoveryResponse().
package org.andengine.extension.multiplayer.protocol.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.andengine.extension.multiplayer.protocol.shared.IDiscoveryData;

public abstract class SocketServerDiscoveryServer<T extends IDiscoveryData> {
    private final int mDiscoveryPort;
    private final ISocketServerDiscoveryServerListener<T> mListener;
    private DatagramSocket mDatagramSocket;
    private boolean mTerminated;

    public SocketServerDiscoveryServer(final int pDiscoveryPort, final ISocketServerDiscoveryServerListener<T> pListener) {
        this.mDiscoveryPort = pDiscoveryPort;
        this.mListener = pListener;
    }

    protected abstract T onCreateDiscoveryResponse();

    /** Answers requests on a new thread until terminate(). */
    public void start() {
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                SocketServerDiscoveryServer.this.answerRequests();
            }
        }, "SocketServerDiscoveryServer " + this.mDiscoveryPort);
        thread.setDaemon(true);
        thread.start();
    }

    private void answerRequests() {
        try {
            final DatagramSocket datagramSocket;
            synchronized (this) {
                if (this.mTerminated) {
                    return;
                }
                // Bound to the wildcard address: a socket bound to one address does not receive broadcasts.
                datagramSocket = new DatagramSocket(null);
                datagramSocket.setReuseAddress(true);
                datagramSocket.bind(new InetSocketAddress(this.mDiscoveryPort));
                this.mDatagramSocket = datagramSocket;
            }
            this.mListener.onStarted(this);
            final DatagramPacket request = new DatagramPacket(new byte[64], 64);
            while (!this.isTerminated()) {
                request.setLength(64);
                datagramSocket.receive(request);
                this.mListener.onDiscovered(this, request.getAddress(), request.getPort());

                final ByteArrayOutputStream response = new ByteArrayOutputStream();
                this.onCreateDiscoveryResponse().write(new DataOutputStream(response));
                datagramSocket.send(new DatagramPacket(response.toByteArray(), response.size(), request.getSocketAddress()));
            }
        } catch (final Throwable t) {
            if (!this.isTerminated()) {
                this.mListener.onException(this, t);
            }
        }
        this.terminate();
    }

    private synchronized boolean isTerminated() {
        return this.mTerminated;
    }

    public void terminate() {
        synchronized (this) {
            if (this.mTerminated) {
                return;
            }
            this.mTerminated = true;
        }
        if (this.mDatagramSocket != null) {
            this.mDatagramSocket.close();
        }
        this.mListener.onTerminated(this);
    }

    public interface ISocketServerDiscoveryServerListener<T extends IDiscoveryData> {
        void onStarted(SocketServerDiscoveryServer<T> pSocketServerDiscoveryServer);

        void onTerminated(SocketServerDiscoveryServer<T> pSocketServerDiscoveryServer);

        void onException(SocketServerDiscoveryServer<T> pSocketServerDiscoveryServer, Throwable pThrowable);

        void onDiscovered(SocketServerDiscoveryServer<T> pSocketServerDiscoveryServer, InetAddress pInetAddress, int pPort);
    }
}
