// Stand-in for AndEngine's RotationParticleModifier: keeps the rotation going from one value to another between two particle ages.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

public class RotationParticleModifier<T extends IEntity> extends BaseParticleModifier<T> {
    public RotationParticleModifier(final float pFromTime, final float pToTime, final float pFromValue, final float pToValue) {
        super(pFromTime, pToTime, pFromValue, pToValue);
    }

    public void reset(final float pFromValue, final float pToValue, final float pFromTime, final float pToTime) {
        mValues[0] = pFromTime;
        mValues[1] = pToTime;
        mValues[2] = pFromValue;
        mValues[3] = pToValue;
    }
}
