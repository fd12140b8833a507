/*
 * Sprite that may own a Box2D body and switches both together: disable hides the sprite, stops its
 * updates and deactivates the body, and enable undoes that. vanishMeNicely fades alpha from 1 to 0
 * over half a second, then passes disable to the engine's update thread through disableMeSafely.
 * Positions are in pixels, at 32 px per Box2D meter.
 */
package Object;

import Manager.ResourcesManager;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * Generic class for all objects like coins, boxes, etc. Allows to it to be activated/deactivated and set itself transform,
 * can also vanish nicely
 */
public class BaseObject extends Sprite {
    public Body body;
    protected PhysicsWorld physicsWorld;
    /**
     * A single runnable is reused for every call to runOnUpdateThread, so the body is deactivated
     * on the update thread rather than at the caller's point.
     */
    private Runnable destroyMe=new Runnable() {
        public void run() {
            disable();
        }
    };

    AlphaModifier vanishAlphaModifier = new AlphaModifier(0.5f, 1.0f, 0.0f) {
        @Override
        protected void onModifierFinished(IEntity pItem) {
            super.onModifierFinished(pItem);

            disableMeSafely();
        }
    };

    public BaseObject(float pX, float pY, ITextureRegion textureRegion) {
        super(pX, pY, textureRegion,ResourcesManager.getInstance().engine.getVertexBufferObjectManager());
        setCullingEnabled(true);
    }
    public BaseObject(float pX, float pY, ITextureRegion textureRegion,PhysicsWorld pw) {
        super(pX, pY, textureRegion,ResourcesManager.getInstance().engine.getVertexBufferObjectManager());
        physicsWorld=pw;
    }

    public void disableMeSafely() {
        ResourcesManager.getInstance().engine.runOnUpdateThread(destroyMe);
    }

    public void disable() {
        setVisible(false);
        setIgnoreUpdate(true);

        if (body != null) {
            body.setActive(false);
        }
    }

    public void enable() {
        // Alpha goes back to 1 because a finished vanish leaves it at 0; the body comes back
        // active but asleep.
        setAlpha(1f);
        setVisible(true);
        setIgnoreUpdate(false);

        if (body != null) {
            body.setActive(true);
            body.setAwake(false);
        }
    }


    public void setTransform(float x, float y) {
        setPosition(x, y);
        // Rotation is reset to 0 with the move; for example, x = 64 px becomes 2 m.
        if (body != null)
            body.setTransform(x / 32.0f, y / 32.0f, 0);
    }

    public void vanishMeNicely() {
        // reset rewinds the shared modifier so that it runs again after an earlier fade has
        // finished.
        vanishAlphaModifier.reset();
        registerEntityModifier(vanishAlphaModifier);
    }

}
