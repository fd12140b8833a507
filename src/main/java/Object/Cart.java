/*
 * Assembles a rideable minecart from five Box2D bodies: a box chassis with a downward sensor
 * fixture, two circle wheels, and two small axle boxes that hold the wheels on vertical prismatic
 * joints. The constructor places the parts with transformTo before creating joints, because the
 * joints take their anchors from the bodies' current world positions, and then disables the cart.
 * A player body is attached through hookMe and released through unHookMe, both deferred to the
 * engine's update thread; accelerate drives the wheel motors only while a player is attached. cull
 * switches the cart on or off by its distance from the player, and collidedWith reacts to contacts
 * reported for the cart.
 */
package Object;

import Manager.HapticManager;
import Manager.ResourcesManager;

import Scene.LevelScene;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Cart extends ComplexObject implements IColission{

	private Body hookedBody;
	/**
	 * Joint to the player's body; it is null whenever no player is attached, and accelerate checks
	 * it before use.
	 */
	private RevoluteJoint playerRevoluteJoint;
	/**
	 * Set as soon as a hook is requested, before hookRunnable has created the joint, so a second
	 * request made before the runnable runs is ignored.
	 */
	private boolean hooked = false;
	final String segmentStr;
	private Sprite cartSprite;
	private Body cartBody;
	private Sprite leftWheelSprite;
	private Body leftWheelBody;
	private Sprite rightWheelSprite;
	private Body rightWheelBody;
	private Body leftWheelAxleBody;
	private Body rightWheelAxleBody;
	private RevoluteJointDef leftRevoluteJointDef;
	private RevoluteJoint leftRevoluteJoint;
	private RevoluteJointDef rightRevoluteJointDef;
	private RevoluteJoint rightRevoluteJoint;
	private PrismaticJointDef leftPrismaticJointDef;
	private PrismaticJointDef rightPrismaticJointDef;
	private RevoluteJointDef playerRevoluteJointDef;
	
	/**
	 * A minecart!
	 * 
	 * @param phs	the world
	 * @param scn 	the scene
	 */
	public Cart(PhysicsWorld phs, LevelScene scn) {
		super(phs,scn);
		segmentStr = "segment";
		// initialize stuff
		cartSprite = new Sprite(0,0,ResourcesManager.getInstance().cartBodyTR,ResourcesManager.getInstance().engine.getVertexBufferObjectManager());
        // 32x16 pixels, which is 1 x 0.5 m at the 32 pixels per meter ratio used in transformTo
        // and getX.
        cartBody = PhysicsFactory.createBoxBody(physicsWorld, 0, 0, 32, 16,
                BodyDef.BodyType.DynamicBody, PhysicsFactory.createFixtureDef(0.2f, 0f, 0.1f));
        
        // add a sensor which detects if we are on the ground 
        PolygonShape sensorShape = new PolygonShape();
        // Half-size 4 x 0.5 m, centered 0.5 m below the chassis center; the true flag makes the
        // fixture a sensor, so it reports contacts without pushing anything.
        sensorShape.setAsBox(4, 0.5f, new Vector2(0, -0.5f), 0);
        FixtureDef sensorFixtureDef = new FixtureDef();
        sensorFixtureDef = PhysicsFactory.createFixtureDef(0f, 0f, 0f, true);
        sensorFixtureDef.shape = sensorShape;
        cartBody.createFixture(sensorFixtureDef);
        // Box2D copies the shape into the fixture when the fixture is created, so the shape can be
        // freed here.
        sensorShape.dispose();
        
        // change the mass properties
        MassData md = cartBody.getMassData();
        // Set after every fixture has been added, because adding a fixture recomputes mass from
        // density and would undo this override.
        md.I = 0.2f;
        md.mass = 0.1f;
        cartBody.setMassData(md);
        
       
        // User data points back to the cart so contact handling can find it from the chassis or
        // either wheel.
        cartBody.setUserData(this);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(cartSprite,cartBody,true,true));      
        
        // initialize left wheel
        leftWheelSprite = new Sprite(0,0,ResourcesManager.getInstance().cartWheelTR,ResourcesManager.getInstance().engine.getVertexBufferObjectManager());
        // The radius is half the wheel texture width in pixels; the density of 8 is replaced by
        // the fixed mass set below.
        leftWheelBody = PhysicsFactory.createCircleBody(physicsWorld, 0, 0, 
        		ResourcesManager.getInstance().cartWheelTR.getWidth()/2, BodyDef.BodyType.DynamicBody, PhysicsFactory.createFixtureDef(0.1f, 0f, 8f));
     
        md = leftWheelBody.getMassData();
        md.I = 0.01f;
        md.mass = 0.1f;
        leftWheelBody.setMassData(md);
        leftWheelBody.setUserData(this);
        scene.attachChild(leftWheelSprite);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(leftWheelSprite, leftWheelBody, true, true));
        
        // initialize right wheel
        rightWheelSprite = new Sprite(0,0,ResourcesManager.getInstance().cartWheelTR,ResourcesManager.getInstance().engine.getVertexBufferObjectManager());
        rightWheelBody = PhysicsFactory.createCircleBody(physicsWorld, 0, 0, 
        		ResourcesManager.getInstance().cartWheelTR.getWidth()/2, BodyDef.BodyType.DynamicBody, PhysicsFactory.createFixtureDef(0.1f, 0f, 8f));
        md = rightWheelBody.getMassData();
        md.I = 0.01f;
        md.mass = 0.1f;
        rightWheelBody.setMassData(md);
        rightWheelBody.setUserData(this);
        scene.attachChild(rightWheelSprite);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(rightWheelSprite, rightWheelBody, true, true));

        // initialize the wheel axle bodies (to give vertical support)
        leftWheelAxleBody = PhysicsFactory.createBoxBody(physicsWorld, 0, 0, 4, 4,
                BodyDef.BodyType.DynamicBody, PhysicsFactory.createFixtureDef(0.001f, 0f, 0f));
        // The axle boxes carry no sprite or user data; they only link a wheel to the chassis.
        md = leftWheelAxleBody.getMassData();
        md.I = 0.1f;
        md.mass = 0.05f;
        leftWheelAxleBody.setMassData(md);
        rightWheelAxleBody = PhysicsFactory.createBoxBody(physicsWorld, 0, 0, 4, 4,
                BodyDef.BodyType.DynamicBody, PhysicsFactory.createFixtureDef(0.001f, 0f, 0));
        md = rightWheelAxleBody.getMassData();
        md.I = 0.1f;
        md.mass = 0.05f;
        rightWheelAxleBody.setMassData(md);
        
        // attach the actual sprite to the scene
        scene.attachChild(cartSprite);
        
        // set the cart initial position
        this.transformTo(100,0);
        
        // create joints
        // left wheel
        leftRevoluteJointDef = new RevoluteJointDef();
        // Pins the wheel to its axle at the wheel's center. Because transformTo places the axles
        // 1.2 m and the wheels 1.5 m from the chassis center, the pin sits 0.3 m out from the
        // axle's center.
        leftRevoluteJointDef.initialize(leftWheelBody, leftWheelAxleBody, leftWheelBody.getWorldCenter());
        leftRevoluteJointDef.collideConnected = false;
        leftRevoluteJointDef.enableMotor = false;
        leftRevoluteJointDef.motorSpeed = 0;
        leftRevoluteJointDef.maxMotorTorque = 0;
        leftRevoluteJoint = (RevoluteJoint) physicsWorld.createJoint(leftRevoluteJointDef);
        // right wheel
        rightRevoluteJointDef = new RevoluteJointDef();
        rightRevoluteJointDef.initialize(rightWheelBody, rightWheelAxleBody, rightWheelBody.getWorldCenter());
        rightRevoluteJointDef.collideConnected = false;
        rightRevoluteJointDef.enableMotor = false;
        rightRevoluteJointDef.motorSpeed = 0;
        rightRevoluteJointDef.maxMotorTorque = 0;
        rightRevoluteJoint = (RevoluteJoint) physicsWorld.createJoint(rightRevoluteJointDef);
        
        // left prismatic joint for suspension
        leftPrismaticJointDef = new PrismaticJointDef();
        // Lets the axle slide only vertically relative to the chassis, within 0.5 m either way;
        // the motor, capped at a force of 300, pushes against that travel and acts as the
        // suspension.
        leftPrismaticJointDef.initialize(cartBody, leftWheelAxleBody, leftWheelAxleBody.getWorldCenter(),new Vector2(0, 1));
        leftPrismaticJointDef.collideConnected = false;
        leftPrismaticJointDef.enableLimit = true;
        leftPrismaticJointDef.upperTranslation = 0.5f;
        leftPrismaticJointDef.lowerTranslation = -0.5f;
        leftPrismaticJointDef.enableMotor = true;
        leftPrismaticJointDef.motorSpeed = 1f;
        leftPrismaticJointDef.maxMotorForce = 300;
        physicsWorld.createJoint(leftPrismaticJointDef);
        
        // right prismatic joint for suspension
        rightPrismaticJointDef = new PrismaticJointDef();
        rightPrismaticJointDef.initialize(cartBody, rightWheelAxleBody, rightWheelAxleBody.getWorldCenter(),new Vector2(0, 1));
        rightPrismaticJointDef.collideConnected = false;
        rightPrismaticJointDef.enableLimit = true;
        rightPrismaticJointDef.upperTranslation = 0.5f;
        rightPrismaticJointDef.lowerTranslation = -0.5f;
        rightPrismaticJointDef.enableMotor = true;
        rightPrismaticJointDef.motorSpeed = 1f;
        rightPrismaticJointDef.maxMotorForce = 300;
        physicsWorld.createJoint(rightPrismaticJointDef);
        
        // create place holder for player joint
        playerRevoluteJointDef = new RevoluteJointDef();
        
        // disable by default
        this.disable();
	}
	
    // hook only if no joint exists and no hook is already pending
    @Override
    public void hookMe(Body playerBody)
    {
    		this.hookMe();
            // Both checks are needed: hooked covers a request that is still queued, and the null
            // check covers a joint already built.
            if (playerRevoluteJoint == null && !hooked)
            {
            	hooked = true;
            	this.hookedBody = playerBody;
            	// Box2D cannot create joints while it steps or reports contacts, so the work runs
            	// on the update thread rather than in the caller, which may be a contact callback.
            	ResourcesManager.getInstance().engine.runOnUpdateThread(hookRunnable);
            }
    }
    
    public void unHookMe()
    {
    	// Deferred for the same reason as hooking; hooked and the joint stay set until the
    	// runnable has run, so accelerate keeps working until then.
    	ResourcesManager.getInstance().engine.runOnUpdateThread(unHookRunnable);
    	
    }
    
    private Runnable hookRunnable = new Runnable(){
        public void run(){
        	hookedBody.setBullet(false);
    		rightWheelBody.setBullet(false);
    		leftWheelBody.setBullet(false);
    		playerRevoluteJointDef.bodyA = hookedBody;
            // Anchors the player at three quarters of its first fixture's shape radius above its
            // center, and the chassis 0.5 m right of and 0.25 m below its center.
            playerRevoluteJointDef.localAnchorA.set(0, hookedBody.getFixtureList().get(0).getShape().getRadius() * 3 / 4);
            playerRevoluteJointDef.bodyB = cartBody;
            playerRevoluteJointDef.localAnchorB.set(0.5f, -.25f);
            playerRevoluteJointDef.collideConnected = false;
            playerRevoluteJointDef.enableMotor = false;
            playerRevoluteJointDef.enableLimit = true;
            // Limits the player's lean against the cart to 0.5235988 rad, which is 30 degrees,
            // either way.
            playerRevoluteJointDef.upperAngle = 0.5235988f;
            playerRevoluteJointDef.lowerAngle = -0.5235988f;
            playerRevoluteJoint = (RevoluteJoint) physicsWorld.createJoint(playerRevoluteJointDef);
            leftRevoluteJoint.enableMotor(true);
            // The wheel motors are switched on with a high target speed but zero torque, so they
            // do nothing until accelerate gives them torque.
            leftRevoluteJoint.setMotorSpeed(-3600);
            leftRevoluteJoint.setMaxMotorTorque(0);
            rightRevoluteJoint.enableMotor(true);
            rightRevoluteJoint.setMotorSpeed(-3600);
            rightRevoluteJoint.setMaxMotorTorque(0);
            // Gives all cart bodies the player's current velocity, so the joined pair carries on
            // together.
            setVelocity(hookedBody.getLinearVelocity().x, hookedBody.getLinearVelocity().y);
        }
    };
    
    private Runnable unHookRunnable = new Runnable(){
        public void run(){
		// Cleared, so accelerate stops using the joint and the cart can be hooked again.
		if (playerRevoluteJoint != null)
			physicsWorld.destroyJoint(playerRevoluteJoint);
		playerRevoluteJoint = null;
		hooked = false;
        }
    };
    
	public void transformTo(float _x, float _y) {
		// Pixels to meters. Example: transformTo(100, 0) puts the chassis at 3.125 m, the wheels
		// at 1.625 and 4.625 m, and the axles at 1.925 and 4.325 m, all with rotation 0.
		float metersX = _x / 32;
		float metersY = _y / 32;
		cartBody.setTransform(metersX + 0, metersY - 0, 0);
		rightWheelBody.setTransform(metersX + 1.5f,metersY + 0, 0);
		leftWheelBody.setTransform(metersX - 1.5f, metersY + 0, 0);
		rightWheelAxleBody.setTransform(1.2f + metersX, metersY + 0, 0);
		leftWheelAxleBody.setTransform(-1.2f + metersX, metersY + 0, 0);
		}
	
	public void applyForce(float _x, float _y)
	{
		// Pushes only the right wheel and its axle, and wakes them; the joints carry the rest of
		// the cart along.
		this.rightWheelBody.applyForceToCenter(_x, _y, true);
		this.rightWheelAxleBody.applyForceToCenter(_x, _y, true);
	}
	
	public void setVelocity(float _x, float _y)
	{
		// Every body gets the same velocity, so the joints do not start out pulling the parts
		// against each other.
		this.cartBody.setLinearVelocity(_x, _y);
		this.rightWheelBody.setLinearVelocity(_x,_y);
		this.leftWheelBody.setLinearVelocity(_x,_y);
		this.rightWheelAxleBody.setLinearVelocity(_x, _y);
		this.leftWheelAxleBody.setLinearVelocity(_x, _y);
	}
	
	/** positive for acceleration, negative for braking! */
	public void accelerate(float power)
	{
		// Ignored while a hook request is still pending or no player is attached.
		if (this.hooked && playerRevoluteJoint != null)
		{
			if (power == 0)
				ResourcesManager.getInstance().cartAcceleration.stop();
			else 
				ResourcesManager.getInstance().cartAcceleration.play();
			// power becomes the torque cap of both wheel motors, which already aim at -3600; at
			// power 5 each wheel may apply up to 5, and at power 0 they roll freely.
			rightRevoluteJoint.setMaxMotorTorque(power);
	        leftRevoluteJoint.setMaxMotorTorque(power);
	        // The player joint's motor speed falls as power rises, for example 0.6 / 2 = 0.3 at
	        // power 2, and its torque cap is twice the power.
	        playerRevoluteJoint.setMotorSpeed(0.6f / (power));
	        playerRevoluteJoint.setMaxMotorTorque(2*power);
		}
			
	}
	
	@Override
	public void enable() {
		cartBody.setActive(true);
		leftWheelBody.setActive(true);
		rightWheelBody.setActive(true);
		leftWheelAxleBody.setActive(true);
		rightWheelAxleBody.setActive(true);
		cartSprite.setVisible(true);
		cartSprite.setIgnoreUpdate(false);
		leftWheelSprite.setVisible(true);
		leftWheelSprite.setIgnoreUpdate(false);
		rightWheelSprite.setVisible(true);
		rightWheelSprite.setIgnoreUpdate(false);
		enabled = true;
	}

	@Override
	public void disable() {
		cartBody.setActive(false);
		leftWheelBody.setActive(false);
		rightWheelBody.setActive(false);
		leftWheelAxleBody.setActive(false);
		rightWheelAxleBody.setActive(false);
		cartSprite.setVisible(false);
		cartSprite.setIgnoreUpdate(true);
		leftWheelSprite.setVisible(false);
		leftWheelSprite.setIgnoreUpdate(true);
		rightWheelSprite.setVisible(false);
		rightWheelSprite.setIgnoreUpdate(true);
		enabled = false;
	}
	public float getX()
	{
		// Chassis position converted back to pixels, the unit that cull compares against.
		return cartBody.getPosition().x * 32;
	}
	@Override
	public void cull(float playerX)
	{
		// Example: the player at 1000 and the cart at 2500 give a gap of 1500, inside the 1600
		// window, so the cart is enabled; it is disabled once it is more than 400 pixels behind.
		float cartX = this.getX();
		// FOV: 1600, enable up to this point
		if (!enabled && cartX - playerX > 0 && cartX - playerX < 1600)
			this.enable();
		// disable once the player is past the cart
		else if (enabled && cartX - playerX < -400)
			this.disable();
	}
	
	public boolean isUsed()
	{
		// True from the moment a hook is requested, even before the joint exists, until
		// unHookRunnable has run.
		return hooked;
	}


	@Override
	public void collidedWith(Object userDataObject, Contact pContact,ContactImpulse impulse) {
		// Only the first contact point's impulses are read.
		float normalImpulse = impulse.getNormalImpulses()[0];
		float tangentImpulse = Math.abs(impulse.getTangentImpulses()[0]);
		if (userDataObject != null) {
			// For a "segment" contact, a normal impulse above 10 plays the hit sound, and above 18
			// it also adds impact particles and a haptic effect of 80; ground particles are
			// emitted for every such contact, whatever the impulse. A MoneySack reacts to any
			// contact, a Box only when the normal impulse is above 1.
			if ("segment".equals(userDataObject)) {
			if( normalImpulse > 10){
				ResourcesManager.getInstance().hitSound.play();
				if(normalImpulse > 18){
					scene.boomGroundParticles.onContact(pContact.getWorldManifold(),impulse);
					HapticManager.getInstance().PlayEffect(80);
				}
			}
			scene.groundParticles.onContact(pContact.getWorldManifold(),impulse, cartBody);
			} else if(userDataObject instanceof MoneySack){ 
			((MoneySack) userDataObject).onCollision();
			} else if(userDataObject instanceof Box && impulse.getNormalImpulses()[0] > 1){
			((Box) userDataObject).onCollision();
			}
		}
	}
}
