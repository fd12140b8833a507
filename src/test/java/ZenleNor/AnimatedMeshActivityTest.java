/*
 * Launches AnimatedMeshActivity and checks its Box2D head and boned tail mesh. The head's private
 * body is read by reflection and the tail's vertices from its vertex buffer array, compared before
 * and after input. A held touch must lift the head and the tail, tilt must push the head only
 * while the activity runs, and a bone's rotation must be taken relative to its parent.
 */
package ZenleNor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.DalveBex.tsunamirun.Start;
import com.badlogic.gdx.physics.box2d.Body;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimatedMeshActivityTest {
    private static Body headBody(final Start pGame) throws Exception {
        final Field field = AnimatedMeshActivity.class.getDeclaredField("headBody");
        field.setAccessible(true);
        return (Body) field.get(pGame.activity());
    }

    /** The smallest y of the mesh's vertices (x, y and three more floats each), in pixels. */
    private static float topOf(final float[] pVertices) {
        float top = Float.MAX_VALUE;
        for (int i = 1; i < pVertices.length; i += 5) {
            top = Math.min(top, pVertices[i]);
        }
        return top;
    }

    @Test
    public void heldTouchLiftsTheHeadAndTheBonedTailFollows() throws Exception {
        final Start game = new Start().launch(AnimatedMeshActivity.class);
        game.run(0.5f);
        final Body head = headBody(game);
        final float headY = head.getPosition().y;
        // The test relies on this array showing the mesh's later vertices, since it is compared
        // with the clone taken below.
        final float[] tail = ((AnimatedMeshActivity) game.activity()).tailMesh.getVertexBufferObject().getBufferData();
        final float[] tailBefore = tail.clone();

        game.hold(400, 240, 1);

        // Rising shows as a falling y here, by more than 1 in the body's world units.
        assertTrue("head rose a metre", head.getPosition().y < headY - 1);
        assertFalse(Arrays.equals(tailBefore, tail));
        assertTrue("tail rose with it", topOf(tail) < topOf(tailBefore) - 32);
    }

    @Test
    public void tiltPushesTheHeadOnlyWhileTheGameRuns() throws Exception {
        final Start game = new Start().launch(AnimatedMeshActivity.class);
        game.run(0.5f);
        final Body head = headBody(game);
        final float headX = head.getPosition().x;

        game.controller().pause();
        // A tilt to the right given while paused must leave the head within 0.01 of its x after
        // resume and a run of 1.
        game.tilt(9.8f, 0, 0);
        game.controller().resume();
        game.run(1);
        assertEquals("no tilt while paused", headX, head.getPosition().x, 0.01f);

        game.tilt(9.8f, 0, 0);
        game.run(1);
        assertTrue("tilt to the right pushes the head right", head.getPosition().x > headX + 0.05f);
    }

    @Test
    public void aBoneTurnedWithItsParentTurnsBackFromWhereItWasLeft() throws Exception {
        final Start game = new Start().launch(AnimatedMeshActivity.class);
        game.run(0.5f);
        final TexturedMeshBoneAnimated tail = ((AnimatedMeshActivity) game.activity()).tailMesh;
        final TexturedMeshControlPoint point = new TexturedMeshControlPoint(20, 0, new float[0], 1, tail);
        final TexturedMeshControlBone parent = tail.attachBone("parent", 0, 0);
        final TexturedMeshControlBone child = tail.attachBone("child", 10, 0, point);
        child.attachTo(parent);

        parent.setRotation(90);
        child.setRotation(0);
        // The point starts 10 px along x from the child's start at 10,0; after the parent turns 90
        // and the child is set back to 0, it must again be 10 px along x from wherever the child's
        // start now is.
        assertEquals(child.mX1 + 10, point.mX, 1e-3);
        assertEquals(child.mY1, point.mY, 1e-3);
    }
}
