// Stand-in for AndEngine's AccelerationParticleInitializer: keeps an acceleration (x, y) given to each particle.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

public class AccelerationParticleInitializer<T extends IEntity> extends BaseParticleInitializer<T> {
    public AccelerationParticleInitializer(final float pAccelerationX, final float pAccelerationY) {
        super(pAccelerationX, pAccelerationY);
    }
}
