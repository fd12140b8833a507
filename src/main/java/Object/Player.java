/*
 * Drives the player character: an animated sprite whose position comes from a Box2D circle body,
 * with a six-bone tail mesh whose bones each follow their own physics body. The constructor builds
 * the body, the tail bodies, a weld joint and motorised revolute joints, and registers connectors
 * that copy body positions onto the sprite and bones each physics step. Every frame,
 * onManagedUpdate picks the sprite tile from speed, flaps the wing, and turns the body and sprite
 * toward the direction of travel, bent by the accelerometer tilt in MainActivity.accAngle.
 * collidedWith reacts to contacts with sound, haptics and particles, and drives a looping traction
 * sound that a 0.1 s timer stops once contacts cease. The tail mesh is not a child of the sprite,
 * so the caller must add it to the scene with attachTail; setDead stops the per-frame logic.
 */
package Object;

import Manager.HapticManager;
import Manager.ResourcesManager;

import ZenleNor.PhysicsBoneConnector;
import ZenleNor.TexturedMeshBoneAnimated;
import ZenleNor.TexturedMeshBox2DAnimator;
import ZenleNor.TexturedMeshControlBone;

import Particles.boomTerrainParticles;
import Particles.terrainParticles;

import Scene.LevelScene;

import com.DalveBex.tsunamirun.MainActivity;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;

