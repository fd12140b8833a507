// Stand-in for AndEngine's Scene: root entity with a background, a child scene and touch handling.
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
    private Scene mParentScene;
    private Scene mChildScene;
    private Background mBackground = new Background(0, 0, 0);
    /**
     * Only stored and never read here, whereas AndEngine skips drawing the background when it is
     * off.
     */
    private boolean mBackgroundEnabled = true;

    private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
    private IOnSceneTouchListener mOnSceneTouchListener;
    private IOnAreaTouchListener mOnAreaTouchListener;
    private boolean mTouchAreaBindingOnActionDownEnabled;
    private boolean mTouchAreaBindingOnActionMoveEnabled;
    private boolean mOnSceneTouchListenerBindingOnActionDownEnabled;
    /**
     * One binding serves every pointer here, and likewise the flag below; AndEngine keeps
     * touch-area and scene-listener bindings per pointer ID.
     */
    private ITouchArea mBoundTouchArea;
    private boolean mOnSceneTouchListenerBound;

    public Background getBackground() {
        return mBackground;
    }

    public void setBackground(final Background pBackground) {
        mBackground = pBackground;
    }

    public void setBackgroundEnabled(final boolean pBackgroundEnabled) {
        mBackgroundEnabled = pBackgroundEnabled;
    }

    // Child scene: shown over this one, but not modal; this scene still updates and gets the touches it leaves.

    public Scene getChildScene() {
        return mChildScene;
    }

    public void setChildScene(final Scene pChildScene) {
        pChildScene.mParentScene = this;
        mChildScene = pChildScene;
    }

    public void clearChildScene() {
        mChildScene = null;
    }

    /** Leaves this scene when it is a child scene: its parent drops it. */
    public void back() {
        clearChildScene();
        if (mParentScene != null) {
            mParentScene.clearChildScene();
            mParentScene = null;
        }
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        final Scene childScene = mChildScene;
        if (childScene != null) {
            childScene.onUpdate(pSecondsElapsed);
        }
    }

    // Touch

    public void registerTouchArea(final ITouchArea pTouchArea) {
        mTouchAreas.add(pTouchArea);
    }

    public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
        return mTouchAreas.remove(pTouchArea);
    }

    public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
        mOnSceneTouchListener = pOnSceneTouchListener;
    }

    public void setOnAreaTouchListener(final IOnAreaTouchListener pOnAreaTouchListener) {
        mOnAreaTouchListener = pOnAreaTouchListener;
    }

    public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
        mTouchAreaBindingOnActionDownEnabled = pEnabled;
    }

    public void setTouchAreaBindingOnActionMoveEnabled(final boolean pEnabled) {
        mTouchAreaBindingOnActionMoveEnabled = pEnabled;
    }

    public void setOnSceneTouchListenerBindingOnActionDownEnabled(final boolean pEnabled) {
        mOnSceneTouchListenerBindingOnActionDownEnabled = pEnabled;
    }

    /**
     * Child scene first; then the touch area bound to this gesture, or else the visible touch areas under
     * the touch, last registered first; then the scene touch listener. Returns whether it was handled.
     */
    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        final Scene childScene = mChildScene;
        if (childScene != null && childScene.onSceneTouchEvent(pSceneTouchEvent)) {
            return true;
        }
        final boolean gestureEnds = pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel();
        if (mOnSceneTouchListenerBound) {
            mOnSceneTouchListenerBound = !gestureEnds;
            return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
        }
        if (mBoundTouchArea != null) {
            final ITouchArea boundTouchArea = mBoundTouchArea;
            if (gestureEnds) {
                mBoundTouchArea = null;
            }
            if (mTouchAreas.contains(boundTouchArea) && dispatchAreaTouch(boundTouchArea, pSceneTouchEvent)) {
                return true;
            }
        } else {
            for (int i = mTouchAreas.size() - 1; i >= 0; i--) {
                final ITouchArea touchArea = mTouchAreas.get(i);
                if (isShown(touchArea) && touchArea.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())
                        && dispatchAreaTouch(touchArea, pSceneTouchEvent)) {
                    if (pSceneTouchEvent.isActionDown() && mTouchAreaBindingOnActionDownEnabled
                            || pSceneTouchEvent.isActionMove() && mTouchAreaBindingOnActionMoveEnabled) {
                        mBoundTouchArea = touchArea;
                    }
                    return true;
                }
            }
        }
        if (mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent)) {
            mOnSceneTouchListenerBound = pSceneTouchEvent.isActionDown() && mOnSceneTouchListenerBindingOnActionDownEnabled;
            return true;
        }
        return false;
    }

    private boolean dispatchAreaTouch(final ITouchArea pTouchArea, final TouchEvent pSceneTouchEvent) {
        final float[] local = pTouchArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
        return pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1])
                || mOnAreaTouchListener != null && mOnAreaTouchListener.onAreaTouched(pSceneTouchEvent, pTouchArea, local[0], local[1]);
    }

    /** An entity is shown when it and all its parents are visible. */
    private static boolean isShown(final ITouchArea pTouchArea) {
        for (IEntity entity = pTouchArea instanceof IEntity ? (IEntity) pTouchArea : null; entity != null; entity = entity.getParent()) {
            if (!entity.isVisible()) {
                return false;
            }
        }
        return true;
    }

    public interface IOnAreaTouchListener {
        boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY);
    }
}
