/*
 * Sprays ground particles at a physics contact point. Their direction comes from the contact
 * normal, the contact impulse and the player's velocity, and the spawn rate grows with player
 * speed. onContact enables spawning and registers a one-shot 0.05 s stop timer on the current
 * scene. A contact that arrives while a burst is still spawning is ignored rather than restarting
 * the burst.
 */
package Particles;

import Manager.ResourcesManager;
import Manager.SceneManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.WorldManifold;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.RotationParticleModifier;

public class terrainParticles {

	/**
	 * Set by each constructor call to the newest instance.
	 */
	public static terrainParticles lastInstance; 

    //---PARTICLE EFFECTS VARS
    private Vector2 grassVec1 = new Vector2();
    private Vector2 grassVec2 = new Vector2();
    private float rate = 0;
	
	//---PARTICLE EFFECTS
	private PointParticleEmitter groundParticleEmitter = new PointParticleEmitter( -100,-100);
	private VelocityParticleInitializer particleVelocity = new VelocityParticleInitializer<>(-30, 30, -200, -400);
	/**
	 * The rates given here are overwritten by setRate on each accepted contact; at most 100
	 * particles are alive.
	 */
	private BatchedSpriteParticleSystem groundParticleSystem = new BatchedSpriteParticleSystem(groundParticleEmitter,25,20,100, ResourcesManager.getInstance().groundParticleTR, ResourcesManager.getInstance().vbom);
	private TimerHandler ParticleStopTimer; 
	
	public terrainParticles()
	{
		//---GROUND PARTICLE EFFECTS
    	groundParticleSystem.addParticleInitializer(particleVelocity);
    	groundParticleSystem.addParticleInitializer(new AccelerationParticleInitializer<>(0, 100));
    	groundParticleSystem.addParticleInitializer(new ExpireParticleInitializer<>(2));
    	groundParticleSystem.addParticleInitializer(new RotationParticleInitializer<>(-180, 180));
    	groundParticleSystem.addParticleInitializer(new ScaleParticleInitializer<>(0.8f, 1.2f));
    	groundParticleSystem.addParticleModifier(new RotationParticleModifier<>(0, 3, 0, 1000));
        groundParticleSystem.setParticlesSpawnEnabled(false);
        
        // Unregisters itself before disabling spawning, so the next accepted contact can register
        // it again.
        ParticleStopTimer = new TimerHandler(0.05f, new ITimerCallback() {
        	@Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
        		SceneManager.getInstance().getCurrentScene().unregisterUpdateHandler(ParticleStopTimer);
        		ParticleStopTimer.reset();
        		groundParticleSystem.setParticlesSpawnEnabled(false);
            }
        });

		lastInstance = this;

	}
	
	public BatchedSpriteParticleSystem getParticleSystem()
	{
		return groundParticleSystem;
	}

	public void onContact(WorldManifold worldManifold, ContactImpulse impulse, Body playerBody)
	{
		// This check also keeps the stop timer from being registered twice during one burst.
		if (!groundParticleSystem.isParticlesSpawnEnabled()) {
			grassVec1.set(worldManifold.getNormal());
			// Speed along the normal is 150 plus 5 times the first normal impulse, so an impulse
			// of 10 gives 200. The player's velocity is then added and the vector is turned 40
			// degrees.
			grassVec1.scl(impulse.getNormalImpulses()[0] * 5 + 150);
			grassVec1.add(playerBody.getLinearVelocity());
			grassVec1.rotate(40);
			grassVec2.set(grassVec1);
			// grassVec2 is turned 25 degrees further, so particles spread across a 25-degree
			// wedge.
			grassVec2.rotate(25);
			// The rate is the squared player speed divided by 5, capped at 50: speed 10 gives
			// 100/5 = 20, and speed 20 gives 80, which is cut to 50.
			rate = (playerBody.getLinearVelocity().len2()/5);
			if (rate>50)
				rate = 50;
			groundParticleSystem.setRate(rate);
			particleVelocity.setVelocity(grassVec1.x, grassVec2.x, grassVec1.y, grassVec2.y);
			groundParticleSystem.setParticlesSpawnEnabled(true);
			// The first contact point, scaled by 32 into scene coordinates and offset by -16 in y;
			// the emitter stays there until the next accepted contact.
			groundParticleEmitter.setCenter(worldManifold.getPoints()[0].x * 32,  worldManifold.getPoints()[0].y * 32 - 16);
			
			SceneManager.getInstance().getCurrentScene().registerUpdateHandler(ParticleStopTimer);
		}
	}
	
}
