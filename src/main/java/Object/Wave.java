package Object;

import Manager.ResourcesManager;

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
import org.andengine.util.debug.Debug;

/**
 * The wave is this particle system itself. Its emitter's center X is the wave position that moves
 * and kills.
 */
public class Wave extends BatchedSpriteParticleSystem {

	private BatchedSpriteParticleSystem sWave;

	public Wave(){

		// Field initializers run right after this super call returns, so waveEmitter and
		// waveVelocityInit are already set when the body below uses them.
		super(
				new CircleParticleEmitter(-2100, 480, 150), // Wave Emitter
				45, // Rate Min
				55, // Rate Max
				200, // Max Particles
				ResourcesManager.getInstance().waveParticleTR, // Particle Image
				ResourcesManager.getInstance().vbom);

		// configure wave particle system
		addParticleInitializer(waveVelocityInit);
		addParticleInitializer(new AccelerationParticleInitializer<IEntity>(-60,400));
		addParticleInitializer(new ExpireParticleInitializer<IEntity>(2.5f));
		addParticleInitializer(new RotationParticleInitializer<IEntity>(-500, 500));
		addParticleModifier(new RotationParticleModifier<IEntity>(0, 3, 0, 1000));
		addParticleModifier(new ScaleParticleModifier<IEntity>(0, 3, 2.5f, 6));
		addParticleModifier(new AlphaParticleModifier<IEntity>(0, 2.5f, 1, .3f));

		// This must run before the first move. Until then averageSpeed is 0, and the catch-up
		// formula divides by it and gives Infinity or NaN.
		setDifficulty(1);
		setCullingEnabled(true);

	}

	/**
	 * 	 INITIALIZATIONS
	 */

	// distance from emitter center X to the kill line
	private float killDistFromCenter = 450;
	// Max distance of wave from player
	private float maxDistFromPlayer = 2400;

	/**
	 * This cast holds only while the constructor passes a CircleParticleEmitter to super.
	 */
	private CircleParticleEmitter waveEmitter = (CircleParticleEmitter)getParticleEmitter();
	private VelocityParticleInitializer waveVelocityInit = new VelocityParticleInitializer<IEntity>(500, 700, -450, -600);

	/**
	 * Get Position of that X witch if Player cross it die
	 */
	public float getKillXPos(){

		// The kill line sits 450 to the right of the emitter center.
		return waveEmitter.getCenterX() + killDistFromCenter;
	}

	private float waveSpeed;
	private int averageSpeed;

	// Move Wave
	public void moveMeAccordingToPlayer(float playerX, float pSecondsElapsed){

		float myX = waveEmitter.getCenterX();
		// This is positive while the player is ahead of the kill line.
		float myDistFromPlayer = playerX - (killDistFromCenter + myX);

		float wavePosX = 0;

		// Far away, the wave closes 1/averageSpeed of the gap on every call, whatever the frame
		// time. For example, with averageSpeed 250, myX 0 and playerX 5000, the new X is
		// (249*0+5000)/250 = 20.
		if(myDistFromPlayer > maxDistFromPlayer){

			// if wave from player is more than n pixel do this
			// to making wave to catch player in n loops
			wavePosX = ((averageSpeed - 1) * myX + playerX) / averageSpeed;
		}else{
			// if wave is near player do this
			wavePosX = myX + waveSpeed * pSecondsElapsed;
		}

		waveEmitter.setCenterX(wavePosX);
	}

	/**
	 * Is Killing player
	 * @param playerX
	 * @return
	 */
	public boolean isKillingPlayer(float playerX){
		// This is the same test as myDistFromPlayer <= 0, so a player exactly on the line is
		// killed.
		if(playerX - killDistFromCenter - waveEmitter.getCenterX() <= 0)
			return true;
		else
			return false;
	}

	// Reset wave to initial position it starts
	@Override
	public void reset(){

		// This moves only the emitter, to -1200 rather than the -2100 used at construction. Live
		// particles stay where they are.
		waveEmitter.setCenterX(-1200);
	}

	// Difficulty of Game
	private int mDificullty;

	/**
	 * change difficulty to determine how much wave starts fast and far
	 * @param dificullty
	 */
	public void setDifficulty(int dificullty){

		Debug.e("Level Difficulty is " + dificullty);

		// Any value other than 2 or 3 falls through to level 1, and 1 is what gets stored. Higher
		// levels move faster near the player and start catching up from farther away with a
		// smaller divisor.
		if(dificullty == 3){
			mDificullty = dificullty;
			waveVelocityInit.setVelocity(500, 700, -450, -600);
			waveSpeed = 400;
			maxDistFromPlayer = 2400;
			averageSpeed = 80;
		}else if(dificullty == 2){
			mDificullty = dificullty;
			waveVelocityInit.setVelocity(600, 650, -450, -600);
			waveSpeed = 300;
			maxDistFromPlayer = 1600;
			averageSpeed = 150;
		}else{
			mDificullty = 1;
			waveVelocityInit.setVelocity(450, 600, -450, -600);
			waveSpeed = 250;
			maxDistFromPlayer = 800;
			averageSpeed = 250;
		}
	}

}
