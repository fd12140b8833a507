package Object;

import Manager.ResourcesManager;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;

/**
 * Background layers that scroll at factor × scroll value × scroll factor. Without a camera the
 * scroll value grows by itself at the change per second; with one it is the camera's left edge.
 * Each entity's sprite repeats across the level width and wraps there.
 */
public class ParallaxLayer extends Entity
{
	private final ArrayList<ParallaxEntity> mParallaxEntities = new ArrayList<ParallaxEntity>();
	private final Camera mCamera;
	private float mParallaxValue;
	private float mParallaxScrollFactor = 1;
	private float mParallaxChangePerSecond;
	private float mLevelWidth;

	public ParallaxLayer()
	{
		this(null, false);
	}

	/** With pScrollWithCamera the scroll value follows the camera's left edge. */
	public ParallaxLayer(final Camera pCamera, final boolean pScrollWithCamera)
	{
		mCamera = pScrollWithCamera ? pCamera : null;
	}

	public void setParallaxScrollFactor(final float pParallaxScrollFactor)
	{
		mParallaxScrollFactor = pParallaxScrollFactor;
	}

	public void setParallaxChangePerSecond(final float pParallaxChangePerSecond)
	{
		mParallaxChangePerSecond = pParallaxChangePerSecond;
	}

	public void setLevelWidth(final float pLevelWidth)
	{
		mLevelWidth = pLevelWidth;
		for (int i = 0; i < mParallaxEntities.size(); i++)
			mParallaxEntities.get(i).repeatAcross(this, pLevelWidth);
		updatePositions();
	}

	public void attachParallaxEntity(final ParallaxEntity pParallaxEntity)
	{
		mParallaxEntities.add(pParallaxEntity);
		pParallaxEntity.repeatAcross(this, mLevelWidth);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed)
	{
		if (mCamera == null)
			mParallaxValue += mParallaxChangePerSecond * pSecondsElapsed;
		else
			mParallaxValue = mCamera.getXMin();
		updatePositions();
		super.onManagedUpdate(pSecondsElapsed);
	}

	private void updatePositions()
	{
		final float viewX = mCamera == null ? 0 : mCamera.getXMin();
		for (int i = 0; i < mParallaxEntities.size(); i++)
			mParallaxEntities.get(i).place(mParallaxValue * mParallaxScrollFactor, viewX);
	}

	public static class ParallaxEntity
	{
		final float mParallaxFactor;
		final Sprite mSprite;
		final boolean mFollowCamera;
		final int mSpacing;
		private final float mBaseX;
		// Holds this entity's copies, so each entity's strip keeps its attach order (far behind near).
		private final Entity mStrip = new Entity();
		private final ArrayList<Sprite> mCopies = new ArrayList<Sprite>();

		/**
		 * pFollowCamera keeps the strip beside the camera's view instead of the level origin;
		 * pSpacing is the repeat period in sprite widths (1 back to back, 2 leaves a gap).
		 */
		public ParallaxEntity(final float pParallaxFactor, final Sprite pSprite, final boolean pFollowCamera, final int pSpacing)
		{
			mParallaxFactor = pParallaxFactor;
			mSprite = pSprite;
			mFollowCamera = pFollowCamera;
			mSpacing = pSpacing;
			mBaseX = pSprite.getX();
		}

		private float getPeriod()
		{
			return mSprite.getWidth() * mSpacing;
		}

		/** Attaches enough copies of the sprite to cover the level width plus one period. */
		void repeatAcross(final Entity pLayer, final float pLevelWidth)
		{
			if (mCopies.isEmpty())
			{
				mCopies.add(mSprite);
				mStrip.attachChild(mSprite);
				pLayer.attachChild(mStrip);
			}
			final int count = (int) Math.ceil(pLevelWidth / getPeriod()) + 1;
			while (mCopies.size() < count)
			{
				final Sprite copy = new Sprite(mBaseX, mSprite.getY(), mSprite.getWidth(), mSprite.getHeight(), mSprite.getTextureRegion(), ResourcesManager.getInstance().vbom);
				copy.setAlpha(mSprite.getAlpha());
				mCopies.add(copy);
				mStrip.attachChild(copy);
			}
		}

		/** Copy k sits k periods on, shifted by the scroll and wrapped into [-period, span - period). */
		void place(final float pScroll, final float pViewX)
		{
			final float period = getPeriod();
			final float span = period * mCopies.size();
			final float offset = mParallaxFactor * pScroll;
			for (int k = 0; k < mCopies.size(); k++)
			{
				float x = (k * period + offset + period) % span;
				if (x < 0)
					x += span;
				mCopies.get(k).setX(mBaseX + x - period + (mFollowCamera ? pViewX : 0));
			}
		}
	}
}
