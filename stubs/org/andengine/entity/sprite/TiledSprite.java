// Stand-in for AndEngine's TiledSprite: a sprite over its own copy of a tiled region, showing one tile at a time.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TiledSprite extends Sprite {
    private int mCurrentTileIndex;

    /** A region that is not tiled counts as one tile. */
    public TiledSprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion instanceof ITiledTextureRegion ? pTextureRegion.deepCopy() : pTextureRegion, pVertexBufferObjectManager);
        setCurrentTileIndex(0);
    }

    public int getTileCount() {
        return getTextureRegion() instanceof ITiledTextureRegion ? ((ITiledTextureRegion) getTextureRegion()).getTileCount() : 1;
    }

    public int getCurrentTileIndex() {
        return mCurrentTileIndex;
    }

    public void setCurrentTileIndex(final int pCurrentTileIndex) {
        mCurrentTileIndex = pCurrentTileIndex;
        if (getTextureRegion() instanceof ITiledTextureRegion) {
            ((ITiledTextureRegion) getTextureRegion()).setCurrentTileIndex(pCurrentTileIndex);
        }
    }
}
