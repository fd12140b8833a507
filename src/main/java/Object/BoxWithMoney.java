/*
 * Group of three boxes around a money sack, laid out relative to an anchor (x, y) and recycled by
 * cull. posList is static, so its stored anchors are shared by every instance. While disabled, the
 * group moves to a stored anchor 800 to 1400 px ahead of the player. While enabled, it fades out
 * once its anchor is 1000 px behind, or is disabled when all four pieces are more than 200 px
 * behind.
 */
package Object;

import Manager.ResourcesManager;

import Scene.LevelScene;

import java.util.ArrayList;

import org.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * Array of boxes containing a money sack recreated just by a certain distance
 */
public class BoxWithMoney extends ComplexObject {
    /**
     * Each entry is {x, y} in pixels.
     */
    public static ArrayList<float[]> posList = new ArrayList<float[]>();

    private Runnable destroyMe = new Runnable() {
        public void run() {
            disable();
        }
    };

    //util datas for beeing able to revive the array
    private float x = 0;
    private float y = 0;

    /**
     * Initialised after super(pw, scn) returns and before the constructor body runs, so the boxes
     * below can use it.
     */
    private float boxHalfSize = ResourcesManager.getInstance().boxTR.getWidth() / 2;

    private Box box1;
    private Box box2;
    private Box box3;
    private MoneySack moneySack;

    public void cull(float playerX) {
        // If several stored positions are in range, each calls transformTo and the last one wins.
        if (!enabled)
            for (int i = 0; i < posList.size(); i++) {
                //if the stored position is ahead in range, reenable all objects there
                if (posList.get(i)[0] - playerX > 800 && posList.get(i)[0] - playerX < 1400) {
                    enable();
                    transformTo(posList.get(i)[0], posList.get(i)[1]);
                }
            }
        else {
            // Example: anchor at 900 and player at 2000 gives 1900 < 2000, so the pieces fade;
            // enabled is cleared at once, while each fade ends in its own disable.
            if (x + 1000 < playerX) {
                moneySack.vanishMeNicely();

                if (box1.isVisible())
                    box1.vanishMeNicely();
                if (box2.isVisible())
                    box2.vanishMeNicely();
                if (box3.isVisible())
                    box3.vanishMeNicely();

                enabled = false;

            } else if (box1.getX() - playerX < -200 && box2.getX() - playerX < -200 && box3.getX() - playerX < -200 && moneySack.getX() - playerX < -200) {
                //if everything is behind the player, disable all objects
                ResourcesManager.getInstance().engine.runOnUpdateThread(destroyMe);
            }
        }
    }


    public BoxWithMoney(PhysicsWorld pw, LevelScene scn) {
        super(pw, scn);

        box1 = new Box(x - 3 * boxHalfSize, y - boxHalfSize * 2, pw);
        box2 = new Box(x + boxHalfSize, y - boxHalfSize * 2, pw);
        box3 = new Box(x - boxHalfSize, y - boxHalfSize * 4 + 5, pw);
        scn.attachChild(box1);
        scn.attachChild(box1.getParticleSystem());
        scn.attachChild(box2);
        scn.attachChild(box2.getParticleSystem());
        scn.attachChild(box3);
        scn.attachChild(box3.getParticleSystem());

        moneySack =  new MoneySack(x - boxHalfSize, y - boxHalfSize * 2, pw,this);
        scn.attachChild(moneySack);
        scn.attachChild(moneySack.getParticleSystem());

    }

    public void enable() {
        box1.enable();
        box2.enable();
        box3.enable();
        moneySack.enable();
        enabled = true;
    }

    public void disable() {
        box1.disable();
        box2.disable();
        box3.disable();
        moneySack.disable();
        enabled = false;
    }

    /**
     * Boxes already hidden, such as those broken by Box.onCollision, are skipped.
     */
    public void collidedWithSack() {
        if (box1.isVisible())
            box1.vanishMeNicely();
        if (box2.isVisible())
            box2.vanishMeNicely();
        if (box3.isVisible())
            box3.vanishMeNicely();
    }

    public void transformTo(float _x,float _y){
        x = _x;
        y = _y;
        // With h = boxHalfSize, boxes sit at x - 3h and x + 3h on row y - h, the third at x - h on
        // row y - 4h + 5, and the sack at (x - h, y - 2h).
        box1.setTransform(x - boxHalfSize * 3, y - boxHalfSize);
        box2.setTransform(x + boxHalfSize * 3, y - boxHalfSize);
        box3.setTransform(x - boxHalfSize, y - boxHalfSize * 4 + 5);
        moneySack.setTransform(x - boxHalfSize, y - boxHalfSize * 2);
    }

    public float getX() {
        return x;
    }

    public boolean isEnabled(){
        return enabled;
    }

    /**
     * Clears the shared posList for every instance; the box and sack fields are then null, so
     * enable, disable, cull and transformTo must not be called again.
     */
    public void garbageCollect() {
        super.garbageCollect();
        posList.clear();
        box1.detachSelf();
        box2.detachSelf();
        box3.detachSelf();
        moneySack.detachSelf();
        box1=null;
        box2=null;
        box3=null;
        moneySack=null;
    }
}
