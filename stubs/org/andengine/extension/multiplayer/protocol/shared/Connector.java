// Stand-in for AndEngine's Connector: one end of a SocketConnection, with message classes and handlers per flag.
package org.andengine.extension.multiplayer.protocol.shared;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

import org.andengine.extension.multiplayer.protocol.adt.message.IMessage;
import org.andengine.extension.multiplayer.protocol.util.MessagePool;

public abstract class Connector<C extends SocketConnection, M extends IMessage, H> {
    protected final C mConnection;
    private final MessagePool<M> mMessagePool = new MessagePool<M>();
    private final HashMap<Short, H> mMessageHandlers = new HashMap<Short, H>();

    protected Connector(final C pConnection) {
        this.mConnection = pConnection;
        pConnection.setConnector(this);
    }

    public C getConnection() {
        return this.mConnection;
    }

    public void terminate() {
        this.mConnection.terminate();
    }

    protected void registerMessage(final short pFlag, final Class<? extends M> pMessageClass, final H pMessageHandler) {
        this.mMessagePool.registerMessage(pFlag, pMessageClass);
        this.mMessageHandlers.put(pFlag, pMessageHandler);
    }

    protected void sendMessage(final IMessage pMessage) throws IOException {
        this.mConnection.send(pMessage);
    }

    /** Runs on the connection's thread: reads the message's data and calls the handler registered for its flag. */
    protected void onReadMessage(final short pFlag, final DataInputStream pDataInputStream) throws IOException {
        final M message = this.mMessagePool.obtainMessage(pFlag);
        message.read(pDataInputStream);
        final H handler = this.mMessageHandlers.get(pFlag);
        if (handler != null) {
            this.onHandleMessage(handler, message);
        }
        this.mMessagePool.recycleMessage(message);
    }

    protected abstract void onHandleMessage(H pMessageHandler, M pMessage) throws IOException;

    protected abstract void onStarted();

    protected abstract void onTerminated();
}
