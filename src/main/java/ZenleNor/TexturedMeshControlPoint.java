/*
 * Moves a group of vertices of a TexturedMesh as one handle. The constructor captures, once, every
 * vertex whose x and y lie strictly within pSquareTolerance of the starting position, reading the
 * buffer as five floats per vertex with x and y first. set and setNoUpdate shift each captured
 * vertex by the delta the point moves; only set refreshes the mesh.
 */
package ZenleNor;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.primitive.TexturedMesh;
import org.andengine.util.adt.array.ArrayUtils;

public class TexturedMeshControlPoint {

	//Variables
	public float mX;
	public final float mXInitial;
	public float mY;
	public final float mYInitial;
	
	private float[] mMeshBufferData;
	private int[] mControlledBufferData;
	
	private TexturedMesh mMesh;
	
	public TexturedMeshControlPoint(final float pX, final float pY,final float[] pMeshBufferData, final float pSquareTolerance, final TexturedMesh pMesh) {
		this.mX = pX;
		this.mXInitial = pX;
		this.mY = pY;
		this.mYInitial = pY;
		this.mMeshBufferData = pMeshBufferData;
		
		final List<Integer> bufferControlPointsList = new ArrayList<Integer>();
		
		// E.g. a point at (10,10) with tolerance 2 captures a vertex at (11,9.5) but not one at
		// (12,10), since the bounds are exclusive.
		for(int i = 0; i < mMeshBufferData.length/5; i++){
			if(mMeshBufferData[5*i+0] > pX - pSquareTolerance && mMeshBufferData[5*i+0] < pX + pSquareTolerance && mMeshBufferData[5*i+1] > pY - pSquareTolerance && mMeshBufferData[5*i+1] < pY + pSquareTolerance){
				bufferControlPointsList.add(i);
			}
		}
		this.mControlledBufferData = ArrayUtils.toIntArray(bufferControlPointsList);
		
		this.mMesh = pMesh;
	}
	
	public void set(final float pX, final float pY){
		for(int i : mControlledBufferData){
			mMeshBufferData[5*i+0] += pX - mX;
			mMeshBufferData[5*i+1] += pY - mY;
		}
		mX = pX;
		mY = pY;
		mMesh.onUpdateVertices();
	}

	/**
	 * Lets bones move many points and refresh the parent mesh once afterwards.
	 */
	public void setNoUpdate(final float pX, final float pY){
		for(int i : mControlledBufferData){
			mMeshBufferData[5*i+0] += pX - mX;
			mMeshBufferData[5*i+1] += pY - mY;
		}
		mX = pX;
		mY = pY;
	}

}
