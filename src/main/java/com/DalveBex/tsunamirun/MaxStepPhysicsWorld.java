package com.DalveBex.tsunamirun;

import com.badlogic.gdx.math.Vector2;

import org.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * Steps once per update by the elapsed time, but never by more than 1/stepsPerSecond, so a slow
 * frame slows the game down instead of letting bodies jump through the terrain. While paused the
 * world does not step; the connectors still run.
 */
public class MaxStepPhysicsWorld extends PhysicsWorld {
    private final float mMaxStepLength;
    private boolean mPaused;

    public MaxStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
        super(pGravity, pAllowSleep, pVelocityIterations, pPositionIterations);
        mMaxStepLength = 1f / pStepsPerSecond;
    }

    public void setPause(final boolean pPaused) {
        mPaused = pPaused;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (!mPaused) {
            mWorld.step(Math.min(pSecondsElapsed, mMaxStepLength), mVelocityIterations, mPositionIterations);
        }
        mPhysicsConnectorManager.onUpdate(pSecondsElapsed);
    }
}
