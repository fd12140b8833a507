// Stand-in for AndEngine's FontManager: keeps the fonts that are loaded.
package org.andengine.opengl.font;

import java.util.ArrayList;

public class FontManager {
    private final ArrayList<IFont> mFontsLoaded = new ArrayList<IFont>();

    public synchronized boolean loadFont(final IFont pFont) {
        if (mFontsLoaded.contains(pFont)) {
            return false;
        }
        return mFontsLoaded.add(pFont);
    }

    public synchronized boolean unloadFont(final IFont pFont) {
        return mFontsLoaded.remove(pFont);
    }
}
