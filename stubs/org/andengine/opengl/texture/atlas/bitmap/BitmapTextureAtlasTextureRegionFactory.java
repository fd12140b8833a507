// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: makes regions from image assets under a base path.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
    private static String sAssetBasePath = "";

    /**
     * Takes any string, unlike AndEngine, which throws IllegalArgumentException unless the path is
     * empty or ends with '/'; here a path without the slash is joined straight onto the asset
     * name.
     */
    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    /** Places the asset at (pTextureX, pTextureY) of a plain atlas. */
    public static TextureRegion createFromAsset(final BitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY) {
        final AssetBitmapTextureAtlasSource source = openAsset(pContext, pAssetPath);
        pAtlas.addTextureAtlasSource(source, pTextureX, pTextureY);
        return new TextureRegion(pAtlas, pTextureX, pTextureY, source.getTextureWidth(), source.getTextureHeight(), source.getAssetPath());
    }

    /** The region gets its place in the atlas when the atlas is built. */
    public static TextureRegion createFromAsset(final BuildableBitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath) {
        final AssetBitmapTextureAtlasSource source = openAsset(pContext, pAssetPath);
        final TextureRegion region = new TextureRegion(pAtlas, 0, 0, source.getTextureWidth(), source.getTextureHeight(), source.getAssetPath());
        pAtlas.addTextureAtlasSource(source, () -> moveBy(region, source.getTextureX(), source.getTextureY()));
        return region;
    }

    public static TiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pAtlas, final Context pContext, final String pAssetPath, final int pTileColumns, final int pTileRows) {
        final AssetBitmapTextureAtlasSource source = openAsset(pContext, pAssetPath);
        final TiledTextureRegion region = TiledTextureRegion.create(pAtlas, 0, 0, source.getTextureWidth(), source.getTextureHeight(), pTileColumns, pTileRows, source.getAssetPath());
        pAtlas.addTextureAtlasSource(source, () -> {
            for (int i = 0; i < region.getTileCount(); i++) {
                moveBy(region.getTextureRegion(i), source.getTextureX(), source.getTextureY());
            }
        });
        return region;
    }

    private static void moveBy(final ITextureRegion pRegion, final int pX, final int pY) {
        pRegion.setTextureX(pRegion.getTextureX() + pX);
        pRegion.setTextureY(pRegion.getTextureY() + pY);
    }

    /** A missing or unreadable asset fails loudly, as on a device. */
    private static AssetBitmapTextureAtlasSource openAsset(final Context pContext, final String pAssetPath) {
        final String path = sAssetBasePath + pAssetPath;
        try {
            return AssetBitmapTextureAtlasSource.create(pContext.getAssets(), path);
        } catch (final IOException e) {
            throw new UncheckedIOException("Failed loading texture asset '" + path + "'", e);
        }
    }
}
