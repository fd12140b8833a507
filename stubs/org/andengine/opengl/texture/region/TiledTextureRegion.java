// Stand-in for AndEngine's TiledTextureRegion: tiles of one image with a current tile that the region methods act on.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/**
 * Tiles here never carry a rotated flag, unlike AndEngine's TiledTextureRegion, whose create can
 * mark the cut tiles as rotated; this create instead takes an asset path that each tile keeps.
 */
public class TiledTextureRegion implements ITiledTextureRegion {
    protected final ITexture mTexture;
    protected final ITextureRegion[] mTextureRegions;
    protected int mCurrentTileIndex;

    public TiledTextureRegion(final ITexture pTexture, final ITextureRegion... pTextureRegions) {
        mTexture = pTexture;
        mTextureRegions = pTextureRegions;
    }

    /** Cuts pTileColumns x pTileRows tiles, row by row, from the rectangle at (pTextureX, pTextureY). */
    public static TiledTextureRegion create(final ITexture pTexture, final int pTextureX, final int pTextureY, final int pTextureWidth, final int pTextureHeight,
            final int pTileColumns, final int pTileRows, final String pAssetPath) {
        final int tileWidth = pTextureWidth / pTileColumns;
        final int tileHeight = pTextureHeight / pTileRows;
        final ITextureRegion[] tiles = new ITextureRegion[pTileColumns * pTileRows];
        for (int i = 0; i < tiles.length; i++) {
            tiles[i] = new TextureRegion(pTexture, pTextureX + (i % pTileColumns) * tileWidth, pTextureY + (i / pTileColumns) * tileHeight,
                    tileWidth, tileHeight, pAssetPath);
        }
        return new TiledTextureRegion(pTexture, tiles);
    }

    @Override
    public int getTileCount() {
        return mTextureRegions.length;
    }

    @Override
    public int getCurrentTileIndex() {
        return mCurrentTileIndex;
    }

    @Override
    public void setCurrentTileIndex(final int pTileIndex) {
        mCurrentTileIndex = pTileIndex;
    }

    @Override
    public ITextureRegion getTextureRegion(final int pTileIndex) {
        return mTextureRegions[pTileIndex];
    }

    private ITextureRegion current() {
        return mTextureRegions[mCurrentTileIndex];
    }

    @Override
    public float getTextureX() {
        return current().getTextureX();
    }

    @Override
    public float getTextureY() {
        return current().getTextureY();
    }

    @Override
    public void setTextureX(final float pTextureX) {
        current().setTextureX(pTextureX);
    }

    @Override
    public void setTextureY(final float pTextureY) {
        current().setTextureY(pTextureY);
    }

    @Override
    public void setTextureWidth(final float pTextureWidth) {
        current().setTextureWidth(pTextureWidth);
    }

    @Override
    public void setTextureHeight(final float pTextureHeight) {
        current().setTextureHeight(pTextureHeight);
    }

    @Override
    public float getWidth() {
        return current().getWidth();
    }

    @Override
    public float getHeight() {
        return current().getHeight();
    }

    @Override
    public float getU() {
        return current().getU();
    }

    @Override
    public float getV() {
        return current().getV();
    }

    @Override
    public float getU2() {
        return current().getU2();
    }

    @Override
    public float getV2() {
        return current().getV2();
    }

    @Override
    public ITexture getTexture() {
        return mTexture;
    }

    @Override
    public TiledTextureRegion deepCopy() {
        final ITextureRegion[] tiles = new ITextureRegion[mTextureRegions.length];
        for (int i = 0; i < tiles.length; i++) {
            tiles[i] = mTextureRegions[i].deepCopy();
        }
        final TiledTextureRegion copy = new TiledTextureRegion(mTexture, tiles);
        copy.mCurrentTileIndex = mCurrentTileIndex;
        return copy;
    }

    @Override
    public String getAssetPath() {
        return current().getAssetPath();
    }
}
