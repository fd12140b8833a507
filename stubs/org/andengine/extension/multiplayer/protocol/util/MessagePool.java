// Stand-in for AndEngine's MessagePool: creates message objects by their registered flag and reuses recycled ones (thread-safe).
package org.andengine.extension.multiplayer.protocol.util;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.extension.multiplayer.protocol.adt.message.IMessage;

public class MessagePool<T extends IMessage> {
    private final HashMap<Short, Class<? extends T>> mMessageClasses = new HashMap<Short, Class<? extends T>>();
    private final HashMap<Short, ArrayList<T>> mRecycledMessages = new HashMap<Short, ArrayList<T>>();

    public synchronized void registerMessage(final short pFlag, final Class<? extends T> pMessageClass) {
        this.mMessageClasses.put(pFlag, pMessageClass);
        this.mRecycledMessages.put(pFlag, new ArrayList<T>());
    }

    /** @throws IllegalArgumentException when no message class is registered for the flag. */
    public synchronized T obtainMessage(final short pFlag) {
        final Class<? extends T> messageClass = this.mMessageClasses.get(pFlag);
        if (messageClass == null) {
            throw new IllegalArgumentException("No message registered for flag " + pFlag);
        }
        final ArrayList<T> recycled = this.mRecycledMessages.get(pFlag);
        if (!recycled.isEmpty()) {
            return recycled.remove(recycled.size() - 1);
        }
        try {
            return messageClass.getDeclaredConstructor().newInstance();
        } catch (final ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + messageClass.getName(), e);
        }
    }

    public synchronized void recycleMessage(final T pMessage) {
        final ArrayList<T> recycled = this.mRecycledMessages.get(pMessage.getFlag());
        if (recycled != null) {
            recycled.add(pMessage);
        }
    }
}
