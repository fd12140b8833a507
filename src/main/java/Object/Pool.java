/*
 * Holds a pool's position and its Ball entities, switches every ball in its list on or off
 * together, and can fade them out after a delay.
 */
package Object;

import java.util.ArrayList;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Pool {
    private float x, y;
    private boolean active = false;
    private boolean toDelete = false;

    /**
     * setActive and destroyPool act on whatever balls this list holds when they run.
     */
    private ArrayList<Ball> ballList = new ArrayList<Ball>();

    /**
     * Static, so one list is shared by every Pool instance.
     */
    public static ArrayList<float[]> posList = new ArrayList<float[]>();

    public Pool(float xtmp, float ytmp, PhysicsWorld phw) {
        x = xtmp;
        y = ytmp;
    }

    public void setToDelete(boolean tdl) {
        toDelete = tdl;
    }

    public boolean getToDelete() {
        return toDelete;
    }

    /**
     * Calls enable or disable on each ball currently listed, then records the flag; with an empty
     * list, only the flag changes.
     */
    public void setActive(boolean act) {
        if (act)
            for (int i = 0; i < ballList.size(); i++) {
                ballList.get(i).enable();
            }
        else
            for (int i = 0; i < ballList.size(); i++) {
                ballList.get(i).disable();
            }
        active = act;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void makeLittleBall(final float x, final float y, final ITextureRegion ballTR, final Engine eng, final Scene scn) {
    }

    /**
     * After time seconds, each listed ball starts a one-second alpha fade from 1 to 0, and the
     * list is cleared at once, so later setActive calls no longer reach those balls while their
     * fades keep running.
     */
    public void destroyPool(final float time, final Engine eng) {
        eng.registerUpdateHandler(new TimerHandler(time, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                for (final Ball ball : ballList) {
                    ball.registerEntityModifier(new AlphaModifier(1, 1, 0) {
                        @Override
                        protected void onModifierFinished(IEntity pItem) {
                            super.onModifierFinished(pItem);
                        }
                    });
                }
                ballList.clear();
            }
        }));
    }

    public void destroyPool(final Engine eng) {
        for (Ball ball : ballList) {
        }
    }
}
