// Stand-in for AndEngine's IEntity: a node of the scene tree with position, size, transform, colour and children.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.util.color.Color;

/**
 * Declares only the entity members this program uses. AndEngine's IEntity has many more, such as
 * registerEntityModifier, which this one lacks.
 */
public interface IEntity extends IUpdateHandler {
    float getX();

    float getY();

    void setX(float pX);

    void setY(float pY);

    void setPosition(float pX, float pY);

    /** Unscaled size; 0 for a bare Entity. */
    float getWidth();

    float getHeight();

    float getWidthScaled();

    float getHeightScaled();

    float getRotation();

    void setRotation(float pRotation);

    float getScaleX();

    float getScaleY();

    void setScale(float pScale);

    float getAlpha();

    void setAlpha(float pAlpha);

    void setColor(Color pColor);

    boolean isVisible();

    void setVisible(boolean pVisible);

    boolean isIgnoreUpdate();

    void setIgnoreUpdate(boolean pIgnoreUpdate);

    int getZIndex();

    void setZIndex(int pZIndex);

    int getTag();

    void setTag(int pTag);

    IEntity getParent();

    void setParent(IEntity pParent);

    void onAttached();

    void onDetached();

    void attachChild(IEntity pEntity);

    boolean detachChild(IEntity pEntity);

    IEntity detachChild(int pTag);

    boolean detachSelf();

    void detachChildren();

    int getChildCount();

    IEntity getChildByIndex(int pIndex);

    IEntity getChildByTag(int pTag);

    float[] getSceneCenterCoordinates();

    float[] convertLocalToSceneCoordinates(float pX, float pY);

    float[] convertSceneToLocalCoordinates(float pX, float pY);

    void registerUpdateHandler(IUpdateHandler pUpdateHandler);

    boolean unregisterUpdateHandler(IUpdateHandler pUpdateHandler);
}
