// Stand-in for AndEngine's CircleParticleEmitter: particles spawn inside a circle around the centre.
package org.andengine.entity.particle.emitter;

public class CircleParticleEmitter extends BaseParticleEmitter {
    protected final float mRadius;

    public CircleParticleEmitter(final float pCenterX, final float pCenterY, final float pRadius) {
        super(pCenterX, pCenterY);
        mRadius = pRadius;
    }

    public float getRadius() {
        return mRadius;
    }
}
