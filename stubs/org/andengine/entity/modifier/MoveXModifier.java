// Stand-in for AndEngine's MoveXModifier: moves an entity's x from one value to another over its duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveXModifier extends EntityModifier {
    private float mFromX;
    private float mToX;

    public MoveXModifier(final float pDuration, final float pFromX, final float pToX) {
        super(pDuration);
        mFromX = pFromX;
        mToX = pToX;
    }

    public void reset(final float pDuration, final float pFromX, final float pToX) {
        mDuration = pDuration;
        mFromX = pFromX;
        mToX = pToX;
        reset();
    }

    @Override
    protected void onSetValue(final IEntity pItem, final float pPercentage, final float pSecondsUsed) {
        pItem.setX(mFromX + (mToX - mFromX) * pPercentage);
    }
}
