/* Stand-in for AndEngine (GLES2): a plain replacement without OpenGL, only the members that Dream Scanner calls. */
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

/** A typeface at a size, measuring text; no glyphs are uploaded. */
public class Font {
    private final Paint mPaint = new Paint();

    public Font(final Typeface pTypeface, final float pSize) {
        this.mPaint.setTypeface(pTypeface);
        this.mPaint.setTextSize(pSize);
    }

    public void load() {
    }

    public float getLineHeight() {
        return this.mPaint.getTextSize();
    }

    public float getStringWidth(final String pText) {
        return this.mPaint.measureText(pText);
    }
}
