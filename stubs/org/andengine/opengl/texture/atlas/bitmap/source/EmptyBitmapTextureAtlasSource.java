// Stand-in for AndEngine's EmptyBitmapTextureAtlasSource: a blank (transparent) image of a given size.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;

public class EmptyBitmapTextureAtlasSource extends BaseBitmapTextureAtlasSource {
    public EmptyBitmapTextureAtlasSource(final int pTextureWidth, final int pTextureHeight) {
        super(pTextureWidth, pTextureHeight);
    }

    @Override
    public EmptyBitmapTextureAtlasSource deepCopy() {
        final EmptyBitmapTextureAtlasSource copy = new EmptyBitmapTextureAtlasSource(mTextureWidth, mTextureHeight);
        copy.setTextureX(mTextureX);
        copy.setTextureY(mTextureY);
        return copy;
    }

    @Override
    public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig) {
        return Bitmap.createBitmap(mTextureWidth, mTextureHeight, pBitmapConfig);
    }
}
