/*
 * Carries one int player ID from server to client, written and read as a single four-byte
 * big-endian int by DataOutputStream and DataInputStream.
 */
package BrateRo;

import Multiplayer.MultiplayerConstants;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.ServerMessage;

public class YourIDIsServerMessage extends ServerMessage {

    public int mID;

    /**
     * The empty constructor leaves mID at 0 until onReadTransmissionData fills it from the stream.
     */
    public YourIDIsServerMessage() {
    }

    public YourIDIsServerMessage(int pID) {
        this.mID = pID;
    }

    public void set(int pID) {
        this.mID = pID;
    }

    @Override
    public short getFlag() {
        return MultiplayerConstants.FLAG_MESSAGE_YOUR_ID_IS;
    }

    @Override
    protected void onReadTransmissionData(final DataInputStream pDataInputStream) throws IOException {
        mID = pDataInputStream.readInt();
    }

    @Override
    protected void onWriteTransmissionData(final DataOutputStream pDataOutputStream) throws IOException {
        pDataOutputStream.writeInt(this.mID);
    }
}