import java.util.ArrayList;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Player extends AnimatedSprite implements IColission {
    public enum Animations {
        DEFAULT,
        PULLDOWN,
        GOINGTODIE,
    }

    /**
     * Last animation requested, so setAnimation ignores repeats of the same value.
     */
    private Animations currentAnim = Animations.DEFAULT;
    /**
     * True only while DEFAULT is set; while true, onManagedUpdate chooses the tile from speed,
     * otherwise the tile fixed by setAnimation stays.
     */
    private boolean defaultAnimation = true;
    /**
     * Sign of the wing's rotation step, -1 or 1, flipped each time the wing passes ±20 degrees.
     */
    private int wingDir = -1;

    /**
     * When true, onManagedUpdate does nothing beyond the base update: no tile change, wing flap,
     * tilt force or rotation.
     */
    private boolean mDead = false;

    /**
     * Pixel offset added to the spawn point to place the circle body's centre.
     */
    final float ptm = 32f;
    int[] animationIndexes = {1, 2, 3};
    long[] animationDurations = {1000, 100, 100};

    /**
     * Caps the accelerometer tilt and scales the tail joint limits.
     */
    final float tPI = (float) Math.PI / 3; // 60 deg
    /**
     * Tilt magnitudes up to this value apply no steering force.
     */
    final float hPI = (float) Math.PI / 8; // 22,5 deg
    /**
     * Contact user data equal to this string gets the sound, haptic, particle and traction
     * handling in collidedWith.
     */
    final String segmentStr = "segment";
    float addAngle;
    LevelScene parent;

    /**
     * Fires 0.1 s after its last reset: stops the traction sound, clears registeredTimer and
     * unregisters itself, so the next qualifying contact must register it again.
     */
    private TimerHandler soundRateTimer = new TimerHandler(0.1f, new ITimerCallback(){
        @Override
        public void onTimePassed(final TimerHandler pTimerHandler) {
            ResourcesManager.getInstance().traction.stop();
            registeredTimer = false;
            ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
        }
    });
    /**
     * True while soundRateTimer is registered with the engine; collidedWith uses it to choose
     * between adjusting the playing traction sound and starting it.
     */
    private boolean registeredTimer = false;

    TexturedMeshBoneAnimated tailMesh;
    TexturedMeshControlBone tailMesh_fourthBone;
    TexturedMeshControlBone tailMesh_firstBone;
    TexturedMeshControlBone tailMesh_sixthBone;
    TexturedMeshControlBone tailMesh_fifthBone;
    TexturedMeshControlBone tailMesh_secondBone;
    TexturedMeshControlBone tailMesh_thirdBone;

    private ArrayList<Body> tailSegments;
    private ArrayList<Sprite> tailSpriteSegments;
    private RevoluteJoint tailRevoluteJoint;

    /**
     * User data is this Player, so contact handling can route back to collidedWith.
     */
    public Body body;

    private Sprite sWing;

    public Player(float pX, float pY, PhysicsWorld physicsWorld) {
        super(pX, pY, ResourcesManager.getInstance().playerTR, ResourcesManager.getInstance().engine
                .getVertexBufferObjectManager());
        setRotationCenter(ResourcesManager.getInstance().playerTR.getWidth()/2
                , ResourcesManager.getInstance().playerTR.getHeight()/2);

//        Hozzáadása a Box2D szimulációs világhoz
        body = PhysicsFactory.createCircleBody(physicsWorld, pX + ptm, pY + ptm, 25,
                BodyDef.BodyType.DynamicBody, PhysicsFactory.createFixtureDef(1, 0f, 0f));
        // The circle has radius 25 px, density 1, and no elasticity or friction; the body is not
        // flagged as a bullet.
        body.setBullet(false);
        // Starting velocity, so the player is already moving on its first frame.
        body.setLinearVelocity(0.5f, -2f);
        body.setLinearDamping(0.05f);
        body.setUserData(this);
        // Mass is forced to 0.5 with rotational inertia left at 0; Box2D then gives the body no
        // rotational inertia, so torques and contacts do not turn it, and its angle changes only
        // through setTransform in onManagedUpdate.
        MassData playerMass = new MassData();
        playerMass.mass = 0.5f;
        body.setMassData(playerMass);

        // Vertex data for the tail mesh, passed to the mesh unchanged.
        float[] tailMeshTriangles = new float[]{38.825825f, 30.574896f, 53.5f, 10.237596f, 53.631283f, 29.932095f, 13.723796f,
                12.788395f, 30.14429f, 11.819695f, 13.461771f, 28.605095f, 26.611359f, 28.632895f, 28.680902f,
                11.237596f, 41.383884f, 11.694695f, 0.52081513f, 26.322195f, 0.66098017f, 18.815895f,
                16.130808f, 12.850895f, 12.959551f, 28.911396f, 29.372845f, 11.841095f, 27.449747f, 28.919495f,
                14.872844f, 12.388495f, 14.239881f, 29.255196f, 0.11808699f, 26.124096f, 39.20841f, 29.815895f,
                39.574524f, 11.804495f, 54.582108f, 10.892896f, 26.081028f, 28.824896f, 40.59727f, 11.907995f,
                39.96599f, 29.748995f, 71.75888f, 31.639194f, 81.80546f, -0.3918047f, 81.71339f, 30.892996f,
                71.97855f, 31.747995f, 69.16161f, 0.5999953f, 81.87868f, 0.3000953f, 52.388863f, 30.265495f,
                69.75f, 1.2186953f, 72.934364f, 31.020494f, 53.073223f, 30.858894f, 53.082123f, 10.880296f,
                71.29551f, 0.0722953f};
        // The tail is placed at an offset of (-80, +21) from the spawn point, beside the body it
        // will be welded to.
        tailMesh = new TexturedMeshBoneAnimated(pX - 80, 21 + pY,
                ResourcesManager.getInstance().tailTR, getVertexBufferObjectManager(),
                tailMeshTriangles, false);
        // By x position, firstBone (x≈75) is at the end of the mesh nearest the player and
        // sixthBone (x≈1–7) is at the tip; the joint chain below follows that order, not the
        // attach order.
        tailMesh_fourthBone = tailMesh.attachBone("fourthBone", 30.657932f, 20.895494f, 28.111359f, 21.072296f, 10);
        tailMesh_firstBone = tailMesh.attachBone("firstBone", 75.625f, 1.9999954f, 75, 22.249996f, 20);
        tailMesh_sixthBone = tailMesh.attachBone("sixthBone", 6.6835046f, 20.718695f, 1.4449892f, 20.636696f, 9);
        tailMesh_fifthBone = tailMesh.attachBone("fifthBone", 17.723797f, 20.697296f, 17.125444f, 20.697296f, 10);
        tailMesh_secondBone = tailMesh.attachBone("secondBone", 58.875f, 19.781195f, 55.125f, 20.156195f, 12.5f);
        tailMesh_thirdBone = tailMesh.attachBone("thirdBone", 42.4375f, 21.406195f, 40.27221f, 21.582994f, 11);

        // Each bone gets its own box body; the first four are made sensors, so only the fifth and
        // sixth bodies produce collision responses.
        final Body body_firstBone = TexturedMeshBox2DAnimator.createBoxBoneBody(physicsWorld, tailMesh_firstBone,
                PhysicsFactory.createFixtureDef(0.1f, 0f, 0f));
        final Fixture fix1 = body_firstBone.getFixtureList().get(0);
        fix1.setSensor(true);
        final Body body_secondBone = TexturedMeshBox2DAnimator.createBoxBoneBody(physicsWorld, tailMesh_secondBone,
                PhysicsFactory.createFixtureDef(0.1f, 0f, 0f));
        final Fixture fix2 = body_secondBone.getFixtureList().get(0);
        fix2.setSensor(true);
        final Body body_thirdBone = TexturedMeshBox2DAnimator.createBoxBoneBody(physicsWorld, tailMesh_thirdBone,
                PhysicsFactory.createFixtureDef(0.1f, 0f, 0f));
        final Fixture fix3 = body_thirdBone.getFixtureList().get(0);
        fix3.setSensor(true);
        final Body body_fourthBone = TexturedMeshBox2DAnimator.createBoxBoneBody(physicsWorld, tailMesh_fourthBone,
                PhysicsFactory.createFixtureDef(0.1f, 0f, 0f));
        final Fixture fix4 = body_fourthBone.getFixtureList().get(0);
        fix4.setSensor(true);
        final Body body_fifthBone = TexturedMeshBox2DAnimator.createBoxBoneBody(physicsWorld, tailMesh_fifthBone,
                PhysicsFactory.createFixtureDef(0.1f, 0f, 0f));
        final Body body_sixthBone = TexturedMeshBox2DAnimator.createBoxBoneBody(physicsWorld, tailMesh_sixthBone,
                PhysicsFactory.createFixtureDef(0.1f, 0, 0));
        // Masses and inertias taper from 0.01 at the first bone to 0.001 at the tip; one MassData
        // object is reused, with its values set just before each setMassData call.
        final MassData segmentMD = body_firstBone.getMassData();
        segmentMD.mass = 0.01f;
        segmentMD.I = 0.01f;
        body_firstBone.setMassData(segmentMD);
        segmentMD.mass = 0.008f;
        segmentMD.I = 0.008f;
        body_secondBone.setMassData(segmentMD);
        segmentMD.mass = 0.005f;
        segmentMD.I = 0.005f;
        body_thirdBone.setMassData(segmentMD);
        segmentMD.mass = 0.003f;
        segmentMD.I = 0.003f;
        body_fourthBone.setMassData(segmentMD);
        segmentMD.mass = 0.002f;
        segmentMD.I = 0.002f;
        body_fifthBone.setMassData(segmentMD);
        segmentMD.mass = 0.001f;
        segmentMD.I = 0.001f;
        body_sixthBone.setMassData(segmentMD);
        // These connectors copy each bone body's pose onto its bone every physics step, which is
        // what bends the mesh; the last one syncs the sprite's position and rotation with the main
        // body.
        physicsWorld.registerPhysicsConnector(new PhysicsBoneConnector(tailMesh_firstBone, body_firstBone));
        physicsWorld.registerPhysicsConnector(new PhysicsBoneConnector(tailMesh_secondBone, body_secondBone));
        physicsWorld.registerPhysicsConnector(new PhysicsBoneConnector(tailMesh_thirdBone, body_thirdBone));
        physicsWorld.registerPhysicsConnector(new PhysicsBoneConnector(tailMesh_fourthBone, body_fourthBone));
        physicsWorld.registerPhysicsConnector(new PhysicsBoneConnector(tailMesh_sixthBone, body_sixthBone));
        physicsWorld.registerPhysicsConnector(new PhysicsBoneConnector(tailMesh_fifthBone, body_fifthBone));
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body, true, true));

        // The weld holds the first bone rigidly to the player body, so only the joints after it
        // can bend.
        TexturedMeshBox2DAnimator.createWeldJointBetween(physicsWorld, body,
                body_firstBone);
        // Limits are fractions of tPI: the first joint allows ±3/10·60° = ±18° (±0.314 rad), and
        // the remaining four allow ±30° (±0.524 rad) each.
        final RevoluteJoint firstJ = TexturedMeshBox2DAnimator.createJointBetween(physicsWorld,
                body_firstBone, body_secondBone, -3f / 10f * tPI, 3f / 10f * tPI);
        final RevoluteJoint secondJ = TexturedMeshBox2DAnimator.createJointBetween(physicsWorld,
                body_secondBone, body_thirdBone, -5f / 10f * tPI, 5f / 10f * tPI);
        final RevoluteJoint thirdJ = TexturedMeshBox2DAnimator.createJointBetween(physicsWorld,
                body_thirdBone, body_fourthBone, -5f / 10f * tPI, 5f / 10f * tPI);
        final RevoluteJoint fourthJ = TexturedMeshBox2DAnimator.createJointBetween(physicsWorld,
                body_fourthBone, body_fifthBone, -5f / 10f * tPI, 5f / 10f * tPI);
        final RevoluteJoint fifthJ = TexturedMeshBox2DAnimator.createJointBetween(physicsWorld,
                body_fifthBone, body_sixthBone, -5f / 10f * tPI, 5f / 10f * tPI);
        // Every motor aims for speed 100 but can apply at most 0.01 torque.
        firstJ.enableMotor(true);
        firstJ.setMotorSpeed(100);
        firstJ.setMaxMotorTorque(0.01f);
        secondJ.enableMotor(true);
        secondJ.setMotorSpeed(100);
        secondJ.setMaxMotorTorque(0.01f);
        thirdJ.enableMotor(true);
        thirdJ.setMotorSpeed(100);
        thirdJ.setMaxMotorTorque(0.01f);
        fourthJ.enableMotor(true);
        fourthJ.setMotorSpeed(100);
        fourthJ.setMaxMotorTorque(0.01f);
        fifthJ.enableMotor(true);
        fifthJ.setMotorSpeed(100);
        fifthJ.setMaxMotorTorque(0.01f);

        // The wing is a child at (-16, 21) in player coordinates, so it moves and rotates with the
        // sprite, and onManagedUpdate rotates it further.
        sWing = new Sprite(-16, 21, ResourcesManager.getInstance().wingTR,
                ResourcesManager.getInstance().vbom);
        attachChild(sWing);
    }

    /**
     * The tail mesh must be attached to a scene separately from the player; its bones follow their
     * physics bodies, not the sprite's transform.
     */
    public void attachTail(Scene pScene){
        pScene.attachChild(tailMesh);
    }

    /**
     * Keeps the separately attached tail on the same z-index as the player.
     */
    @Override
    public void setZIndex(int pZIndex){
        super.setZIndex(pZIndex);
        tailMesh.setZIndex(pZIndex);
    }

    @Override
    public void onDetached() {
        // The engine-wide sound timer must not outlive the scene: the game sounds are unloaded next.
        ResourcesManager.getInstance().engine.unregisterUpdateHandler(soundRateTimer);
    }

    /**
     * Does nothing if anim is already current.
     */
    public void setAnimation(Animations anim) {
        if(currentAnim != anim){
            currentAnim = anim;
            switch (anim) {
                case DEFAULT:
                    // DEFAULT sets no tile itself; the next onManagedUpdate picks one from speed.
                    defaultAnimation = true;
                    break;
                case PULLDOWN:
                    defaultAnimation = false;
                    // Tiles 5 and 6 stay fixed until DEFAULT is requested again.
                    setCurrentTileIndex(5);
                    break;
                case GOINGTODIE:
                    defaultAnimation = false;
                    setCurrentTileIndex(6);
                    break;
            }
        }
    }

    private float playerAngle;

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (!mDead) {
            //animate
            float speed = body.getLinearVelocity().len2();
            float wingRotation = sWing.getRotation();
            // speed is the squared velocity length, so the thresholds 50/100/200/300 are speeds of
            // about 7.07/10/14.1/17.3; for example, velocity (10, 10) gives 200, which is not
            // above 200, so the tile is 2.
            if (defaultAnimation) {
                int tileID = 0;
                if (speed > 300) {
                    tileID = 4;
                } else if (speed > 200) {
                    tileID = 3;
                } else if (speed > 100) {
                    tileID = 2;
                } else if (speed > 50) {
                    tileID = 1;
                }
                if (getCurrentTileIndex() != tileID)
                    setCurrentTileIndex(tileID);
            }
            // The wing step in degrees is tile × direction × seconds × 100, so tile 4 at 0.016 s
            // moves 6.4°, and tile 0 leaves the wing still.
            sWing.setRotation(wingRotation + getCurrentTileIndex() * wingDir * pSecondsElapsed * 100);
            // The bounds test uses the rotation read before this frame's step, so the wing can
            // pass ±20° for one frame before it is clamped and reversed.
            if (wingRotation < -20) {
                wingDir = 1;
                sWing.setRotation(-20);
            } else if (wingRotation > 20) {
                wingDir = -1;
                sWing.setRotation(20);
            }

            //balance, rotate + move if needed
            addAngle = MainActivity.accAngle * 2;
            // Doubled tilt clamped to ±π/3; for example, accAngle 0.6 gives 1.2, which is clamped
            // to 1.047.
            if (addAngle > tPI) addAngle = tPI;
            else if (addAngle < -tPI) addAngle = -tPI;
            // Tilt beyond ±π/8 pushes the body: negative tilt applies (-1, -2), and positive tilt
            // applies (0, 4); for example, accAngle 0.3 gives 0.6 > 0.393, so (0, 4) is applied.
            if (addAngle < -hPI) {
                body.applyForceToCenter(-1, -2, true);
            } else if (addAngle > hPI) {
                body.applyForceToCenter(0, 4, true);
            }

            // At rest the sprite is set level, while the body's angle is left unchanged.
            if (speed == 0) {
                setRotation(0);
            } else {
                playerAngle = MathUtils.atan2(body.getLinearVelocity().y, body.getLinearVelocity().x);
                // If atan2 yields NaN, the angle falls back to straight ±π/2 by the sign of y.
                if (Float.isNaN(playerAngle)) {
                    if (body.getLinearVelocity().y > 0) {
                        playerAngle = (float) Math.PI * 0.5f;
                    } else {
                        playerAngle = -((float) Math.PI * 0.5f);
                    }
                }
                // The target is (travel angle + tilt) × 2/3; for example, velocity (1, 1) with no
                // tilt gives π/4 × 2/3 ≈ 0.524 rad.
                playerAngle += addAngle;
                playerAngle *= 2;
                playerAngle /= 3;
                // The body turns 30% of the way to the target each frame; from angle 0 with a
                // 0.524 target, it becomes 0.157 rad.
                body.setTransform(body.getPosition(), playerAngle * 0.3f + body.getAngle() * 0.7f);
                // The same target in degrees, for example 0.524 rad → 30°, blended 30/70 with the
                // sprite's current rotation; from 0 this gives 9°.
                playerAngle /= (float) Math.PI;
                playerAngle *= 180;
                setRotation(playerAngle * 0.3f + getRotation() * 0.7f);
            }
        }
    }

    /**
     * Once true, per-frame movement and animation stop until set back to false.
     */
    public void setDead(boolean pDead) {
        mDead = pDead;
    }

    @Override
    public void onAttached() {

    }

    @Override
    public void collidedWith(Object userDataObject, Contact pContact, ContactImpulse impulse) {
        // Only the first contact point's normal impulse is used for every threshold below.
        float normalImpulse0 = impulse.getNormalImpulses()[0];
        if (userDataObject != null) {
            if(segmentStr.equals(userDataObject)){
                // Sound plays above 10. Above 18, boom particles and haptic effect 80 fire;
                // otherwise (17,18] gives 42, (16,17] gives 43 and (15,16] gives 44. For example,
                // 16.5 plays the sound and effect 43, while 15 or less triggers no haptics.
                if(normalImpulse0 > 10)
                    ResourcesManager.getInstance().hitSound.play();
                if (normalImpulse0 > 18) {
                    boomTerrainParticles.lastInstance.onContact(pContact.getWorldManifold(), impulse);
                    HapticManager.getInstance().PlayEffect(80);
                }else if(normalImpulse0 > 17){
                    HapticManager.getInstance().PlayEffect(42);
                }else if(normalImpulse0 > 16){
                    HapticManager.getInstance().PlayEffect(43);
                }else if(normalImpulse0 > 15){
                    HapticManager.getInstance().PlayEffect(44);
                }
                // Terrain particles run on every segment contact, whatever its impulse.
                terrainParticles.lastInstance.onContact(pContact.getWorldManifold(), impulse, body);
                // Sum of both velocity components.
                float velocitySum = body.getLinearVelocity().x + body.getLinearVelocity().y;
                // While the sound is running, each contact retunes it: the rate depends on height
                // and the volume on the velocity sum.
                if(registeredTimer){
                    // The rate maps y from 480 down to 0 onto 0.75 to 1.75 and is clamped to that
                    // range; for example, y = 240 gives 0.5 + 0.75 = 1.25.
                    float rate = ((480 - getY()) / 480) + 0.75f;
                    if(rate < 0.75f)
                        ResourcesManager.getInstance().traction.setRate(0.75f);
                    else if(rate > 1.75f)
                        ResourcesManager.getInstance().traction.setRate(1.75f);
                    else
                        ResourcesManager.getInstance().traction.setRate(rate);
                    // Volume is velocitySum / 20, capped at 1; for example, a sum of 10 gives 0.5.
                    if(velocitySum > 20f)
                        ResourcesManager.getInstance().traction.setVolume(1);
                    else
                        ResourcesManager.getInstance().traction.setVolume(velocitySum / 20f);
                    // Restarting the countdown keeps the sound playing until 0.1 s after the last
                    // segment contact.
                    soundRateTimer.reset();
                }else {
                    // The sound only starts when the velocity sum exceeds 0.5.
                    if(velocitySum > 0.5f) {
                        ResourcesManager.getInstance().traction.play();
                        // Reset, since a timer that has fired stays quiet until reset.
                        soundRateTimer.reset();
                        ResourcesManager.getInstance().engine.registerUpdateHandler(soundRateTimer);
                        registeredTimer = true;
                    }
                }
            } else if (userDataObject instanceof MoneySack) {
                ((MoneySack) userDataObject).onCollision();
            } else if (userDataObject instanceof Box) {
                // A Box reacts only when the normal impulse exceeds 3, while a MoneySack reacts to
                // any contact.
                if(impulse.getNormalImpulses()[0] > 3){
                    ((Box) userDataObject).onCollision();
                }
            }
        }
    }
}
