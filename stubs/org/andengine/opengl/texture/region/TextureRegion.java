// Stand-in for AndEngine's TextureRegion: position and size of an image inside its texture.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/**
 * No scale or rotated flag exists here, unlike AndEngine's TextureRegion, so getWidth and
 * getHeight give the raw texture size and U and V never swap; the UVs are also worked out on each
 * call from the texture size instead of being stored when the position or size changes.
 */
public class TextureRegion implements ITextureRegion {
    protected final ITexture mTexture;
    protected final String mAssetPath;
    protected float mTextureX;
    protected float mTextureY;
    protected float mTextureWidth;
    protected float mTextureHeight;

    public TextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pTextureWidth, final float pTextureHeight) {
        this(pTexture, pTextureX, pTextureY, pTextureWidth, pTextureHeight, null);
    }

    public TextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pTextureWidth, final float pTextureHeight, final String pAssetPath) {
        mTexture = pTexture;
        mTextureX = pTextureX;
        mTextureY = pTextureY;
        mTextureWidth = pTextureWidth;
        mTextureHeight = pTextureHeight;
        mAssetPath = pAssetPath;
    }

    @Override
    public float getTextureX() {
        return mTextureX;
    }

    @Override
    public float getTextureY() {
        return mTextureY;
    }

    @Override
    public void setTextureX(final float pTextureX) {
        mTextureX = pTextureX;
    }

    @Override
    public void setTextureY(final float pTextureY) {
        mTextureY = pTextureY;
    }

    @Override
    public void setTextureWidth(final float pTextureWidth) {
        mTextureWidth = pTextureWidth;
    }

    @Override
    public void setTextureHeight(final float pTextureHeight) {
        mTextureHeight = pTextureHeight;
    }

    @Override
    public float getWidth() {
        return mTextureWidth;
    }

    @Override
    public float getHeight() {
        return mTextureHeight;
    }

    @Override
    public float getU() {
        return mTextureX / mTexture.getWidth();
    }

    @Override
    public float getV() {
        return mTextureY / mTexture.getHeight();
    }

    @Override
    public float getU2() {
        return (mTextureX + mTextureWidth) / mTexture.getWidth();
    }

    @Override
    public float getV2() {
        return (mTextureY + mTextureHeight) / mTexture.getHeight();
    }

    @Override
    public ITexture getTexture() {
        return mTexture;
    }

    @Override
    public TextureRegion deepCopy() {
        return new TextureRegion(mTexture, mTextureX, mTextureY, mTextureWidth, mTextureHeight, mAssetPath);
    }

    @Override
    public String getAssetPath() {
        return mAssetPath;
    }
}
