// Stand-in for AndEngine's Debug: the game's debug log, handed on to android.util.Log.
package org.andengine.util.debug;

import android.util.Log;

public class Debug {
    private static final String TAG = "AndEngine";

    public static void d(final String pMessage) {
        Log.d(TAG, pMessage);
    }

    public static void e(final String pMessage) {
        Log.e(TAG, pMessage);
    }

    public static void e(final Throwable pThrowable) {
        Log.e(TAG, String.valueOf(pThrowable), pThrowable);
    }

    public static void e(final String pMessage, final Throwable pThrowable) {
        Log.e(TAG, pMessage, pThrowable);
    }
}
