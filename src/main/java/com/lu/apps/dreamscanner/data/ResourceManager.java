/*
 * Loads the game's graphics, fonts and physics shapes into static fields, choosing the x480 or
 * x800 asset folders and font size from Scanner.mIsHighRes. loadGameGfx must run before any
 * getter, because the getters only return or look up in the fields it fills. Texture regions come
 * from a texture-pack sprite sheet by name or id. Dream icons turn an id into a padded file name
 * for that lookup. Physics bodies come from a shape library loaded for the same resolution.
 */
package com.lu.apps.dreamscanner.data;

import android.content.Context;
import android.graphics.Color;

import com.badlogic.gdx.physics.box2d.Body;
import com.lu.apps.dreamscanner.Scanner;

import org.andengine.engine.Engine;
import org.andengine.entity.shape.IShape;
import org.andengine.extension.physics.box2d.PhysicsEditorShapeLibrary;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.debug.Debug;

public class ResourceManager {


	// ================================================================
	// VARIABLES
	// ================================================================
	/**
	 * spritesheetLibrary
	 */
	private static TexturePackTextureRegionLibrary mSpritesheetTexturePackTextureRegionLibrary;
	
	/**	Player Icon	**/
	private static BuildableBitmapTextureAtlas mScannerBitmapTextureAtlas;
	private static TiledTextureRegion mScannerTextureRegion;
	
	/**	Dream and Lucid Energy Icon	**/
	private static BuildableBitmapTextureAtlas mLucidBitmapTextureAtlas; 
	private static TiledTextureRegion mLucidTextureRegion; 
	
	private static PhysicsEditorShapeLibrary mPhysicsShapeLibrary;
	
	/**	FONTS	**/
	private static Font mWhiteFont;
	private static Font mBlackFont;
	private static Font mBigWhiteFont;
	private static BitmapTextureAtlas mBlackFontTexture;
	private static BitmapTextureAtlas mWhiteFontTexture;
	

	// ================================================================
	// LOAD RES
	// ================================================================
	
	/**
	 * Load all ressources
	 * @param engine
	 */
	public static void loadGameGfx(Context context, Engine engine) {
		

		// Defaults target the x480 asset set with font size 16. The high-resolution branch swaps
		// in the x800 folders and size 26, so graphics, physics shapes and text change together.
		String gfxResPath = "gfx/x480/";
		String physicsResPath = "physics/x480/";
		int fontsize = 16;
		
		if(Scanner.mIsHighRes){
			gfxResPath = "gfx/x800/";
			physicsResPath = "physics/x800/";
			fontsize = 26;
		}

		// This is set before any asset loads because the tiled regions below are read relative to
		// this folder. Fonts resolve slkscr.ttf under font/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(gfxResPath);
		FontFactory.setAssetBasePath("font/");
		try {
			// The loader gets gfxResPath as its own base, so textures.xml and the sheet it
			// describes come from the same resolution folder.
			final TexturePack spritesheetTexturePack = new TexturePackLoader(engine.getTextureManager(), gfxResPath).loadFromAsset(context.getAssets(),"textures.xml");
			spritesheetTexturePack.loadTexture();
			ResourceManager.mSpritesheetTexturePackTextureRegionLibrary = spritesheetTexturePack.getTexturePackTextureRegionLibrary();
			
			/**	FONTS **/
			ResourceManager.mWhiteFontTexture = new BitmapTextureAtlas(engine.getTextureManager(), 512, 512, TextureOptions.DEFAULT);
			// Each font has its own 512x512 atlas and is anti-aliased. load() is called right
			// after creation so the font is ready to draw.
			ResourceManager.mWhiteFont = FontFactory.createFromAsset(engine.getFontManager(), ResourceManager.mWhiteFontTexture, context.getAssets(), "slkscr.ttf", fontsize, true, Color.WHITE);
			ResourceManager.mWhiteFont.load();
			
			ResourceManager.mBlackFontTexture = new BitmapTextureAtlas(engine.getTextureManager(), 512, 512, TextureOptions.DEFAULT);
			ResourceManager.mBlackFont = FontFactory.createFromAsset(engine.getFontManager(), ResourceManager.mBlackFontTexture, context.getAssets(), "slkscr.ttf", fontsize, true, Color.BLACK);
			ResourceManager.mBlackFont.load();
			
			/**	PHYSICS	**/
			ResourceManager.mPhysicsShapeLibrary = new PhysicsEditorShapeLibrary();
			// Shapes come from the matching physics folder, so body outlines fit the sprite size
			// chosen above.
			ResourceManager.mPhysicsShapeLibrary.open(context, physicsResPath + "shapes.xml");
			
			// PLAYER
			ResourceManager.mScannerBitmapTextureAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, TextureOptions.NEAREST);
			// The scanning animation is cut 4 columns by 2 rows, giving 8 tiles. NEAREST filtering
			// keeps pixel edges sharp when scaled.
			ResourceManager.mScannerTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(ResourceManager.mScannerBitmapTextureAtlas, context, "anims/scanning.png", 4, 2);
			// build packs the added sources into the atlas with no border or source spacing and 1
			// pixel of padding. It runs before load uploads the atlas.
			ResourceManager.mScannerBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource,BitmapTextureAtlas>(0, 0, 1));
			ResourceManager.mScannerBitmapTextureAtlas.load();
			
