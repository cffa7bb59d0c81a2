/* Stand-in for the TexturePacker extension of AndEngine: a plain replacement without OpenGL, only the members that Dream Scanner calls. */
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception;

public class TexturePackParseException extends Exception {
    public TexturePackParseException(final Throwable pThrowable) {
        super(pThrowable);
    }
}
