// Stand-in for AndEngine's ScaleParticleModifier: keeps the scale going from one value to another between two particle ages.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

public class ScaleParticleModifier<T extends IEntity> extends BaseParticleModifier<T> {
    public ScaleParticleModifier(final float pFromTime, final float pToTime, final float pFromValue, final float pToValue) {
        super(pFromTime, pToTime, pFromValue, pToValue);
    }
}
