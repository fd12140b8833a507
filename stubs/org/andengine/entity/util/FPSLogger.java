// Stand-in for AndEngine's FPSLogger: logs the update rate about once a second.
package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.util.debug.Debug;

public class FPSLogger implements IUpdateHandler {
    private float mSecondsElapsed;
    private int mFrames;

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        mSecondsElapsed += pSecondsElapsed;
        mFrames++;
        if (mSecondsElapsed >= 1) {
            // Mean only; AndEngine also logs shortest and longest frame times.
            Debug.d(String.format("FPS: %.2f", mFrames / mSecondsElapsed));
            reset();
        }
    }

    @Override
    public void reset() {
        mSecondsElapsed = 0;
        mFrames = 0;
    }
}
