// Stand-in for the common base of AndEngine's particle initializers: keeps the values one was made with (nothing is simulated).
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

public abstract class BaseParticleInitializer<T extends IEntity> {
    protected final float[] mValues;

    protected BaseParticleInitializer(final float... pValues) {
        mValues = pValues;
    }
}
