/*
 * Runs a speed-frenzy effect around a given sprite: a short star burst, a lingering star trail and
 * an on-screen elapsed-time counter, with a sound and a haptic effect on start. The constructor
 * builds both particle systems and four timers. attachMe must run next, because every timer and
 * every start or stop call goes through mParentScene. startFrenzyWithDelay makes a 0.3 s speed
 * check that may call startFrenzy. startFrenzy registers the burst-stop, frenzy-stop and counter
 * timers; the frenzy-stop timer calls stopFrenzy once the player slows, which hides the counter
 * and adds the elapsed time to the game total.
 */
package Particles;

import Manager.GameManager;
import Manager.HapticManager;
import Manager.ResourcesManager;

import Scene.LevelScene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.SpriteParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.sprite.Sprite;

public class SpeedFrenzy {
	/**
	 * Copy of frenzyTime that the counter timer writes on each tick, so it can be read without an
	 * instance; startFrenzy zeroes only frenzyTime, so this keeps the old value until the first
	 * tick.
	 */
	public static float frenzyTimeStatic = 0;
	private float frenzyTime;

	/**
	 * Null until attachMe; the timer callbacks and the start, stop and detach methods all
	 * dereference it.
	 */
	private LevelScene mParentScene;
    
    //---TIMERS
    private TimerHandler boomParticleStopTimer;
    private TimerHandler frenzyModeStopTimer;
    private TimerHandler frenzyModeTextTimer;
    private TimerHandler frenzyModeDelayTimer;
    
    //---MECHANICS
    private boolean frenzyMode = false;
	
	//---PARTICLE EFFECTS
	private Sprite mEmitterSprite;
    private SpriteParticleEmitter spriteParticleEmitter;
	private BatchedSpriteParticleSystem boomParticleSystem;
    private BatchedSpriteParticleSystem trailParticleSystem;
	
    
	public SpeedFrenzy(Sprite emitterSprite) {
		
		mEmitterSprite = emitterSprite;
        // One emitter is shared by both particle systems, so the burst and the trail spawn from
        // the same sprite.
        spriteParticleEmitter = new SpriteParticleEmitter(mEmitterSprite, 24);
		
        //---------------------------------------------------------------------------------------
        //---BOOM PARTICLES
        //---------------------------------------------------------------------------------------
        boomParticleSystem = new BatchedSpriteParticleSystem(spriteParticleEmitter, 700,800,100, ResourcesManager.getInstance().starsParticleTR, ResourcesManager.getInstance().vbom);
        // Burst particles get x speeds from 0 to 750 and y speeds from -500 to 250, a wide fan.
        boomParticleSystem.addParticleInitializer(new VelocityParticleInitializer<>(0, 750, -500, 250));
    	boomParticleSystem.addParticleInitializer(new AccelerationParticleInitializer<>(0, 100));
    	boomParticleSystem.addParticleInitializer(new ExpireParticleInitializer<>(2));
    	// Red is fixed at 1, green runs from 0.5 to 1 and blue is 0, so each particle is tinted
    	// between orange and yellow.
    	boomParticleSystem.addParticleInitializer(new ColorParticleInitializer<>(1, 1, 0.5f, 1, 0, 0));
    	boomParticleSystem.addParticleInitializer(new RotationParticleInitializer<>(-180, 180));
    	boomParticleSystem.addParticleInitializer(new ScaleParticleInitializer<>(0.8f, 1.2f));
    	// Spins each particle from 0 to 1000 degrees over 3 s, but particles expire at 2 s, so
    	// they stop at about 667 degrees.
    	boomParticleSystem.addParticleModifier(new RotationParticleModifier<>(0, 3, 0, 1000));
    	// Fades alpha from 1 to 0 over the last half second before the 2 s expiry.
    	boomParticleSystem.addParticleModifier(new AlphaParticleModifier<>(1.5f, 2f, 1, 0));
    	boomParticleSystem.setParticlesSpawnEnabled(false);
    	
    	// One-shot: 0.05 s of spawning at 700 to 800 per second gives roughly 35 to 40 particles,
    	// under the cap of 100. The timer unregisters and resets itself so that startFrenzy can
    	// register it again.
    	boomParticleStopTimer = new TimerHandler(0.05f, new ITimerCallback() {
        	@Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
        		boomParticleSystem.setParticlesSpawnEnabled(false);
        		mParentScene.unregisterUpdateHandler(boomParticleStopTimer);
        		boomParticleStopTimer.reset();
            }
        });
		
