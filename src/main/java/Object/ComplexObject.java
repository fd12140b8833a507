/*
 * Base for multi-part level objects: each instance adds itself to a shared static list when built
 * and stays there until garbageCollect removes it. enable, disable, cull and both hookMe methods
 * are empty defaults.
 */
package Object;

import Scene.LevelScene;

import com.badlogic.gdx.physics.box2d.Body;

import java.util.ArrayList;

import org.andengine.extension.physics.box2d.PhysicsWorld;

public class ComplexObject
{
	protected LevelScene scene;
	protected boolean enabled;
	public static ArrayList<ComplexObject> complexObjectsList = new ArrayList<ComplexObject>();
	
	protected PhysicsWorld physicsWorld;

	public ComplexObject(PhysicsWorld phs, LevelScene scn)
	{
		complexObjectsList.add(this);
		physicsWorld = phs;
		scene = scn;
	}
	
	public void enable()
	{
		
	}
	
	public void disable()
	{
		
	}
	
	public void cull(float playerX)
	{
		
	}
	
	public void hookMe()
	{
		
	}

	public void hookMe(Body playerBody)
	{
		
	}
	
	public void garbageCollect()
	{
		complexObjectsList.remove(this);
	}
	
	
}
