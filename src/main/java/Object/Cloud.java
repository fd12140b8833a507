/*
 * Builds a rain cloud from a stretched cloud sprite and a fixed pool of drop sprites, each tied to
 * an inactive Box2D circle body parked off screen. generate must run before setActive or
 * destroyCloud, because it creates the arrays and the timer they rely on. A repeating timer
 * recycles one drop per tick by moving it under the cloud and giving it a fresh fall, but only
 * once setActive has switched the bodies on. destroyCloud stops the timer and then removes each
 * drop's connector and body.
 */
package Object;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

public class Cloud
{
	private float width;
	private float height;
	private int dropCount;
	private Body tmpBody;
	private Body[] box2DDrops;
	private Sprite[] spriteArray;
	private float dropUpdateRate = 0.2f;
	private int lastIndex = 0;
	private boolean active = false;
	private TimerHandler dropTimer;
	Sprite sCloud;

	private Engine engine;
	private BaseGameActivity activity;
	private Scene gameScene;
	private PhysicsWorld physicsWorld;
	private ITextureRegion dropTR;
	private ITextureRegion cloudTR;
	private float x;
	private float y;

	public Cloud(Engine eng, BaseGameActivity act, Scene scn, PhysicsWorld phw, ITextureRegion dtr, ITextureRegion ctr)
	{
		this.engine = eng;
		this.activity = act;
		this.gameScene = scn;
		this.physicsWorld = phw;
		this.dropTR = dtr;
		this.cloudTR = ctr;
	}

	public void generate(float cx, float cy, float w, float h)
	{
		this.x = cx;
		this.y = cy;
		this.width = w;
		this.height = h;
		// The float is cast to int before dividing, so the width is truncated: w = 125 gives
		// 125/10 = 12 drops.
		dropCount = (int)w/10; 
		Sprite sDrop;

		// Placed half a width left and half a height up from (cx, cy), then drawn twice as wide as
		// w.
		sCloud = new Sprite(x-(width/2), y-(height/2), cloudTR, engine.getVertexBufferObjectManager());
		sCloud.setWidth(width*2);
		sCloud.setHeight(height);
		sCloud.setCullingEnabled(true);
		gameScene.attachChild(sCloud);

		box2DDrops = new Body[dropCount];
		spriteArray = new Sprite[dropCount];

		for (int i = 0; i < dropCount; i++)
		{
			// Drops start at x = -100, away from the cloud, until the timer first moves them.
			sDrop = new Sprite(-100, 0, dropTR, engine.getVertexBufferObjectManager());
			sDrop.setCullingEnabled(true);
			Body dropBody = PhysicsFactory.createCircleBody(physicsWorld, -100, 0, sDrop.getWidth()/2, BodyDef.BodyType.DynamicBody, PhysicsFactory.createFixtureDef(0.5f, 0f, 0.9f));
			// The connector copies the body's position onto the sprite but not its rotation.
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(sDrop, dropBody, true, false));	
			// Bodies stay inactive until setActive(true), and the timer leaves inactive bodies
			// where they are.
			dropBody.setActive(false);	
			box2DDrops[i] = dropBody;
			spriteArray[i] = sDrop;
			gameScene.attachChild(sDrop);
		}
		
		dropTimer = new TimerHandler(dropUpdateRate, true, new ITimerCallback(){

			@Override
			public void onTimePassed(TimerHandler pTimerHandler)
			{
				// Random spawn point anywhere across the cloud's width, from x up to x + width.
				float xOffset = (float)Math.random()*width;
				tmpBody = box2DDrops[lastIndex];
				if (tmpBody.isActive())
				{
					// The fade lasts one full pass over the pool, dropCount ticks of 0.2 s each,
					// so with 12 drops a drop fades from opaque to half over 2.4 s, when it comes
					// up for reuse.
					spriteArray[lastIndex].registerEntityModifier(new AlphaModifier(dropCount*dropUpdateRate, 1f, 0.5f));
					tmpBody.setLinearVelocity(0.2f, 1f);
					// 32 pixels per physics meter
					tmpBody.setTransform((x+xOffset)/32f, y/32f, 0.0f);
					// The index only advances after a drop is moved, so an inactive cloud stays on
					// the same slot.
					lastIndex++;
				}
				if (lastIndex==dropCount)
				{
					lastIndex = 0;
				}
			}
		});
		gameScene.registerUpdateHandler(dropTimer);

	}


	public void setActive(boolean act)
	{
		// Repeating the current state does nothing, so the bodies are only touched on a real
		// change.
		if (act!=active)
		{
			for (int i = 0; i < dropCount; i++)
			{
				box2DDrops[i].setActive(act);
			}
			active = act;
		}
	}

	public float getX()
	{
		return x;
	}

	public float getY()
	{
		return y;
	}

	public void destroyCloud(Engine eng)
	{
		// The drop timer goes first, so it never moves a destroyed body.
		gameScene.unregisterUpdateHandler(dropTimer);

		for (int j = 0; j < dropCount; j++)
		{
			spriteArray[j].setVisible(false);
			spriteArray[j].detachSelf();

			// The connector is looked up by its sprite and removed before the body is destroyed,
			// so the world stops syncing the sprite to that body.
			physicsWorld.unregisterPhysicsConnector(physicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(spriteArray[j]));
			physicsWorld.destroyBody(box2DDrops[j]);
		}
		sCloud.setVisible(false);
		sCloud.detachSelf();

	}	
}
