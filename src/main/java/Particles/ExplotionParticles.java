/*
 * Plays a short burst of particles at a contact point and then hides itself. onContact makes the
 * system visible and updating, centres the rectangle emitter on the point, picks a random spin and
 * starts a two-step timer chain. A 0.05 second timer turns spawning off and then registers a 3
 * second timer, which hides the system and stops its updates. The power overload also rescales
 * launch velocity and emission rate, and those values stay in place for later calls to the plain
 * overload.
 */
package Particles;

import Manager.ResourcesManager;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.debug.Debug;
import org.andengine.util.math.MathUtils;

/**
 * Explotion particle burst
 */
public class ExplotionParticles extends BatchedSpriteParticleSystem{
	
	private BaseParticleEmitter groundParticleEmitter = (BaseParticleEmitter)getParticleEmitter();
	private VelocityParticleInitializer particleVelocity;
	private RotationParticleModifier particleRotation;

	
	public ExplotionParticles(ITextureRegion particleTR) {
		super(
				new RectangleParticleEmitter(0, 0, 64, 64),
				400, // Rate Min
				800,  // Rate Max
				100, // Max Particles
				particleTR, ResourcesManager.getInstance().vbom
				);
			// Launch speed is -120 to 120 along x and -300 to -500 along y. The acceleration of
			// 1000 along y then pulls each particle back the other way, so the particles arc. It
			// is kept in a field so the power overload can rescale it.
			particleVelocity = new VelocityParticleInitializer<IEntity>(-120, 120, -300, -500);
			addParticleInitializer(particleVelocity);
	        addParticleInitializer(new AccelerationParticleInitializer<IEntity>(0, 1000));
	        // The lifetime is 2 s, with a fade over the second half. The hide timer fires about
	        // 3.05 s after contact, so by then every particle spawned in the 0.05 s window has
	        // expired.
	        addParticleInitializer(new ExpireParticleInitializer<IEntity>(2));
	        addParticleInitializer(new RotationParticleInitializer<IEntity>(-180,180));
	        particleRotation = new RotationParticleModifier<IEntity>(0, 3, 0, 1000);
	         addParticleModifier(particleRotation);//(fromTime, toTime, fromRotation, toRotation)
	        addParticleModifier(new AlphaParticleModifier<IEntity>(1, 2, 1, 0));
	        
	        // Nothing is emitted until onContact switches spawning on.
	        setParticlesSpawnEnabled(false);
	   
	 ParticleStopTimer = new TimerHandler(AfterBurstTime, new ITimerCallback()                                       
		      {
		          @Override
		          public void onTimePassed(final TimerHandler pTimerHandler)
		          { 
		        	  // Unregistering and resetting lets the same handler be registered again by
		        	  // the next burst.
		        	  unregisterUpdateHandler(ParticleStopTimer);
		        	  pTimerHandler.reset();
		  
		        	  setParticlesSpawnEnabled(false);
		        	  registerUpdateHandler(ParticleSetInvisibleTimer);
		          }
		      });	
	  ParticleSetInvisibleTimer = new TimerHandler(afterBurstDisappearTime, new ITimerCallback()                                       
		      {
		          @Override
		          public void onTimePassed(final TimerHandler pTimerHandler)
		          { 
		        	  // Hiding and ignoring updates keeps the idle system from drawing or updating
		        	  // until the next onContact turns both back on.
		        	  setVisible(false);
		        	  setIgnoreUpdate(true);
		        	  unregisterUpdateHandler(ParticleSetInvisibleTimer);
		        	  pTimerHandler.reset();
		  
		          }
		      });	
	     
	}
	private TimerHandler ParticleStopTimer;
	private TimerHandler ParticleSetInvisibleTimer;
	// After Burst Time Appears Particle
	final float AfterBurstTime = 0.05f;
	// After Burst Time Disappears
	final float afterBurstDisappearTime = 3f;

	/**
	 * A new burst restarts the chain, so a stop or hide pending from the last one is dropped.
	 */
	private void restartBurstTimers(){
		unregisterUpdateHandler(ParticleStopTimer);
		unregisterUpdateHandler(ParticleSetInvisibleTimer);
		ParticleStopTimer.reset();
		ParticleSetInvisibleTimer.reset();
		// Only the stop timer is registered here. Its callback registers the hide timer, which
		// keeps the two steps in order.
		registerUpdateHandler(ParticleStopTimer);
	}

	public void onContact(float x, float y){
		
		// make it visible or return false from update method
		setVisible(true);
		setIgnoreUpdate(false);	
		
		setParticlesSpawnEnabled(true);	
		
		
		
		groundParticleEmitter.setCenter(x, y);
		// Math.round(Math.random()) gives 0 or 1 with about even odds. It chooses between a random
		// value from 700 to 1300 and one from -1300 to -700 for the rotation modifier, so bursts
		// vary in spin direction.
		if(Math.round(Math.random())==0)
				particleRotation.reset(0, MathUtils.random(700, 1300), 0, 3);
				else
					particleRotation.reset(0, MathUtils.random(-1300, -700), 0, 3);
		restartBurstTimers();
	}
	
	public void onContact(float x, float y, float power){
		
		// make it visible or return false from update method
		setVisible(true);
		setIgnoreUpdate(false);	
		
		setParticlesSpawnEnabled(true);	
				
		groundParticleEmitter.setCenter(x, y);
		
		// update Particles Velocity Min Max Values
		particleVelocity.setVelocity(-50 * power, 50 * power, -75 * power, -150 * power);
		
		// update Particle Rate Emit
		setRate(200 * power, 400 * power);
		
		if(Math.round(Math.random())==0)
				particleRotation.reset(0, MathUtils.random(700, 1300), 0, 3);
				else
					particleRotation.reset(0, MathUtils.random(-1300, -700), 0, 3);
		
		restartBurstTimers();
		
		Debug.e("CONTACT" + toString());
	}

	
	
}
