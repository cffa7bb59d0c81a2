/*
 * Runs a timed fingerprint-scan scene in which pearl bubbles float inside a walled physics world
 * until the player holds the fingerprint long enough. The constructor builds the world, the
 * screen-edge walls, the HUD sprites and ten pearls per lucid dream id, in that order, because the
 * walls and pearls need the world. Touch handlers flip mScanning, and each frame onManagedUpdate
 * reads it. While mScanning holds, updateScanning advances the timer and raises mClearNextFrame.
 * The following frame removes the pearls, saves the lucid settings, shows the sleep dialog on the
 * UI thread and freezes the scene through mStopScreen.
 */
package com.lu.apps.dreamscanner.views;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.lu.apps.dreamscanner.Scanner;
import com.lu.apps.dreamscanner.data.DataManager;
import com.lu.apps.dreamscanner.data.ResourceManager;
import com.lu.apps.dreamscanner.data.textures;
import com.lu.apps.dreamscanner.entities.DreamPearl;

import java.util.Vector;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.math.MathUtils;

public class LucidModifierView extends Scene {
	/**
	 * Seconds of continuous holding needed before the scene clears and ends.
	 */
	private static final float LUCID_DREAM_CREATE_TIME = 8;

	private PhysicsWorld mPhysicsWorld;
	private Body mGroundBody;
	private Body mRoofBody;
	private Body mLeftBody;
	private Body mRightBody;

	AnimatedSprite mFingerprintSprite;
	Sprite mScannerSprite;
	/**
	 * Set by updateScanning and consumed on the next frame, so clearing runs one frame after the
	 * threshold is crossed.
	 */
	boolean mClearNextFrame = false;

	boolean mScanning = false;
	/**
	 * Seconds of the current hold; reset to zero on any frame without scanning, so a hold must be
	 * unbroken.
	 */
	private float mPressTimer = 0;

	/**The rectangle that acts as the ground*/
	private Rectangle mShapeGround;

	// random bubble move
	float mNextMoveCounter = 1;
	float mCurrentMoveCounter = 0;
	/**
	 * Once true, onManagedUpdate skips all scene logic, so the clear and dialog happen at most
	 * once.
	 */
	private boolean mStopScreen = false;
	float mCurrentChangeBgCounter = 0;

	int mCenterX = Scanner.mWidth / 2;
	int mCenterY = Scanner.mHeight / 2;

	/**
	 * Every pearl spawned, kept so the update loop can steer or remove them all together.
	 */
	Vector<DreamPearl> mDreamBubbles = new Vector<DreamPearl>();

	public LucidModifierView() {
		createPhysics();
		createWalls();
		createHUD();

		spawnDreams();
	}

	private void createPhysics() {
		// A small downward gravity makes the pearls drift slowly toward the ground wall; the world
		// is registered so it steps with the scene.
		mPhysicsWorld = new PhysicsWorld(new Vector2(0, 1.6f), false);
		registerUpdateHandler(mPhysicsWorld);
	}

	private void createWalls() {
		// Each wall is a 2-pixel strip along one screen edge, turned into a static box body so
		// pearls stay on screen.
		mShapeGround = new Rectangle(0, (Scanner.mHeight - 2), Scanner.mWidth, 2, Scanner.mInstance.getVertexBufferObjectManager());
		final Rectangle shapeRoof = new Rectangle(0, 0, Scanner.mWidth, 2, Scanner.mInstance.getVertexBufferObjectManager());
		final Rectangle shapeLeft = new Rectangle(0, 0, 2, Scanner.mHeight, Scanner.mInstance.getVertexBufferObjectManager());
		final Rectangle shapeRight = new Rectangle(Scanner.mWidth - 2, 0, 2, Scanner.mHeight, Scanner.mInstance.getVertexBufferObjectManager());
		mGroundBody = PhysicsFactory.createBoxBody(mPhysicsWorld, mShapeGround, BodyDef.BodyType.StaticBody, GeneratorView.WALL_FIXTURE_DEF);
		mRoofBody = PhysicsFactory.createBoxBody(mPhysicsWorld, shapeRoof, BodyDef.BodyType.StaticBody, GeneratorView.WALL_FIXTURE_DEF);
		mLeftBody = PhysicsFactory.createBoxBody(mPhysicsWorld, shapeLeft, BodyDef.BodyType.StaticBody, GeneratorView.WALL_FIXTURE_DEF);
		mRightBody = PhysicsFactory.createBoxBody(mPhysicsWorld, shapeRight, BodyDef.BodyType.StaticBody, GeneratorView.WALL_FIXTURE_DEF);
	}

	private void createHUD() {
		Scanner.mMainCamera.setHUD(Scanner.mInstance.getHUD());
		createFingerPrint();
		createScannerSprite();
	}

