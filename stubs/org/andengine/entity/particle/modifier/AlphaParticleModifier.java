// Stand-in for AndEngine's AlphaParticleModifier: keeps the alpha going from one value to another between two particle ages.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

public class AlphaParticleModifier<T extends IEntity> extends BaseParticleModifier<T> {
    public AlphaParticleModifier(final float pFromTime, final float pToTime, final float pFromValue, final float pToValue) {
        super(pFromTime, pToTime, pFromValue, pToValue);
    }
}
