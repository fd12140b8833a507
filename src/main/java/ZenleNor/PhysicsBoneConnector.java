/*
 * Links a Box2D body to a mesh control bone so the bone follows the body on each physics update.
 * On every update, the body's position is converted from meters to pixels relative to the mesh
 * origin, its negated angle is applied to the bone, and the parent mesh rebuilds its vertices.
 */
package ZenleNor;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.util.math.MathUtils;

public class PhysicsBoneConnector extends PhysicsConnector {

	// ===========================================================
	// Fields
	// ===========================================================

	protected final TexturedMeshControlBone mControlBone;
	protected final TexturedMeshBoneAnimated mMesh;
	protected final float mHalfBaseHeight;
	protected final float mHalfBaseWidth;

	// ===========================================================
	// Constructors
	// ===========================================================

	public PhysicsBoneConnector(final TexturedMeshControlBone pControlBone, final Body pBody) {
		// Uses 32 pixels per meter, the same ratio the activity uses for its boxes.
		this(pControlBone, pBody, 32); // this works for demo box2d bodies, 32 pixels is 1 meter
	}

	public PhysicsBoneConnector(final TexturedMeshControlBone pControlBone, final Body pBody, final float pPixelToMeterRatio) {
		super(pBody, true, true, pPixelToMeterRatio);
		this.mControlBone = pControlBone;
		// Cached so that each update can subtract the mesh's position from the body's pixel
		// position.
		this.mMesh = mControlBone.getParentMesh();
		this.mHalfBaseHeight = mControlBone.getWidth();
		// Half of the bone length plus its width; for example, a length of 12 and a width of 17.5
		// give 14.75.
		this.mHalfBaseWidth = (mControlBone.getBoneLength()+mControlBone.getWidth())/2; 
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public TexturedMeshControlBone getBone() {
		return this.mControlBone;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================


	@Override
	public void onUpdate(final float pSecondsElapsed) {
		final TexturedMeshControlBone bone = this.mControlBone;
		final Body body = this.mBody;

		final float angle = -body.getAngle();

		final Vector2 position = body.getPosition();
		final float pixelToMeterRatio = this.mPixelToMeterRatio;
		
		// For example, a body at (5, 4) meters becomes (160, 128) pixels, and with the mesh at
		// (100, 128) the bone is placed at (60, 0).
		bone.setPosSelfOnly(position.x * pixelToMeterRatio - mMesh.getX(), position.y * pixelToMeterRatio - mMesh.getY(), angle);
		
		bone.setRotationSelfOnly(MathUtils.radToDeg(angle));
		
		// Rebuilds the vertex buffer so the moved bone is reflected in the drawn mesh on this
		// step.
		bone.mParentMesh.onUpdateVertices();
}

	@Override
	public void reset() {

	}

}
