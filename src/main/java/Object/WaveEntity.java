package Object;

import Manager.ResourcesManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.debug.Debug;

/**
 * Three rocking sprites plus a particle system, all moved as one. This entity's own X is the wave
 * position.
 */
public class WaveEntity extends Entity {

	private BatchedSpriteParticleSystem sWave;

	/**
	 * 	 INITIALIZATIONS
	 */

	// distance from wave X to the kill line
	private float killDistFromCenter = 400;
	// Max distance of wave from player
	private float maxDistFromPlayer = 2400;

	private int wave1dir = -1;
	private int wave2dir = -1;
	private int wave3dir = -1;

	/**
	 * The particle system is a child, so this center is relative to the entity.
	 */
	private CircleParticleEmitter waveEmitter = new CircleParticleEmitter(-50,480, 150);
	/**
	 * This must stay declared after waveEmitter. Initializers run in source order, and the emitter
	 * would otherwise still be null here.
	 */
	private BatchedSpriteParticleSystem waveParticle = new BatchedSpriteParticleSystem(
			waveEmitter, 45, 55, 200,ResourcesManager.getInstance().waveParticleTR, ResourcesManager.getInstance().vbom);

	private VelocityParticleInitializer waveVelocityInit = new VelocityParticleInitializer<IEntity>(500, 700, -600, -1100);

	private Sprite wave1,wave2,wave3;

	// Is it enable particle after some distance
	private boolean particlesSpawning = false;

	public WaveEntity(){
		super();

		// add wave particle system
		waveParticle.addParticleInitializer(waveVelocityInit);
		waveParticle.addParticleInitializer(new AccelerationParticleInitializer<IEntity>(-60, 600));
		waveParticle.addParticleInitializer(new ExpireParticleInitializer<IEntity>(2.5f));
		waveParticle.addParticleInitializer(new RotationParticleInitializer<IEntity>(-500, 500));
		waveParticle.addParticleModifier(new RotationParticleModifier<IEntity>(0, 3, 0, 1000));
		waveParticle.addParticleModifier(new ScaleParticleModifier<IEntity>(0, 3, 2.5f, 5));
		waveParticle.addParticleModifier(new AlphaParticleModifier<IEntity>(0, 2.5f, 1, .0f));

		// This sets waveSpeed, maxDistFromPlayer and averageSpeed. Without it averageSpeed is 0
		// and the catch-up formula divides by zero.
		setDifficulty(1);
		setCullingEnabled(true);

		// This matches particlesSpawning being false. onManagedUpdate turns spawning on once the player
		// is within 2000.
		waveParticle.setParticlesSpawnEnabled(false); // disable particle spawn as default

		wave1 = new Sprite(-120, -440, 960, 960, ResourcesManager.getInstance().waveTR, ResourcesManager.getInstance().vbom);

		wave1.setColor(0.8f, 0.8f, 0.8f, 0.9f);
		// Attach order is draw order: wave1 is at the back, then wave2, the particles, and wave3
		// in front.
		attachChild(wave1);

		wave2 = new Sprite(0, -180, 700, 700, ResourcesManager.getInstance().waveTR, ResourcesManager.getInstance().vbom);

		wave2.setRotation(8);
		wave2.setColor(0.9f, 0.9f, 0.9f, 0.9f);
		attachChild(wave2);

		attachChild(waveParticle);

		wave3 = new Sprite(0, -100, 600, 600,ResourcesManager.getInstance().waveTR,ResourcesManager.getInstance().vbom);

		wave3.setRotation(-8);
		wave3.setColor(1f, 1f, 1f, 0.95f);
		attachChild(wave3);

		reset();
	}

	/**
	 * Get Position of that X witch if Player cross it die
	 */
	public float getKillXPos() {

		return this.getX() + killDistFromCenter;
	}

	private float waveSpeed;
	private int averageSpeed;

	private float myDistFromPlayer = 0;

	// Move Wave
	public void moveMeAccordingToPlayer(float playerX, float pSecondsElapsed) {

		final float myX = this.getX();
		// This is kept in a field because onManagedUpdate reads it to switch particles and
		// rocking.
		myDistFromPlayer = playerX - (killDistFromCenter + myX);

		float wavePosX = 0;

		if (myDistFromPlayer > maxDistFromPlayer) {

			// if wave from player is more than n pixel do this
			// to making wave to catch player in n loops
			wavePosX = ((averageSpeed - 1) * myX + playerX) / averageSpeed;
		} else {
			// if wave is near player do this
			wavePosX = myX + waveSpeed * pSecondsElapsed;
		}

		this.setX(wavePosX);
	}

