// Stand-in for Immersion UHL's Launcher: plays any effect as a short vibration of the phone's Vibrator.
package com.immersion.uhl;

import android.content.Context;
import android.os.Vibrator;

public class Launcher {
    private static final long EFFECT_MILLISECONDS = 60;

    private final Vibrator mVibrator;

    public Launcher(final Context pContext) {
        mVibrator = (Vibrator) pContext.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void play(final int pEffectId) {
        mVibrator.vibrate(EFFECT_MILLISECONDS);
    }
}
