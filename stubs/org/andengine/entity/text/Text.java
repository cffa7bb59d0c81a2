/* Stand-in for AndEngine (GLES2): a plain replacement without OpenGL, only the members that Dream Scanner calls. */
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** One line of text, as wide and high as its font measures it. */
public class Text extends Entity {
    private final Font mFont;
    private CharSequence mText;

    public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pFont, pText, pText.length(), pVertexBufferObjectManager);
    }

    public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, 0, pFont.getLineHeight());
        this.mFont = pFont;
        this.setText(pText);
    }

    public CharSequence getText() {
        return this.mText;
    }

    public void setText(final CharSequence pText) {
        this.mText = pText;
        this.mWidth = this.mFont.getStringWidth(pText.toString());
    }
}
