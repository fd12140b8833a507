// Stand-in for AndEngine's BatchedSpriteParticleSystem: an entity keeping its emitter, rates, initializers, modifiers and spawn state; no particles are simulated or drawn.
package org.andengine.entity.particle;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.andengine.entity.particle.initializer.BaseParticleInitializer;
import org.andengine.entity.particle.modifier.BaseParticleModifier;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class BatchedSpriteParticleSystem extends Entity {
    protected final BaseParticleEmitter mParticleEmitter;
    protected float mRateMinimum;
    protected float mRateMaximum;
    protected final int mParticlesMaximum;
    protected final ITextureRegion mTextureRegion;
    protected final ArrayList<BaseParticleInitializer<IEntity>> mParticleInitializers = new ArrayList<BaseParticleInitializer<IEntity>>();
    protected final ArrayList<BaseParticleModifier<IEntity>> mParticleModifiers = new ArrayList<BaseParticleModifier<IEntity>>();
    protected boolean mParticlesSpawnEnabled = true;

    /**
     * The vertex buffer object manager is ignored here, while AndEngine uses it to build the
     * sprite batch that draws the particles.
     */
    public BatchedSpriteParticleSystem(final BaseParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum,
            final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        mParticleEmitter = pParticleEmitter;
        mRateMinimum = pRateMinimum;
        mRateMaximum = pRateMaximum;
        mParticlesMaximum = pParticlesMaximum;
        mTextureRegion = pTextureRegion;
    }

    public BaseParticleEmitter getParticleEmitter() {
        return mParticleEmitter;
    }

    public void setRate(final float pRate) {
        setRate(pRate, pRate);
    }

    public void setRate(final float pRateMinimum, final float pRateMaximum) {
        mRateMinimum = pRateMinimum;
        mRateMaximum = pRateMaximum;
    }

    public ITextureRegion getTextureRegion() {
        return mTextureRegion;
    }

    public void addParticleInitializer(final BaseParticleInitializer<IEntity> pParticleInitializer) {
        mParticleInitializers.add(pParticleInitializer);
    }

    public void addParticleModifier(final BaseParticleModifier<IEntity> pParticleModifier) {
        mParticleModifiers.add(pParticleModifier);
    }

    public void setParticlesSpawnEnabled(final boolean pParticlesSpawnEnabled) {
        mParticlesSpawnEnabled = pParticlesSpawnEnabled;
    }

    public boolean isParticlesSpawnEnabled() {
        return mParticlesSpawnEnabled;
    }
}
