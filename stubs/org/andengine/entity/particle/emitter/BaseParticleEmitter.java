// Stand-in for AndEngine's BaseParticleEmitter: the centre particles spawn around, in the particle system's coordinates.
package org.andengine.entity.particle.emitter;

public abstract class BaseParticleEmitter {
    protected float mCenterX;
    protected float mCenterY;

    protected BaseParticleEmitter(final float pCenterX, final float pCenterY) {
        mCenterX = pCenterX;
        mCenterY = pCenterY;
    }

    public float getCenterX() {
        return mCenterX;
    }

    public float getCenterY() {
        return mCenterY;
    }

    public void setCenterX(final float pCenterX) {
        mCenterX = pCenterX;
    }

    public void setCenter(final float pCenterX, final float pCenterY) {
        mCenterX = pCenterX;
        mCenterY = pCenterY;
    }
}
