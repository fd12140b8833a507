package ZenleNor;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJoint;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;

import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;

public class TexturedMeshBox2DAnimator {

	/**
	 * This method will create a box shaped body candidate for physics influence. This method uses AndEngine's PhysicsFactory.
	 * @param pMeshControlBone the bone for which you wish to anchor the body to.
	 * @param pPhysicsWorld The world in which the bodies will live.
	 * @param pFixtureDef A fixture that contains different important physical properties of the body.
	 * @return A Box2D body you can use as you wish.
	 */
	public static Body createBoxBoneBody(final PhysicsWorld pPhysicsWorld, final TexturedMeshControlBone pMeshControlBone, FixtureDef pFixtureDef){
		// The box runs half a bone width past each end: width 10 and length 40 give a 50 by 10
		// box.
		float boxWidth = pMeshControlBone.getWidth() + pMeshControlBone.getBoneLength();
		float boxHeight = pMeshControlBone.getWidth();
		// Bone endpoints are relative to the parent mesh, so the mesh position is added. A mesh at
		// (100, 50) with a bone from (0, 0) to (40, 0) puts the center at (120, 50).
		float centerX = pMeshControlBone.getParentMesh().getX() + (pMeshControlBone.getX2() + pMeshControlBone.getX1()) / 2;
		float centerY = pMeshControlBone.getParentMesh().getY() + (pMeshControlBone.getY2() + pMeshControlBone.getY1()) / 2;
		/* Radians to degrees. */
		float boxRotation = MathUtils.radiansToDegrees * MathUtils.atan2(pMeshControlBone.getY1() - pMeshControlBone.getY2(),  pMeshControlBone.getX1() - pMeshControlBone.getX2());
		// The angle points from end 2 toward end 1, so that bone gives atan2(0, -40), which is 180
		// degrees. setRotationSelfOnly adds this stored value back to its argument.
		pMeshControlBone.setInitRotation(boxRotation);
		// 32 is the pixel-to-meter ratio passed to PhysicsFactory, so pixel sizes become physics
		// units here.
		return PhysicsFactory.createBoxBody(pPhysicsWorld, centerX, centerY, boxWidth, boxHeight, boxRotation, BodyDef.BodyType.DynamicBody, pFixtureDef, 32f);
	}

	/**
	 * Create a rotary joint between two bodies. This method defaults joint limits to 0 disabling it.
	 * @param pPhysicsWorld The world in which the bodies exist.
	 * @param pBodyA the first body to join.
	 * @param pBodyB the second body to join.
	 * @return the joint created between two bodies.
	 */
	public static RevoluteJoint createJointBetween(final PhysicsWorld pPhysicsWorld, final Body pBodyA, final Body pBodyB){
		RevoluteJoint internalJoint = createJointBetween(pPhysicsWorld, pBodyA, pBodyB, 0, 0);
		// The four-argument overload always enables a limit. Left at 0 and 0, that limit would
		// lock both bodies at their starting relative angle.
		internalJoint.enableLimit(false);
		return internalJoint;
	}
	
	/**
	 * Create a rotary joint between two bodies. This method defaults joint limits to the provided values.
	 * @param pPhysicsWorld The world in which the bodies exist.
	 * @param pBodyA the first body to join.
	 * @param pBodyB the second body to join.
	 * @param pLowerAngle The lower angle to which the joint can rotate to. You will need to set pLowerAngle less than pUpperAngle.
	 * @param pUpperAngle The upper angle to which the joint can rotate to. You will need to set pUpperAngle greater than pLowerAngle.
	 * @return the joint created between two bodies.
	 * @see RevoluteJoint#enableLimit
	 */
	public static RevoluteJoint createJointBetween(final PhysicsWorld pPhysicsWorld, final Body pBodyA, final Body pBodyB, final float pLowerAngle, final float pUpperAngle){
		final RevoluteJointDef jointDef = new RevoluteJointDef();
		// Body positions are already in physics units, so this midpoint can go straight to
		// initialize as a world anchor.
		final float x = (pBodyA.getPosition().x + pBodyB.getPosition().x) / 2;
		final float y = (pBodyA.getPosition().y + pBodyB.getPosition().y) / 2;
		final Vector2 worldAnchor = Vector2Pool.obtain(x, y);
		jointDef.initialize(pBodyA, pBodyB, worldAnchor);
		// Joined boxes overlap around the shared anchor, so collisions between them are turned
		// off.
		jointDef.collideConnected = false;
		
		/* Default Setup. All of this can be edited by the actual joint. */
		jointDef.enableMotor = false;
		jointDef.motorSpeed = 0;
		jointDef.maxMotorTorque = 0;
		jointDef.enableLimit = true;
		// Box2D reads these angles in radians. The bone's own constraints are compared against
		// degrees.
		jointDef.lowerAngle = pLowerAngle;
		jointDef.upperAngle = pUpperAngle;
		// initialize has already turned the anchor into local anchors on each body, so the pooled
		// vector is not needed for createJoint.
		Vector2Pool.recycle(worldAnchor);
		
		return (RevoluteJoint) pPhysicsWorld.createJoint(jointDef);
	}

	/**
	 * Create a weld joint between two bodies.
	 * @param pPhysicsWorld The world in which the bodies exist.
	 * @param pBodyA the first body to join.
	 * @param pBodyB the second body to join.
	 * @return a weld joint.
	 */
	public static WeldJoint createWeldJointBetween(final PhysicsWorld pPhysicsWorld, final Body pBodyA, final Body pBodyB){
		final WeldJointDef jointDef = new WeldJointDef();
		final float x = (pBodyA.getPosition().x + pBodyB.getPosition().x) / 2;
		final float y = (pBodyA.getPosition().y + pBodyB.getPosition().y) / 2;
		final Vector2 worldAnchor = Vector2Pool.obtain(x, y);
		jointDef.initialize(pBodyA, pBodyB, worldAnchor);
		jointDef.collideConnected = false;
		Vector2Pool.recycle(worldAnchor);
		
		return (WeldJoint) pPhysicsWorld.createJoint(jointDef);
	}
}
