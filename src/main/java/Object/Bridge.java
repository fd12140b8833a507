/*
 * Builds a hanging bridge in the Box2D world: two static 2x2 anchor boxes at the given pixel
 * points and a chain of dynamic planks, each driving a sprite, linked end to end by revolute
 * joints. The constructor lays the planks along the straight line between the anchors, joins
 * neighbours, pins the end planks to the anchors and leaves everything disabled. cull switches the
 * whole bridge on when its left end lies up to 1400 pixels ahead of the player's x, and off once
 * its right end is more than 400 pixels behind.
 */
package Object;

import Manager.ResourcesManager;

import Scene.LevelScene;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import java.util.ArrayList;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Bridge extends ComplexObject{

	private boolean enabled;
	private Body leftStick;
	private Body rightStick;
	/**
	 * Anchor x positions in pixels; cull measures from these fixed points rather than from the
	 * moving planks.
	 */
	private float _x1, _x2;
	/**
	 * Parallel lists: body i drives sprite i, and enable and disable index both lists by the
	 * sprite list's size.
	 */
	private ArrayList<Body> bridgeSegments;
	private ArrayList<Sprite> bridgeSpriteSegments;
	/**
	 * 
	 * Create a bridge
	 * 
	 * @param phs	the physics world
	 * @param scn	the scene
	 * @param x1 	left stick x
	 * @param y1 	left stick y
	 * @param x2 	right stick x
	 * @param y2	right stick y
	 */
	public Bridge(PhysicsWorld phs, LevelScene scn, float x1, float y1, float x2, float y2)
	{				
		// call parent
		super(phs, scn);
		// create bridge supports
		leftStick = PhysicsFactory.createBoxBody(physicsWorld, x1, y1, 2, 2,
                BodyDef.BodyType.StaticBody, PhysicsFactory.createFixtureDef(0.2f, 0f, 0.05f));
		
		rightStick = PhysicsFactory.createBoxBody(physicsWorld, x2, y2, 2, 2,
                BodyDef.BodyType.StaticBody, PhysicsFactory.createFixtureDef(0.2f, 0f, 0.05f));
		
		// keep bridge position for culling
		this._x1 = x1;
		this._x2 = x2;
		
		// bridge builder!
		float startX = x1 / 32.0f;
		// Pixels to Box2D meters at 32 pixels per meter; the plank width below is converted the
		// same way.
		float startY = y1 / 32.0f;
		float endX = x2 / 32.0f;
		float endY = y2 / 32.0f;
		float segmentWidth, dist; 
		segmentWidth = ResourcesManager.getInstance().bridgeTR.getWidth() / 32.0f;
		dist = (float)Math.sqrt((startX - endX)*(startX - endX) + (startY - endY)*(startY - endY));
		// The number of whole planks that fit the span, plus two, so there are at least two; a 10
		// m span with 1 m planks gives floor(10) + 2 = 12.
		int segmentCount = (int) Math.floor(dist / segmentWidth) + 2;
		bridgeSegments = new ArrayList<Body>();
		bridgeSpriteSegments = new ArrayList<Sprite>();
		float currentScalar, x, y;
		float dx = endX - startX;
		float dy = endY - startY;
		for (int i = 0; i < segmentCount; i++)
		{	
			// The first plank sits on the left anchor and each next one is span/segmentCount
			// further on, so the last stops one step short of the right anchor, at 11/12 of the
			// span when there are 12.
			currentScalar = (float)i / (float)segmentCount;
			x = dx * currentScalar + startX;
			y = dy * currentScalar + startY;
			Body segment;
			Sprite sSegment = new Sprite(0, 0, ResourcesManager.getInstance().bridgeTR, 
					ResourcesManager.getInstance().vbom);
			segment = PhysicsFactory.createBoxBody(physicsWorld,sSegment,BodyDef.BodyType.DynamicBody,
	                PhysicsFactory.createFixtureDef(0.1f, 0f, .2f));
			
			// Culling DOES get enabled
			sSegment.setCullingEnabled(true);
			// initial segment position
			segment.setTransform(x, y, 0);
			
			// change mass properties
			MassData segmentMD = segment.getMassData();
			// Fixed mass and inertia replace the density-derived values, so a plank's weight does
			// not depend on the texture size.
			segmentMD.mass = 1.0f;
			segmentMD.I = 1.0f;
			segment.setMassData(segmentMD);
			
			// add body for physics
			bridgeSegments.add(segment);
			// add sprite for display
			bridgeSpriteSegments.add(sSegment);
			// register sprite to body
			this.physicsWorld.registerPhysicsConnector(new PhysicsConnector(sSegment, segment, true, true));
			// attach to scene
			scene.attachChild(sSegment);
		}
		
		// create joints!
		
		RevoluteJointDef segmentJointDef = new RevoluteJointDef();
		for (int i = 0; i < bridgeSegments.size() - 1; i++)
		{
			segmentJointDef.initialize(bridgeSegments.get(i), bridgeSegments.get(i+1), 
					bridgeSegments.get(i+1).getWorldCenter());
			// These replace the anchors that initialize computed: the pin sits 0.2 m inside the
			// right end of plank i and 0.2 m inside the left end of plank i+1.
			segmentJointDef.localAnchorA.set((segmentWidth / 2.0f) - 0.2f, 0);
			segmentJointDef.localAnchorB.set((-segmentWidth / 2.0f) + 0.2f, 0);
			segmentJointDef.collideConnected = false;
			segmentJointDef.enableMotor = false;
	        segmentJointDef.motorSpeed = 0;
	        segmentJointDef.maxMotorTorque = 0;
			physicsWorld.createJoint(segmentJointDef);
		}
		// attach the end segments to the sticks
		segmentJointDef.initialize(leftStick, bridgeSegments.get(0), 
				bridgeSegments.get(0).getWorldCenter());
		// Each anchor box is pinned at its own center to the outer end of its plank, 0.2 m in from
		// the edge.
		segmentJointDef.localAnchorA.set(0, 0);
		segmentJointDef.localAnchorB.set((-segmentWidth / 2.0f) + 0.2f, 0);
		segmentJointDef.collideConnected = false;
		segmentJointDef.enableMotor = false;
        segmentJointDef.motorSpeed = 500;
        segmentJointDef.maxMotorTorque = 0;
		physicsWorld.createJoint(segmentJointDef);
		
		segmentJointDef.initialize(rightStick, bridgeSegments.get(bridgeSegments.size() - 1), 
				bridgeSegments.get(bridgeSegments.size() - 1).getWorldCenter());
		segmentJointDef.localAnchorA.set(0, 0);
		segmentJointDef.localAnchorB.set((segmentWidth / 2.0f) - 0.2f, 0);
		segmentJointDef.collideConnected = false;
		segmentJointDef.enableMotor = false;
        segmentJointDef.motorSpeed = 500;
        segmentJointDef.maxMotorTorque = 0;
		physicsWorld.createJoint(segmentJointDef);
		disable();
	}

	@Override
	public void enable() {
		// Planks are activated but left asleep, so they hang still until something touches them;
		// the anchors are switched on within the same loop.
		for (int i = 0; i < bridgeSpriteSegments.size(); i++)
		{
			bridgeSpriteSegments.get(i).setVisible(true);
			bridgeSpriteSegments.get(i).setIgnoreUpdate(false);
			bridgeSegments.get(i).setActive(true);
			bridgeSegments.get(i).setAwake(false);
			leftStick.setActive(true);
			leftStick.setAwake(false);
			rightStick.setActive(true);
			rightStick.setAwake(false);
			enabled = true;
		}
	}

	@Override
	public void disable() {
		for (int i = 0; i < bridgeSpriteSegments.size(); i++)
		{
			bridgeSpriteSegments.get(i).setVisible(false);
			bridgeSpriteSegments.get(i).setIgnoreUpdate(true);
			bridgeSegments.get(i).setActive(false);
			
		}
		leftStick.setActive(false);
		rightStick.setActive(false);
		enabled = false;
	}

	@Override
	public void cull(float playerX) {
		// FOV: 1400, enable up to this point
		if (!enabled && _x1 - playerX > 0 && _x1 - playerX < 1400)
			this.enable();
		// disable once the player is past the bridge
		else if (enabled && _x2 - playerX < -400)
			this.disable();
	}

}
