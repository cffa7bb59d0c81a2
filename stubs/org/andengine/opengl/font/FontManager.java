/* Stand-in for AndEngine (GLES2): a plain replacement without OpenGL, only the members that Dream Scanner calls. */
package org.andengine.opengl.font;

/** Holds no fonts: nothing is drawn. */
public class FontManager {
}