		//---------------------------------------------------------------------------------------
        //---TRAIL PARTICLES
        //---------------------------------------------------------------------------------------
        trailParticleSystem = new BatchedSpriteParticleSystem(spriteParticleEmitter, 10,25,50, ResourcesManager.getInstance().starsParticleTR, ResourcesManager.getInstance().vbom);
        // Trail particles drift with x speeds from 0 to 100 and y speeds from 0 to -100, at 10 to
        // 25 per second, with at most 50 alive.
        trailParticleSystem.addParticleInitializer(new VelocityParticleInitializer<>(0, 100, 0, -100));
        trailParticleSystem.addParticleInitializer(new ScaleParticleInitializer<>(0.4f, 0.6f));
        trailParticleSystem.addParticleInitializer(new ColorParticleInitializer<>(1, 1, 0.5f, 1, 0, 0));
        trailParticleSystem.addParticleInitializer(new ExpireParticleInitializer<>(2));
        trailParticleSystem.addParticleInitializer(new RotationParticleInitializer<>(-180, 180));
        trailParticleSystem.addParticleModifier(new AlphaParticleModifier<>(1, 2, 1, 0));
        trailParticleSystem.addParticleModifier(new RotationParticleModifier<>(0, 2, 0, 500));
        trailParticleSystem.setParticlesSpawnEnabled(false);
        
        // Repeats every 2 s and ends the frenzy only once the squared player speed is under 300,
        // about 17.3. For example, velocity (15, 8) gives 289 and stops it, while (20, 0) gives
        // 400 and keeps it going.
        frenzyModeStopTimer = new TimerHandler(2, true, new ITimerCallback() {
        	@Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
        		if (GameManager.getInstance().playerSprite.body.getLinearVelocity().len2() < 300)
        		{
	        		stopFrenzy();
	        		mParentScene.unregisterUpdateHandler(frenzyModeStopTimer);
	        		frenzyModeStopTimer.reset();
        		}
            }
        });
		
		//when frenzy is on this timer updates the text
        frenzyModeTextTimer = new TimerHandler(0.2f, true, new ITimerCallback() {
        	@Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
        		// Each 0.2 s tick adds 0.1, so after 1 s of ticks the counter reads 0.5s.
        		frenzyTime += 0.1f;
        		frenzyTimeStatic = frenzyTime;
        		// Rounding to one decimal hides float drift: 0.30000001 becomes 3, then 0.3, and
        		// is shown as "0.3s".
        		mParentScene.speedFrenzyText.setText(Math.round(frenzyTime*10)/10.0f+"s");
            }
        });
        
		
		// One-shot check 0.3 s after startFrenzyWithDelay. The frenzy starts only if the player's
		// x velocity is then above 25; otherwise the flag that was set early is cleared. In both
		// cases the timer resets itself for the next delayed start.
		frenzyModeDelayTimer = new TimerHandler(0.3f, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
            	if (mParentScene.sPlayer.body.getLinearVelocity().x > 25)
            	{
            		startFrenzy();
            	}
            	else
            	{
            		frenzyMode = false;
            	}
            	mParentScene.unregisterUpdateHandler(frenzyModeDelayTimer);
            	frenzyModeDelayTimer.reset();
            }
        });
		
	}
	
	public void startFrenzyWithDelay()
	{
		// Set before the check, so inFrenzyMode already returns true during the 0.3 s wait.
		frenzyMode = true;
		mParentScene.registerUpdateHandler(frenzyModeDelayTimer);
	}
	
	public void startFrenzy()
	{
		boomParticleSystem.setParticlesSpawnEnabled(true);
		mParentScene.registerUpdateHandler(boomParticleStopTimer);
		mParentScene.registerUpdateHandler(frenzyModeStopTimer);
		mParentScene.registerUpdateHandler(frenzyModeTextTimer);
		ResourcesManager.getInstance().speedFrenzyStart.play();
		trailParticleSystem.setParticlesSpawnEnabled(true);
		frenzyMode = true;
		// The counter restarts at 0, so the first text shows "0.0s".
		frenzyTime = 0;
		mParentScene.speedFrenzyText.setText((frenzyTime)+"s");
		mParentScene.speedFrenzyText.setVisible(true);
		// Lets the text update again after stopFrenzy told it to ignore updates.
		mParentScene.speedFrenzyText.setIgnoreUpdate(false);
		HapticManager.getInstance().PlayEffect(73);
	}
	
	public void stopFrenzy()
	{	
		// Leaves frenzyModeStopTimer registered; when that timer triggers the stop, its own
		// callback unregisters it right after this call.
		trailParticleSystem.setParticlesSpawnEnabled(false);
		frenzyMode = false;
		mParentScene.speedFrenzyText.setVisible(false);
		mParentScene.speedFrenzyText.setIgnoreUpdate(true);
		mParentScene.unregisterUpdateHandler(frenzyModeTextTimer);
		// Resetting gives the next startFrenzy a full 0.2 s before the first tick.
		frenzyModeTextTimer.reset();
		// Adds the counter value, which grows at half of real time, to the game's total.
		GameManager.getInstance().incrementFrenzyTime(frenzyTime);
	}

	public boolean inFrenzyMode() {
		return frenzyMode;
	}
	
	/**
	 * Must run before any start call; it sets the scene that all timers register on and adds both
	 * particle systems to it.
	 */
	public void attachMe(LevelScene scene)
	{
		mParentScene = scene;
		mParentScene.attachChild(boomParticleSystem);
		mParentScene.attachChild(trailParticleSystem);
	}
	
	public void detachMe()
	{
		mParentScene.detachChild(boomParticleSystem);
		mParentScene.detachChild(trailParticleSystem);
	}
}
