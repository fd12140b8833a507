/*
 * Pickup that, when the player touches it, marks itself collected, starts the current scene's
 * time-warp effect, hides itself at once and adds 10 coins.
 */
package Object;

import Manager.GameManager;
import Manager.ResourcesManager;
import Manager.SceneManager;

public class Grass extends PickupableSprite
{
	public Grass(float pX, float pY)
	{
		super(pX, pY, ResourcesManager.getInstance().grassTR);
	}
	
	@Override
	public void onCollision()
	{
		super.onCollision();
		SceneManager.getInstance().getCurrentScene().startTimeWrapEffect(0.2f, 10f, ResourcesManager.getInstance().ragge);
		disable();
		GameManager.getInstance().incrementCoins(10);
	}
}
