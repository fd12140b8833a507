/*
 * Writes a SendMyPositionClientMessage and reads it back through ServerMessagesTest.roundTrip. It
 * checks that x, y and rotation come back unchanged; the zero deltas demand bit-identical floats,
 * negative values included.
 */
package CyriLix;

import static org.junit.Assert.assertEquals;

import BrateRo.ServerMessagesTest;

import java.io.IOException;

import org.junit.Test;

public class SendMyPositionClientMessageTest {
    @Test
    public void positionSurvivesTheWire() throws IOException {
        final SendMyPositionClientMessage read = ServerMessagesTest.roundTrip(new SendMyPositionClientMessage(123.5f, -45.25f, 270f), new SendMyPositionClientMessage());
        assertEquals(123.5f, read.mX, 0);
        assertEquals(-45.25f, read.mY, 0);
        assertEquals(270f, read.mRotation, 0);
    }
}
