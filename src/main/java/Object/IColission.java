/*
 * Callback for reacting to a Box2D contact with another object.
 */
package Object;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;

public interface IColission
{
	public void collidedWith(Object obj, Contact contact, ContactImpulse impulse);
}
