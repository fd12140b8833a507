// Stand-in for AndEngine's IMessage: a message that writes its flag and data to a stream and reads its data back.
package org.andengine.extension.multiplayer.protocol.adt.message;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public interface IMessage {
    short getFlag();

    /** Reads the data that follows the flag. */
    void read(DataInputStream pDataInputStream) throws IOException;

    /** Writes the flag, then the data. */
    void write(DataOutputStream pDataOutputStream) throws IOException;
}
