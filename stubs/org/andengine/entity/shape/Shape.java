// Stand-in for AndEngine's Shape (with RectangularShape's size): an entity with a size that can be touched and collide.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Shape extends Entity implements ITouchArea {
    protected float mWidth;
    protected float mHeight;
    private final VertexBufferObjectManager mVertexBufferObjectManager;

    public Shape(final float pX, final float pY, final float pWidth, final float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY);
        mVertexBufferObjectManager = pVertexBufferObjectManager;
        setSize(pWidth, pHeight);
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mVertexBufferObjectManager;
    }

    @Override
    public float getWidth() {
        return mWidth;
    }

    @Override
    public float getHeight() {
        return mHeight;
    }

    public void setWidth(final float pWidth) {
        setSize(pWidth, mHeight);
    }

    public void setHeight(final float pHeight) {
        setSize(mWidth, pHeight);
    }

    /** Rotation and scale centres follow the middle of the shape. */
    public void setSize(final float pWidth, final float pHeight) {
        mWidth = pWidth;
        mHeight = pHeight;
        mRotationCenterX = mScaleCenterX = pWidth / 2;
        mRotationCenterY = mScaleCenterY = pHeight / 2;
    }

    @Override
    public boolean contains(final float pX, final float pY) {
        final float[] local = convertSceneToLocalCoordinates(pX, pY);
        return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        return false;
    }

    /** Overlap of the axis-aligned boxes around both entities in scene coordinates. */
    public boolean collidesWith(final IEntity pOther) {
        // Rotated shapes are compared by the boxes around their corners, so they can collide here
        // where AndEngine's exact test for rotated rectangles finds no overlap.
        final float[] a = getSceneBounds(this);
        final float[] b = getSceneBounds(pOther);
        return a[0] <= b[2] && b[0] <= a[2] && a[1] <= b[3] && b[1] <= a[3];
    }

    private static float[] getSceneBounds(final IEntity pEntity) {
        final float[] bounds = {Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (int corner = 0; corner < 4; corner++) {
            final float[] point = pEntity.convertLocalToSceneCoordinates(corner % 2 * pEntity.getWidth(), corner / 2 * pEntity.getHeight());
            bounds[0] = Math.min(bounds[0], point[0]);
            bounds[1] = Math.min(bounds[1], point[1]);
            bounds[2] = Math.max(bounds[2], point[0]);
            bounds[3] = Math.max(bounds[3], point[1]);
        }
        return bounds;
    }
}
