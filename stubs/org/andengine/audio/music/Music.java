// Stand-in for AndEngine's Music: a music asset with its playback state; no sound is output.
package org.andengine.audio.music;

import org.andengine.audio.BaseAudioEntity;

public class Music extends BaseAudioEntity {
    public Music(final String pAssetPath) {
        super(pAssetPath);
    }
}
