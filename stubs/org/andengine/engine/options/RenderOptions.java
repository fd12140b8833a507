// Stand-in for AndEngine's RenderOptions: GL settings, taken and ignored as nothing is rendered.
package org.andengine.engine.options;

public class RenderOptions {
    public void setDithering(final boolean pDithering) {
    }

    public void setMultiSampling(final boolean pMultiSampling) {
    }
}
