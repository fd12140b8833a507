// Stand-in for AndEngine's FixedStepPhysicsWorld: steps its world in fixed steps of 1/stepsPerSecond, a few per update at most.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class FixedStepPhysicsWorld extends PhysicsWorld {
    private final float mStepLength;
    private final int mMaximumStepsPerUpdate;
    private float mSecondsElapsedAccumulator;

    public FixedStepPhysicsWorld(final int pStepsPerSecond, final int pMaximumStepsPerUpdate, final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
        super(pGravity, pAllowSleep, pVelocityIterations, pPositionIterations);
        mStepLength = 1f / pStepsPerSecond;
        mMaximumStepsPerUpdate = pMaximumStepsPerUpdate;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        mSecondsElapsedAccumulator += pSecondsElapsed;
        for (int steps = 0; steps < mMaximumStepsPerUpdate && mSecondsElapsedAccumulator >= mStepLength; steps++) {
            mWorld.step(mStepLength, mVelocityIterations, mPositionIterations);
            mSecondsElapsedAccumulator -= mStepLength;
        }
        /* Past the cap the world falls behind: at most one step stays owed. */
        mSecondsElapsedAccumulator = Math.min(mSecondsElapsedAccumulator, mStepLength);
        mPhysicsConnectorManager.onUpdate(pSecondsElapsed);
    }
}
