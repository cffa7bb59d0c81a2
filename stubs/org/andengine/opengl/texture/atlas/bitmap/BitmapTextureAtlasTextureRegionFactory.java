/* Stand-in for AndEngine (GLES2): a plain replacement without OpenGL, only the members that Dream Scanner calls. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    /** Reads the image size of the asset and cuts it into pTileColumns x pTileRows tiles. */
    public static TiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTileColumns, final int pTileRows) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = pContext.getAssets().open(sAssetBasePath + pAssetPath)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (final IOException e) {
            throw new IllegalArgumentException("Failed loading asset " + sAssetBasePath + pAssetPath, e);
        }
        return new TiledTextureRegion(options.outWidth / pTileColumns, options.outHeight / pTileRows, pTileColumns * pTileRows);
    }
}
