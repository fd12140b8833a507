/*
 * Physical board a player body can be hooked to: a dynamic 96 × 10 px box with small circles at
 * its ends and a sensor box below, drawn by a sprite attached to the level scene. hookMe sets
 * hooked and queues hookRunnable on the engine's update thread, where the revolute joint to the
 * player is created; unHookMe queues its removal. cull enables the board when it is less than 1600
 * px ahead of the player and disables it once it is 400 px behind. collidedWith reacts to ground
 * segments, money sacks and boxes.
 */
package Object;

import Manager.HapticManager;
import Manager.ResourcesManager;

import Scene.LevelScene;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;

/**
 * Board the player can be hooked onto
 */
public class Board extends ComplexObject implements IColission {
    /**
     * Set by hookMe and cleared with playerRevoluteJoint by unHookMe, so the board can be hooked
     * again.
     */
    private boolean hooked = false;

    final String segmentStr = "segment";
    private Sprite boardSprite;
    private Body boardBody;
    private Body hookedBody;
    private RevoluteJoint playerRevoluteJoint;
    private RevoluteJointDef playerRevoluteJointDef;
    /**
     * Joins the player body (A) to the board (B). The player's anchor is three quarters of its
     * first fixture's radius along local y, and the board's anchor is (0.5, -0.25) m. The relative
     * angle is limited to between -60° and +45°.
     */
    private Runnable hookRunnable = new Runnable() {
        @Override
        public void run() {
            hookedBody.setBullet(false);
            playerRevoluteJointDef.bodyA = hookedBody;
            playerRevoluteJointDef.localAnchorA.set(0, hookedBody.getFixtureList().get(0).getShape().getRadius() * 3f / 4f);
            playerRevoluteJointDef.bodyB = boardBody;
            playerRevoluteJointDef.localAnchorB.set(0.5f, -0.25f);
            playerRevoluteJointDef.collideConnected = false;
            playerRevoluteJointDef.enableMotor = false;
            playerRevoluteJointDef.enableLimit = true;
            playerRevoluteJointDef.upperAngle = (float) Math.PI / 4;
            playerRevoluteJointDef.lowerAngle = (float) -Math.PI / 3;
            playerRevoluteJoint = (RevoluteJoint) physicsWorld.createJoint(playerRevoluteJointDef);

            // The board takes the player's linear velocity, so the two bodies start with matching
            // motion when the joint appears.
            setVelocity(hookedBody.getLinearVelocity().x, hookedBody.getLinearVelocity().y);
        }
    };
    private Runnable unHookRunnable = new Runnable() {
        @Override
        public void run() {
            // The null check covers an unhook queued while no joint exists; clearing hooked
            // afterwards lets hookMe accept a player again.
            if (playerRevoluteJoint != null)
                physicsWorld.destroyJoint(playerRevoluteJoint);
            playerRevoluteJoint = null;
            hooked = false;
        }
    };

    public Board(PhysicsWorld phs, LevelScene scn) {
        super(phs, scn);
        //body configuration
        boardSprite = new Sprite(0, 0, ResourcesManager.getInstance().boardTR, ResourcesManager.getInstance().engine.getVertexBufferObjectManager());
        // A box of 96 × 10 px, that is 3 × 0.3125 m, with density 0.1 and no elasticity or
        // friction.
        boardBody = PhysicsFactory.createBoxBody(physicsWorld, 0, 0, 96, 10, BodyDef.BodyType.DynamicBody,
                PhysicsFactory.createFixtureDef(0.1f, 0f, 0f));

        FixtureDef circleFixture = PhysicsFactory.createFixtureDef(0.1f, 0f, 0f);
        CircleShape circlePoly = new CircleShape();
        circleFixture.shape = circlePoly;
        circlePoly.setRadius(0.25f);
        // One circle shape of radius 0.25 m is placed at x = -1.5 m and then 1.5 m, the two ends
        // of the 3 m box; createFixture copies the shape each time, so it can be moved in between
        // and disposed afterwards.
        Vector2 tmpVec = Vector2Pool.obtain(-1.5f, 0);
        circlePoly.setPosition(tmpVec);
        boardBody.createFixture(circleFixture);
        tmpVec.set(1.5f, 0);
        circlePoly.setPosition(tmpVec);
        boardBody.createFixture(circleFixture);
        circlePoly.dispose();
        PolygonShape sensorShape = new PolygonShape();
        // The sensor box is 8 m wide and 1 m high, centred 0.5 m below the body origin; as a
        // sensor it reports contacts without pushing bodies apart.
        sensorShape.setAsBox(4f, 0.5f, new Vector2(0, -0.5f), 0);

        FixtureDef sensorFixtureDef = new FixtureDef();
        sensorFixtureDef = PhysicsFactory.createFixtureDef(0f, 0f, 0f, true);
        sensorFixtureDef.shape = sensorShape;
        boardBody.createFixture(sensorFixtureDef);
        sensorShape.dispose();

        // A fixed mass of 0.1 and inertia of 0.2 replace the values Box2D derived from the fixture
        // densities.
        MassData md = boardBody.getMassData();
        md.I = .2f;
        md.mass = 0.1f;
        boardBody.setMassData(md);

        boardBody.setUserData(this);

        boardBody.setBullet(true); //better physics but highter load
        //entity-body connexion
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(boardSprite, boardBody, true, true));
        scene.attachChild(boardSprite);

