/* Stand-in for AndEngine (GLES2): a plain replacement without OpenGL, only the members that Dream Scanner calls. */
package org.andengine.opengl.texture.region;

/** The size of a part of a texture; nothing is drawn from it. */
public class TextureRegion implements ITextureRegion {
    private final float mWidth;
    private final float mHeight;

    public TextureRegion(final float pWidth, final float pHeight) {
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    @Override
    public float getWidth() {
        return this.mWidth;
    }

    @Override
    public float getHeight() {
        return this.mHeight;
    }

    @Override
    public TextureRegion deepCopy() {
        return new TextureRegion(this.mWidth, this.mHeight);
    }
}
