// Stand-in for AndEngine's Message: the common base of client and server messages, framing the flag before the data.
package org.andengine.extension.multiplayer.protocol.adt.message;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class Message implements IMessage {
    protected abstract void onReadTransmissionData(DataInputStream pDataInputStream) throws IOException;

    protected abstract void onWriteTransmissionData(DataOutputStream pDataOutputStream) throws IOException;

    @Override
    public void read(final DataInputStream pDataInputStream) throws IOException {
        this.onReadTransmissionData(pDataInputStream);
    }

    @Override
    public void write(final DataOutputStream pDataOutputStream) throws IOException {
        pDataOutputStream.writeShort(this.getFlag());
        this.onWriteTransmissionData(pDataOutputStream);
    }
}
