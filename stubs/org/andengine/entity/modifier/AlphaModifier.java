// Stand-in for AndEngine's AlphaModifier: fades an entity's alpha from one value to another over its duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class AlphaModifier extends EntityModifier {
    private float mFromAlpha;
    private float mToAlpha;

    public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) {
        super(pDuration);
        mFromAlpha = pFromAlpha;
        mToAlpha = pToAlpha;
    }

    public void reset(final float pDuration, final float pFromAlpha, final float pToAlpha) {
        mDuration = pDuration;
        mFromAlpha = pFromAlpha;
        mToAlpha = pToAlpha;
        reset();
    }

    @Override
    protected void onSetValue(final IEntity pItem, final float pPercentage, final float pSecondsUsed) {
        // Always linear here, while AndEngine's AlphaModifier can also take an ease function that
        // reshapes pPercentage first.
        pItem.setAlpha(mFromAlpha + (mToAlpha - mFromAlpha) * pPercentage);
    }
}
