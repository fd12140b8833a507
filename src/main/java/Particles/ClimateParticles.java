/*
 * Keeps a stream of drifting sprites running across the top of the camera view. Both constructors
 * build the same line emitter and the same initializers and modifiers. One uses the shared climate
 * texture and the other uses a region the caller passes in. Each frame, onManagedUpdate moves the
 * emitter's start point to track the camera, so the stream follows the view as it scrolls.
 * Spawning is switched on during construction, so particles appear as soon as the system is
 * attached and updated.
 */
package Particles;

import Manager.ResourcesManager;

import com.DalveBex.tsunamirun.MainActivity;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.entity.particle.emitter.LineParticleEmitter;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.RotationParticleModifier;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Climate Particle System: To make full Camera with climate weather particles
 * @summary:  Leaves, Snow, Rain, ...
 * Using:
 * climateParticle = new ClimateParticles(camera,particleImage);
 * camera : the emitter follows this camera
 * particleImage : texture of the particles
 */
public class ClimateParticles extends BatchedSpriteParticleSystem{
	
	/**
	 * Field initializers run after the super constructor, so getParticleEmitter already returns
	 * the LineParticleEmitter passed to super. The cast holds only while both constructors pass
	 * that type.
	 */
	private LineParticleEmitter particleEmitter = (LineParticleEmitter)getParticleEmitter();
	
	private Camera mCamera;

	public ClimateParticles(Camera pCamera) {
		super(
				new LineParticleEmitter(0, -MainActivity.CAMERA_HEIGHT, MainActivity.CAMERA_WIDTH * 2, 0),
				10, // Rate Min
				20,  // Rate Max
				100, // Max Particles
				ResourcesManager.getInstance().climateParticleTR, ResourcesManager.getInstance().vbom
				);
		
			
			// Each particle lives 5 seconds, so at the top rate of 20 per second about 100 are
			// alive at once, which matches the 100-particle cap. Particles move between -20 and 10
			// per second along x and 150 to 200 along y. They fade from full to clear over their
			// last second, from 4 s to 5 s.
			addParticleInitializer(new VelocityParticleInitializer<IEntity>(-20, 10, 150, 200));
	        addParticleInitializer(new AlphaParticleInitializer<IEntity>(1, .8f));
	        addParticleInitializer(new ScaleParticleInitializer<IEntity>(1, .7f));
	        addParticleInitializer(new ExpireParticleInitializer<IEntity>(5));
	        addParticleInitializer(new RotationParticleInitializer<IEntity>(-180,180));
	        addParticleModifier(new RotationParticleModifier<IEntity>(0, 5, 0, 1000));
	        addParticleModifier(new AlphaParticleModifier<IEntity>(4, 5, 1, 0));
	        
	        setParticlesSpawnEnabled(true);
	        
	        mCamera = pCamera;
	}
	
	
	public ClimateParticles(Camera pCamera, ITextureRegion pTextureRegion) {
		super(
				new LineParticleEmitter(0, -MainActivity.CAMERA_HEIGHT, MainActivity.CAMERA_WIDTH * 2, 0),
				10, // Rate Min
				20,  // Rate Max
				100, // Max Particles
				pTextureRegion, ResourcesManager.getInstance().vbom
				);
		
			
			// Same setup as the first constructor, so any change to one set of initializers has to
			// be copied here to keep both variants alike.
			addParticleInitializer(new VelocityParticleInitializer<IEntity>(-20, 10, 150, 200));
	        addParticleInitializer(new AlphaParticleInitializer<IEntity>(1, .8f));
	        addParticleInitializer(new ScaleParticleInitializer<IEntity>(1, .7f));
	        addParticleInitializer(new ExpireParticleInitializer<IEntity>(5));
	        addParticleInitializer(new RotationParticleInitializer<IEntity>(-180,180));
	        addParticleModifier(new RotationParticleModifier<IEntity>(0, 5, 0, 1000));
	        addParticleModifier(new AlphaParticleModifier<IEntity>(4, 5, 1, 0));
	        
	        setParticlesSpawnEnabled(true);
	        
	        mCamera = pCamera;
	}
	
	
	
	// Keep the emitter line just above the camera's top-left corner
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		particleEmitter.setFrom(mCamera.getXMin(), mCamera.getYMin() - 20);
		
	}

}
