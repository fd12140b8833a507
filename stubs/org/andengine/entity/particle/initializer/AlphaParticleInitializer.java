// Stand-in for AndEngine's AlphaParticleInitializer: keeps a start alpha between a minimum and a maximum.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

public class AlphaParticleInitializer<T extends IEntity> extends BaseParticleInitializer<T> {
    public AlphaParticleInitializer(final float pMinAlpha, final float pMaxAlpha) {
        super(pMinAlpha, pMaxAlpha);
    }
}
