/* Stand-in for AndEngine (GLES2): a plain replacement without OpenGL, only the members that Dream Scanner calls. */
package org.andengine.engine.options.resolutionpolicy;

/** The game view fills its place; the ratio is not applied. */
public class RatioResolutionPolicy implements IResolutionPolicy {
    public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
    }
}
