/*
 * Runs the dream-scanning screen: holding the fingerprint sprite sweeps a scanner bar down the
 * HUD, and each full sweep drops one dream bubble into a Box2D world walled in by the screen
 * edges, with gravity taken from the accelerometer. The bubble limit and which icons appear are
 * derived from the entered name and the day of the year, starting with any saved lucid picks for
 * that name. setName and clearScreen only set flags, which onManagedUpdate applies, and a name
 * must be set before a scan can spawn anything, since the icon list is built only then.
 */
package com.lu.apps.dreamscanner.views;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.lu.apps.dreamscanner.Scanner;
import com.lu.apps.dreamscanner.data.DataManager;
import com.lu.apps.dreamscanner.data.ResourceManager;
import com.lu.apps.dreamscanner.data.textures;
import com.lu.apps.dreamscanner.entities.DreamBubble;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.math.MathUtils;

/**
 * The scene takes accelerometer updates, so the device's tilt becomes the gravity that moves the
 * spawned bubbles.
 */
public class GeneratorView extends Scene implements IAccelerationListener 
{
	/**
	 * Size of the dream icon pool; random picks wrap modulo this value, and LucidEditView lays out
	 * one icon for each id from 1 to NUM_ITEMS.
	 */
	final static public int NUM_ITEMS = 70;
	/**
	 * Seconds a scan must be held before one bubble spawns; it also sets how fast the scanner bar
	 * sweeps.
	 */
	public static final float DREAM_SPAWN_TIME = 5f;

	private float mPressTimer = 0;	
	
	private static final String TXT_NAME = "Name: ";
	private static final String TXT_DREAMS_LAST_NIGHT = "Dreams last Night: ";
	String mName = "";
	int mMaxDreamsToday = 0;
	/**
	 * Ordered icon indices for tonight's dreams; entry n picks the icon of the n-th spawned
	 * bubble.
	 */
	Vector<Integer> mDreamIndices;	
	
	Vector<DreamBubble> mDreamBubbles;	
	
	/**
	 * Requests set by clearScreen and setName and applied inside onManagedUpdate, together with
	 * the physics step registered on this scene.
	 */
	boolean mClearNextFrame = false;
	boolean mChangeNameNextFrame = false;

	private PhysicsWorld mPhysicsWorld;	
	private Rectangle mShapeGround;
	private Body mGroundBody;
	private Body mLeftBody;
	private Body mRightBody;
	private Body mRoofBody;
	
	boolean mScanning = false;
	AnimatedSprite mFingerprintSprite;
	Sprite mScannerSprite;
	Text mDreamCounterShadow;
	Text mNameTextShadow;
	Text mNameText;
	Text mDreamCounter;	
	
	
	float mLucidButtonRotation = 0;

	int mCenterX = Scanner.mWidth / 2;
	int mCenterY = Scanner.mHeight / 2;
	
	static public int ANIM_SPEED_IDLE = 150;
	static public int ANIM_SPEED_ACTIVE = 50;
	
