// Stand-in for AndEngine's TextureOptions: the filter/alpha presets the game names (no GL here).
package org.andengine.opengl.texture;

public class TextureOptions {
    public static final TextureOptions BILINEAR = new TextureOptions(false);
    public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions(true);

    public final boolean mPreMultiplyAlpha;

    private TextureOptions(final boolean pPreMultiplyAlpha) {
        mPreMultiplyAlpha = pPreMultiplyAlpha;
    }
}
