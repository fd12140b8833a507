/*
 * Shows a fixed "Loading..." text with the camera centred at (400, 240) at zoom 1. It ignores the
 * back key and detaches itself on dispose.
 */
package Scene;

import Manager.ResourcesManager;
import Manager.SceneManager;

import org.andengine.entity.text.Text;

public class LoadingScene extends BaseScene {
    Text text;

    @Override
    public void createScene() {
        ResourcesManager.getInstance().camera.setCenterWithOffset(400, 240, 0, 0);
        ResourcesManager.getInstance().camera.setZoomFactorDirect(1);
        text = new Text(330, 230, resourcesManager.mFont, "Loading...", vbom);
        attachChild(text);
        // Any HUD left by a previous scene is removed so it is not drawn over the text.
        camera.setHUD(null);
    }

    @Override
    public void onBackKeyPressed() {
        return;
    }

    @Override
    public SceneManager.AllScenes getSceneType() {
        return SceneManager.AllScenes.LOADING;
    }

    @Override
    public void disposeScene() {
        detachSelf();
    }
}
