/*
 * Builds a ball sprite with a dynamic circle body whose radius is half the sprite width, with
 * density 0.2, elasticity 0 and friction 0.8, and starts it disabled.
 */
package Object;

import Manager.ResourcesManager;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.MassData;

import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class Ball extends BaseObject {

    public Ball(float x, float y, Pool p, PhysicsWorld physicsWorld) {
        super(x, y, ResourcesManager.getInstance().ballTR);

        body = PhysicsFactory.createCircleBody(physicsWorld, x, y, getWidth() / 2, BodyDef.BodyType.DynamicBody,
                PhysicsFactory.createFixtureDef(0.2f, 0f, 0.8f));
        // Cuts the density-derived mass to 10% and rotational inertia to 2%, which makes the ball
        // light and easy to spin.
        MassData bodyMass = body.getMassData();
        bodyMass.mass *= 0.1f;
        bodyMass.I *= 0.02;
        body.setMassData(bodyMass);
        body.setUserData(this);

        physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body, true, false));

        disable();
    }
}
