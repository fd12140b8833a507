// Stand-in for AndEngine's BaseBitmapTextureAtlasSourceDecorator: draws over the bitmap of another source.
package org.andengine.opengl.texture.atlas.bitmap.source.decorator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.andengine.opengl.texture.atlas.bitmap.source.BaseBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public abstract class BaseBitmapTextureAtlasSourceDecorator extends BaseBitmapTextureAtlasSource {
    protected final IBitmapTextureAtlasSource mBitmapTextureAtlasSource;
    protected final Paint mPaint = new Paint();

    public BaseBitmapTextureAtlasSourceDecorator(final IBitmapTextureAtlasSource pBitmapTextureAtlasSource) {
        super(pBitmapTextureAtlasSource.getTextureWidth(), pBitmapTextureAtlasSource.getTextureHeight());
        mBitmapTextureAtlasSource = pBitmapTextureAtlasSource;
    }

    protected abstract void onDecorateBitmap(Canvas pCanvas) throws Exception;

    @Override
    public abstract BaseBitmapTextureAtlasSourceDecorator deepCopy();

    @Override
    public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig) {
        Bitmap bitmap = mBitmapTextureAtlasSource.onLoadBitmap(pBitmapConfig);
        if (!bitmap.isMutable()) {
            bitmap = bitmap.copy(pBitmapConfig, true);
        }
        // A failing decoration throws IllegalStateException in this stub, whereas AndEngine logs
        // the exception and still returns the bitmap.
        try {
            onDecorateBitmap(new Canvas(bitmap));
        } catch (final Exception e) {
            throw new IllegalStateException("Decorating " + mBitmapTextureAtlasSource + " failed", e);
        }
        return bitmap;
    }
}
