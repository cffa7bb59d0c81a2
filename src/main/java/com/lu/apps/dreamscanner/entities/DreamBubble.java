/*
 * Shows a physics-driven sprite with a centred icon that fades and grows in over its first half
 * second. The constructor builds the icon, creates the "bubble_think" body through ResourceManager
 * and registers a connector, so the body's motion drives where the sprite is drawn. Callers place
 * the body with setBodyPosition, which parks it inactive, then wake and push it with
 * moveToPosition. removeBody ends the physics link, and the body must not be used after that.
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

public class DreamBubble extends Sprite {
	
	private Body mBody;
	private PhysicsWorld mWorld;
	private Sprite mDreamIcon;
	private PhysicsConnector mConnector;
	private float mFadeTimer;
	
	private static final float FADE_IN_TIME = 0.5f;
	
	public DreamBubble(final float pX, final float pY, ITextureRegion pTextureRegion, ITextureRegion pDreamIcon, PhysicsWorld world, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		mWorld = world;
		// The icon is centred on the bubble, since its offset is half the bubble size minus half
		// the icon size: a 128-pixel bubble with a 64-pixel icon puts it at 32, 32.
		mDreamIcon = new Sprite((this.getWidth() *0.5f) - (pDreamIcon.getWidth() *0.5f), (this.getHeight() *0.5f) - (pDreamIcon.getHeight() *0.5f), pDreamIcon.deepCopy(), pVertexBufferObjectManager);
		
		mFadeTimer = 0.0f;
		
		createBody();
		
		attachChild(mDreamIcon);
	
	}
	
	private void createBody() {
		mBody = ResourceManager.createPhysicsBody("bubble_think", this, mWorld);
		// The connector copies the body's position and rotation onto this sprite every step until
		// removeBody.
		mConnector = new PhysicsConnector(this, mBody, true, true);
		mWorld.registerPhysicsConnector(mConnector);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		mFadeTimer += pSecondsElapsed;
		// Scale and alpha grow from the same ratio. After 0.25 s both are 0.5. From 0.5 s on,
		// scale stays at 1 and alpha is capped at 0.9, so the bubble never turns fully opaque.
		float scale = mFadeTimer / FADE_IN_TIME;
		float alpha = scale;
		
		alpha = Math.min(0.9f,  alpha);
		scale = Math.min(1.0f,  scale);
		
		this.setAlpha(alpha);
		this.setScale(scale);
	}
	
	public void moveToPosition(final float pX, final float pY) {
		mBody.setActive(true);
		
		// The velocity is 0.1 times the pixel gap to the target, set once per call: a target 200
		// px to the right gives an x velocity of 20.
		float vecX = (getX() - pX);
		float vecY = (getY() - pY);
		
		final Vector2 velocity = Vector2Pool.obtain(vecX *-0.1f, vecY *-0.1f);
		mBody.setLinearVelocity(velocity);
		Vector2Pool.recycle(velocity);
	}
	
	public void setBodyPosition(final float pX, final float pY) {
		// Pixel coordinates are converted to physics meters. Deactivating the body takes it out of
		// the simulation, so it stays where it was placed until moveToPosition reactivates it. The
		// angle is reset to 0.
		final Vector2 vec = Vector2Pool.obtain(pX / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, pY / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		mBody.setActive(false);
		mBody.setTransform(vec, 0.0f);
		Vector2Pool.recycle(vec);
	}
	
	public Body getBody() {
		return mBody;
	}

	/**
	 * Both steps are needed together: the connector would otherwise keep reading a destroyed body.
	 * mBody still holds the old reference afterwards.
	 */
	public void removeBody() {
		mWorld.unregisterPhysicsConnector(mConnector);
		mWorld.destroyBody(mBody);
	}
	

}
