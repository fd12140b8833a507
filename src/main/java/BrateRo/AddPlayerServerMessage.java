package BrateRo;

import Multiplayer.MultiplayerConstants;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.ServerMessage;

/**
 * This {@link ServerMessage} is sent from server to the client to signal a new player to be added on the client side; it carries no data.
 */
public class AddPlayerServerMessage extends ServerMessage {

    public AddPlayerServerMessage() {
    }

    public void set() {
    }

    /**
     * Flag 1 is the whole message, since both transmission methods read and write nothing.
     */
    @Override
    public short getFlag() {
        return MultiplayerConstants.FLAG_MESSAGE_SERVER_ADD_PLAYER;
    }

    /**
     * Nothing is read, so this method and the writer below must stay empty together.
     */
    @Override
    protected void onReadTransmissionData(final DataInputStream pDataInputStream) throws IOException {
    }

    @Override
    protected void onWriteTransmissionData(final DataOutputStream pDataOutputStream) throws IOException {
    }

}
