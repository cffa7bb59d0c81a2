/* Stand-in for the TexturePacker extension of AndEngine: a plain replacement without OpenGL, only the members that Dream Scanner calls. */
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import android.content.res.AssetManager;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.region.TextureRegion;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads a texture pack XML: a texture element naming its sheet image in "file", holding one sprite
 * element a region, with its "id", its name in "src", its "x", "y", "width" and "height".
 */
public class TexturePackLoader {
    private final String mAssetBasePath;

    public TexturePackLoader(final TextureManager pTextureManager, final String pAssetBasePath) {
        this.mAssetBasePath = pAssetBasePath;
    }

    public TexturePack loadFromAsset(final AssetManager pAssetManager, final String pAssetPath) throws TexturePackParseException {
        try (InputStream in = pAssetManager.open(this.mAssetBasePath + pAssetPath)) {
            final Element texture = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            final TexturePackTextureRegionLibrary library = new TexturePackTextureRegionLibrary();
            final NodeList sprites = texture.getElementsByTagName("sprite");
            for (int i = 0; i < sprites.getLength(); i++) {
                final Element sprite = (Element) sprites.item(i);
                library.put(Integer.parseInt(sprite.getAttribute("id")), sprite.getAttribute("src"),
                        new TextureRegion(Float.parseFloat(sprite.getAttribute("width")), Float.parseFloat(sprite.getAttribute("height"))));
            }
            return new TexturePack(pAssetManager, this.mAssetBasePath + texture.getAttribute("file"), library);
        } catch (final Exception e) {
            throw new TexturePackParseException(e);
        }
    }
}
