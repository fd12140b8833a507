// Stand-in for AndEngine's SocketServerDiscoveryClient: sends one UDP discovery request to the broadcast address and reports the answer or a timeout.
package org.andengine.extension.multiplayer.protocol.client;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.andengine.extension.multiplayer.protocol.shared.IDiscoveryData;

public class SocketServerDiscoveryClient<T extends IDiscoveryData> {
    private static final int TIMEOUT_MILLISECONDS = 3000;

    private final InetAddress mDiscoveryAddress;
    private final int mDiscoveryPort;
    private final Class<T> mDiscoveryDataClass;
    private final ISocketServerDiscoveryClientListener<T> mListener;
    private final DatagramSocket mDatagramSocket;
    private volatile boolean mTerminated;

    /** Binds the local port at once; the request goes to pDiscoveryIPAddress (the broadcast address) on pDiscoveryPort. */
    public SocketServerDiscoveryClient(final byte[] pDiscoveryIPAddress, final int pDiscoveryPort, final int pLocalPort, final Class<T> pDiscoveryDataClass, final ISocketServerDiscoveryClientListener<T> pListener) throws UnknownHostException, SocketException {
        this.mDiscoveryAddress = InetAddress.getByAddress(pDiscoveryIPAddress);
        this.mDiscoveryPort = pDiscoveryPort;
        this.mDiscoveryDataClass = pDiscoveryDataClass;
        this.mListener = pListener;
        this.mDatagramSocket = new DatagramSocket(null);
        this.mDatagramSocket.setReuseAddress(true);
        this.mDatagramSocket.bind(new InetSocketAddress(pLocalPort));
        this.mDatagramSocket.setBroadcast(true);
        this.mDatagramSocket.setSoTimeout(TIMEOUT_MILLISECONDS);
    }

    /** On a new thread: sends the request, then calls onDiscovery with the first answer, or onTimeout. */
    public void discoverAsync() {
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                SocketServerDiscoveryClient.this.discover();
            }
        }, "SocketServerDiscoveryClient");
        thread.setDaemon(true);
        thread.start();
    }

    private void discover() {
        try {
            this.mDatagramSocket.send(new DatagramPacket(new byte[0], 0, this.mDiscoveryAddress, this.mDiscoveryPort));
            final DatagramPacket response = new DatagramPacket(new byte[256], 256);
            this.mDatagramSocket.receive(response);
            final T discoveryData = this.mDiscoveryDataClass.getDeclaredConstructor().newInstance();
            discoveryData.read(new DataInputStream(new ByteArrayInputStream(response.getData(), 0, response.getLength())));
            this.terminate();
            this.mListener.onDiscovery(this, discoveryData);
        } catch (final SocketTimeoutException e) {
            this.terminate();
            this.mListener.onTimeout(this, e);
        } catch (final Throwable t) {
            if (!this.mTerminated) {
                this.terminate();
                this.mListener.onException(this, t);
            }
        }
    }

    public void terminate() {
        this.mTerminated = true;
        this.mDatagramSocket.close();
    }

    public interface ISocketServerDiscoveryClientListener<T extends IDiscoveryData> {
        void onDiscovery(SocketServerDiscoveryClient<T> pSocketServerDiscoveryClient, T pDiscoveryData);

        void onTimeout(SocketServerDiscoveryClient<T> pSocketServerDiscoveryClient, SocketTimeoutException pSocketTimeoutException);

        void onException(SocketServerDiscoveryClient<T> pSocketServerDiscoveryClient, Throwable pThrowable);
    }
}
