// Stand-in for AndEngine's EngineOptions: the camera plus device settings that have no effect here.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

public class EngineOptions {
    private final Camera mCamera;
    private final RenderOptions mRenderOptions = new RenderOptions();
    private final AudioOptions mAudioOptions = new AudioOptions();

    public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final FillResolutionPolicy pResolutionPolicy, final Camera pCamera) {
        mCamera = pCamera;
    }

    public Camera getCamera() {
        return mCamera;
    }

    public RenderOptions getRenderOptions() {
        return mRenderOptions;
    }

    public AudioOptions getAudioOptions() {
        return mAudioOptions;
    }

    /** Everything runs on the main looper here, so there is no update thread to prioritise. */
    public void setUpdateThreadPriority(final int pUpdateThreadPriority) {
    }

    public void setWakeLockOptions(final WakeLockOptions pWakeLockOptions) {
    }
}
