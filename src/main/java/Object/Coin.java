/*
 * Coin pickup that adds one coin, plays a sound and runs a short fly-up-and-fade before hiding
 * itself. Pitch is shared by all coins through static fields: each pickup raises the rate by 0.01,
 * and a one-shot two-second timer, restarted on every pickup, sets it back to 1.0 once pickups
 * stop.
 */
package Object;

import Manager.GameManager;
import Manager.ResourcesManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;

public class Coin extends PickupableSprite
{
	public static int count = 0;

	public static float soundRate = 1.0f;
	/**
	 * Not auto-resetting, so it fires once and then unregisters itself; registeredTimer tracks
	 * whether it is attached to the engine.
	 */
	public static TimerHandler soundRateTimer = new TimerHandler(2.0f, new ITimerCallback()
	{
		@Override
		public void onTimePassed(TimerHandler pTimerHandler)
		{
			Coin.soundRate = 1.0f;
			Coin.registeredTimer = false;
			ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
		}
	});
	public static boolean registeredTimer = false;

	private ScaleModifier scaleModifier = new ScaleModifier(0.3f, 1, 4f);
	private MoveByModifier moveByModifier = new MoveByModifier(0.3f, 0, -256);
	private AlphaModifier alphaModifier = new AlphaModifier(0.3f, 1f, 0f);
	/**
	 * Over 0.3 s the coin grows from 1 to 4 times its size, rises 256 px and fades out at the same
	 * time.
	 */
	private ParallelEntityModifier parallelEntityModifier = new ParallelEntityModifier(scaleModifier, moveByModifier, alphaModifier){
		@Override
		protected void onModifierFinished(IEntity pItem)
		{
			// Scale and alpha are restored so the coin looks normal if it is shown again.
			setScale(1f);
			setAlpha(1f);
			disable();
		}	
	};

	public Coin(float pX, float pY)
	{
		super(pX, pY, ResourcesManager.getInstance().coinTR);

	}

	@Override
	public void onCollision()
	{
		if (Coin.registeredTimer)
			Coin.soundRateTimer.reset();
		else
		{
			// Reset, since the timer stays quiet after it has fired once.
			Coin.soundRateTimer.reset();
			ResourcesManager.getInstance().engine.registerUpdateHandler(Coin.soundRateTimer);
			Coin.registeredTimer = true;
		}
		
		colided = true;
		registerEntityModifier(parallelEntityModifier);

		ResourcesManager.getInstance().coinSound.setRate(Coin.soundRate);
		ResourcesManager.getInstance().coinSound.play();
		// Five quick pickups play at rates 1.00, 1.01, 1.02, 1.03 and 1.04.
		Coin.soundRate += 0.01;

		GameManager.getInstance().incrementCoins(1);
	}
}
