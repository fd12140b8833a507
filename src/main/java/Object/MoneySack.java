/*
 * Money sack held by a BoxWithMoney container, with a dynamic circle body and its own particle
 * system, starting disabled. When collected it pays 50 coins, speeds up the player, bursts
 * particles and notifies its container.
 */
package Object;

import Manager.GameManager;
import Manager.ResourcesManager;

import Particles.ExplotionParticles;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.MassData;

import org.andengine.entity.particle.BatchedSpriteParticleSystem;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class MoneySack extends BaseObject
{
	public ExplotionParticles particlesObj;
	private BoxWithMoney myBoxWithMoneyContainer;
	
	public MoneySack(float pX, float pY, PhysicsWorld physicsWorld, BoxWithMoney container)
	{
		super(pX, pY, ResourcesManager.getInstance().moneySackTR);

		this.body = PhysicsFactory.createCircleBody(physicsWorld, pX, pY, 24f, BodyDef.BodyType.DynamicBody, PhysicsFactory.createFixtureDef(1f, 0f, 0.2f));

		// Moves the center of mass 0.125 up the body's local y axis, cuts mass to a tenth and
		// halves rotational inertia.
		MassData bodyMass = body.getMassData();
		bodyMass.center.y = 0.125f;
		bodyMass.mass *= 0.1f;
		bodyMass.I *= 0.5f;
		body.setMassData(bodyMass);

		// Lets contact handling map the body back to this sack.
		body.setUserData(this);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, this.body));
		particlesObj = new ExplotionParticles(ResourcesManager.getInstance().moneySackParticleTR);
		this.myBoxWithMoneyContainer = container;
		disable();
	}

	public BatchedSpriteParticleSystem getParticleSystem()
	{
		return particlesObj;
	}

	public void onCollision()
	{
		disableMeSafely();
		ResourcesManager.getInstance().moneySack.play();
		particlesObj.onContact(mX+mWidth/2, mY+mHeight/2, 6);
		GameManager.getInstance().incrementCoins(50);
		// Scales the player's current velocity by 1.25, so (8, 2) becomes (10, 2.5).
		GameManager.getInstance().playerSprite.body.setLinearVelocity(GameManager.getInstance().playerSprite.body.getLinearVelocity().scl(1.25f));
		myBoxWithMoneyContainer.collidedWithSack();
	}
}
