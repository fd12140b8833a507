// Stand-in for AndEngine's Font: a typeface at a size on a texture, measured with android.graphics.Paint.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class Font implements IFont {
    protected final FontManager mFontManager;
    protected final ITexture mTexture;
    protected final Paint mPaint = new Paint();
    protected final float mSize;

    public Font(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
        mFontManager = pFontManager;
        mTexture = pTexture;
        mSize = pSize;
        mPaint.setTypeface(pTypeface);
        mPaint.setTextSize(pSize);
        mPaint.setAntiAlias(pAntiAlias);
        mPaint.setColor(pColor);
    }

    @Override
    public void load() {
        mTexture.load();
        mFontManager.loadFont(this);
    }

    @Override
    public void unload() {
        mTexture.unload();
        mFontManager.unloadFont(this);
    }

    @Override
    public float getLineHeight() {
        final Paint.FontMetrics metrics = mPaint.getFontMetrics();
        final float height = metrics.descent - metrics.ascent;
        // Without real font metrics (a plain Paint shadow) fall back to the font size.
        return height > 0 ? height : mSize;
    }

    @Override
    public float measureText(final CharSequence pLine) {
        final int length = pLine.length();
        if (length == 0) {
            return 0;
        }
        final float width = mPaint.measureText(pLine, 0, length);
        // A plain Paint shadow gives 0 or one pixel per char: fall back to 0.6 x size per char.
        return width > length ? width : 0.6f * mSize * length;
    }
}