	/**
	 * Shared fixture for the four static edge walls.
	 */
	final static public FixtureDef WALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0.1f, 0.1f, 0.1f);
	
	public GeneratorView()
	{
		mDreamBubbles = new Vector<DreamBubble>();
		createPhysics();
		createWalls();
		createHUD();
	}
	
	/**
	 * Rebuilds the icon list from scratch: saved lucid ids come first if they were saved under a
	 * name with the same hash, and pseudo-random indices fill the remaining slots up to
	 * mMaxDreamsToday.
	 */
	private void generateValues()
	{
		mDreamIndices = new Vector<Integer>();
		
		if(mDreamIndices != null)
			mDreamIndices.clear();
		
		// Loads the lucid settings saved for the current day before they are read below.
		DataManager.loadLucidSettings(DataManager.generateCurrentDayHash());
		
		Calendar cal = Calendar.getInstance(TimeZone.getDefault());
		int dayOfYear = cal.get(Calendar.DAY_OF_YEAR);
		int nameHash = getNameHash(mName);
		int startIndex = 0;
		
		//load the lucid list
		if(DataManager.getSavedLucidName() != null)
		{
			int hashOfCurrentLucid = getNameHash(DataManager.getSavedLucidName());
			if(hashOfCurrentLucid == nameHash)
			{
				mDreamIndices.addAll(DataManager.getSavedLucidIds());
				startIndex = mDreamIndices.size();
			}
		}
		
		// The inner modulo keeps the product within MAX_DREAMS, and Math.max lifts any result
		// below MIN_DREAMS back up to it, so the same name on the same day always gives the same
		// count.
		mMaxDreamsToday = Math.max(Scanner.MIN_DREAMS, (Scanner.MIN_DREAMS + (dayOfYear*nameHash) % Scanner.MAX_DREAMS) % Scanner.MAX_DREAMS);
						
		// Starts after the lucid entries, so they are never replaced. If they already fill the
		// list, nothing is added.
		for(int i=startIndex;i<mMaxDreamsToday;++i)
		{				
			// Deterministic pick; for example i=0, dayOfYear=10, mMaxDreamsToday=3 and
			// nameHash=300 give (10 + 900) % 70 = 0.
			int randomIndex = ((((i+1) * dayOfYear) + (mMaxDreamsToday*nameHash)) % NUM_ITEMS);				
			
			//find the next non duplicated number
			while(mDreamIndices.contains(randomIndex))
				randomIndex = (randomIndex+1) % NUM_ITEMS;
				
			mDreamIndices.add(new Integer(randomIndex));			
		}
	}

	
	/**
	 * Sums the character codes of the lower-cased name, so "AB" and "ab" both give 97 + 98 = 195,
	 * and any reordering of the letters gives the same hash.
	 */
	private int getNameHash(String name)
	{
		int nameHash = 0;
		
		//hash for name: sum of its lower-case characters
		String lowerName = name.toLowerCase(Locale.ENGLISH);
		for(int i=0;i<lowerName.length();++i)
		{			
			nameHash += lowerName.charAt(i);
		}
		return nameHash;
	}

	private void createHUD() 
	{
		Scanner.mMainCamera.setHUD(Scanner.mInstance.getHUD());
		
		createFingerPrint();
		createDreamCounter();
		createScannerSprite();
		createLucidEnergyButton();
	}

	private void createLucidEnergyButton() 
	{
		TextureRegion region = ResourceManager.getTexture(textures.BUTTON_LUCID_NORMAL_ID);
		
		// Placed at the left edge, just above the banner area.
		ButtonSprite button = new ButtonSprite(0, Scanner.mHeight - Scanner.mBannerHeight - region.getHeight(), region, 
				Scanner.mInstance.getVertexBufferObjectManager())
				{
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) 
					{
						boolean retValue = false;
						
						// Enlarges the button on press and consumes the event, so the matching
						// release also reaches this button.
						if(pSceneTouchEvent.isActionDown())
						{
							setScale(1.2f);
							retValue = true;
						}
						else if(pSceneTouchEvent.isActionUp())
						{
							setScale(1.0f);
							
							// Only one lucid setup is allowed per next day: a repeat tap shows the
							// dialog, otherwise it opens the lucid editor. Both go through the UI
							// thread.
							if(DataManager.hasLucidSetForNextDay())
							{
								Scanner.mInstance.runOnUiThread(new Runnable()
								{
									public void run()
									{					
										Scanner.mInstance.showOnlyOnceDialog();
									}
								});
						
							}
							else
							{
								Scanner.mInstance.runOnUiThread(new Runnable()
								{
									public void run()
									{					
										Scanner.mInstance.switchView(Scanner.EView.ELucidEditView);
									}
								});								
							}							
						}
						
						return retValue || super.onAreaTouched(pSceneTouchEvent,pTouchAreaLocalX,pTouchAreaLocalY);
					}
					
					@Override
					protected void onManagedUpdate(float pSecondsElapsed)
					{
						super.onManagedUpdate(pSecondsElapsed);
						// Accumulated seconds times 180 degrees gives half a turn per second.
						mLucidButtonRotation += pSecondsElapsed;
						this.setRotation(mLucidButtonRotation * 180.0f);
					}
				};
				
		registerTouchArea(button);
		attachChild(button);
	}

	private void createDreamCounter() 
	{
		float offset = 2.0f;
		// The black copy sits 2 px down and to the right as a drop shadow behind the white text.
		// The capacity leaves room for names of up to 32 characters.
		mNameTextShadow = new Text(offset, offset, ResourceManager.getBlackFont(), 
				TXT_NAME + mName, TXT_NAME.length() + 32, Scanner.mInstance.getVertexBufferObjectManager());
		
		mNameText = new Text(0, 0, ResourceManager.getWhiteFont(), 
				TXT_NAME + mName, TXT_NAME.length() + 32, Scanner.mInstance.getVertexBufferObjectManager());
		
		Scanner.mInstance.getHUD().attachChild(mNameTextShadow);
		Scanner.mInstance.getHUD().attachChild(mNameText);
		
		// The counter row sits just below the name row.
		mDreamCounterShadow = new Text(offset, mNameText.getHeight() + offset,
				ResourceManager.getBlackFont(), 
				TXT_DREAMS_LAST_NIGHT + mDreamBubbles.size() + " / " + mMaxDreamsToday, Scanner.mInstance.getVertexBufferObjectManager());
		
		mDreamCounter = new Text(0,mNameText.getHeight(),
				ResourceManager.getWhiteFont(), 
				TXT_DREAMS_LAST_NIGHT + mDreamBubbles.size() + " / " + mMaxDreamsToday, Scanner.mInstance.getVertexBufferObjectManager());
		
		Scanner.mInstance.getHUD().attachChild(mDreamCounterShadow);
		Scanner.mInstance.getHUD().attachChild(mDreamCounter);
	}	
	
	private void createScannerSprite() 
	{
		TextureRegion region = ResourceManager.getTexture(textures.SCAN_ID);
		
		mScannerSprite = new Sprite(0, 0, 
				region.deepCopy(),
				Scanner.mInstance.getVertexBufferObjectManager());
		
		Scanner.mInstance.getHUD().attachChild(mScannerSprite);
		
		// Kept invisible until a scan is in progress.
		mScannerSprite.setAlpha(0);
	}
	
	private void createPhysics() {
		// Starts with weak downward gravity until the first accelerometer reading replaces it.
		mPhysicsWorld = new PhysicsWorld(new Vector2(0, 1.6f), false);
		registerUpdateHandler(mPhysicsWorld);
	}
		
	/**
	 * Builds 2 px thick static boxes along the bottom, top, left and right edges. The rectangles
	 * are never attached to the scene; they only give the bodies their size and position.
	 */
	private void createWalls()
	{
		float startWidth = 2;
		float startHeight = 2;
		
		mShapeGround = new Rectangle(0,Scanner.mHeight - startHeight,Scanner.mWidth, startHeight, Scanner.mInstance.getVertexBufferObjectManager());
		Rectangle roof = new Rectangle(0,0,Scanner.mWidth,startHeight,Scanner.mInstance.getVertexBufferObjectManager());
		Rectangle left = new Rectangle(0,0,startWidth,Scanner.mHeight,Scanner.mInstance.getVertexBufferObjectManager());
		Rectangle right = new Rectangle(Scanner.mWidth - startWidth,0,startWidth,Scanner.mHeight,Scanner.mInstance.getVertexBufferObjectManager());		

		mGroundBody = PhysicsFactory.createBoxBody(mPhysicsWorld, this.mShapeGround, BodyDef.BodyType.StaticBody, WALL_FIXTURE_DEF);
		mRoofBody = PhysicsFactory.createBoxBody(mPhysicsWorld, roof, BodyDef.BodyType.StaticBody, WALL_FIXTURE_DEF);
		mLeftBody = PhysicsFactory.createBoxBody(mPhysicsWorld, left, BodyDef.BodyType.StaticBody, WALL_FIXTURE_DEF);
		mRightBody = PhysicsFactory.createBoxBody(mPhysicsWorld, right, BodyDef.BodyType.StaticBody, WALL_FIXTURE_DEF);
	}
	
	private void createFingerPrint() 
	{
		TiledTextureRegion scannerRegion = ResourceManager.getScannerRegion();
		mFingerprintSprite = new AnimatedSprite(mCenterX - scannerRegion.getWidth() / 2, (Scanner.mHeight / 2.0f) - scannerRegion.getHeight() / 2, scannerRegion, Scanner.mInstance.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
						
				if(pSceneTouchEvent.isActionDown())
				{
					mScanning = true;	
					mFingerprintSprite.animate(ANIM_SPEED_ACTIVE);
				}				
				else if(pSceneTouchEvent.isActionUp())
				{
					mScanning = false;
					mFingerprintSprite.animate(ANIM_SPEED_IDLE);
				}
				
				return true;
			}
		};
		
		mFingerprintSprite.animate(ANIM_SPEED_IDLE);

		registerTouchArea(mFingerprintSprite);

		Scanner.mInstance.getHUD().attachChild(mFingerprintSprite);
	}
	
	/**
	 * Spawns at most mMaxDreamsToday bubbles. Each one appears at the screen centre and is then
	 * sent to a random x along the top edge.
	 */
	private void spawnDream() 
	{
		
			if(mDreamBubbles.size() < mMaxDreamsToday)
			{			
				//create dream bubble
				TextureRegion region = ResourceManager.getTexture(textures.BUBBLE_THINK_ID);			
				
				DreamBubble sprite = new DreamBubble(mCenterX - region.getWidth() / 2, (Scanner.mHeight / 2) - region.getHeight() / 2,
						region.deepCopy(),
						getNextDreamIcon(),
						mPhysicsWorld,
						Scanner.mInstance.getVertexBufferObjectManager());
				
				sprite.setAlpha(0.8f);
				mDreamBubbles.add(sprite);
				
				attachChild(sprite);	
				sprite.moveToPosition(MathUtils.random(0, Scanner.mWidth),0);
				
			}
		
	}

	/**
	 * The bubble count is the position in mDreamIndices, and the icon id is one more than the
	 * stored index, so index 0 loads icon 1.
	 */
	private TextureRegion getNextDreamIcon() 
	{
		int baseIndex = 1;
		int index = mDreamIndices.get(mDreamBubbles.size());
		int offset = baseIndex + index;
		return ResourceManager.getDreamIconById(offset);
	}
	
	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) 
	{		
	}

	@Override
	public void onAccelerationChanged(final AccelerationData pAccelerationData) 
	{
		// A pooled vector carries the accelerometer's x and y as the new world gravity and is
		// returned to the pool afterwards.
		Vector2 gravity = Vector2Pool.obtain(pAccelerationData.getX(), pAccelerationData.getY());
		mPhysicsWorld.setGravity(gravity);
		Vector2Pool.recycle(gravity);
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) 
	{
		super.onManagedUpdate(pSecondsElapsed);
		
		if(mClearNextFrame)
		{
			// Removes each bubble's physics body as well as its sprite before the list is emptied.
			for(DreamBubble it : mDreamBubbles)
			{
				it.removeBody();
				detachChild(it);
			}
			mClearNextFrame = false;
			mDreamBubbles.clear();
		}
		
		if(mChangeNameNextFrame)
		{
			mNameTextShadow.setText(TXT_NAME + mName);
			mNameText.setText(TXT_NAME + mName);
			// Regenerates the icon list and limit for the new name. This is the first point where
			// mDreamIndices is filled.
			generateValues();
			mChangeNameNextFrame = false;
		}
		
		
		// Refreshed every frame, so spawns and clears show up immediately.
		mDreamCounter.setText(TXT_DREAMS_LAST_NIGHT + mDreamBubbles.size() + " / " + mMaxDreamsToday);
		mDreamCounterShadow.setText(TXT_DREAMS_LAST_NIGHT + mDreamBubbles.size() + " / " + mMaxDreamsToday);
		
		if(mScanning)
		{
			updateScanning(pSecondsElapsed);
			// While the finger is held, the device vibrates and a background icon effect appears
			// at a random screen point on every frame.
			Scanner.mInstance.getEngine().vibrate(200);
			Scanner.mInstance.getBackgroundView().createIconEffect(MathUtils.random(0, Scanner.mWidth), MathUtils.random(0, Scanner.mHeight));
		}
		else
		{
			// Releasing resets the progress, so a scan that stops early never carries over to the
			// next press.
			mPressTimer = 0f;
			mScannerSprite.setPosition(0, 0);
			mScannerSprite.setAlpha(0);
			mFingerprintSprite.setScale(1.f);
		}
		
		
	}

	private void updateScanning(float pSecondsElapsed) 
	{
		
		mPressTimer += pSecondsElapsed;
		
		// Maps held time to the bar position; for example, a screen 800 px tall and 2.5 s held
		// give a progress of 0.5 and y = 400.
		float fProgress = mPressTimer / DREAM_SPAWN_TIME;		
		int posY = (int)(Scanner.mHeight * fProgress);
		
		mScannerSprite.setPosition(0, posY);
		mScannerSprite.setAlpha(1);
		
		// After a spawn the timer restarts from zero, so holding continuously spawns one bubble
		// every DREAM_SPAWN_TIME seconds.
		if(mPressTimer >= DREAM_SPAWN_TIME)
		{									
			mPressTimer = 0;
			spawnDream();
		}
		
		mFingerprintSprite.setScale(1.2f);
	}

	public void clearScreen()
	{
		mClearNextFrame = true;
	}

	public void setName(String name) 
	{
		if(name!= null)
		{
			mChangeNameNextFrame = true;
			mName = name;
		}
	}

	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent)
	{
		// Any release anywhere on the scene stops scanning, including a finger lifted outside the
		// fingerprint sprite, whose own handler would not see that event.
		if(pSceneTouchEvent.isActionUp())
		{
			mScanning = false;					
			mScannerSprite.setScale(1.0f);
			mScannerSprite.setAlpha(0);
			mFingerprintSprite.animate(ANIM_SPEED_IDLE);
		}
		
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}
	
}
