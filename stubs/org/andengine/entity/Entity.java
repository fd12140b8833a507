// Stand-in for AndEngine's Entity: the scene-tree node; updates its modifiers, handlers and children, converts coordinates.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.UpdateHandlerList;
import org.andengine.entity.modifier.EntityModifier;
import org.andengine.util.color.Color;

public class Entity implements IEntity {
    private static final int TAG_INVALID = Integer.MIN_VALUE;

    protected float mX;
    protected float mY;
    private float mRotation;
    private float mScaleX = 1;
    private float mScaleY = 1;
    protected float mRotationCenterX;
    protected float mRotationCenterY;
    protected float mScaleCenterX;
    protected float mScaleCenterY;
    private float mRed = 1;
    private float mGreen = 1;
    private float mBlue = 1;
    private float mAlpha = 1;
    private boolean mVisible = true;
    private boolean mIgnoreUpdate;
    private int mZIndex;
    private int mTag = TAG_INVALID;
    private IEntity mParent;
    private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
    private final UpdateHandlerList mUpdateHandlers = new UpdateHandlerList();
    private final ArrayList<EntityModifier> mEntityModifiers = new ArrayList<EntityModifier>();

    public Entity() {
    }

    public Entity(final float pX, final float pY) {
        mX = pX;
        mY = pY;
    }

    // Position, size, transform

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public void setX(final float pX) {
        mX = pX;
    }

    public void setY(final float pY) {
        mY = pY;
    }

    public void setPosition(final float pX, final float pY) {
        setX(pX);
        setY(pY);
    }

    public float getWidth() {
        return 0;
    }

    public float getHeight() {
        return 0;
    }

    public float getWidthScaled() {
        return getWidth() * getScaleX();
    }

    public float getHeightScaled() {
        return getHeight() * getScaleY();
    }

    public float getRotation() {
        return mRotation;
    }

    public void setRotation(final float pRotation) {
        mRotation = pRotation;
    }

