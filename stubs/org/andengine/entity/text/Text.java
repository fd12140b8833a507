// Stand-in for AndEngine's Text: a string whose size comes from its font (widest line by line height times lines).
package org.andengine.entity.text;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Shape {
    private final IFont mFont;
    private CharSequence mText;

    public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, 0, 0, pVertexBufferObjectManager);
        mFont = pFont;
        setText(pText);
    }

    public CharSequence getText() {
        return mText;
    }

    public void setText(final CharSequence pText) {
        mText = pText;
        final String[] lines = pText.toString().split("\n", -1);
        float width = 0;
        for (final String line : lines) {
            width = Math.max(width, mFont.measureText(line));
        }
        setSize(width, lines.length * mFont.getLineHeight());
    }

    /** Alignment and other options only change how the lines are drawn. */
    public void setTextOptions(final TextOptions pTextOptions) {
    }
}