	private void createFingerPrint() {
		TiledTextureRegion scanner = ResourceManager.getScannerRegion();
		// Centred using the tiled region's size; touch-down starts a faster animation and
		// scanning, touch-up reverts to idle.
		mFingerprintSprite = new AnimatedSprite(mCenterX - scanner.getWidth() / 2, Scanner.mHeight / 2.0f - scanner.getHeight() / 2, scanner, Scanner.mInstance
				.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					mScanning = true;
					mFingerprintSprite.animate(GeneratorView.ANIM_SPEED_ACTIVE);
				} else if (pSceneTouchEvent.isActionUp()) {
					mScanning = false;
					mFingerprintSprite.animate(GeneratorView.ANIM_SPEED_IDLE);
				}
				return true;
			}
		};
		mFingerprintSprite.setAlpha(0.7f);
		mFingerprintSprite.animate(GeneratorView.ANIM_SPEED_IDLE);
		registerTouchArea(mFingerprintSprite);
		Scanner.mInstance.getHUD().attachChild(mFingerprintSprite);
	}

	private void createScannerSprite() {
		TextureRegion scanner = ResourceManager.getTexture(textures.SCAN_ID);
		mScannerSprite = new Sprite(0, 0, scanner.deepCopy(), Scanner.mInstance.getVertexBufferObjectManager());
		Scanner.mInstance.getHUD().attachChild(mScannerSprite);
		mScannerSprite.setAlpha(0);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		if (!mStopScreen) {
			// The clear block runs before the scanning block, so the frame that removes the pearls
			// also stops further steering of them.
			if (mClearNextFrame) {
				for (DreamPearl bubble : mDreamBubbles) {
					bubble.removeBody();
					detachChild(bubble);
				}
				mClearNextFrame = false;
				mDreamBubbles.clear();
				// Saving and the dialog are posted to the UI thread because this update runs on
				// the engine's update thread.
				Scanner.mInstance.runOnUiThread(new Runnable() {
					public void run() {
						DataManager.saveLucidSettings();
						Scanner.mInstance.showSleepDialog();
					}
				});

				mStopScreen = true;
			}

			if (mScanning) {
				updateScanning(pSecondsElapsed);

				Scanner.mInstance.getEngine().vibrate(100L);

				// bubbles move
				mNextMoveCounter = 0;
				mCurrentChangeBgCounter += pSecondsElapsed;

				for (DreamPearl bubble : mDreamBubbles) {
					bubble.moveFastToPosition(mCenterX, mCenterY);
				}
			} else {
				mPressTimer = 0;
				mScannerSprite.setPosition(0, 0);
				mScannerSprite.setAlpha(0);
				mFingerprintSprite.setScale(1);

				// bubbles move
				mCurrentMoveCounter += pSecondsElapsed;
				// Every 0.1 to 1 seconds, each pearl gets a fresh random target anywhere on
				// screen.
				if (mCurrentMoveCounter >= mNextMoveCounter) {
					mNextMoveCounter = MathUtils.random(0.1f, 1);
					mCurrentMoveCounter = 0;
					for (DreamPearl bubble : mDreamBubbles) {
						bubble.moveToPosition(MathUtils.random(0, Scanner.mWidth), MathUtils.random(0, Scanner.mHeight));
					}
				}
			}
		}
	}

	private void updateScanning(float time) {
		mPressTimer += time;

		// The scan line sweeps top to bottom over the hold; e.g. a height of 800 after 4 of 8
		// seconds gives 0.5 and posY 400.
		float percentage = mPressTimer / LUCID_DREAM_CREATE_TIME;
		int posY = (int) (Scanner.mHeight * percentage);
		mScannerSprite.setPosition(0, posY);
		mScannerSprite.setAlpha(1);
		mFingerprintSprite.setScale(1.2f);

		// A strict comparison, so the hold must pass eight seconds, not just reach it.
		if (mPressTimer > LUCID_DREAM_CREATE_TIME) {
			mClearNextFrame = true;
		}
	}


	private void spawnDreams() {
		for (Integer dream : DataManager.getLucidIds()) {
			// Ten pearls per dream id, all starting at the screen centre with that dream's icon.
			for (int i = 0; i < 10; i++) {
				// bubble
				final TextureRegion bubbleRegion = ResourceManager.getTexture(textures.PEARL_ID);
				DreamPearl bubble = new DreamPearl(mCenterX - bubbleRegion.getWidth() / 2, mCenterY - bubbleRegion.getHeight() / 2, bubbleRegion.deepCopy(),
						ResourceManager.getDreamIconById(dream), mPhysicsWorld, Scanner.mInstance.getVertexBufferObjectManager());
				bubble.setAlpha(0.8f);

				mDreamBubbles.add(bubble);
				this.attachChild(bubble);

				// The initial target lies on the top edge at a random x, spreading the pearls
				// upward from the centre.
				bubble.moveToPosition(MathUtils.random(0, Scanner.mWidth), 0);
			}
		}
	}

	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		// Releasing anywhere on the scene, not only on the fingerprint, stops scanning; the event
		// is still passed on to the superclass.
		if (pSceneTouchEvent.isActionUp()) {
			mScanning = false;
			mScannerSprite.setScale(1);
			mScannerSprite.setAlpha(0);
			mFingerprintSprite.animate(GeneratorView.ANIM_SPEED_IDLE);
		}
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}
}
