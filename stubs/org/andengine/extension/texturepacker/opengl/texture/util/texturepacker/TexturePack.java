/* Stand-in for the TexturePacker extension of AndEngine: a plain replacement without OpenGL, only the members that Dream Scanner calls. */
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** A sheet image and the regions that a texture pack XML cuts from it. */
public class TexturePack {
    private final AssetManager mAssetManager;
    private final String mSheetPath;
    private final TexturePackTextureRegionLibrary mTexturePackTextureRegionLibrary;

    public TexturePack(final AssetManager pAssetManager, final String pSheetPath, final TexturePackTextureRegionLibrary pTexturePackTextureRegionLibrary) {
        this.mAssetManager = pAssetManager;
        this.mSheetPath = pSheetPath;
        this.mTexturePackTextureRegionLibrary = pTexturePackTextureRegionLibrary;
    }

    /** Opens the sheet image; a missing or unreadable one fails. Nothing is uploaded. */
    public void loadTexture() {
        try (InputStream in = this.mAssetManager.open(this.mSheetPath)) {
            if (BitmapFactory.decodeStream(in) == null) {
                throw new IllegalStateException("Not an image: " + this.mSheetPath);
            }
        } catch (final IOException e) {
            throw new IllegalStateException("Failed loading " + this.mSheetPath, e);
        }
    }

    public TexturePackTextureRegionLibrary getTexturePackTextureRegionLibrary() {
        return this.mTexturePackTextureRegionLibrary;
    }
}
