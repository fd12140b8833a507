// Stand-in for AndEngine's AssetBitmapTextureAtlasSource: an image asset, sized by decoding its bounds.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class AssetBitmapTextureAtlasSource extends BaseBitmapTextureAtlasSource {
    private final AssetManager mAssetManager;
    private final String mAssetPath;

    private AssetBitmapTextureAtlasSource(final AssetManager pAssetManager, final String pAssetPath, final int pWidth, final int pHeight) {
        super(pWidth, pHeight);
        mAssetManager = pAssetManager;
        mAssetPath = pAssetPath;
    }

    /** Opens the asset and reads its size; a missing or undecodable asset throws IOException. */
    public static AssetBitmapTextureAtlasSource create(final AssetManager pAssetManager, final String pAssetPath) throws IOException {
        // Throws for a missing or undecodable asset, unlike AndEngine, whose create() logs the
        // IOException and still returns a source sized from whatever bounds were decoded.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = pAssetManager.open(pAssetPath)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Not a decodable image: " + pAssetPath);
        }
        return new AssetBitmapTextureAtlasSource(pAssetManager, pAssetPath, options.outWidth, options.outHeight);
    }

    public String getAssetPath() {
        return mAssetPath;
    }

    @Override
    public AssetBitmapTextureAtlasSource deepCopy() {
        final AssetBitmapTextureAtlasSource copy = new AssetBitmapTextureAtlasSource(mAssetManager, mAssetPath, mTextureWidth, mTextureHeight);
        copy.setTextureX(mTextureX);
        copy.setTextureY(mTextureY);
        return copy;
    }

    @Override
    public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = pBitmapConfig;
        try (InputStream in = mAssetManager.open(mAssetPath)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (final IOException e) {
            // Throws here, unlike AndEngine, which logs the IOException and returns null.
            throw new IllegalStateException("Failed to load asset: " + mAssetPath, e);
        }
    }

    @Override
    public String toString() {
        return mAssetPath + "(" + mTextureWidth + "x" + mTextureHeight + ")";
    }
}
