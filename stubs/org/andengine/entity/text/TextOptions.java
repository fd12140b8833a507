// Stand-in for AndEngine's TextOptions: layout options of a Text; only the alignment is set, and it only matters for drawing.
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

public class TextOptions {
    public void setHorizontalAlign(final HorizontalAlign pHorizontalAlign) {
    }
}
