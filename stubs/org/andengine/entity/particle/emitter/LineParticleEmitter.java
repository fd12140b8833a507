// Stand-in for AndEngine's LineParticleEmitter: particles spawn along the line from one point to another.
package org.andengine.entity.particle.emitter;

public class LineParticleEmitter extends BaseParticleEmitter {
    protected float mFromX;
    protected float mFromY;
    protected final float mToX;
    protected final float mToY;

    public LineParticleEmitter(final float pFromX, final float pFromY, final float pToX, final float pToY) {
        super((pFromX + pToX) / 2, (pFromY + pToY) / 2);
        mFromX = pFromX;
        mFromY = pFromY;
        mToX = pToX;
        mToY = pToY;
    }

    /** Moves the start of the line; the centre follows. */
    public void setFrom(final float pFromX, final float pFromY) {
        mFromX = pFromX;
        mFromY = pFromY;
        setCenter((mFromX + mToX) / 2, (mFromY + mToY) / 2);
    }
}
