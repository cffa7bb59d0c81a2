/* Stand-in for AndEngine (GLES2): a plain replacement without OpenGL, only the members that Dream Scanner calls. */
package org.andengine.opengl.texture;

public class TextureOptions {
    public static final TextureOptions DEFAULT = new TextureOptions();
    public static final TextureOptions NEAREST = new TextureOptions();
}
