// Stand-in for AndEngine's SurfaceScrollDetector: the scroll detector the game uses; touches arrive in fixed camera coordinates.
package org.andengine.input.touch.detector;

public class SurfaceScrollDetector extends ScrollDetector {
    public SurfaceScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
        super(pScrollDetectorListener);
    }
}