        // Parks the body at 100 px, which is 3.125 m, on x until it is moved again.
        transformTo(100, 0);

        playerRevoluteJointDef = new RevoluteJointDef();

        disable();
    }


    public void hookMe(Body playerBody) {
        // hooked is set at once, before the runnable runs, so repeated calls in the same frame
        // queue only one joint.
        if (playerRevoluteJoint == null && !hooked) { //if joint hasn't already been made and joint hasn't already been created and runnable created
            hooked = true;
            hookedBody = playerBody;
            ResourcesManager.getInstance().engine.runOnUpdateThread(hookRunnable);
        }
    }

    public void unHookMe() {
        ResourcesManager.getInstance().engine.runOnUpdateThread(unHookRunnable);
    }

    public void transformTo(float _x, float _y) {
        //convert from pixels to meters (32 px per meter)
        boardBody.setTransform(_x / 32.0f, _y / 32.0f, 0);
    }

    public void applyForce(float _x, float _y) {
        boardBody.applyForceToCenter(_x, _y, true);
    }

    public void setVelocity(float _x, float _y) {
        boardBody.setLinearVelocity(_x, _y);
    }


    public void accelerate(float acceleration) {
        if (hooked) {

        }

    }

    public void enable() {
        boardBody.setActive(true);
        boardSprite.setVisible(true);
        boardSprite.setIgnoreUpdate(false);
        enabled = true;
    }

    public void disable() {
        boardBody.setActive(false);
        boardSprite.setVisible(false);
        boardSprite.setIgnoreUpdate(true);
        enabled = false;
    }

    public float getX() {
        // Converts the body's x from meters to pixels; for example, 3.125 m gives 100 px.
        return boardBody.getPosition().x * 32.0f;
    }

    public void cull(float playerX) {
        float boardX = getX();
        // Example: with the player at 1000 px, a disabled board at 2000 px (gap 1000) is enabled,
        // and an enabled board at 500 px (gap -500) is disabled.
        if (!enabled && boardX - playerX > 0 && boardX - playerX < 1600)
            enable();
        else if (enabled && boardX - playerX < -400) {
            disable();
        }
    }

    public boolean isUsed() {
        return hooked;
    }

    @Override
    public void collidedWith(Object userDataObject, Contact pContact, ContactImpulse impulse) {
        float normalImpulse0 = impulse.getNormalImpulses()[0];
        float tangentImpulse0 = Math.abs(impulse.getTangentImpulses()[0]);
        if (userDataObject != null) {
            if (segmentStr.equals(userDataObject)) {
                // Using only the first contact point's normal impulse, a ground hit above 10 plays
                // the hit sound, and one above 18 also sprays boom particles and calls
                // PlayEffect(80). Every ground contact feeds groundParticles together with the
                // board body.
                if (normalImpulse0 > 10) {
                    ResourcesManager.getInstance().hitSound.play();
                    if (normalImpulse0 > 18) {
                        scene.boomGroundParticles.onContact(pContact.getWorldManifold(), impulse);
                        HapticManager.getInstance().PlayEffect(80);
                    }

                }
                scene.groundParticles.onContact(pContact.getWorldManifold(), impulse, boardBody);
            } else if (userDataObject instanceof MoneySack) {
                ((MoneySack) userDataObject).onCollision();
            } else if (userDataObject instanceof Box) {
                // A box breaks only when the normal impulse exceeds 1, so light touches leave it
                // standing.
                if (impulse.getNormalImpulses()[0] > 1.f) {
                    ((Box) userDataObject).onCollision();
                }
            }
        }
    }
}
