// Stand-in for AndEngine's ScaleParticleInitializer: keeps a start scale between a minimum and a maximum.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

public class ScaleParticleInitializer<T extends IEntity> extends BaseParticleInitializer<T> {
    public ScaleParticleInitializer(final float pMinScale, final float pMaxScale) {
        super(pMinScale, pMaxScale);
    }
}
