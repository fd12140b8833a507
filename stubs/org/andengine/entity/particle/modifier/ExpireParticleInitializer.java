// Stand-in for AndEngine's ExpireParticleInitializer: keeps the lifetime after which a particle expires.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.initializer.BaseParticleInitializer;

public class ExpireParticleInitializer<T extends IEntity> extends BaseParticleInitializer<T> {
    public ExpireParticleInitializer(final float pLifeTime) {
        super(pLifeTime);
    }
}
