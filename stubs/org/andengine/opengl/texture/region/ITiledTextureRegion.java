// Stand-in for AndEngine's ITiledTextureRegion: a region made of tiles; the region methods act on the current tile.
package org.andengine.opengl.texture.region;

public interface ITiledTextureRegion extends ITextureRegion {
    int getTileCount();

    int getCurrentTileIndex();

    void setCurrentTileIndex(int pTileIndex);

    ITextureRegion getTextureRegion(int pTileIndex);

    @Override
    ITiledTextureRegion deepCopy();
}
