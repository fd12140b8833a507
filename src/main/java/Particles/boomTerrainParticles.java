/*
 * Produces a short burst of ground particles at a physics contact point, fanned across a quarter
 * turn from the contact normal. The constructor configures the particle system with spawning off.
 * A caller attaches getParticleSystem to a scene and calls onContact for each contact. onContact
 * aims the shared velocity initializer, moves the emitter and enables spawning until a 0.05 s
 * timer on the current scene turns it off.
 */
package Particles;

import Manager.ResourcesManager;
import Manager.SceneManager;

import com.badlogic.gdx.math.Vector2;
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

public class boomTerrainParticles {

	/**
	 * Overwritten by each constructor call, so it refers to the most recently created instance.
	 */
	public static boomTerrainParticles lastInstance; 

    //---PARTICLE EFFECTS VARS
    private Vector2 grassVec1 = new Vector2();
    private Vector2 grassVec2 = new Vector2();
    private float rate = 0;
	
	//---PARTICLE EFFECTS
	private PointParticleEmitter groundParticleEmitter = new PointParticleEmitter( -100,-100);
	/**
	 * Kept as a field because onContact replaces its ranges on each contact.
	 */
	private VelocityParticleInitializer particleVelocity = new VelocityParticleInitializer<>(-30, 30, -200, -400);
	/**
	 * 700 to 800 particles per second with at most 100 alive; the 0.05 s stop timer limits each
	 * burst to roughly 35 to 40.
	 */
	private BatchedSpriteParticleSystem groundParticleSystem = new BatchedSpriteParticleSystem(groundParticleEmitter, 700,800,100, ResourcesManager.getInstance().groundBoomParticleTR, ResourcesManager.getInstance().vbom);
	private TimerHandler ParticleStopTimer;
	
	public boomTerrainParticles()
	{
		//---GROUND PARTICLE EFFECTS
    	groundParticleSystem.addParticleInitializer(particleVelocity);
    	groundParticleSystem.addParticleInitializer(new AccelerationParticleInitializer<>(0, 300));
    	groundParticleSystem.addParticleInitializer(new ExpireParticleInitializer<>(2));
    	groundParticleSystem.addParticleInitializer(new RotationParticleInitializer<>(-180, 180));
    	groundParticleSystem.addParticleInitializer(new ScaleParticleInitializer<>(0.8f, 1.2f));
    	groundParticleSystem.addParticleModifier(new RotationParticleModifier<>(0, 3, 0, 1000));
    	groundParticleSystem.setParticlesSpawnEnabled(false);
    	
        // One-shot timer that unregisters and resets itself, then stops spawning.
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

	public void onContact(WorldManifold worldManifold, ContactImpulse impulse)
	{
		// With a normal of (0, 1): grassVec1 becomes (0, 400), rotating it 90 degrees gives (-400,
		// 0) for grassVec2, and rotating back restores (0, 400). The ranges then span x from 0 to
		// -400 and y from 400 to 0, so particles leave at speed 400 anywhere in the quarter turn
		// counterclockwise from the normal.
		grassVec1.set(worldManifold.getNormal());
		grassVec1.scl(400);
		grassVec1.rotate(90);
		
		grassVec2.set(grassVec1);
		
		grassVec1.rotate(-90);

		particleVelocity.setVelocity(grassVec1.x, grassVec2.x, grassVec1.y, grassVec2.y);
		groundParticleSystem.setParticlesSpawnEnabled(true);
		// Uses the first contact point, scaled by 32 into scene coordinates and offset by -16 in
		// y.
		groundParticleEmitter.setCenter(worldManifold.getPoints()[0].x * 32,  worldManifold.getPoints()[0].y * 32 - 16);
		
		// Registered on whichever scene is current, and spawning stops 0.05 s later. Each contact
		// restarts the burst, so a pending stop is dropped first.
		SceneManager.getInstance().getCurrentScene().unregisterUpdateHandler(ParticleStopTimer);
		ParticleStopTimer.reset();
		SceneManager.getInstance().getCurrentScene().registerUpdateHandler(ParticleStopTimer);
	}
	
}