    public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
        mRotationCenterX = pRotationCenterX;
        mRotationCenterY = pRotationCenterY;
    }

    public float getScaleX() {
        return mScaleX;
    }

    public float getScaleY() {
        return mScaleY;
    }

    public void setScale(final float pScale) {
        mScaleX = pScale;
        mScaleY = pScale;
    }

    // Colour, visibility, flags

    public void setColor(final float pRed, final float pGreen, final float pBlue) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
    }

    public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
        setColor(pRed, pGreen, pBlue);
        setAlpha(pAlpha);
    }

    public void setColor(final Color pColor) {
        setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
    }

    public Color getColor() {
        // A fresh Color is built on each call, so changing the returned object leaves this
        // entity's colour as it was. AndEngine's Entity hands back the Color it holds.
        return new Color(mRed, mGreen, mBlue, mAlpha);
    }

    public float getAlpha() {
        return mAlpha;
    }

    public void setAlpha(final float pAlpha) {
        mAlpha = pAlpha;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(final boolean pVisible) {
        mVisible = pVisible;
    }

    public boolean isIgnoreUpdate() {
        return mIgnoreUpdate;
    }

    /** An ignored entity skips its own handlers, its modifiers and its children. */
    public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
        mIgnoreUpdate = pIgnoreUpdate;
    }

    /** Nothing is drawn here, so nothing is culled. */
    public void setCullingEnabled(final boolean pCullingEnabled) {
    }

    public boolean isCulled(final Camera pCamera) {
        return false;
    }

    public int getZIndex() {
        return mZIndex;
    }

    public void setZIndex(final int pZIndex) {
        mZIndex = pZIndex;
    }

    public int getTag() {
        return mTag;
    }

    public void setTag(final int pTag) {
        mTag = pTag;
    }

    /** No GL buffers are held, so there is nothing to release. */
    public void dispose() {
    }

    /**
     * The body is empty in this stub, so reset changes nothing. AndEngine's Entity.reset restores
     * visibility, position, rotation, scale and colour, and resets its modifiers and children.
     */
    @Override
    public void reset() {
    }

    // Tree

    public IEntity getParent() {
        return mParent;
    }

    public void setParent(final IEntity pParent) {
        mParent = pParent;
    }

    public void onAttached() {
    }

    public void onDetached() {
    }

    public void attachChild(final IEntity pEntity) {
        // There is no parent check in this stub, so an entity that already has a parent is
        // attached again and simply reparented. AndEngine throws an IllegalStateException in that
        // case.
        mChildren.add(pEntity);
        pEntity.setParent(this);
        pEntity.onAttached();
    }

    public boolean detachChild(final IEntity pEntity) {
        if (!mChildren.remove(pEntity)) {
            return false;
        }
        pEntity.setParent(null);
        pEntity.onDetached();
        return true;
    }

    public IEntity detachChild(final int pTag) {
        final IEntity child = getChildByTag(pTag);
        if (child != null) {
            detachChild(child);
        }
        return child;
    }

    public boolean detachSelf() {
        return mParent != null && mParent.detachChild(this);
    }

    public void detachChildren() {
        while (!mChildren.isEmpty()) {
            detachChild(mChildren.get(mChildren.size() - 1));
        }
    }

    public int getChildCount() {
        return mChildren.size();
    }

    public IEntity getChildByIndex(final int pIndex) {
        return mChildren.get(pIndex);
    }

    public IEntity getChildByTag(final int pTag) {
        for (int i = 0; i < mChildren.size(); i++) {
            if (mChildren.get(i).getTag() == pTag) {
                return mChildren.get(i);
            }
        }
        return null;
    }

    /** Stable: children with equal z-index keep their attach order. */
    public void sortChildren() {
        Collections.sort(mChildren, new Comparator<IEntity>() {
            @Override
            public int compare(final IEntity pA, final IEntity pB) {
                return Integer.compare(pA.getZIndex(), pB.getZIndex());
            }
        });
    }

    // Updates

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
        return mUpdateHandlers.remove(pUpdateHandler);
    }

    public void registerEntityModifier(final EntityModifier pEntityModifier) {
        mEntityModifiers.add(pEntityModifier);
    }

    public boolean unregisterEntityModifier(final EntityModifier pEntityModifier) {
        return mEntityModifiers.remove(pEntityModifier);
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        if (!mIgnoreUpdate) {
            onManagedUpdate(pSecondsElapsed);
        }
    }

    protected void onManagedUpdate(final float pSecondsElapsed) {
        for (int i = 0; i < mEntityModifiers.size(); i++) {
            final EntityModifier modifier = mEntityModifiers.get(i);
            modifier.onUpdate(pSecondsElapsed, this);
            if (modifier.isFinished()) {
                mEntityModifiers.remove(modifier);
            }
            if (i < mEntityModifiers.size() && mEntityModifiers.get(i) != modifier) {
                i--;
            }
        }
        mUpdateHandlers.onUpdate(pSecondsElapsed);
        UpdateHandlerList.onUpdate(mChildren, pSecondsElapsed);
    }

    // Coordinates: scale about the scale centre, rotate (degrees, clockwise, y down) about the rotation centre, then move to (x, y).

    public float[] getSceneCenterCoordinates() {
        return convertLocalToSceneCoordinates(getWidth() / 2, getHeight() / 2);
    }

    public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
        float x = (pX - mScaleCenterX) * mScaleX + mScaleCenterX;
        float y = (pY - mScaleCenterY) * mScaleY + mScaleCenterY;
        if (mRotation != 0) {
            final double radians = Math.toRadians(mRotation);
            final float cos = (float) Math.cos(radians);
            final float sin = (float) Math.sin(radians);
            final float dx = x - mRotationCenterX;
            final float dy = y - mRotationCenterY;
            x = mRotationCenterX + dx * cos - dy * sin;
            y = mRotationCenterY + dx * sin + dy * cos;
        }
        x += mX;
        y += mY;
        return mParent == null ? new float[] {x, y} : mParent.convertLocalToSceneCoordinates(x, y);
    }

    public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
        final float[] parent = mParent == null ? new float[] {pX, pY} : mParent.convertSceneToLocalCoordinates(pX, pY);
        float x = parent[0] - mX;
        float y = parent[1] - mY;
        if (mRotation != 0) {
            final double radians = Math.toRadians(mRotation);
            final float cos = (float) Math.cos(radians);
            final float sin = (float) Math.sin(radians);
            final float dx = x - mRotationCenterX;
            final float dy = y - mRotationCenterY;
            x = mRotationCenterX + dx * cos + dy * sin;
            y = mRotationCenterY - dx * sin + dy * cos;
        }
        x = (x - mScaleCenterX) / mScaleX + mScaleCenterX;
        y = (y - mScaleCenterY) / mScaleY + mScaleCenterY;
        return new float[] {x, y};
    }
}
