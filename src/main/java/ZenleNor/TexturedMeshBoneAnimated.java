package ZenleNor;

import java.util.ArrayList;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Mesh carrying named bones. Every attach sets this mesh as the bone's parent and returns the
 * stored bone.
 */
public class TexturedMeshBoneAnimated extends TexturedMeshAnimated {
	// ===========================================================
	// Fields
	// ===========================================================
	
	public ArrayList<TexturedMeshControlBone> mMeshControlBones = new ArrayList<TexturedMeshControlBone>();
	
	// ===========================================================
	// Constructors
	// ===========================================================

	/**
	 * Constructs a textured mesh from triangle vertices to which bones can be attached.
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
	public TexturedMeshBoneAnimated(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, float[] pMeshTriangles, boolean pLockedTexture) {
		super(pX, pY,  pTextureRegion, pVertexBufferObjectManager, pMeshTriangles, pLockedTexture);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	public TexturedMeshControlBone attachBone(TexturedMeshControlBone pMeshControlBone){
		// Appends without checking for duplicates or repeated names.
		this.mMeshControlBones.add(pMeshControlBone);
		this.mMeshControlBones.get(this.mMeshControlBones.size() - 1).setParentMesh(this);
		return this.mMeshControlBones.get(this.mMeshControlBones.size() - 1);
	}
	
	public TexturedMeshControlBone attachBone(String pName, float pX1, float pY1, float pX2, float pY2, float pWidth){
		// The bone is built against all control points of this mesh. They exist already, since the
		// super constructor creates them.
		this.mMeshControlBones.add(new TexturedMeshControlBone(pName, pX1, pY1, pX2, pY2, pWidth, this.mMeshControlPoints));
		this.mMeshControlBones.get(this.mMeshControlBones.size() - 1).setParentMesh(this);
		return this.mMeshControlBones.get(this.mMeshControlBones.size() - 1);
	}

	public TexturedMeshControlBone attachBone(String pName, float pX1, float pY1, TexturedMeshControlPoint... pAttachedControlPoints){
		// The bone uses only the control points given, not the whole mesh.
		this.mMeshControlBones.add(new TexturedMeshControlBone(pName, pX1, pY1, pAttachedControlPoints));
		this.mMeshControlBones.get(this.mMeshControlBones.size() - 1).setParentMesh(this);
		return this.mMeshControlBones.get(this.mMeshControlBones.size() - 1);
	}
	
	/**
	 * Trims and compares the query case-insensitively; stored names are not trimmed. The first
	 * match in attach order wins. Returns null when nothing matches, and a null name throws.
	 */
	public TexturedMeshControlBone getAttachedBone(String pName){
		for(TexturedMeshControlBone mcb : this.mMeshControlBones){
			if(pName.trim().equalsIgnoreCase(mcb.mName)){
				return mcb;
			}
		}
		return null;
	}

}
