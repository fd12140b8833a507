// Stand-in for AndEngine's MenuScene: a camera scene whose items are touch areas; a touch selects the item under it, a release over it clicks.
package org.andengine.entity.scene.menu;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;

public class MenuScene extends Scene implements Scene.IOnAreaTouchListener {
    private final Camera mCamera;
    private final ArrayList<IMenuItem> mMenuItems = new ArrayList<IMenuItem>();
    private IOnMenuItemClickListener mOnMenuItemClickListener;
    private IMenuItem mSelectedMenuItem;

    public MenuScene(final Camera pCamera) {
        mCamera = pCamera;
        setOnAreaTouchListener(this);
    }

    public void addMenuItem(final IMenuItem pMenuItem) {
        mMenuItems.add(pMenuItem);
        attachChild(pMenuItem);
        registerTouchArea(pMenuItem);
    }

    public void setOnMenuItemClickListener(final IOnMenuItemClickListener pOnMenuItemClickListener) {
        mOnMenuItemClickListener = pOnMenuItemClickListener;
    }

    /** Lays the items out one under the other, each centred across the camera, the column centred down it. */
    public void buildAnimations() {
        // Items are placed at once and nothing is animated, whereas AndEngine hands this layout to
        // the menu's scene animator.
        float totalHeight = 0;
        for (int i = 0; i < mMenuItems.size(); i++) {
            totalHeight += mMenuItems.get(i).getHeight();
        }
        float y = (mCamera.getHeight() - totalHeight) / 2;
        for (int i = 0; i < mMenuItems.size(); i++) {
            final IMenuItem menuItem = mMenuItems.get(i);
            menuItem.setPosition((mCamera.getWidth() - menuItem.getWidth()) / 2, y);
            y += menuItem.getHeight();
        }
    }

    /** A camera scene: it sits on the screen, so the touch is taken relative to the camera's view. A touch that no item takes ends the selection. */
    @Override
    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        final TouchEvent cameraTouch = new TouchEvent((pSceneTouchEvent.getX() - mCamera.getXMin()) * mCamera.getWidthRaw() / mCamera.getWidth(),
                (pSceneTouchEvent.getY() - mCamera.getYMin()) * mCamera.getHeightRaw() / mCamera.getHeight(), pSceneTouchEvent.getAction(),
                pSceneTouchEvent.getPointerID(), pSceneTouchEvent.getMotionEvent());
        final boolean handled = super.onSceneTouchEvent(cameraTouch);
        if (!handled) {
            select(null);
        }
        return handled;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        if (!(pTouchArea instanceof IMenuItem)) {
            return false;
        }
        final IMenuItem menuItem = (IMenuItem) pTouchArea;
        if (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()) {
            select(menuItem);
            return true;
        }
        // A release clicks only the item selected at that moment here, so a press that starts off
        // every item and ends on one clicks nothing; AndEngine's MenuScene clicks whatever item
        // the release lands on.
        final boolean clicked = pSceneTouchEvent.isActionUp() && mSelectedMenuItem == menuItem;
        select(null);
        return clicked && mOnMenuItemClickListener != null
                && mOnMenuItemClickListener.onMenuItemClicked(this, menuItem, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    private void select(final IMenuItem pMenuItem) {
        if (mSelectedMenuItem == pMenuItem) {
            return;
        }
        if (mSelectedMenuItem != null) {
            mSelectedMenuItem.onUnselected();
        }
        mSelectedMenuItem = pMenuItem;
        if (pMenuItem != null) {
            pMenuItem.onSelected();
        }
    }

    public interface IOnMenuItemClickListener {
        boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY);
    }
}
