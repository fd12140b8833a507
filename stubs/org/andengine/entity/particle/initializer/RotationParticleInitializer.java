// Stand-in for AndEngine's RotationParticleInitializer: keeps a start rotation between a minimum and a maximum.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

public class RotationParticleInitializer<T extends IEntity> extends BaseParticleInitializer<T> {
    public RotationParticleInitializer(final float pMinRotation, final float pMaxRotation) {
        super(pMinRotation, pMaxRotation);
    }
}
