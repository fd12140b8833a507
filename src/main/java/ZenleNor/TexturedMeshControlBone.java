/*
 * A bone of a deformable mesh that owns a set of mesh control points and child bones, and rotates
 * or translates them about its first endpoint (mX1, mY1). The second constructor selects its
 * control points by their distance from the segment (mX1, mY1)-(mX2, mY2). setRotation clamps the
 * angle to optional constraints, rotates each controlled point with setNoUpdate, moves each
 * attached bone's origin and passes the same angle delta down the tree through overrideRotation,
 * then refreshes the parent mesh. setParentMesh must be called before setRotation,
 * overrideRotation or setPos, since each of them calls mParentMesh.onUpdateVertices().
 */
package ZenleNor;

import java.util.ArrayList;
import java.util.Arrays;

import org.andengine.util.math.MathUtils;

public class TexturedMeshControlBone {
	
	//Variables
	public final String mName;
	public float mX1;
	public float mY1;
	
	private ArrayList<TexturedMeshControlPoint> mControlledMeshControlPoints;
	private ArrayList<TexturedMeshControlBone> mAttachedBones;
	
	/**
	 * Angle in degrees currently applied to the points; each rotation call rotates by the delta
	 * mRotation minus the new angle.
	 */
	private float mRotation = 0;
	/**
	 * Offset added by setRotationSelfOnly; TexturedMeshBox2DAnimator.createBoxBoneBody stores the
	 * box's starting angle here.
	 */
	private float mInitRotation = 0;
	private float mRotationDiference;
	/**
	 * Two-element scratch buffer reused for every point and bone origin rotated.
	 */
	private float[] mRotationVerts = new float[2];
	
	public TexturedMeshBoneAnimated mParentMesh;
	
	/**
	 * Constraints start disabled; the -90..90 range only applies once this flag is set, and each
	 * constraint setter sets it.
	 */
	private boolean mConstraintsEnabled = false;
	private float mLowerConstraint = -90f;
	private float mUpperConstraint = 90f;

	public float mX2;
	public float mY2;
	public float mWidth;
	public float mDHalfLength;
	public MeshControlBoneConstraintListener mConstraintListener;
	
		
	/**
	 * The points are given directly, so mX2, mY2, mWidth and mDHalfLength stay 0.
	 */
	public TexturedMeshControlBone(final String pName, final float pX1, final float pY1, TexturedMeshControlPoint... pAttachedControlPoints){
		mControlledMeshControlPoints = new ArrayList<TexturedMeshControlPoint>();
		mAttachedBones = new ArrayList<TexturedMeshControlBone>();
		this.mName = pName;
		this.mX1 = pX1;
		this.mY1 = pY1;
		this.mControlledMeshControlPoints.addAll(Arrays.asList(pAttachedControlPoints));
	}
	

	/**
	 * Keeps points within pWidth of the segment; e.g. bone (0,0)-(10,0) with width 2 keeps (5,1.5)
	 * at distance 1.5 and (12,0) at distance 2 (the test is inclusive), and sets mDHalfLength to
	 * 5.
	 */
	public TexturedMeshControlBone(final String pName, final float pX1, final float pY1, final float pX2, final float pY2, final float pWidth, final ArrayList<TexturedMeshControlPoint> pMeshControlPoints){
			mControlledMeshControlPoints = new ArrayList<TexturedMeshControlPoint>();
			mAttachedBones = new ArrayList<TexturedMeshControlBone>();
			this.mName = pName;
			this.mX1 = pX1;
			this.mY1 = pY1;
			this.mX2 = pX2;
			this.mY2 = pY2;
			this.mWidth = pWidth;
			
			final float mXD = pX2-pX1;
			final float mYD = pY2-pY1;
			this.mDHalfLength = MathUtils.length(mXD, mYD) / 2;
			for(int i = 0; i<pMeshControlPoints.size(); i++){
				if(this.pointDistFromBone(pMeshControlPoints.get(i).mX, pMeshControlPoints.get(i).mY) <= pWidth){
					this.mControlledMeshControlPoints.add(pMeshControlPoints.get(i));
				}
			}
	}
	
	/**
	 * Returns false and adds nothing if the bone is already attached.
	 */
	public boolean attachBone(final TexturedMeshControlBone pMeshControlBone){
		if(mAttachedBones.contains(pMeshControlBone)){
			return false;
		}
		mAttachedBones.add(pMeshControlBone);
		return true;
	}
	
	/**
	 * Makes this bone a child of the argument, so it follows the argument's rotations and moves.
	 */
	public boolean attachTo(final TexturedMeshControlBone pMeshControlBone){
		return pMeshControlBone.attachBone(this);
	}
	
	public TexturedMeshControlBone setConstraints(final float pLowerConstraint, final float pUpperConstraint){
		mLowerConstraint = pLowerConstraint;
		mUpperConstraint = pUpperConstraint;
		if(!mConstraintsEnabled){
			mConstraintsEnabled = true;
		}
		return this;
	}

