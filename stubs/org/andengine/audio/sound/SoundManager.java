// Stand-in for AndEngine's SoundManager: the sounds created by SoundFactory, their master volume, stop all.
package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioManager;

public class SoundManager extends BaseAudioManager<Sound> {
    public synchronized void stopAllSounds() {
        for (int i = 0; i < mAudioEntities.size(); i++) {
            final Sound sound = mAudioEntities.get(i);
            if (!sound.isReleased()) {
                sound.stop();
            }
        }
    }
}
