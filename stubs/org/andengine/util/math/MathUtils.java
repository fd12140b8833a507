// Stand-in for AndEngine's MathUtils: the few maths helpers the game's mesh and particle code call.
package org.andengine.util.math;

import java.util.Random;

public final class MathUtils {
    private MathUtils() {
    }

    public static float radToDeg(final float pRad) {
        return (float) Math.toDegrees(pRad);
    }

    public static float length(final float pX, final float pY) {
        return (float) Math.sqrt(pX * pX + pY * pY);
    }

    public static float bringToBounds(final float pMinValue, final float pMaxValue, final float pValue) {
        return Math.max(pMinValue, Math.min(pMaxValue, pValue));
    }

    private static final Random RANDOM = new Random();

    /** A whole number from pMin to pMax inclusive; pMin above pMax throws, as Random.nextInt does. */
    public static int random(final int pMin, final int pMax) {
        return pMin + RANDOM.nextInt(pMax - pMin + 1);
    }

    /** Rotates x/y pairs in place by pRotation degrees (clockwise, y down) about the centre; returns the same array. */
    public static float[] rotateAroundCenter(final float[] pVertices, final float pRotation, final float pRotationCenterX, final float pRotationCenterY) {
        if (pRotation != 0) {
            final double radians = Math.toRadians(pRotation);
            final float cos = (float) Math.cos(radians);
            final float sin = (float) Math.sin(radians);
            for (int i = 0; i + 1 < pVertices.length; i += 2) {
                final float dx = pVertices[i] - pRotationCenterX;
                final float dy = pVertices[i + 1] - pRotationCenterY;
                pVertices[i] = pRotationCenterX + dx * cos - dy * sin;
                pVertices[i + 1] = pRotationCenterY + dx * sin + dy * cos;
            }
        }
        return pVertices;
    }
}
