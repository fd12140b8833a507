// Stand-in for AndEngine's BaseBitmapTextureAtlasSource: the position and size every atlas source keeps.
package org.andengine.opengl.texture.atlas.bitmap.source;

public abstract class BaseBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
    protected int mTextureX;
    protected int mTextureY;
    protected final int mTextureWidth;
    protected final int mTextureHeight;

    protected BaseBitmapTextureAtlasSource(final int pTextureWidth, final int pTextureHeight) {
        mTextureWidth = pTextureWidth;
        mTextureHeight = pTextureHeight;
    }

    @Override
    public int getTextureX() {
        return mTextureX;
    }

    @Override
    public int getTextureY() {
        return mTextureY;
    }

    @Override
    public void setTextureX(final int pTextureX) {
        mTextureX = pTextureX;
    }

    @Override
    public void setTextureY(final int pTextureY) {
        mTextureY = pTextureY;
    }

    @Override
    public int getTextureWidth() {
        return mTextureWidth;
    }

    @Override
    public int getTextureHeight() {
        return mTextureHeight;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + mTextureWidth + "x" + mTextureHeight + ")";
    }
}
