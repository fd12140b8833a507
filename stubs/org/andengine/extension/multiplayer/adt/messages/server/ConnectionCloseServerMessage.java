// Stand-in for AndEngine's ConnectionCloseServerMessage: the server's "connection closes" notice (flag -32768, no data).
package org.andengine.extension.multiplayer.adt.messages.server;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.andengine.extension.multiplayer.protocol.adt.message.server.ServerMessage;

public class ConnectionCloseServerMessage extends ServerMessage {
    public static final short FLAG_MESSAGE_SERVER_CONNECTION_CLOSE = -32768;

    @Override
    public short getFlag() {
        return FLAG_MESSAGE_SERVER_CONNECTION_CLOSE;
    }

    @Override
    protected void onReadTransmissionData(final DataInputStream pDataInputStream) {
    }

    @Override
    protected void onWriteTransmissionData(final DataOutputStream pDataOutputStream) {
    }
}
