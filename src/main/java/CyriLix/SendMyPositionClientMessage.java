/*
 * Carries the sender's x, y and rotation from client to server as three floats, twelve bytes in
 * all. The sender fills the fields through the constructor or set; on the receiving side the empty
 * constructor is used and onReadTransmissionData fills the fields.
 */
package CyriLix;

import Multiplayer.MultiplayerConstants;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.ClientMessage;

/**
 * This {@link ClientMessage} is the data container that is being sent from client to the server containing the position of the sender.
 */
public class SendMyPositionClientMessage extends ClientMessage {

    public float mX;
    public float mY;
    public float mRotation;

    public SendMyPositionClientMessage() {
    }

    public SendMyPositionClientMessage(float pX, float pY, float pRotation) {
        this.mX = pX;
        this.mY = pY;
        this.mRotation = pRotation;
    }

    public void set(float pX, float pY, float pRotation) {
        this.mX = pX;
        this.mY = pY;
        this.mRotation = pRotation;
    }

    @Override
    public short getFlag() {
        return MultiplayerConstants.FLAG_MESSAGE_CLIENT_SEND_POSITION;
    }

    @Override
    protected void onReadTransmissionData(final DataInputStream pDataInputStream) throws IOException {
        // The stream carries no field tags, so this must read in the same x, y, rotation order
        // that onWriteTransmissionData writes.
        this.mX = pDataInputStream.readFloat();
        this.mY = pDataInputStream.readFloat();
        this.mRotation = pDataInputStream.readFloat();
    }

    @Override
    protected void onWriteTransmissionData(final DataOutputStream pDataOutputStream) throws IOException {
        pDataOutputStream.writeFloat(this.mX);
        pDataOutputStream.writeFloat(this.mY);
        pDataOutputStream.writeFloat(this.mRotation);
    }

}
