/* Stand-in for the TexturePacker extension of AndEngine: a plain replacement without OpenGL, only the members that Dream Scanner calls. */
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import java.util.HashMap;

import org.andengine.opengl.texture.region.TextureRegion;

/** The regions of a texture pack, by id and by sprite name. */
public class TexturePackTextureRegionLibrary {
    private final HashMap<Integer, TextureRegion> mIdMapping = new HashMap<Integer, TextureRegion>();
    private final HashMap<String, TextureRegion> mSourceMapping = new HashMap<String, TextureRegion>();

    void put(final int pId, final String pSource, final TextureRegion pTextureRegion) {
        this.mIdMapping.put(pId, pTextureRegion);
        this.mSourceMapping.put(pSource, pTextureRegion);
    }

    public TextureRegion get(final int pId) {
        return this.mIdMapping.get(pId);
    }

    public TextureRegion get(final String pSource) {
        return this.mSourceMapping.get(pSource);
    }
}
