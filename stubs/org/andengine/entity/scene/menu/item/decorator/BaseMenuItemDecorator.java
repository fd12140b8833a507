// Stand-in for AndEngine's BaseMenuItemDecorator: stands in the menu for its item and forwards ID, position, size, children and touches to it.
package org.andengine.entity.scene.menu.item.decorator;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

/**
 * Members not overridden below, such as rotation, tag, z-index, scaled size and update handlers,
 * use the decorator's own Entity state. AndEngine's decorator instead forwards every entity member
 * to its item.
 */
public abstract class BaseMenuItemDecorator extends Entity implements IMenuItem {
    protected final IMenuItem mMenuItem;

    public BaseMenuItemDecorator(final IMenuItem pMenuItem) {
        mMenuItem = pMenuItem;
    }

    /** The decorated item, which is what the menu shows. */
    public IMenuItem getMenuItem() {
        return mMenuItem;
    }

    @Override
    public int getID() {
        return mMenuItem.getID();
    }

    @Override
    public void onSelected() {
        mMenuItem.onSelected();
    }

    @Override
    public void onUnselected() {
        mMenuItem.onUnselected();
    }

    @Override
    public boolean contains(final float pX, final float pY) {
        return mMenuItem.contains(pX, pY);
    }

    @Override
    public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
        return mMenuItem.convertSceneToLocalCoordinates(pX, pY);
    }

    @Override
    public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
        return mMenuItem.convertLocalToSceneCoordinates(pX, pY);
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        return mMenuItem.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    /** The item hangs in the tree from the decorator's parent. */
    @Override
    public void setParent(final IEntity pParent) {
        super.setParent(pParent);
        mMenuItem.setParent(pParent);
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        mMenuItem.onUpdate(pSecondsElapsed);
    }

    @Override
    public float getX() {
        return mMenuItem.getX();
    }

    @Override
    public float getY() {
        return mMenuItem.getY();
    }

    @Override
    public void setX(final float pX) {
        mMenuItem.setX(pX);
    }

    @Override
    public void setY(final float pY) {
        mMenuItem.setY(pY);
    }

    @Override
    public float getWidth() {
        return mMenuItem.getWidth();
    }

    @Override
    public float getHeight() {
        return mMenuItem.getHeight();
    }

    @Override
    public float getScaleX() {
        return mMenuItem.getScaleX();
    }

    @Override
    public float getScaleY() {
        return mMenuItem.getScaleY();
    }

    @Override
    public void setScale(final float pScale) {
        mMenuItem.setScale(pScale);
    }

    @Override
    public float getAlpha() {
        return mMenuItem.getAlpha();
    }

    @Override
    public void setAlpha(final float pAlpha) {
        mMenuItem.setAlpha(pAlpha);
    }

    @Override
    public void setColor(final Color pColor) {
        mMenuItem.setColor(pColor);
    }

    @Override
    public boolean isVisible() {
        return mMenuItem.isVisible();
    }

    @Override
    public void setVisible(final boolean pVisible) {
        mMenuItem.setVisible(pVisible);
    }

    @Override
    public void attachChild(final IEntity pEntity) {
        mMenuItem.attachChild(pEntity);
    }

    @Override
    public boolean detachChild(final IEntity pEntity) {
        return mMenuItem.detachChild(pEntity);
    }

    @Override
    public IEntity detachChild(final int pTag) {
        return mMenuItem.detachChild(pTag);
    }

    @Override
    public void detachChildren() {
        mMenuItem.detachChildren();
    }

    @Override
    public int getChildCount() {
        return mMenuItem.getChildCount();
    }

    @Override
    public IEntity getChildByIndex(final int pIndex) {
        return mMenuItem.getChildByIndex(pIndex);
    }

    @Override
    public IEntity getChildByTag(final int pTag) {
        return mMenuItem.getChildByTag(pTag);
    }
}
