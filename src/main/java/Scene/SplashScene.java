/*
 * Shows a black background with a splash image stretched to the camera width and centred
 * vertically, reports itself as the SPLASH scene, ignores the back key, and releases the sprite
 * and then itself on disposal.
 */
package Scene;

import Manager.ResourcesManager;
import Manager.SceneManager;

import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;

public class SplashScene extends BaseScene
{
	private Sprite splashSprite;
	
	@Override
	public void createScene()
	{
		setBackground(new Background(0f, 0f, 0f));
		
		splashSprite = new Sprite(0, 0, ResourcesManager.getInstance().splashTR, engine.getVertexBufferObjectManager());
		splashSprite.setWidth(camera.getWidth());
		// Width already equals the camera width, so x works out to 0 and only y is centred; for
		// example, camera height 480 with sprite height 300 gives y = 90.
		splashSprite.setPosition((camera.getWidth() - splashSprite.getWidth()) / 2, (camera.getHeight() - splashSprite.getHeight()) / 2);
		
		attachChild(splashSprite);
	}

	@Override
	public void onBackKeyPressed()
	{
	}

	@Override
	public SceneManager.AllScenes getSceneType()
	{
		return SceneManager.AllScenes.SPLASH;
	}

	@Override
	public void disposeScene()
	{
		splashSprite.detachSelf();
		splashSprite.dispose();
		
		detachSelf();
		dispose();
	}
}
