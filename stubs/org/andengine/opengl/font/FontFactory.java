/* Stand-in for AndEngine (GLES2): a plain replacement without OpenGL, only the members that Dream Scanner calls. */
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class FontFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    /** Loads the font file from the assets; a missing file fails. The colour is not drawn. */
    public static Font createFromAsset(final FontManager pFontManager, final BitmapTextureAtlas pTexture, final AssetManager pAssetManager, final String pAssetPath, final float pSize, final boolean pAntiAlias, final int pColor) {
        return new Font(Typeface.createFromAsset(pAssetManager, sAssetBasePath + pAssetPath), pSize);
    }
}
