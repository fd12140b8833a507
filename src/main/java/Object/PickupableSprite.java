/*
 * Base for items the player collects by touch; every instance joins a static list that cull walks
 * to hide items left behind and show those ahead. While shown, each frame tests overlap with the
 * player, and the colided flag stops repeat pickups until enable clears it.
 */
package Object;

import Manager.GameManager;
import Manager.ResourcesManager;

import java.util.ArrayList;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class PickupableSprite extends Sprite
{
	public static ArrayList<PickupableSprite> spriteList = new ArrayList<PickupableSprite>();
	public boolean colided = false;

	public static void cull(float playerX)
	{
		int spriteListSize = spriteList.size();
		// With playerX = 1000, an uncollected item at x = 650 is hidden, one at 2000 is shown, and
		// one at 2700 is left as it is.
		for (int i = 0; i < spriteListSize; i++)
		{
			if (spriteList.get(i).getX() < (playerX - 300) && !spriteList.get(i).colided)
				spriteList.get(i).disable();
			else if (spriteList.get(i).getX() < (1600 + playerX) && !spriteList.get(i).colided)
				spriteList.get(i).enable();
		}
	}

	public PickupableSprite(float pX, float pY, ITextureRegion textureRegion)
	{
		super(pX, pY, textureRegion, ResourcesManager.getInstance().engine.getVertexBufferObjectManager());

		disable();
		setCullingEnabled(true);
		spriteList.add(this);
	}

	public void disable()
	{
		// Ignoring updates also stops onManagedUpdate, so hidden items are not tested for
		// collisions.
		setIgnoreUpdate(true);
		setVisible(false);
	}

	public void enable()
	{
		setIgnoreUpdate(false);
		setVisible(true);
		colided = false;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{
		if (GameManager.getInstance().playerSprite.collidesWith(this) && !colided)
		{
			onCollision();
		}
		super.onManagedUpdate(pSecondsElapsed);
	}

	public void onCollision()
	{
		colided = true;
	}
}
