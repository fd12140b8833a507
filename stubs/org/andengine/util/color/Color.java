// Stand-in for AndEngine's Color: an RGBA colour with channels from 0 to 1.
package org.andengine.util.color;

/**
 * Immutable here, whereas AndEngine's Color has setters and ready-made colour constants.
 */
public class Color {
    private final float mRed;
    private final float mGreen;
    private final float mBlue;
    private final float mAlpha;

    public Color(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
        mAlpha = pAlpha;
    }

    public float getRed() {
        return mRed;
    }

    public float getGreen() {
        return mGreen;
    }

    public float getBlue() {
        return mBlue;
    }

    public float getAlpha() {
        return mAlpha;
    }
}
