// Stand-in for AndEngine's AudioOptions: the engine always has music and sound managers, so these are taken and ignored.
package org.andengine.engine.options;

public class AudioOptions {
    public void setNeedsMusic(final boolean pNeedsMusic) {
    }

    public void setNeedsSound(final boolean pNeedsSound) {
    }
}
