// Stand-in for AndEngine's IBitmapTextureAtlasSource: an image of a known size placed at x/y in an atlas.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;

public interface IBitmapTextureAtlasSource {
    int getTextureX();

    int getTextureY();

    void setTextureX(int pTextureX);

    void setTextureY(int pTextureY);

    int getTextureWidth();

    int getTextureHeight();

    IBitmapTextureAtlasSource deepCopy();

    Bitmap onLoadBitmap(Bitmap.Config pBitmapConfig);
}
