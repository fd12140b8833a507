// Stand-in for AndEngine's BuildableBitmapTextureAtlas: collects sources, then build() packs them with a builder.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;

public class BuildableBitmapTextureAtlas extends BitmapTextureAtlas {
    private final ArrayList<IBitmapTextureAtlasSource> mPendingSources = new ArrayList<IBitmapTextureAtlasSource>();
    private final ArrayList<Runnable> mPlacedCallbacks = new ArrayList<Runnable>();

    public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
        super(pTextureManager, pWidth, pHeight, pTextureOptions);
    }

    public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final BitmapTextureFormat pBitmapTextureFormat, final TextureOptions pTextureOptions) {
        super(pTextureManager, pWidth, pHeight, pBitmapTextureFormat, pTextureOptions);
    }

    /** Queues the source for build(); pOnPlaced runs once build() has set its texture x/y. */
    public void addTextureAtlasSource(final IBitmapTextureAtlasSource pSource, final Runnable pOnPlaced) {
        mPendingSources.add(pSource);
        mPlacedCallbacks.add(pOnPlaced);
    }

    /** Packs the pending sources; when they do not fit nothing is placed and they stay pending. */
    public void build(final ITextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> pBuilder) throws TextureAtlasBuilderException {
        pBuilder.build(this, mPendingSources);
        for (int i = 0; i < mPlacedCallbacks.size(); i++) {
            mPlacedCallbacks.get(i).run();
        }
        mPendingSources.clear();
        mPlacedCallbacks.clear();
    }
}
