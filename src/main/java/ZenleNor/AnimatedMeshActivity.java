/*
 * Builds a demo scene in which a textured tail mesh, deformed by six bones, follows a chain of
 * Box2D bodies joined to a circular head body. onPopulateScene creates a zero-gravity physics
 * world, static boundary boxes, the head sprite and body, the tail mesh with its bones, one body
 * per bone, connectors that copy each body's pose into its bone, and the joints from head to tail.
 * The head is pushed in two ways: an update handler applies a constant force while the screen is
 * touched, and tilt readings apply a force through the acceleration listener, which is enabled on
 * resume and disabled on pause.
 */
package ZenleNor;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

import org.andengine.engine.Engine;
import org.andengine.engine.FixedStepEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.debugdraw.DebugRenderer;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;

public class AnimatedMeshActivity extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener {

	/* This animation uses textured meshes to create animations
	 * 
	 * In this example, bones and control points have the same general properties
	 * 		Control points allow you to interact with and move small patches of a mesh
	 * 		Bones have the same properties as control points and can affect more than one control point at a time
	 */
	
	//Camera Width & Height
	public static int cameraWidth = 800;
	/**
	 * The boundary boxes and start positions in onPopulateScene are laid out in pixels for this
	 * 800 by 480 camera area.
	 */
	public static int cameraHeight = 480;
	public Camera mCamera;
	public Scene mScene;
	private PhysicsWorld physicsWorld;
	/**
	 * Assigned in onPopulateScene, then read every frame by boneUpdateHandler and on every sensor
	 * reading by onAccelerationChanged.
	 */
	private Body headBody;
	TexturedMeshBoneAnimated animTexturedMesh;
	TexturedMeshBoneAnimated tailMesh;
	/**
	 * Each bone field is assigned once in onPopulateScene from attachBone, which also sets the
	 * tail mesh as the bone's parent.
	 */
	TexturedMeshControlBone tailMesh_thirdBone;
	TexturedMeshControlBone tailMesh_firstBone;
	TexturedMeshControlBone tailMesh_sixthBone;
	TexturedMeshControlBone tailMesh_fifthBone;
	TexturedMeshControlBone tailMesh_fourthBone;
	TexturedMeshControlBone tailMesh_secondBone;
	private Body body_firstBone;
	
	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
	// Steps at 60 per second, the same rate as the FixedStepPhysicsWorld created in
	// onPopulateScene.
	return new FixedStepEngine(pEngineOptions, 60);
	}
	
	@Override
	public EngineOptions onCreateEngineOptions() {
		mCamera = new Camera(0, 0, cameraWidth, cameraHeight);
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_SENSOR, new FillResolutionPolicy(), mCamera);
		engineOptions.getRenderOptions().setDithering(true);
		engineOptions.getRenderOptions().setMultiSampling(true);
		// Keeps the screen awake, since the head can be driven by tilting alone with no touches.
		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		return engineOptions;
	}
	
	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) {
	// No assets are loaded here; the texture atlas is built in onPopulateScene instead. The
	// callback must still be invoked so the lifecycle moves on to scene creation.
	pOnCreateResourcesCallback.onCreateResourcesFinished();
	}
	
	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) {
	mScene = new Scene();
	pOnCreateSceneCallback.onCreateSceneFinished(mScene);
	}


		@Override
		public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) {
			mScene.registerUpdateHandler(new FPSLogger());
			// Arguments: 60 steps per second, at most one step per update, zero gravity, sleeping
			// disabled, and one velocity and one position iteration. With no gravity, only the
			// touch force and the tilt force move the head.
			physicsWorld = new FixedStepPhysicsWorld(60, 1, new Vector2(0, 0), false, 1, 1);
			pScene.registerUpdateHandler(this.physicsWorld);
			// Draws the outlines of every body, so the hidden bone boxes and the walls are visible
			// over the mesh.
			pScene.attachChild(new DebugRenderer(this.physicsWorld, this.getEngine().getVertexBufferObjectManager()));
			//Create Physics Boxes For Keeping Body In Bounds
			PhysicsFactory.createBoxBody(this.physicsWorld, 200, 360, 1600, 40, 25, BodyDef.BodyType.StaticBody, PhysicsFactory.createFixtureDef(0.1f, 0, 0), 32);
			// Centred at (600, 360) and rotated -20 degrees, opposite to the 25-degree box at
			// (200, 360), so the two long boxes cross at about x 375; the last argument is 32
			// pixels per meter.
			PhysicsFactory.createBoxBody(this.physicsWorld, 600, 360, 1600, 40, -20, BodyDef.BodyType.StaticBody, PhysicsFactory.createFixtureDef(0.1f, 0, 0), 32);
			// A flat box along the top edge (y 0), spanning the full 800-pixel width.
			PhysicsFactory.createBoxBody(this.physicsWorld, 400, 0, 800, 40, 0, BodyDef.BodyType.StaticBody, PhysicsFactory.createFixtureDef(0.1f, 0, 0), 32);

			//Load Head & Tail Textures
			BitmapTextureAtlas animTexturedMeshT = new BitmapTextureAtlas(getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// The head region sits at x offset 128 in the atlas, so it lies beside the tail region
			// packed at x 0.
			ITextureRegion headTR  = BitmapTextureAtlasTextureRegionFactory.createFromAsset(animTexturedMeshT, this, "gfx/game/head.png", 128, 0);
			ITextureRegion tailTR  = BitmapTextureAtlasTextureRegionFactory.createFromAsset(animTexturedMeshT, this, "gfx/game/tail.png", 0, 0);
			// Called after both regions are created so the atlas is loaded with both images.
			animTexturedMeshT.load();
			
			//Create the head as a sprite, assign it a physics body
			Sprite head = new Sprite(194,  105, headTR, getVertexBufferObjectManager());
			mScene.attachChild(head);
			// The circle centre (226, 137) is 32 pixels right of and below the sprite's corner
			// (194, 105), matching the radius of 32.
			headBody = PhysicsFactory.createCircleBody(this.physicsWorld, 226,  137, 32, BodyDef.BodyType.DynamicBody, PhysicsFactory.createFixtureDef(1, 0, 0));
			// With zero gravity, this damping is what gradually slows the head after a push.
			headBody.setLinearDamping(0.2f);
			
			// Local x/y pairs in pixels, three pairs per triangle: 72 floats give 12 triangles and
			// 36 vertices. Shared corners repeat with small offsets, such as (17.75, 17.59) and
			// (17.59, 17.66); TexturedMeshAnimated merges vertices within 0.5 of an already stored
			// location into one control point.
			float[] tailMeshTriangles = {
				//Main Rectangle
				47.625f, 32.374996f,
				63.978554f, 15.131295f,
				64.375f, 33.499996f,
				
				17.75f, 17.593695f,
				33.375f, 16.624996f,
				18.28347f, 29.874996f,
				
				31.875f, 30.874996f,
				32.0f, 16.749996f,
				50.625f, 16.499996f,
			
				-1.2997125e-08f, 29.374996f,
				-1.5f, 21.499996f,
				17.59375f, 17.656195f,
				
				17.78125f, 29.562496f,
				32.25f, 16.999996f,
				32.625f, 31.249996f,
				
				17.75f, 17.812496f,
				18.53125f, 29.906296f,
				-0.12500001f, 29.749996f,
				
				//Main Rectangle
				48.007584f, 33.207096f,
				48.90403f, 16.344696f,
				64.0f, 15.874995f,
				
				31.875f, 30.624996f,
				49.75f, 16.624996f,
				48.5f, 32.874996f,
	
				//Tail Part 1
				81.25f, 31.249996f,
				95.0f, 0.7499953f,
				95.0f, 30.749996f,
				
				81.75f, 31.249996f,
				79.875f, 11.249995f,
				95.125f, 0.7499953f,
				
				
			
				62.513863f, 33.921795f,
				80.0f, 10.374995f,
				82.73614f, 31.713396f,
			
				63.5f, 32.624996f,
				63.5f, 16.249996f,
				80.25f, 10.874995f
			};
				
			//Load Mesh Animations
			tailMesh = new TexturedMeshBoneAnimated(100, 128, tailTR, getVertexBufferObjectManager(), tailMeshTriangles, false);
			// Placed at (100, 128), so local x 95 at the tail's right end lands near x 195, beside
			// the head sprite. The false argument means texture coordinates are not refreshed when
			// vertices change.
			mScene.attachChild(tailMesh);
			
			//Attach Bones To Mesh
			tailMesh_thirdBone = tailMesh.attachBone("thirdBone", 52.8125f, 25.187496f, 48.1875f, 25.062496f, 11f);
			// The first bone runs over local x 94–83, the end nearest the head, which is why it is
			// the bone welded to headBody; the widths taper toward the sixth bone at local x 8–2.
			tailMesh_firstBone = tailMesh.attachBone("firstBone", 94.25f, 15.374995f, 83.375f, 19.499996f, 17.5f);		
			tailMesh_sixthBone = tailMesh.attachBone("sixthBone", 8.0f, 24.374996f, 1.8749993f,  25.124996f,  9f);		
			tailMesh_fifthBone = tailMesh.attachBone("fifthBone", 21.75f, 23.999996f, 18.499998f, 23.999996f, 10f);		
			tailMesh_fourthBone = tailMesh.attachBone("fourthBone", 39.75f, 24.374996f, 33.375f, 24.374996f, 10f);		
			tailMesh_secondBone = tailMesh.attachBone("secondBone", 69.0f, 23.437496f, 65.25f, 23.812496f, 12.5f);		
			
			//Create a body for each bone
			body_firstBone = TexturedMeshBox2DAnimator.createBoxBoneBody(this.physicsWorld, tailMesh_firstBone, PhysicsFactory.createFixtureDef(0.1f,  0, 0));
			// Every bone body has density 0.1, a tenth of the head's density of 1, so the head
			// dominates the chain's motion.
			Body body_secondBone = TexturedMeshBox2DAnimator.createBoxBoneBody(this.physicsWorld, tailMesh_secondBone, PhysicsFactory.createFixtureDef(0.1f,  0, 0));
			Body body_thirdBone = TexturedMeshBox2DAnimator.createBoxBoneBody(this.physicsWorld, tailMesh_thirdBone, PhysicsFactory.createFixtureDef(0.1f,  0, 0));
			Body body_fourthBone = TexturedMeshBox2DAnimator.createBoxBoneBody(this.physicsWorld, tailMesh_fourthBone, PhysicsFactory.createFixtureDef(0.1f,  0, 0));
			Body body_fifthBone = TexturedMeshBox2DAnimator.createBoxBoneBody(this.physicsWorld, tailMesh_fifthBone, PhysicsFactory.createFixtureDef(0.1f,  0, 0));
			Body body_sixthBone = TexturedMeshBox2DAnimator.createBoxBoneBody(this.physicsWorld, tailMesh_sixthBone, PhysicsFactory.createFixtureDef(0.1f,  0, 0));
			
			/////////////////
			///  PHYSICS  ///
			/////////////////		
			//Attach physics connectors to control bones
			this.physicsWorld.registerPhysicsConnector(new PhysicsBoneConnector(tailMesh_firstBone, body_firstBone));
			// Every physics step, each connector copies its body's position and angle into its
			// bone and rebuilds the mesh vertices.
			this.physicsWorld.registerPhysicsConnector(new PhysicsBoneConnector(tailMesh_secondBone, body_secondBone));
			this.physicsWorld.registerPhysicsConnector(new PhysicsBoneConnector(tailMesh_thirdBone, body_thirdBone));
			this.physicsWorld.registerPhysicsConnector(new PhysicsBoneConnector(tailMesh_fourthBone, body_fourthBone));
			this.physicsWorld.registerPhysicsConnector(new PhysicsBoneConnector(tailMesh_sixthBone, body_sixthBone));
			this.physicsWorld.registerPhysicsConnector(new PhysicsBoneConnector(tailMesh_fifthBone, body_fifthBone));
			
			//Attach physics connectors to the head sprite
			this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(head, headBody, true, true));
			// Ties the first bone body rigidly to the head, so the head pulls the tail chain
			// behind it.
			TexturedMeshBox2DAnimator.createWeldJointBetween(this.physicsWorld, headBody, body_firstBone);
			// The last two arguments are -30 and 30 degrees converted to radians (about ±0.524);
			// each call links one bone body to the next, from first to sixth.
			TexturedMeshBox2DAnimator.createJointBetween(this.physicsWorld, body_firstBone,  body_secondBone, -30 * (float)Math.PI/180, 30 * (float)Math.PI/180);
			TexturedMeshBox2DAnimator.createJointBetween(this.physicsWorld, body_secondBone, body_thirdBone,  -30 * (float)Math.PI/180, 30 * (float)Math.PI/180);
			TexturedMeshBox2DAnimator.createJointBetween(this.physicsWorld, body_thirdBone, body_fourthBone,  -30 * (float)Math.PI/180, 30 * (float)Math.PI/180);
			TexturedMeshBox2DAnimator.createJointBetween(this.physicsWorld, body_fourthBone, body_fifthBone,  -30 * (float)Math.PI/180, 30 * (float)Math.PI/180);
			TexturedMeshBox2DAnimator.createJointBetween(this.physicsWorld, body_fifthBone, body_sixthBone,  -30 * (float)Math.PI/180, 30 * (float)Math.PI/180);
			
			// Registers the handler that reads rotateBone every frame; the touch listener below is
			// what sets it.
			mScene.registerUpdateHandler(boneUpdateHandler);
			mScene.setOnSceneTouchListener(this);
			
		pOnPopulateSceneCallback.onPopulateSceneFinished();
		}
		
		/**
		 * Set by onSceneTouchEvent and read by boneUpdateHandler; it stays true from a touch down
		 * until the matching up.
		 */
		boolean rotateBone = false;
		IUpdateHandler boneUpdateHandler = new IUpdateHandler() {
			
			@Override
			public void reset() {
				
			}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (rotateBone){
					// Applies a force of -160 along y on every update for as long as the touch is
					// held, waking the body if it sleeps.
					headBody.applyForceToCenter(0, -160, true);	
				} else {
					// A zero force leaves the motion unchanged.
					headBody.applyForceToCenter(0, 0, true);
				}
			}
		};
		
		@Override
		public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
			// Move events change neither branch, so the flag keeps its last value while the finger
			// drags.
			if (pSceneTouchEvent.isActionDown()){
				rotateBone = true;
			} else if (pSceneTouchEvent.isActionUp()){
				rotateBone = false;
			}
			// Returning true marks every touch event as handled.
			return true;
		}
		
		@Override
		public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {
			
		}
		
		@Override
		public void onAccelerationChanged(AccelerationData pAccelerationData) {
		
			// A point 0.5 meters along the body's local x axis (16 pixels at 32 pixels per meter),
			// so the force is applied off-centre and also turns the head.
			Vector2 point = Vector2Pool.obtain(0.5F, 0.0F);
			// The x reading is scaled by 5 and the y reading by 10; for example, a reading of (1,
			// 9.8) gives a force of (5, 98).
			Vector2 gravity = Vector2Pool.obtain(pAccelerationData.getX() * 5.0f, pAccelerationData.getY() * 10.0f);
			
			headBody.applyForce(gravity,  headBody.getWorldPoint(point), true);	
			// Each vector obtained from the pool is recycled exactly once, after applyForce has
			// used it.
			Vector2Pool.recycle(gravity);
			Vector2Pool.recycle(point);
			
		}
		
		@Override
		public void onResumeGame() {
			super.onResumeGame();

			// Sensor readings, and so tilt forces, arrive only while the game is running.
			this.enableAccelerationSensor(this);
		}

		@Override
		public void onPauseGame() {
			super.onPauseGame();

			// Disabling the sensor on pause stops onAccelerationChanged from pushing the head
			// while the game is paused.
			this.disableAccelerationSensor();
		}
}
