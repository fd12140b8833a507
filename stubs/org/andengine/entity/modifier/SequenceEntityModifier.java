// Stand-in for AndEngine's SequenceEntityModifier: runs its modifiers one after another, carrying leftover time on.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier extends EntityModifier {
    private final EntityModifier[] mModifiers;
    private int mCurrentIndex;

    /**
     * Accepts no modifiers, finishing on its first update; AndEngine throws
     * IllegalArgumentException for an empty array.
     */
    public SequenceEntityModifier(final EntityModifier... pModifiers) {
        super(0);
        mModifiers = pModifiers;
    }

    @Override
    protected float onAdvance(final float pSecondsElapsed, final IEntity pItem) {
        float used = 0;
        while (mCurrentIndex < mModifiers.length && used < pSecondsElapsed) {
            final EntityModifier current = mModifiers[mCurrentIndex];
            used += current.onUpdate(pSecondsElapsed - used, pItem);
            if (!current.isFinished()) {
                break;
            }
            mCurrentIndex++;
        }
        mFinished = mCurrentIndex >= mModifiers.length;
        return used;
    }

    @Override
    public void reset() {
        super.reset();
        mCurrentIndex = 0;
        for (final EntityModifier modifier : mModifiers) {
            modifier.reset();
        }
    }
}
