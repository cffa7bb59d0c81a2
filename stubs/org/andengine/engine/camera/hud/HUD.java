/* Stand-in for AndEngine (GLES2): a plain replacement without OpenGL, only the members that Dream Scanner calls. */
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

/** The scene fixed to the camera: the engine updates it and offers it each touch first. */
public class HUD extends Scene {
}
