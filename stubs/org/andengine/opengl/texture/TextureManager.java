/* Stand-in for AndEngine (GLES2): a plain replacement without OpenGL, only the members that Dream Scanner calls. */
package org.andengine.opengl.texture;

/** Holds no textures: nothing is drawn. */
public class TextureManager {
}
