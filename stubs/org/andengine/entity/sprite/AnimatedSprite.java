/* Stand-in for AndEngine (GLES2): a plain replacement without OpenGL, only the members that Dream Scanner calls. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Steps through the tiles of its region, one every frame duration, looping. */
public class AnimatedSprite extends Sprite {
    private final int mTileCount;
    private long mFrameDuration;
    private float mAnimationSeconds;
    private int mCurrentTileIndex;

    public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
        this.mTileCount = pTiledTextureRegion.getTileCount();
    }

    public void animate(final long pFrameDurationEach) {
        this.mFrameDuration = pFrameDurationEach;
        this.mAnimationSeconds = 0;
    }

    public int getCurrentTileIndex() {
        return this.mCurrentTileIndex;
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (this.mFrameDuration > 0) {
            this.mAnimationSeconds += pSecondsElapsed;
            this.mCurrentTileIndex = (int) (this.mAnimationSeconds * 1000 / this.mFrameDuration) % this.mTileCount;
        }
    }
}
