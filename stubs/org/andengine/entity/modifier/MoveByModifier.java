// Stand-in for AndEngine's MoveByModifier: moves an entity by a distance over its duration, from wherever it is.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveByModifier extends EntityModifier {
    private final float mX;
    private final float mY;

    public MoveByModifier(final float pDuration, final float pX, final float pY) {
        super(pDuration);
        mX = pX;
        mY = pY;
    }

    @Override
    protected void onSetValue(final IEntity pItem, final float pPercentage, final float pSecondsUsed) {
        final float share = mDuration <= 0 ? 1 : pSecondsUsed / mDuration;
        pItem.setPosition(pItem.getX() + mX * share, pItem.getY() + mY * share);
    }
}
