// Stand-in for AndEngine's BaseAudioManager: the members of one kind of audio and their master volume.
package org.andengine.audio;

import java.util.ArrayList;

public abstract class BaseAudioManager<T extends BaseAudioEntity> {
    protected final ArrayList<T> mAudioEntities = new ArrayList<T>();
    protected float mMasterVolume = 1;

    public synchronized void add(final T pAudioEntity) {
        mAudioEntities.add(pAudioEntity);
    }

    public synchronized boolean remove(final T pAudioEntity) {
        return mAudioEntities.remove(pAudioEntity);
    }

    /** A copy of the members, in the order they were added. */
    public synchronized ArrayList<T> getAudioEntities() {
        return new ArrayList<T>(mAudioEntities);
    }

    public void setMasterVolume(final float pMasterVolume) {
        mMasterVolume = pMasterVolume;
    }

    public float getMasterVolume() {
        return mMasterVolume;
    }
}
