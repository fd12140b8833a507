// Stand-in for AndEngine's Sound: a sound asset with its playback state, rate and priority; no sound is output.
package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioEntity;

public class Sound extends BaseAudioEntity {
    private float mRate = 1;
    private int mPriority = 1;

    public Sound(final String pAssetPath) {
        super(pAssetPath);
    }

    public void setRate(final float pRate) {
        assertNotReleased();
        mRate = pRate;
    }

    public void setPriority(final int pPriority) {
        assertNotReleased();
        mPriority = pPriority;
    }
}
