package ZenleNor;

import java.util.ArrayList;

import org.andengine.entity.primitive.TexturedMesh;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * TexturedMesh whose vertices are grouped into control points, so vertices sharing a spot move
 * together.
 */
public class TexturedMeshAnimated extends TexturedMesh {
	// ===========================================================
	// Fields
	// ===========================================================
	
	private static float mMCP_DEFAULT_BUFFER_TOLERANCE = 0.5f;
	/**
	 * The vertex buffer's own array; every control point is handed this same array.
	 */
	public float[] mMeshBufferData;
	public ArrayList<TexturedMeshControlPoint> mMeshControlPoints;
	
	public final boolean mLockedTexture; //For meshes that aren't intended for deformation (EG Angry Birds Rocks)
	
	// ===========================================================
	// Constructors
	// ===========================================================

	/**
	 * Constructs a textured mesh from triangle vertices and creates control points for its distinct vertices.
	 * 
	 * @param pX
	 *            the left coordinate / x-offset.
	 * @param pY
	 *            the bottom coordinate / y-offset.
	 * @param pTextureRegion
	 * @param pVertexBufferObjectManager
	 * @param pMeshTriangles
	 *            the x/y pairs of the triangle vertices.
	 * @param pLockedTexture
	 *            whether the texture coordinates are updated together with the vertices.
	 */
	public TexturedMeshAnimated(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, float[] pMeshTriangles, boolean pLockedTexture) {
		// One vertex per x/y pair, so 72 floats give 36 vertices.
		super(pX, pY, buildNewMeshBufferData(pMeshTriangles, pTextureRegion), pMeshTriangles.length/2, DrawMode.TRIANGLES, pTextureRegion, pVertexBufferObjectManager, false);
		mMeshBufferData = this.getVertexBufferObject().getBufferData();
		mMeshControlPoints = getMeshControlPointsFromMeshTriangleVertices(pMeshTriangles, mMeshBufferData, mMCP_DEFAULT_BUFFER_TOLERANCE);
		mLockedTexture = pLockedTexture;
	}

	// ===========================================================
	// Methods
	// ===========================================================
		@Override
	public void onUpdateVertices()
	{
		//set the vertices to update according to the mesh control points
		super.onUpdateVertices();
		//set now the texture coordinates to the mesh, they will remain the same.
		if(mLockedTexture){
			this.onUpdateTextureCoordinates();
		}
	}
	
	protected static float[] buildNewMeshBufferData(float[] pMeshTriangles, ITextureRegion pTextureRegion){
		// 5 floats per vertex. Only x and y at offsets 0 and 1 are set; the other three stay 0
		// here. 36 vertices give 180 floats.
		float[] bufferData = new float[(pMeshTriangles.length/2)*5];
		for(int i = 0; i < pMeshTriangles.length/2; i++){
			bufferData[(i*5) + 0] = pMeshTriangles[(i*2) + 0];
			bufferData[(i*5) + 1] = pMeshTriangles[(i*2) + 1];
		}
		//Only the vertex positions are filled in here.
		return bufferData;
	}

	/**
	 * Collects distinct vertex positions. A vertex strictly within the tolerance of a collected
	 * one on both axes is merged into it, and the first occurrence keeps its exact position. An
	 * empty array gives an empty list.
	 */
	private ArrayList<TexturedMeshControlPoint> getMeshControlPointsFromMeshTriangleVertices(float[] pMeshTriangles, float[] pMeshBufferData, float pSquareTolerance){
		ArrayList<float[]> ControlPointLocations = new ArrayList<float[]>();
		for(int i = 0; i < pMeshTriangles.length/2; i++){
			//Search for similar ranges
			boolean addNew = true;
			for(float[] retVec : ControlPointLocations){
				if((pMeshTriangles[i*2]     > retVec[0] - pSquareTolerance && pMeshTriangles[i*2]     < retVec[0] + pSquareTolerance)
				&& (pMeshTriangles[i*2 + 1] > retVec[1] - pSquareTolerance && pMeshTriangles[i*2 + 1] < retVec[1] + pSquareTolerance)){
					addNew = false;
				}
			}
			if(addNew){
				ControlPointLocations.add(new float[]{pMeshTriangles[i*2], pMeshTriangles[i*2+1]});
			}
		}
		ArrayList<TexturedMeshControlPoint> MeshControlPoints = new ArrayList<TexturedMeshControlPoint>();
		//make new mesh Control Points from the collected locations
		for(float[] retVec : ControlPointLocations){
			// Each point receives the shared buffer and the same tolerance used for merging.
			MeshControlPoints.add(new TexturedMeshControlPoint(retVec[0], retVec[1], pMeshBufferData, pSquareTolerance, this));
		}
		return MeshControlPoints;
	}
}
