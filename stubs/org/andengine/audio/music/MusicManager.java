// Stand-in for AndEngine's MusicManager: the music created by MusicFactory and the music master volume.
package org.andengine.audio.music;

import org.andengine.audio.BaseAudioManager;

public class MusicManager extends BaseAudioManager<Music> {
}
