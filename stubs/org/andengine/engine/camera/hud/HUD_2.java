// Stand-in for AndEngine's HUD (named HUD_2 by the game): a scene over the camera view in unzoomed, unscrolled screen coordinates.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene_2;

public class HUD_2 extends Scene_2 {
}
