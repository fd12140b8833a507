// Stand-in for AndEngine's BaseAudioEntity: the playback state of a music or sound asset; no sound is output.
package org.andengine.audio;

public abstract class BaseAudioEntity {
    protected final String mAssetPath;
    protected float mVolume = 1;
    protected boolean mLooping;
    protected boolean mPlaying;
    protected boolean mPaused;
    protected boolean mReleased;

    protected BaseAudioEntity(final String pAssetPath) {
        mAssetPath = pAssetPath;
    }

    public String getAssetPath() {
        return mAssetPath;
    }

    /**
     * Only sets the flags; AndEngine's play starts the Android MediaPlayer or SoundPool, so here
     * nothing is heard.
     */
    public void play() {
        assertNotReleased();
        mPlaying = true;
        mPaused = false;
    }

    public void pause() {
        assertNotReleased();
        if (mPlaying) {
            mPlaying = false;
            mPaused = true;
        }
    }

    public void resume() {
        assertNotReleased();
        if (mPaused) {
            mPlaying = true;
            mPaused = false;
        }
    }

    public void stop() {
        assertNotReleased();
        mPlaying = false;
        mPaused = false;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public void setLooping(final boolean pLooping) {
        assertNotReleased();
        mLooping = pLooping;
    }

    /**
     * The volume is only stored here and never applied to any output.
     */
    public void setVolume(final float pVolume) {
        assertNotReleased();
        mVolume = pVolume;
    }

    public void release() {
        mPlaying = false;
        mPaused = false;
        mReleased = true;
    }

    public boolean isReleased() {
        return mReleased;
    }

    /** A released player fails when used, as on a device. */
    protected void assertNotReleased() {
        if (mReleased) {
            throw new IllegalStateException(getClass().getSimpleName() + " '" + mAssetPath + "' was already released.");
        }
    }
}
