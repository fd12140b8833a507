// Stand-in for AndEngine's ScrollDetector: after a down, a move past the trigger distance starts a scroll; deltas are in scene units.
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

public class ScrollDetector {
    private static final float TRIGGER_SCROLL_MINIMUM_DISTANCE = 10;

    private final IScrollDetectorListener mScrollDetectorListener;
    private boolean mTracking;
    private boolean mScrolling;
    private int mPointerID;
    private float mLastX;
    private float mLastY;

    public ScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
        mScrollDetectorListener = pScrollDetectorListener;
    }

    /** Returns whether the event belongs to a scroll. */
    public boolean onTouchEvent(final TouchEvent pSceneTouchEvent) {
        final float x = pSceneTouchEvent.getX();
        final float y = pSceneTouchEvent.getY();
        if (pSceneTouchEvent.isActionDown()) {
            mTracking = true;
            mScrolling = false;
            mPointerID = pSceneTouchEvent.getPointerID();
            mLastX = x;
            mLastY = y;
            return true;
        }
        if (!mTracking || pSceneTouchEvent.getPointerID() != mPointerID) {
            return false;
        }
        final float distanceX = x - mLastX;
        final float distanceY = y - mLastY;
        if (pSceneTouchEvent.isActionMove()) {
            if (!mScrolling) {
                if (Math.abs(distanceX) <= TRIGGER_SCROLL_MINIMUM_DISTANCE && Math.abs(distanceY) <= TRIGGER_SCROLL_MINIMUM_DISTANCE) {
                    return false;
                }
                mScrolling = true;
                mScrollDetectorListener.onScrollStarted(this, mPointerID, distanceX, distanceY);
            }
            mScrollDetectorListener.onScroll(this, mPointerID, distanceX, distanceY);
            mLastX = x;
            mLastY = y;
            return true;
        }
        mTracking = false;
        if (mScrolling) {
            mScrolling = false;
            mScrollDetectorListener.onScrollFinished(this, mPointerID, distanceX, distanceY);
            return true;
        }
        return false;
    }

    public interface IScrollDetectorListener {
        void onScrollStarted(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);

        void onScroll(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);

        void onScrollFinished(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY);
    }
}
