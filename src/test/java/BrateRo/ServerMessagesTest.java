/*
 * Checks the wire format of server messages. roundTrip writes a message to bytes and reads them
 * back into a fresh instance, asserting that the leading flag matches and that no bytes are left
 * over. The tests use it on the position and ID messages, and also feed a hand-written count to
 * the position reader.
 */
package BrateRo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.andengine.extension.multiplayer.protocol.adt.message.IMessage;
import org.junit.Test;

public class ServerMessagesTest {
    /** Writes the message and reads it into pInto, checking the flag that leads the bytes. */
    public static <M extends IMessage> M roundTrip(final IMessage pMessage, final M pInto) throws IOException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        pMessage.write(new DataOutputStream(bytes));
        final DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        // The flag short is consumed here, so pInto.read starts on the fields that follow it.
        assertEquals(pInto.getFlag(), in.readShort());
        pInto.read(in);
        // Zero remaining bytes shows that read consumed exactly what write produced.
        assertEquals(0, in.available());
        return pInto;
    }

    @Test
    public void positionsAndIDSurviveTheWire() throws IOException {
        final PositionOfPlayersServerMessage sent = new PositionOfPlayersServerMessage();
        sent.mCount = 2;
        sent.mLastIPs[0] = 7;
        sent.mLastIPs[1] = 200;
        for (int i = 0; i < 6; i++) {
            sent.mPositions[i] = i * 1.5f - 2;
        }
        // Index 6 is the first slot past the 2 × 3 positions the count covers, so the fresh
        // instance must still hold 0 there.
        sent.mPositions[6] = 99; // past the count: not sent

        final PositionOfPlayersServerMessage read = roundTrip(sent, new PositionOfPlayersServerMessage());
        assertEquals(2, read.mCount);
        assertArrayEquals(new int[] {7, 200}, java.util.Arrays.copyOf(read.mLastIPs, 2));
        assertArrayEquals(java.util.Arrays.copyOf(sent.mPositions, 6), java.util.Arrays.copyOf(read.mPositions, 6), 0);
        assertEquals(0, read.mPositions[6], 0);

        assertEquals(42, roundTrip(new YourIDIsServerMessage(42), new YourIDIsServerMessage()).mID);
    }

    @Test
    public void positionsWithMoreThanSixteenPlayersFailAsIOException() throws IOException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Only the count 17 is written, so the read has to reject it before trying to read any
        // player data from the empty rest.
        new DataOutputStream(bytes).writeInt(17);
        try {
            new PositionOfPlayersServerMessage().read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
            fail("17 players were read");
        } catch (final IOException e) {
            assertEquals("Invalid player count: 17", e.getMessage());
        }
    }
}
