/*
 * Shows a one-shot effect sprite. It starts at scale 0, and over 0.5 s it fades from full alpha to
 * 0 while growing to full size. The alpha modifier reports to this sprite as its listener, so when
 * the fade ends removeMe turns true. The owner polls that flag and detaches the sprite.
 */
package com.lu.apps.dreamscanner.entities;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class FadeOutSprite extends Sprite implements IEntityModifier.IEntityModifierListener {
	private boolean mRemoveMe = false;
	Sprite mInstance;
	
	public FadeOutSprite(final float pX, final float pY, ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.setScale(0.0f);
		mInstance = this;
		// Only the parallel fade-and-grow is left registered. The sprite itself is passed to the
		// alpha modifier as its listener.
		clearEntityModifiers();
		this.registerEntityModifier(new ParallelEntityModifier(
				new AlphaModifier(0.5f, 1.0f, 0.0f, this), 
				new ScaleModifier(0.5f, 0.0f, 1.0f)));
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier,	IEntity pItem) {}

	/**
	 * Called when the alpha modifier ends, which is the same 0.5 s point where the parallel scale
	 * ends.
	 */
	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		mRemoveMe  = true;
	}
	
	public boolean removeMe() {
		return mRemoveMe;
	}
}
