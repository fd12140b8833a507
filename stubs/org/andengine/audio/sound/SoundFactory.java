// Stand-in for AndEngine's SoundFactory: makes Sounds from assets under a base path (a missing asset throws IOException).
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public class SoundFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
        final String path = sAssetBasePath + pAssetPath;
        pContext.getAssets().open(path).close();
        final Sound sound = new Sound(path);
        pSoundManager.add(sound);
        return sound;
    }
}
