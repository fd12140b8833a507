// Stand-in for AndEngine's BitmapTextureFormat: the pixel format a bitmap atlas is created with.
package org.andengine.opengl.texture.bitmap;

public enum BitmapTextureFormat {
    RGBA_8888
}
