// Stand-in for AndEngine's FixedStepEngine: updates the game in steps of exactly 1/stepsPerSecond of the elapsed time.
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

public class FixedStepEngine extends Engine {
    private final float mStepSeconds;
    private float mSecondsAccumulated;

    public FixedStepEngine(final EngineOptions pEngineOptions, final int pStepsPerSecond) {
        super(pEngineOptions, pStepsPerSecond);
        mStepSeconds = 1f / pStepsPerSecond;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        mSecondsAccumulated += pSecondsElapsed;
        while (mSecondsAccumulated >= mStepSeconds) {
            mSecondsAccumulated -= mStepSeconds;
            super.onUpdate(mStepSeconds);
        }
    }
}
