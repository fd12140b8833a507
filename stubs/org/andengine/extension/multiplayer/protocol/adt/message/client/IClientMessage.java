// Stand-in for AndEngine's IClientMessage: a message sent from a client to the server.
package org.andengine.extension.multiplayer.protocol.adt.message.client;

import org.andengine.extension.multiplayer.protocol.adt.message.IMessage;

public interface IClientMessage extends IMessage {
}
