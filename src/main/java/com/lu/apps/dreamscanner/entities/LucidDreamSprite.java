/*
 * Shows a touchable tile that toggles its selection on each touch release. While selected it
 * carries a centred border sprite whose alpha pulses between 0.7 and 1. Every change of selection
 * is reported to the listener along with the tile's id. The listener is called as early as the
 * constructor, so it has to be ready when the tile is built.
 */
package com.lu.apps.dreamscanner.entities;

import com.lu.apps.dreamscanner.data.ResourceManager;
import com.lu.apps.dreamscanner.data.SpriteSelectedListener;
import com.lu.apps.dreamscanner.data.textures;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class LucidDreamSprite extends Sprite {
	
	private boolean mSelected;
	private Sprite mSelectedSprite;
	private VertexBufferObjectManager mVertexBufferObjectManager;
	private SpriteSelectedListener mListener;
	
	private static final float ALPHA_MIN = 0.7f;
	private static final float ALPHA_MAX = 1.0f;
	private boolean mAnimUp = true;
	private float mAnimAlpha = ALPHA_MIN;
	
	private int mId = 0;
	
	public LucidDreamSprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion, int id, VertexBufferObjectManager pVertexBufferObjectManager, SpriteSelectedListener listener) {
		super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
		mSelected = false;
		mId = id;
		mVertexBufferObjectManager = pVertexBufferObjectManager;
		mListener = listener;
		
		// This runs the unselected branch at once, so the listener receives an unselectedSprite
		// call for this id during construction.
		setSelected(false);
		
	}
	
	public void setSelected(final boolean selected) {
		
		mSelected = selected;
		if(selected) {
			// Selection border texture
			final TextureRegion selectionRegion = ResourceManager.getTexture(textures.SELECT_ID); 
			// Each selection builds a new border sprite, centred by taking half the tile size
			// minus half the border size.
			mSelectedSprite = new Sprite((getWidth() * 0.5f) - (selectionRegion.getWidth() * 0.5f), (getHeight() * 0.5f) - (selectionRegion.getHeight() * 0.5f), selectionRegion, mVertexBufferObjectManager);
			
			attachChild(mSelectedSprite);
			
			mListener.selectedSprite(this, mId);
		}
		else {
			// This detaches every child of the tile, not only the border.
			detachChildren();
			mListener.unselectedSprite(this, mId);
		}
	}
	
	public boolean isSelected() {
		return mSelected;
	}
	
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		boolean handled = false;
		
		// Only the release toggles the selection. Down and move events go to Sprite's default
		// handling.
		if(pSceneTouchEvent.isActionUp()) {
			setSelected(!isSelected());
			handled = true;
		}
		else {
			handled = super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		}
		
		return handled;
	}
	

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		// The pulse starts after the first selection and moves alpha by 1 per second, so going
		// from 0.7 to 1 takes 0.3 s. For example, at 0.95 with 0.1 s elapsed, alpha is clamped to
		// 1.0 and the direction turns downward.
		if(mSelectedSprite != null) {
			if(mAnimUp) {
				mAnimAlpha += pSecondsElapsed;
				if(mAnimAlpha >= ALPHA_MAX) {
					mAnimAlpha = ALPHA_MAX;
					mAnimUp = false;
				}
			}
			else {
				mAnimAlpha -= pSecondsElapsed;
				if(mAnimAlpha <= ALPHA_MIN) {
					mAnimAlpha = ALPHA_MIN;
					mAnimUp = true;
				}
			}
			mSelectedSprite.setAlpha(mAnimAlpha);
		}
		
	}
	
	
	
}
