// Stand-in for AndEngine's IOnSceneTouchListener: gets the touches a scene's touch areas left unhandled.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface IOnSceneTouchListener {
    boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
}
