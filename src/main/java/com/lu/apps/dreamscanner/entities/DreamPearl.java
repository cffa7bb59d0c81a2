/*
 * Shows a smaller physics-driven variant of the bubble: a sprite linked to a "pearl" body,
 * carrying its icon at a quarter of its size. It fades and grows in over half a second. It offers
 * two push speeds, a slow one at 0.01 and a fast one at 1.0 times the pixel gap. The lifecycle is
 * the same as the bubble's: setBodyPosition parks the body inactive, a move call reactivates it
 * and sets its velocity, and removeBody unregisters the connector and destroys the body.
 */
package com.lu.apps.dreamscanner.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.lu.apps.dreamscanner.data.ResourceManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class DreamPearl extends Sprite {
	
	private Body mBody;
	private PhysicsWorld mWorld;
	private Sprite mDreamIcon;
	private PhysicsConnector mConnector;
	private float mFadeTimer;
	
	private static final float FADE_IN_TIME = 0.5f;
	
	public DreamPearl(final float pX, final float pY, ITextureRegion pTextureRegion, ITextureRegion pDreamIcon, PhysicsWorld world, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		mWorld = world;
		// The icon is offset by half the pearl size minus half the icon size, so its full-size
		// frame is centred before the quarter scale is applied.
		mDreamIcon = new Sprite((this.getWidth() *0.5f) - (pDreamIcon.getWidth() *0.5f), (this.getHeight() *0.5f) - (pDreamIcon.getHeight() *0.5f), pDreamIcon.deepCopy(), pVertexBufferObjectManager);
		mDreamIcon.setScale(0.25f);
		
		mFadeTimer = 0.0f;
		
		createBody();
		
		attachChild(mDreamIcon);
	
	}
	
	private void createBody() {
		mBody = ResourceManager.createPhysicsBody("pearl", this, mWorld);
		// With both flags true, the connector copies the body's position and its rotation onto
		// this sprite on each physics step.
		mConnector = new PhysicsConnector(this, mBody, true, true);
		mWorld.registerPhysicsConnector(mConnector);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		mFadeTimer += pSecondsElapsed;
		// After 0.25 s the ratio is 0.5 for both scale and alpha. Scale is capped at 1 and alpha
		// at 0.9, both reached at 0.5 s.
		float scale = mFadeTimer / FADE_IN_TIME;
		float alpha = scale;
		
		alpha = Math.min(0.9f,  alpha);
		scale = Math.min(1.0f,  scale);
		
		this.setAlpha(alpha);
		this.setScale(scale);
	}
	
	public void moveToPosition(final float pX, final float pY) {
		mBody.setActive(true);
		
		// The slow push uses 1% of the gap: a target 200 px away gives a velocity of 2.
		float vecX = (getX() - pX);
		float vecY = (getY() - pY);
		
		final Vector2 velocity = Vector2Pool.obtain(vecX *-0.01f, vecY *-0.01f);
		mBody.setLinearVelocity(velocity);
		Vector2Pool.recycle(velocity);
	}
	
	public void moveFastToPosition(final float pX, final float pY) {
		mBody.setActive(true);
		
		// The fast push uses the full gap, 100 times the slow speed: the same 200 px gap gives a
		// velocity of 200.
		float vecX = (getX() - pX);
		float vecY = (getY() - pY);
		
		final Vector2 velocity = Vector2Pool.obtain(vecX *-1f, vecY *-1f);
		mBody.setLinearVelocity(velocity);
		Vector2Pool.recycle(velocity);
	}
	
	public void setBodyPosition(final float pX, final float pY) {
		// Converts pixels to meters and deactivates the body, so it holds this spot at angle 0
		// until it is moved again.
		final Vector2 vec = Vector2Pool.obtain(pX / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, pY / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		mBody.setActive(false);
		mBody.setTransform(vec, 0.0f);
		Vector2Pool.recycle(vec);
	}
	
	public Body getBody() {
		return mBody;
	}

	/**
	 * The connector is unregistered before the body is destroyed, so it stops reading a body that
	 * no longer exists.
	 */
	public void removeBody() {
		mWorld.unregisterPhysicsConnector(mConnector);
		mWorld.destroyBody(mBody);
	}
	

}