	public TexturedMeshControlBone setLowerConstraint(final float pLowerConstraint){
		mLowerConstraint = pLowerConstraint;
		if(!mConstraintsEnabled){
			mConstraintsEnabled = true;
		}
		return this;
	}

	public TexturedMeshControlBone setUpperConstraint(final float pUpperConstraint){
		mUpperConstraint = pUpperConstraint;
		if(!mConstraintsEnabled){
			mConstraintsEnabled = true;
		}
		return this;
	}
	
	/**
	 * With limits -90..90, pDeg 120 fires onUpperConstraintReached and is clamped to 90; from
	 * mRotation 30 the delta is 30 - 90 = -60. A value exactly on a limit also fires the listener.
	 */
	public TexturedMeshControlBone setRotation(float pDeg){
		if(mConstraintsEnabled){
			if(pDeg >= mUpperConstraint){
				if(mConstraintListener != null){
					mConstraintListener.onUpperConstraintReached(this);
				}
			}
			if(pDeg <= mLowerConstraint){
				if(mConstraintListener != null){
					mConstraintListener.onLowerConstraintReached(this);
				}
			}
			pDeg = MathUtils.bringToBounds(mLowerConstraint, mUpperConstraint, pDeg);
		}
		// An angle equal to the current one, including one clamped back to it, rotates nothing and
		// skips the mesh refresh.
		if(pDeg != mRotation){
			mRotationDiference = mRotation - pDeg;
			for(TexturedMeshControlPoint curMCP : mControlledMeshControlPoints){
				mRotationVerts[0] = curMCP.mX;
				mRotationVerts[1] = curMCP.mY;
				mRotationVerts = MathUtils.rotateAroundCenter(mRotationVerts, mRotationDiference, mX1, mY1);
				curMCP.setNoUpdate(mRotationVerts[0], mRotationVerts[1]);
			}
			// Passing curMCB.mRotation - mRotationDiference makes the child's own delta equal this
			// bone's delta, so its points turn by the same amount without its constraints or
			// listener being checked.
			for(TexturedMeshControlBone curMCB : mAttachedBones){
				mRotationVerts[0] = curMCB.mX1;
				mRotationVerts[1] = curMCB.mY1;
				mRotationVerts = MathUtils.rotateAroundCenter(mRotationVerts, mRotationDiference, mX1, mY1);
				curMCB.setPos(mRotationVerts[0], mRotationVerts[1]);
				curMCB.overrideRotation(curMCB.mRotation - mRotationDiference);
			}
			mParentMesh.onUpdateVertices();
			mRotation = pDeg;
		}
		return this;
	}
	
	/**
	 * Applies the delta with no constraint check, listener or equality skip; the mesh is refreshed
	 * before recursing, so each bone level triggers its own refresh.
	 */
	public void overrideRotation(final float pDeg){
		mRotationDiference = mRotation - pDeg;
		for(TexturedMeshControlPoint curMCP : mControlledMeshControlPoints){
			mRotationVerts[0] = curMCP.mX;
			mRotationVerts[1] = curMCP.mY;
			mRotationVerts = MathUtils.rotateAroundCenter(mRotationVerts, mRotationDiference, mX1, mY1);
			curMCP.setNoUpdate(mRotationVerts[0], mRotationVerts[1]);
		}
		mParentMesh.onUpdateVertices();
		for(TexturedMeshControlBone curMCB : mAttachedBones){
			mRotationVerts[0] = curMCB.mX1;
			mRotationVerts[1] = curMCB.mY1;
			mRotationVerts = MathUtils.rotateAroundCenter(mRotationVerts, mRotationDiference, mX1, mY1);
			curMCB.setPos(mRotationVerts[0], mRotationVerts[1]);
			curMCB.overrideRotation(curMCB.mRotation - mRotationDiference);
		}
		mRotation = pDeg;
	}
	
	/**
	 * The angle is relative to mInitRotation, e.g. init 45 and pDeg 10 give 55. Attached bones are
	 * not moved and the mesh is not refreshed, so the caller must refresh it.
	 */
	public TexturedMeshControlBone setRotationSelfOnly(float pDeg){
		final float degree = pDeg + mInitRotation;
		if(degree != mRotation){
			mRotationDiference = mRotation - degree;
			for(TexturedMeshControlPoint curMCP : mControlledMeshControlPoints){
				mRotationVerts[0] = curMCP.mX;
				mRotationVerts[1] = curMCP.mY;
				mRotationVerts = MathUtils.rotateAroundCenter(mRotationVerts, mRotationDiference, mX1, mY1);
				curMCP.setNoUpdate(mRotationVerts[0], mRotationVerts[1]);
			}
			mRotation = degree;
		}
		return this;
	}
	
