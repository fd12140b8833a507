// Stand-in for AndEngine's StrokeFont: a Font with an outline of a width and colour, which widens each line.
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class StrokeFont extends Font {
    protected final float mStrokeWidth;
    protected final int mStrokeColor;

    public StrokeFont(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias,
            final int pColor, final float pStrokeWidth, final int pStrokeColor) {
        super(pFontManager, pTexture, pTypeface, pSize, pAntiAlias, pColor);
        mStrokeWidth = pStrokeWidth;
        mStrokeColor = pStrokeColor;
    }

    @Override
    public float getLineHeight() {
        return super.getLineHeight() + mStrokeWidth;
    }

    @Override
    public float measureText(final CharSequence pLine) {
        return pLine.length() == 0 ? 0 : super.measureText(pLine) + mStrokeWidth;
    }
}
