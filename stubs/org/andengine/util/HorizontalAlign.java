// Stand-in for AndEngine's HorizontalAlign: how a text's lines line up.
package org.andengine.util;

public enum HorizontalAlign {
    LEFT,
    CENTER,
    RIGHT
}
