// Stand-in for AndEngine's PhysicsConnector: puts an entity's centre on its body's position and turns it with the body.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;

public class PhysicsConnector implements IUpdateHandler {
    protected final IEntity mEntity;
    protected final Body mBody;
    protected final boolean mUpdatePosition;
    protected final boolean mUpdateRotation;
    protected final float mPixelToMeterRatio;

    public PhysicsConnector(final IEntity pEntity, final Body pBody) {
        this(pEntity, pBody, true, true);
    }

    public PhysicsConnector(final IEntity pEntity, final Body pBody, final boolean pUpdatePosition, final boolean pUpdateRotation) {
        this(pEntity, pBody, pUpdatePosition, pUpdateRotation, PhysicsFactory.PIXEL_TO_METER_RATIO_DEFAULT);
    }

    /** For subclasses that drive something other than an entity from the body. */
    public PhysicsConnector(final Body pBody, final boolean pUpdatePosition, final boolean pUpdateRotation, final float pPixelToMeterRatio) {
        this(null, pBody, pUpdatePosition, pUpdateRotation, pPixelToMeterRatio);
    }

    private PhysicsConnector(final IEntity pEntity, final Body pBody, final boolean pUpdatePosition, final boolean pUpdateRotation, final float pPixelToMeterRatio) {
        mEntity = pEntity;
        mBody = pBody;
        mUpdatePosition = pUpdatePosition;
        mUpdateRotation = pUpdateRotation;
        mPixelToMeterRatio = pPixelToMeterRatio;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (mUpdatePosition) {
            final Vector2 position = mBody.getPosition();
            mEntity.setPosition(position.x * mPixelToMeterRatio - mEntity.getWidth() / 2, position.y * mPixelToMeterRatio - mEntity.getHeight() / 2);
        }
        if (mUpdateRotation) {
            mEntity.setRotation(mBody.getAngle() * MathUtils.radiansToDegrees);
        }
    }

    @Override
    public void reset() {
    }
}
