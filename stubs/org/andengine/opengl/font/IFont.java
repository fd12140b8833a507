// Stand-in for AndEngine's IFont: a font that Text measures itself with.
package org.andengine.opengl.font;

public interface IFont {
    void load();

    void unload();

    float getLineHeight();

    /** Pixel width of one line (no '\n'). */
    float measureText(CharSequence pLine);
}
