// Stand-in for AndEngine's ZoomCamera (with BoundCamera's bounds): zoom > 1 shows less; bounds keep the view inside.
package org.andengine.engine.camera;

public class ZoomCamera extends Camera {
    protected float mZoomFactor = 1;
    private boolean mBoundsEnabled;
    private float mBoundsXMin;
    private float mBoundsYMin;
    private float mBoundsXMax;
    private float mBoundsYMax;

    public ZoomCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
        super(pX, pY, pWidth, pHeight);
    }

    public float getZoomFactor() {
        return mZoomFactor;
    }

    public void setZoomFactor(final float pZoomFactor) {
        mZoomFactor = pZoomFactor;
        ensureInBounds();
    }

    @Override
    public float getWidth() {
        return getWidthRaw() / mZoomFactor;
    }

    @Override
    public float getHeight() {
        return getHeightRaw() / mZoomFactor;
    }

    @Override
    public float getXMin() {
        return getCenterX() - getWidth() / 2;
    }

    @Override
    public float getXMax() {
        return getCenterX() + getWidth() / 2;
    }

    @Override
    public float getYMin() {
        return getCenterY() - getHeight() / 2;
    }

    @Override
    public float getYMax() {
        return getCenterY() + getHeight() / 2;
    }

    @Override
    public void setCenter(final float pCenterX, final float pCenterY) {
        super.setCenter(pCenterX, pCenterY);
        ensureInBounds();
    }

    public void setBounds(final float pXMin, final float pYMin, final float pXMax, final float pYMax) {
        mBoundsXMin = pXMin;
        mBoundsYMin = pYMin;
        mBoundsXMax = pXMax;
        mBoundsYMax = pYMax;
    }

    public void setBoundsEnabled(final boolean pBoundsEnabled) {
        mBoundsEnabled = pBoundsEnabled;
    }

    public float getBoundsWidth() {
        return mBoundsXMax - mBoundsXMin;
    }

    public float getBoundsHeight() {
        return mBoundsYMax - mBoundsYMin;
    }

    /** Moves the centre so the visible area stays within the bounds; a view larger than them is centred on them. */
    private void ensureInBounds() {
        if (!mBoundsEnabled) {
            return;
        }
        super.setCenter(clamp(getCenterX(), getWidth(), mBoundsXMin, mBoundsXMax), clamp(getCenterY(), getHeight(), mBoundsYMin, mBoundsYMax));
    }

    private static float clamp(final float pCenter, final float pSize, final float pMin, final float pMax) {
        if (pSize >= pMax - pMin) {
            return (pMin + pMax) / 2;
        }
        return Math.max(pMin + pSize / 2, Math.min(pMax - pSize / 2, pCenter));
    }
}
