// Stand-in for Immersion UHL's Device: the phone's own Vibrator.
package com.immersion.uhl;

import android.content.Context;
import android.os.Vibrator;

public class Device {
    private final Vibrator mVibrator;

    private Device(final Context pContext) {
        mVibrator = (Vibrator) pContext.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static Device newDevice(final Context pContext) {
        return new Device(pContext);
    }

    public void stopAllPlayingEffects() {
        mVibrator.cancel();
    }
}