	/**
	 * This moves at constant speed with no catch-up step. It still refreshes myDistFromPlayer for
	 * the particle switch.
	 */
	public void moveMeMultiplayer(float playerX, float pSecondsElapsed) {

		final float myX = this.getX();
		myDistFromPlayer = playerX - (killDistFromCenter + myX);

		float wavePosX = myX + waveSpeed * pSecondsElapsed;

		this.setX(wavePosX);
	}


	/**
	 * Is Killing player
	 * @param playerX
	 * @return
	 */
	public boolean isKillingPlayer(float playerX){
		if(playerX - killDistFromCenter - this.getX() <= 0)
			return true;
		else
			return false;
	}

	// Reset wave to initial position it starts
	@Override
	public void reset(){

		// This moves the whole group, sprites and emitter together.
		this.setPosition(-2100, 100);
	}

	// Difficulty of Game
	private int mDificullty;

	/**
	 * change difficulty to determine how much wave starts fast and far
	 * @param dificullty
	 */
	public void setDifficulty(int dificullty){

		Debug.e("Level Difficulty is " + dificullty);

		if(dificullty == 3){
			mDificullty = dificullty;
			waveVelocityInit.setVelocity(500, 700, -600, -1100);
			waveSpeed = 400;
			maxDistFromPlayer = 2400;
			averageSpeed = 80;
		}else if(dificullty == 2){
			mDificullty = dificullty;
			waveVelocityInit.setVelocity(600, 650, -600, -1100);
			waveSpeed = 300;
			maxDistFromPlayer = 1600;
			averageSpeed = 150;
		}else{
			mDificullty = 1;
			waveVelocityInit.setVelocity(450, 600, -600, -1100);
			waveSpeed = 250;
			maxDistFromPlayer = 800;
			averageSpeed = 250;
		}
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		// if is smaller than 2000 particles are currently drawn
		// if is not smaller than 2000 disable do not draw particles
		if(myDistFromPlayer < 2000){

			// particlesSpawning records the current spawn state, so the engine is told only when it
			// changes.
			if(!particlesSpawning){
				waveParticle.setParticlesSpawnEnabled(true);
				particlesSpawning = true;
			}
			// Each sprite swings between -15 and 25 degrees at 50, 60 and 40 deg/s. At a bound it
			// clamps and reverses. For example, -14 with dir -1 and dt 0.04 gives -16, so it
			// clamps to -15 and dir becomes 1.
			final float wave1rotation = wave1.getRotation() + wave1dir * pSecondsElapsed * 50;

			if(wave1rotation < - 15){
				wave1dir = 1;
				wave1.setRotation(-15);
			}else if(wave1rotation > 25){
				wave1dir = -1;
				wave1.setRotation(25);
			}else{
				wave1.setRotation(wave1rotation);
			}

			final float wave2rotation = wave2.getRotation() + wave2dir * pSecondsElapsed * 60;

			if(wave2rotation < - 15){
				wave2dir = 1;
				wave2.setRotation(-15);
			}else if(wave2rotation > 25){
				wave2dir = -1;
				wave2.setRotation(25);
			}else{
				wave2.setRotation(wave2rotation);
			}

			final float wave3rotation = wave3.getRotation() + wave3dir * pSecondsElapsed * 40;

			if(wave3rotation < - 15){
				wave3dir = 1;
				wave3.setRotation(-15);
			}else if(wave3rotation > 25){
				wave3dir = -1;
				wave3.setRotation(25);
			}else{
				wave3.setRotation(wave3rotation);
			}

		}else{
			if(particlesSpawning){
				waveParticle.setParticlesSpawnEnabled(false);
				particlesSpawning = false;
			}
		}
	}

	/**
	 * Only the horizontal gap is checked. The entity counts as culled once the camera's left edge
	 * is more than 1000 to the right of its X, whatever its width or Y.
	 */
	@Override
	public boolean isCulled(Camera pCamera) {

		if(pCamera.getXMin() - this.getX() > 1000)
			return true;

		return false;
	}
}
