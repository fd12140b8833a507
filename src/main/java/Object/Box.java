/*
 * Breakable box sprite with a dynamic box body sized from its texture (density 1, elasticity 0,
 * friction 0.5) and its own explosion particle system, which the owner must attach to the scene.
 * onCollision plays the crack sound, emits particles at the box centre and hands disable to the
 * update thread.
 */
package Object;

import Manager.ResourcesManager;

import Particles.ExplotionParticles;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.MassData;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * Box that can be broken
 */
public class Box extends BaseObject {
    public ExplotionParticles particlesObj;

    public Box(float pX, float pY, PhysicsWorld pw) {
        super(pX, pY, ResourcesManager.getInstance().boxTR,pw);
        body = PhysicsFactory.createBoxBody(physicsWorld, pX, pY,
                ResourcesManager.getInstance().boxTR.getWidth(),
                ResourcesManager.getInstance().boxTR.getHeight(),
                BodyDef.BodyType.DynamicBody,
                PhysicsFactory.createFixtureDef(1f, 0.f, 0.5f));
        // Same scaling as Ball: mass drops to 10% and inertia to 2% of the density-derived values.
        MassData bodyMass = body.getMassData();
        bodyMass.mass *= 0.1f;
        bodyMass.I *= 0.02;
        body.setMassData(bodyMass);
        body.setUserData(this);

        physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body));
        particlesObj = new ExplotionParticles(ResourcesManager.getInstance().boxParticleTR);
        disable();
    }

    public BatchedSpriteParticleSystem getParticleSystem() {
        return particlesObj;
    }

    public void onCollision() {
        ResourcesManager.getInstance().boxCrack.play();
        // The centre is the sprite position plus half its width and height.
        particlesObj.onContact(mX + mWidth / 2, mY + mHeight / 2);

        disableMeSafely();
    }
}
