/*
 * Snapshots player positions from the static arrays of PlayersManager and carries them from server
 * to client. Up to 16 players fit, each as one int from mLastIPs and three floats in mPositions.
 * On the wire an int count comes first, then each player's int and three floats, so two players
 * take 4 + 2 × 16 = 36 bytes.
 */
package BrateRo;

import Multiplayer.MultiplayerConstants;
import Multiplayer.PlayersManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.server.ServerMessage;

/**
 * This {@link ServerMessage} is the data container that is being sent from server to the client containing the positions of the players to be updated on the client side.
 */
public class PositionOfPlayersServerMessage extends ServerMessage {

    /**
     * Player i uses the flat indices i*3 to i*3+2.
     */
    public float[] mPositions = new float[16 * 3];
    public int[] mLastIPs = new int[16];
    public int mCount = 0;

    public PositionOfPlayersServerMessage() {
        // Only the first mCount players are copied; a PlayersManager.mCount above 16 would throw
        // ArrayIndexOutOfBoundsException.
        this.mCount = PlayersManager.mCount;

        for (int i = 0; i < mCount; i++) {
            this.mLastIPs[i] = PlayersManager.mLastIPs[i];

            for (int j = 0; j < 3; j++)
                this.mPositions[i * 3 + j] = PlayersManager.mPositions[i * 3 + j];
        }
    }

    /**
     * Refills an existing instance from PlayersManager exactly as the constructor does; slots past
     * the new count keep their old values.
     */
    public void set() {
        this.mCount = PlayersManager.mCount;

        for (int i = 0; i < mCount; i++) {
            this.mLastIPs[i] = PlayersManager.mLastIPs[i];

            for (int j = 0; j < 3; j++)
                this.mPositions[i * 3 + j] = PlayersManager.mPositions[i * 3 + j];
        }
    }

    @Override
    public short getFlag() {
        return MultiplayerConstants.FLAG_MESSAGE_SERVER_UPDATE_POSITIONS;
    }

    @Override
    protected void onReadTransmissionData(final DataInputStream pDataInputStream) throws IOException {
        final int count = pDataInputStream.readInt();
        // A negative or oversized count from the stream fails here as an IOException instead of as
        // an index error in the loop below.
        if (count < 0 || count > this.mLastIPs.length || count * 3 > this.mPositions.length) {
            throw new IOException("Invalid player count: " + count);
        }
        mCount = count;

        for (int i = 0; i < mCount; i++) {
            this.mLastIPs[i] = pDataInputStream.readInt();

            for (int j = 0; j < 3; j++) {
                this.mPositions[i * 3 + j] = pDataInputStream.readFloat();
            }
        }
    }

    @Override
    protected void onWriteTransmissionData(final DataOutputStream pDataOutputStream) throws IOException {
        pDataOutputStream.writeInt(this.mCount);
        for (int i = 0; i < mCount; i++) {
            pDataOutputStream.writeInt(this.mLastIPs[i]);

            for (int j = 0; j < 3; j++) {
                pDataOutputStream.writeFloat(this.mPositions[i * 3 + j]);
            }
        }
    }

    @Override
    public String toString() {
        String returnString = "";
        // Lists every slot of mPositions, all 48 of them, regardless of mCount.
        for (int i = 0; i < mPositions.length; i++) {
            returnString += mPositions[i] + ", ";
        }
        return returnString;
    }
}
