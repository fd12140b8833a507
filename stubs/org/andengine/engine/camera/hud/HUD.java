// Stand-in for AndEngine's HUD: a scene over the camera view in unzoomed, unscrolled screen coordinates.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
