package BrateRo;

import Multiplayer.MultiplayerConstants;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.ServerMessage;

/**
 * This {@link ServerMessage} is sent from server to the client to start the game; it carries no data.
 */
public class StartGameServerMessage extends ServerMessage {

    public StartGameServerMessage() {
    }

    public void set() {
    }

    /**
     * Flag 5 is the whole message, since both transmission methods read and write nothing.
     */
    @Override
    public short getFlag() {
        return MultiplayerConstants.FLAG_MESSAGE_SERVER_START_GAME;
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
