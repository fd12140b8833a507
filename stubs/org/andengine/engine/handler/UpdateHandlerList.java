// Stand-in for AndEngine's UpdateHandlerList: a list of update handlers that updates each of them in turn.
package org.andengine.engine.handler;

import java.util.ArrayList;
import java.util.List;

public class UpdateHandlerList extends ArrayList<IUpdateHandler> {
    public void onUpdate(final float pSecondsElapsed) {
        onUpdate(this, pSecondsElapsed);
    }

    /** By index, so handlers may add or remove handlers (themselves too) while the list updates. */
    public static void onUpdate(final List<? extends IUpdateHandler> pHandlers, final float pSecondsElapsed) {
        for (int i = 0; i < pHandlers.size(); i++) {
            final IUpdateHandler handler = pHandlers.get(i);
            handler.onUpdate(pSecondsElapsed);
            if (i < pHandlers.size() && pHandlers.get(i) != handler) {
                i--;
            }
        }
    }
}
