package CyriLix;

import Multiplayer.MultiplayerConstants;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.client.ClientMessage;

/**
 * This {@link ClientMessage} is sent from client to the server to start the game; it carries no data.
 */
public class StartGameClientMessage extends ClientMessage {

    public StartGameClientMessage() {
    }

    public void set() {
    }

    /**
     * Flag 6 is all this message carries, since both transmission methods read and write nothing.
     */
    @Override
    public short getFlag() {
        return MultiplayerConstants.FLAG_MESSAGE_CLIENT_START_GAME;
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
