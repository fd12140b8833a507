// Stand-in for AndEngine's BitmapTextureAtlas: a texture of a fixed size that holds image sources at given x/y.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;

public class BitmapTextureAtlas implements ITexture {
    protected final TextureManager mTextureManager;
    protected final int mWidth;
    protected final int mHeight;
    protected final BitmapTextureFormat mBitmapTextureFormat;
    protected final TextureOptions mTextureOptions;
    protected boolean mLoadedToHardware;

    public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
        this(pTextureManager, pWidth, pHeight, BitmapTextureFormat.RGBA_8888, pTextureOptions);
    }

    public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final BitmapTextureFormat pBitmapTextureFormat, final TextureOptions pTextureOptions) {
        mTextureManager = pTextureManager;
        mWidth = pWidth;
        mHeight = pHeight;
        mBitmapTextureFormat = pBitmapTextureFormat;
        mTextureOptions = pTextureOptions;
    }

    /** Places the source at (pTextureX, pTextureY); it must lie inside the atlas. */
    public void addTextureAtlasSource(final IBitmapTextureAtlasSource pSource, final int pTextureX, final int pTextureY) {
        if (pTextureX < 0 || pTextureY < 0 || pTextureX + pSource.getTextureWidth() > mWidth || pTextureY + pSource.getTextureHeight() > mHeight) {
            throw new IllegalArgumentException(pSource + " at (" + pTextureX + ", " + pTextureY + ") exceeds the " + mWidth + "x" + mHeight + " atlas.");
        }
        pSource.setTextureX(pTextureX);
        pSource.setTextureY(pTextureY);
    }

    @Override
    public void load() {
        // Marks the atlas loaded to hardware at once, unlike AndEngine, where load() only hands it
        // to the texture manager and the flag turns true after the GL thread uploads it.
        mLoadedToHardware = true;
        mTextureManager.loadTexture(this);
    }

    @Override
    public void unload() {
        mLoadedToHardware = false;
        mTextureManager.unloadTexture(this);
    }

    @Override
    public boolean isLoadedToHardware() {
        return mLoadedToHardware;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }
}
