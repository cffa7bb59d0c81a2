/* Stand-in for AndEngine (GLES2): a plain replacement without OpenGL, only the members that Dream Scanner calls. */
package org.andengine.opengl.texture.region;

/** Equal tiles in rows and columns: its width and height are those of one tile. */
public class TiledTextureRegion extends TextureRegion {
    private final int mTileCount;

    public TiledTextureRegion(final float pTileWidth, final float pTileHeight, final int pTileCount) {
        super(pTileWidth, pTileHeight);
        this.mTileCount = pTileCount;
    }

    public int getTileCount() {
        return this.mTileCount;
    }
}
