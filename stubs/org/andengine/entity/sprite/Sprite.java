/* Stand-in for AndEngine (GLES2): a plain replacement without OpenGL, only the members that Dream Scanner calls. */
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.entity.shape.IShape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Entity implements IShape {
    private final ITextureRegion mTextureRegion;

    public Sprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion, pVertexBufferObjectManager);
    }

    /**
     * The vertex buffer object manager is ignored here. AndEngine's Sprite builds its vertex
     * buffer from it.
     */
    public Sprite(final float pX, final float pY, final float pWidth, final float pHeight, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight);
        this.mTextureRegion = pTextureRegion;
    }

    public ITextureRegion getTextureRegion() {
        return this.mTextureRegion;
    }
}
