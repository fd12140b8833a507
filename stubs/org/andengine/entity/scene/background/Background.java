// Stand-in for AndEngine's Background: the colour a scene is cleared with (nothing is drawn here).
package org.andengine.entity.scene.background;

import org.andengine.util.color.Color;

public class Background {
    private final Color mColor;

    public Background(final float pRed, final float pGreen, final float pBlue) {
        mColor = new Color(pRed, pGreen, pBlue, 1);
    }

    public Color getColor() {
        return mColor;
    }
}
