// Stand-in for the common base of AndEngine's particle modifiers: a value going from one to another between two particle ages.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.initializer.BaseParticleInitializer;

public abstract class BaseParticleModifier<T extends IEntity> extends BaseParticleInitializer<T> {
    /** Values: from time, to time, from value, to value. */
    protected BaseParticleModifier(final float pFromTime, final float pToTime, final float pFromValue, final float pToValue) {
        super(pFromTime, pToTime, pFromValue, pToValue);
    }
}
