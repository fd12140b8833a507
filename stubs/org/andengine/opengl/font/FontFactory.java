// Stand-in for AndEngine's FontFactory: makes fonts from font assets (a missing asset fails as on a device).
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import org.andengine.opengl.texture.ITexture;

public class FontFactory {
    public static StrokeFont createStrokeFromAsset(final FontManager pFontManager, final ITexture pTexture, final AssetManager pAssetManager, final String pAssetPath,
            final float pSize, final boolean pAntiAlias, final int pColor, final float pStrokeWidth, final int pStrokeColor) {
        try (InputStream in = pAssetManager.open(pAssetPath)) {
            // Opened only to fail with the IOException of a missing asset.
        } catch (final IOException e) {
            throw new UncheckedIOException("Failed loading font asset '" + pAssetPath + "'", e);
        }
        final Typeface typeface = Typeface.createFromAsset(pAssetManager, pAssetPath);
        return new StrokeFont(pFontManager, pTexture, typeface, pSize, pAntiAlias, pColor, pStrokeWidth, pStrokeColor);
    }
}
