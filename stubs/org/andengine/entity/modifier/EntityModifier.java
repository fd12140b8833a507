// Stand-in for AndEngine's EntityModifier (base of its entity modifiers): changes an entity over its duration, then finishes once until reset.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class EntityModifier {
    protected float mDuration;
    private float mSecondsElapsed;
    private boolean mStarted;
    protected boolean mFinished;

    protected EntityModifier(final float pDuration) {
        mDuration = pDuration;
    }

    /** Runs for up to pSecondsElapsed and returns the seconds it used (less once it ends). */
    public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        if (mFinished) {
            return 0;
        }
        if (!mStarted) {
            mStarted = true;
            onModifierStarted(pItem);
        }
        final float used = onAdvance(pSecondsElapsed, pItem);
        if (mFinished) {
            onModifierFinished(pItem);
        }
        return used;
    }

    protected float onAdvance(final float pSecondsElapsed, final IEntity pItem) {
        final float used = Math.min(pSecondsElapsed, mDuration - mSecondsElapsed);
        mSecondsElapsed += used;
        mFinished = mSecondsElapsed >= mDuration;
        onSetValue(pItem, mFinished ? 1 : mSecondsElapsed / mDuration, used);
        return used;
    }

    /** pPercentage runs from 0 to 1 over the duration; pSecondsUsed is this step's share of it. */
    protected void onSetValue(final IEntity pItem, final float pPercentage, final float pSecondsUsed) {
    }

    protected void onModifierStarted(final IEntity pItem) {
    }

    protected void onModifierFinished(final IEntity pItem) {
    }

    public boolean isFinished() {
        return mFinished;
    }

    public void reset() {
        mSecondsElapsed = 0;
        mStarted = false;
        mFinished = false;
    }
}