	/**
	 * Translates points and attached bones by the offset of the new origin from mX1, mY1; that
	 * offset must be read before mX1 and mY1 are overwritten.
	 */
	public void setPos(final float pX, final float pY){
		for(TexturedMeshControlPoint curMCP : mControlledMeshControlPoints){
			curMCP.setNoUpdate(curMCP.mX + (pX-mX1), curMCP.mY + (pY-mY1));
		}
		for(TexturedMeshControlBone curMCB : mAttachedBones){
			curMCB.setPos(curMCB.mX1 + (pX-mX1), curMCB.mY1 + (pY-mY1));
		}
		mX1 = pX;
		mY1 = pY;
		mParentMesh.onUpdateVertices();
	}
	
	/**
	 * Since sin(r + pi/2) = cos r and cos(r + pi/2) = -sin r, the origin is the center plus
	 * mDHalfLength along (cos r, -sin r), with r in radians; e.g. half length 5 and rotation 0
	 * give (centerX + 5, centerY). Only this bone's points move and the mesh is not refreshed.
	 */
	public void setPosSelfOnly(final float pBoxCenterX, final float pBoxCenterY, final float pBoxRotation){
		final float originX = pBoxCenterX + mDHalfLength * (float) Math.sin(pBoxRotation + 1.5707964f);
		final float originY = pBoxCenterY + mDHalfLength * (float) Math.cos(pBoxRotation + 1.5707964f);

		for(TexturedMeshControlPoint curMCP : mControlledMeshControlPoints){
			curMCP.setNoUpdate(curMCP.mX + (originX-mX1), curMCP.mY + (originY-mY1));
		}
		mX1 = originX;
		mY1 = originY;
	}
	
	//Distance from a point to the bone's line segment
	public float pointDistFromBone(float x, float y){
		final float A = mX2 - mX1;
		final float B = mY2 - mY1;
			final float C = x - mX1;
			final float D = y - mY1;

			final float dot = C * A + D * B;
			final float len_sq = A * A + B * B;
			// param is the fraction along the bone where the point projects; e.g. bone
			// (0,0)-(10,0) and point (5,3) give param 0.5, nearest point (5,0), distance 3.
			final float param = dot / len_sq;

			float xx, yy;
			// For a zero-length bone len_sq is 0 and param is NaN, so the endpoint check is what
			// selects the first endpoint.
			if (param < 0 || (mX1 == mX2 && mY1 == mY2))
			{
			  xx = mX1;
			  yy = mY1;
			}
			else if (param > 1)
			{
			  xx = mX2;
			  yy = mY2;
			}
			else
			{
			  xx = mX1 + param * A;
			  yy = mY1 + param * B;
			}
			final float dx = x - xx;
			final float dy = y - yy;

			return (float) Math.sqrt(dx * dx + dy * dy);
	}
	
	public TexturedMeshControlBone setConstraintsEnabled(){
		mConstraintsEnabled = true;
		return this;
	}

	public TexturedMeshControlBone setConstraintsDisabled(){
		mConstraintsEnabled = false;
		return this;
	}

	public MeshControlBoneConstraintListener setConstraintListener(MeshControlBoneConstraintListener pMeshControlBoneConstraintListener){
		mConstraintListener = pMeshControlBoneConstraintListener;
		// Returns the listener that was passed in, not the previous one.
		return mConstraintListener;
	}

	public MeshControlBoneConstraintListener getConstraintListener(){
		return mConstraintListener;
	}
	
	public void setParentMesh(final TexturedMeshBoneAnimated pParentMesh){
		mParentMesh = pParentMesh;
	}
	
	public void setInitRotation(final float pInitRotation){
		mInitRotation = pInitRotation;
	}
	
	public TexturedMeshBoneAnimated getParentMesh(){
		return mParentMesh;
	}

	public float getRotation(){
		return mRotation;
	}
	
	public float getX1(){
		return mX1;
	}
	
	public float getY1(){
		return mY1;
	}
	
	public float getX2(){
		return mX2;
	}
	
	public float getY2(){
		return mY2;
	}
	
	public float getWidth(){
		return mWidth;
	}
	
	/**
	 * Euclidean length of the bone, twice mDHalfLength when the second constructor was used.
	 */
	public float getBoneLength(){
		return (float)Math.sqrt((mX1 - mX2) * (mX1 - mX2) + (mY1 - mY2) * (mY1 - mY2));
	}
	
	public float getLowerConstraint(){
		return mLowerConstraint;
	}
	
	public float getUpperConstraint(){
		return mUpperConstraint;
	}
	
	public boolean isConstraintsEnabled(){
		return mConstraintsEnabled;
	}
	
	public interface MeshControlBoneConstraintListener{
		
		public void onUpperConstraintReached(final TexturedMeshControlBone pMeshControlBone);
		public void onLowerConstraintReached(final TexturedMeshControlBone pMeshControlBone);
		
	}
	
}
