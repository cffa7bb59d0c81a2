/*
 * Shows a scene that holds one background sprite plus short fade-out icon effects, and that can
 * put a fullscreen banner on the HUD. changeBackground only records a request. The next update
 * pass clears the scene, rebuilds the background, and also sweeps out effects whose fade has
 * ended. The banner's two buttons both clear the whole HUD and switch to the scanner view, the
 * banner after first opening a store page.
 */
package com.lu.apps.dreamscanner.views;

import android.content.Intent;
import android.net.Uri;

import com.lu.apps.dreamscanner.Scanner;
import com.lu.apps.dreamscanner.data.ResourceManager;
import com.lu.apps.dreamscanner.data.textures;
import com.lu.apps.dreamscanner.entities.FadeOutSprite;

import java.util.Iterator;
import java.util.Vector;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.math.MathUtils;

public class BackgroundView extends Scene {
	
	Vector<FadeOutSprite> mSprites = new Vector<FadeOutSprite>();
	EBackground mCurrentBg = EBackground.ENone;
	EBackground mNewBg;
	
	public static boolean mBannerAlreadyShown = false;

	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}
	
	public void createIconEffect(final float x, final float y) {
		
		// Icon file names are zero-padded to two digits
		int iconNr = MathUtils.random(1,GeneratorView.NUM_ITEMS);
		final String iconName = "icon_" + (iconNr < 10 ? "0" + iconNr : "" + iconNr) + ".png";
		
		TextureRegion iconEffectRegion = ResourceManager.getTexture(iconName);
		
		FadeOutSprite sprite = new FadeOutSprite(x, y, iconEffectRegion, Scanner.mInstance.getVertexBufferObjectManager());
		// The sprite is tracked in mSprites so that the update pass can detach it once its
		// removeMe flag turns true.
		mSprites.add(sprite);
		this.attachChild(sprite);
		
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Removing through the iterator lets finished sprites leave the vector while it is still
		// being walked.
		Iterator<FadeOutSprite> it = mSprites.iterator();
		while(it.hasNext()) {
			FadeOutSprite sprite = it.next();
			
			if(sprite.removeMe()) {
				detachChild(sprite);
				it.remove();
			}
			
		}
		
		
		// The swap runs here on the update pass. detachChildren also drops running icon effects,
		// so they leave mSprites too. mNewBg is null before the first changeBackground call, so
		// the first update attaches the LUCIDEDIT_BG_ID background.
		if(mCurrentBg != mNewBg) {
			this.detachChildren();
			mSprites.clear();
			
			mCurrentBg = mNewBg;
			
			// ENone leaves the scene empty after clearing it.
			if(mNewBg != EBackground.ENone) {
				// Only EScanner uses BLUEBG_ID; every other value uses LUCIDEDIT_BG_ID.
				final TextureRegion bg = ResourceManager.getTexture(mNewBg == EBackground.EScanner ? textures.BLUEBG_ID : textures.LUCIDEDIT_BG_ID);
				final Sprite bgSprite  = new Sprite(0, 0, bg, Scanner.mInstance.getVertexBufferObjectManager());
				this.attachChild(bgSprite);
			}
			
		}
		
		// The base update runs after the swap, so a new background is updated in the same frame it
		// is attached.
		super.onManagedUpdate(pSecondsElapsed);
	}
	
	public void changeBackground(EBackground bg) {
		// This only records the request, and the next update applies it. If there are several
		// calls before that update, only the last one counts.
		mNewBg = bg;
	}
	
	public enum EBackground {
		ENone,
		EScanner,
		ELucid;
	}
	
	/**
	 * Both buttons are placed at 0, 0 on the HUD. The close button reacts on touch down, and the
	 * banner reacts on touch up by opening its store page through an ACTION_VIEW intent. Either
	 * path detaches all HUD children and clears all HUD touch areas, not only the banner's.
	 */
	public void initFullscreenBanner() {
		
		final TextureRegion bannerCloseButtonregion = ResourceManager.getTexture(textures.BUTTON_CLOSE_ID);
		final TextureRegion bannerRegion = ResourceManager.getTexture(textures.BANNER_FULLSCREEN_01_ID);
		
		final ButtonSprite bannerCloseButton = new ButtonSprite(0, 0, bannerCloseButtonregion, Scanner.mInstance.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean handled = false;
				
				if(pSceneTouchEvent.isActionDown()) {
					Scanner.mInstance.getHUD().detachChildren();
					Scanner.mInstance.getHUD().clearTouchAreas();
					
					Scanner.mInstance.switchView(Scanner.EView.EScannerView);
					
					handled = true;
				}
				else {
					handled = super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
				
				return handled;
				
			}
		};	
		
		final ButtonSprite bannerSprite = new ButtonSprite(0, 0, bannerRegion, Scanner.mInstance.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean handled = false;
				
				if(pSceneTouchEvent.isActionUp()) {
					
					final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.bannerapp"));
					Scanner.mInstance.startActivity(browserIntent);
					
					// Close banner and hand back control to the main scanner view
					Scanner.mInstance.getHUD().detachChildren();
					Scanner.mInstance.getHUD().clearTouchAreas();
					
					Scanner.mInstance.switchView(Scanner.EView.EScannerView);
					
					handled = true;
				}
				else {
					handled = super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
				
				return handled;
				
			}
		};		
		Scanner.mInstance.getHUD().registerTouchArea(bannerCloseButton);
		Scanner.mInstance.getHUD().registerTouchArea(bannerSprite);
		
		// The banner is attached first, so the close button is drawn on top of it.
		Scanner.mInstance.getHUD().attachChild(bannerSprite);
		Scanner.mInstance.getHUD().attachChild(bannerCloseButton);
		
	}
	
}
