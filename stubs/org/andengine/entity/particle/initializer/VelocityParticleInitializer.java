// Stand-in for AndEngine's VelocityParticleInitializer: keeps a start velocity with x and y each between a minimum and a maximum.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

public class VelocityParticleInitializer<T extends IEntity> extends BaseParticleInitializer<T> {
    public VelocityParticleInitializer(final float pMinVelocityX, final float pMaxVelocityX, final float pMinVelocityY, final float pMaxVelocityY) {
        super(pMinVelocityX, pMaxVelocityX, pMinVelocityY, pMaxVelocityY);
    }

    public void setVelocity(final float pMinVelocityX, final float pMaxVelocityX, final float pMinVelocityY, final float pMaxVelocityY) {
        mValues[0] = pMinVelocityX;
        mValues[1] = pMaxVelocityX;
        mValues[2] = pMinVelocityY;
        mValues[3] = pMaxVelocityY;
    }
}
