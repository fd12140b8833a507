// Stand-in for AndEngine's ITextureRegion: a rectangle of a texture, with the asset it was cut from.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public interface ITextureRegion {
    float getTextureX();

    float getTextureY();

    void setTextureX(float pTextureX);

    void setTextureY(float pTextureY);

    void setTextureWidth(float pTextureWidth);

    void setTextureHeight(float pTextureHeight);

    float getWidth();

    float getHeight();

    float getU();

    float getV();

    float getU2();

    float getV2();

    ITexture getTexture();

    ITextureRegion deepCopy();

    /** The asset path of the image this region was cut from (e.g. "gfx/star.png"), or null. */
    String getAssetPath();
}
