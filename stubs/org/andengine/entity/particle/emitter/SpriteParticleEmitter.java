// Stand-in for AndEngine's SpriteParticleEmitter: particles spawn within a radius of a sprite's scene centre.
package org.andengine.entity.particle.emitter;

import org.andengine.entity.sprite.Sprite;

public class SpriteParticleEmitter extends BaseParticleEmitter {
    protected final Sprite mSprite;
    protected final float mRadius;

    public SpriteParticleEmitter(final Sprite pSprite, final float pRadius) {
        super(0, 0);
        mSprite = pSprite;
        mRadius = pRadius;
    }

    @Override
    public float getCenterX() {
        return mSprite.getSceneCenterCoordinates()[0];
    }

    @Override
    public float getCenterY() {
        return mSprite.getSceneCenterCoordinates()[1];
    }

    public float getRadius() {
        return mRadius;
    }
}
