// Stand-in for AndEngine's TexturedMesh: textured triangles whose vertex data (x, y, colour, u, v per vertex) lives in its vertex buffer object.
package org.andengine.entity.primitive;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TexturedMesh extends Shape {
    private final ITextureRegion mTextureRegion;
    private final TexturedMeshVertexBufferObject mVertexBufferObject;

    /** The buffer array is kept, not copied: writes to it are the mesh's vertices. Nothing is drawn, so count, mode and flag only describe it. */
    public TexturedMesh(final float pX, final float pY, final float[] pBufferData, final int pVertexCount, final DrawMode pDrawMode, final ITextureRegion pTextureRegion,
            final VertexBufferObjectManager pVertexBufferObjectManager, final boolean pTextureCoordinatesGiven) {
        super(pX, pY, 0, 0, pVertexBufferObjectManager);
        mTextureRegion = pTextureRegion;
        mVertexBufferObject = new TexturedMeshVertexBufferObject(pBufferData);
    }

    public ITextureRegion getTextureRegion() {
        return mTextureRegion;
    }

    public TexturedMeshVertexBufferObject getVertexBufferObject() {
        return mVertexBufferObject;
    }

    /** The vertices are already in the buffer; there is no GL buffer to refresh. */
    public void onUpdateVertices() {
    }

    /** Texture coordinates only matter for drawing, which does not happen here. */
    protected void onUpdateTextureCoordinates() {
    }

    public enum DrawMode {
        TRIANGLES,
        TRIANGLE_STRIP
    }

    public static class TexturedMeshVertexBufferObject {
        private final float[] mBufferData;

        TexturedMeshVertexBufferObject(final float[] pBufferData) {
            mBufferData = pBufferData;
        }

        public float[] getBufferData() {
            return mBufferData;
        }
    }
}
