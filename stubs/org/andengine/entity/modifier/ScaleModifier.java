// Stand-in for AndEngine's ScaleModifier: scales an entity from one value to another over its duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleModifier extends EntityModifier {
    private final float mFromScale;
    private final float mToScale;

    public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
        super(pDuration);
        mFromScale = pFromScale;
        mToScale = pToScale;
    }

    @Override
    protected void onSetValue(final IEntity pItem, final float pPercentage, final float pSecondsUsed) {
        pItem.setScale(mFromScale + (mToScale - mFromScale) * pPercentage);
    }
}
