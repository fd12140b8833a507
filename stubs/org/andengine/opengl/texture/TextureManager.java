// Stand-in for AndEngine's TextureManager: keeps the textures that are loaded.
package org.andengine.opengl.texture;

import java.util.ArrayList;

public class TextureManager {
    private final ArrayList<ITexture> mTexturesLoaded = new ArrayList<ITexture>();

    /**
     * Counts the texture as loaded at once, unlike AndEngine, which also queues it for upload on
     * the GL thread.
     */
    public synchronized boolean loadTexture(final ITexture pTexture) {
        if (mTexturesLoaded.contains(pTexture)) {
            return false;
        }
        return mTexturesLoaded.add(pTexture);
    }

    public synchronized boolean unloadTexture(final ITexture pTexture) {
        return mTexturesLoaded.remove(pTexture);
    }
}