			// LUCID ENERGY
			ResourceManager.mLucidBitmapTextureAtlas = new BuildableBitmapTextureAtlas(engine.getTextureManager(), 1024, 1024, TextureOptions.NEAREST);
			// The lucid energy strip is cut 1 column by 4 rows, giving 4 tiles.
			ResourceManager.mLucidTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(ResourceManager.mLucidBitmapTextureAtlas, context, "anims/lucid_energy.png", 1, 4);
			ResourceManager.mLucidBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource,BitmapTextureAtlas>(0, 0, 1));
			ResourceManager.mLucidBitmapTextureAtlas.load();
			
			
			
		} catch (final TexturePackParseException e) {
			// Failures here are only logged. Statements after the failing step in the try block
			// are skipped, so their fields stay unassigned.
			Debug.e(e);
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			e.printStackTrace();
		}
	}
	
	// ================================================================
	// GFX
	// ================================================================
	/**	TEXTURE REGIONS	**/
	public static TextureRegion getTexture(int id){
		// The library is filled only by loadGameGfx. Calling this earlier dereferences null.
		return ResourceManager.mSpritesheetTexturePackTextureRegionLibrary.get(id);
	}

	/**
	 * 
	 * @param name
	 * @return TextureRegion
	 */
	public static TextureRegion getTexture(String name){
		// This looks up by name in the same texture-pack library. getDreamIconById relies on this
		// overload.
		return ResourceManager.mSpritesheetTexturePackTextureRegionLibrary.get(name);
	}
	
	/**
	 * 
	 * @param id
	 * @param shape
	 * @param physicsWorld
	 * @return Body
	 */
	public static Body createPhysicsBody(String id, IShape shape, PhysicsWorld physicsWorld){
		// id selects a shape defined in shapes.xml, and the body is created in physicsWorld fitted
		// to the given shape.
		return ResourceManager.mPhysicsShapeLibrary.createBody(id, shape, physicsWorld);
	}
	
	

	// ================================================================
	/**
	 * 
	 * @return Font
	 */
	public static Font getWhiteFont(){
		return ResourceManager.mWhiteFont;
	}

	/**
	 * 
	 * @return Font
	 */
	public static Font getBlackFont(){
		return ResourceManager.mBlackFont;
	}
	public static Font getBigWhiteFont(){
		return ResourceManager.mBigWhiteFont;
	}
	
	/**	GFX	**/
	public static TiledTextureRegion getScannerRegion() {
		return ResourceManager.mScannerTextureRegion;
	}
	public static TiledTextureRegion getLucidRegion() {
		return ResourceManager.mLucidTextureRegion;
	}
	


	// ================================================================
	
	public static TextureRegion getDreamIconById(int id) {
		// Builds a name padded to at least two digits and looks it up by name: id 7 gives
		// icon_07.png, 12 gives icon_12.png, 100 gives icon_100.png.
		String filename = "icon_";
		if(id < 10) filename+= "0";
		filename += id+".png";
		return getTexture(filename);
	}

	
}
