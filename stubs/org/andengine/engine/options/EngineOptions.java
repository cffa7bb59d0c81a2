/* Stand-in for AndEngine (GLES2): a plain replacement without OpenGL, only the members that Dream Scanner calls. */
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {
    public enum ScreenOrientation {
        PORTRAIT_FIXED
    }

    private final Camera mCamera;

    public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final IResolutionPolicy pResolutionPolicy, final Camera pCamera) {
        this.mCamera = pCamera;
    }

    public Camera getCamera() {
        return this.mCamera;
    }
}
