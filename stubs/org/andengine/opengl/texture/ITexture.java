// Stand-in for AndEngine's ITexture: a texture that is loaded to and unloaded from (pretend) hardware.
package org.andengine.opengl.texture;

public interface ITexture {
    void load();

    void unload();

    boolean isLoadedToHardware();

    int getWidth();

    int getHeight();
}
