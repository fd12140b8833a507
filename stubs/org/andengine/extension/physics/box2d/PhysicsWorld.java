// Stand-in for AndEngine's PhysicsWorld: a real gdx Box2D World stepped by elapsed time, then its connectors.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

import org.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {
    static {
        Box2D.init();
    }

    protected final World mWorld;
    protected final int mVelocityIterations;
    protected final int mPositionIterations;
    protected final PhysicsConnectorManager mPhysicsConnectorManager = new PhysicsConnectorManager();

    public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
        mWorld = new World(pGravity, pAllowSleep);
        mVelocityIterations = pVelocityIterations;
        mPositionIterations = pPositionIterations;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        mWorld.step(pSecondsElapsed, mVelocityIterations, mPositionIterations);
        mPhysicsConnectorManager.onUpdate(pSecondsElapsed);
    }

    /**
     * Does nothing in this stub, unlike AndEngine, whose reset() also resets its physics connector
     * manager.
     */
    @Override
    public void reset() {
    }

    public PhysicsConnectorManager getPhysicsConnectorManager() {
        return mPhysicsConnectorManager;
    }

    public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
        mPhysicsConnectorManager.add(pPhysicsConnector);
    }

    public void unregisterPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
        mPhysicsConnectorManager.remove(pPhysicsConnector);
    }

    public Body createBody(final BodyDef pBodyDef) {
        return mWorld.createBody(pBodyDef);
    }

    public void destroyBody(final Body pBody) {
        mWorld.destroyBody(pBody);
    }

    public Joint createJoint(final JointDef pJointDef) {
        return mWorld.createJoint(pJointDef);
    }

    public void destroyJoint(final Joint pJoint) {
        mWorld.destroyJoint(pJoint);
    }

    /** The bodies alive now, copied, so the caller may destroy them while iterating. */
    public Iterator<Body> getBodies() {
        final Array<Body> bodies = new Array<Body>();
        mWorld.getBodies(bodies);
        return bodies.iterator();
    }

    /** The joints alive now, copied, so the caller may destroy them while iterating. */
    public Iterator<Joint> getJoints() {
        final Array<Joint> joints = new Array<Joint>();
        mWorld.getJoints(joints);
        return joints.iterator();
    }

    public void setContactListener(final ContactListener pContactListener) {
        mWorld.setContactListener(pContactListener);
    }

    public void setContinuousPhysics(final boolean pContinuousPhysics) {
        mWorld.setContinuousPhysics(pContinuousPhysics);
    }
}
