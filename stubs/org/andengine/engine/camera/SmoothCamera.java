/* Stand-in for AndEngine (GLES2): a plain replacement without OpenGL, only the members that Dream Scanner calls. */
package org.andengine.engine.camera;

/** Moves and zooms at once: nothing here moves the camera. */
public class SmoothCamera extends Camera {
    public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
        super(pX, pY, pWidth, pHeight);
    }
}
