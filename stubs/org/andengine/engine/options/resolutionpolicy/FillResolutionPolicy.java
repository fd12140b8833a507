// Stand-in for AndEngine's FillResolutionPolicy: the render view fills the window (which the view does anyway here).
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
}
