// Stand-in for AndEngine's AnimatedSprite: a tiled sprite that can step through its tiles with frame durations.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {
    private long[] mFrameDurations;
    private int[] mFrames;
    private boolean mLoop;
    private boolean mAnimationRunning;
    private int mFrame;
    private float mFrameSecondsElapsed;

    public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    /** Shows tiles 0, 1, ... for the given milliseconds each. */
    public void animate(final long[] pFrameDurations, final boolean pLoop) {
        final int[] frames = new int[pFrameDurations.length];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = i;
        }
        animate(pFrameDurations, frames, pLoop);
    }

    /** Shows the given tiles for the given milliseconds each; without looping it stops on the last. */
    public void animate(final long[] pFrameDurations, final int[] pFrames, final boolean pLoop) {
        mFrameDurations = pFrameDurations;
        mFrames = pFrames;
        mLoop = pLoop;
        mFrame = 0;
        mFrameSecondsElapsed = 0;
        mAnimationRunning = true;
        setCurrentTileIndex(pFrames[0]);
    }

    public void stopAnimation() {
        mAnimationRunning = false;
    }

    public boolean isAnimationRunning() {
        return mAnimationRunning;
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (!mAnimationRunning) {
            return;
        }
        mFrameSecondsElapsed += pSecondsElapsed;
        while (mAnimationRunning && mFrameSecondsElapsed >= mFrameDurations[mFrame] / 1000f) {
            mFrameSecondsElapsed -= mFrameDurations[mFrame] / 1000f;
            if (mFrame + 1 < mFrames.length) {
                mFrame++;
            } else if (mLoop) {
                mFrame = 0;
            } else {
                mAnimationRunning = false;
                return;
            }
            setCurrentTileIndex(mFrames[mFrame]);
        }
    }
}
