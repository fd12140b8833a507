// Stand-in for AndEngine's ParallelEntityModifier: runs its modifiers together and finishes when all have.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ParallelEntityModifier extends EntityModifier {
    private final EntityModifier[] mModifiers;

    /**
     * Accepts no modifiers, finishing on the first update; AndEngine throws
     * IllegalArgumentException then.
     */
    public ParallelEntityModifier(final EntityModifier... pModifiers) {
        super(0);
        mModifiers = pModifiers;
    }

    @Override
    protected float onAdvance(final float pSecondsElapsed, final IEntity pItem) {
        float used = 0;
        boolean allFinished = true;
        for (final EntityModifier modifier : mModifiers) {
            used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pItem));
            allFinished &= modifier.isFinished();
        }
        mFinished = allFinished;
        return used;
    }

    @Override
    public void reset() {
        super.reset();
        for (final EntityModifier modifier : mModifiers) {
            modifier.reset();
        }
    }
}
