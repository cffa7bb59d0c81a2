/*
 * Lets the player pick lucid dream icons from a scrollable grid of every dream icon, spending one
 * unit of lucid energy per pick. Each selection or deselection updates DataManager and redraws an
 * energy bar on the HUD. Once the number of picks reaches the total energy, the view switches to
 * the lucid modifier screen.
 */
package com.lu.apps.dreamscanner.views;

import com.lu.apps.dreamscanner.Scanner;
import com.lu.apps.dreamscanner.data.DataManager;
import com.lu.apps.dreamscanner.data.ResourceManager;
import com.lu.apps.dreamscanner.data.SpriteSelectedListener;
import com.lu.apps.dreamscanner.entities.LucidDreamSprite;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class LucidEditView extends Scene implements SpriteSelectedListener
{	
	float mTouchY = 0;
	/**
	 * How far the grid can scroll up: the content height beyond the screen.
	 */
	float mPageSizeY = 0;
	
	AnimatedSprite mLucidEnergySprite;	
	
	public LucidEditView()
	{
		createIcons();
		createLucidEnergy();
	}

	private void createLucidEnergy()
	{
		TiledTextureRegion region = ResourceManager.getLucidRegion();
		mLucidEnergySprite = new AnimatedSprite(0, 0, region, Scanner.mInstance.getVertexBufferObjectManager());
		mLucidEnergySprite.animate(150);
		mLucidEnergySprite.setAlpha(0.5f);
		
		Scanner.mInstance.getHUD().attachChild(mLucidEnergySprite);
		
		updateLucidEnergy();
	}
	
	float mTouchStartY = 0;
	
	/**
	 * Sizes every grid cell to the largest icon, then lays out icons 1 to NUM_ITEMS row by row.
	 * For example, a 480 px wide screen with 64 px icons gives 7 columns and 10 rows; the extra
	 * row the loop allows stays empty, and it is there for a leftover partial row when the count
	 * does not divide evenly.
	 */
	private void createIcons()
	{			
		int maxWidth = 0;
		int maxHeight = 0;
		
		for(int i=1;i<= GeneratorView.NUM_ITEMS;++i)
		{
			TextureRegion item = ResourceManager.getDreamIconById(i);
			int w = (int)item.getWidth();
			int h = (int)item.getHeight();
			
			if(w > maxWidth)
				maxWidth = w;
			
			if(h > maxHeight)
				maxHeight = h;
		}
		
		int cols = Scanner.mWidth / maxWidth;
		int rows = GeneratorView.NUM_ITEMS / cols;
		
		int index = 1;
		for(int y=0;y<=rows;++y)
		{
			for(int x=0;x<cols;++x)
			{
				if(index > GeneratorView.NUM_ITEMS)
					break;
				
				TextureRegion item = ResourceManager.getDreamIconById(index);
				
				// centre each icon inside its grid cell
				int iX = (int)((x * maxWidth) + ((maxWidth/2) - item.getWidth() / 2.0f));
				int iY = (int)((y * maxHeight) + ((maxHeight/2) - item.getHeight() / 2.0f));
				
				LucidDreamSprite sprite = new LucidDreamSprite(iX,iY,item.getWidth(),item.getHeight(),item, index, 
						Scanner.mInstance.getVertexBufferObjectManager(), this);
				
				registerTouchArea(sprite);
				attachChild(sprite);					
				
				index++;
			}	
		}
		
		// Counts the extra row and the banner, so the last icons can scroll clear of the banner.
		float totalHeight = maxHeight * (rows+1) + Scanner.mBannerHeight;
		mPageSizeY = totalHeight - Scanner.mHeight;
	}
	
	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent)
	{
		float touchY = pSceneTouchEvent.getY();
		
		if(pSceneTouchEvent.isActionDown())
		{
			mTouchStartY = touchY;
		}
		
		// Once the finger has moved more than 10 px from where it went down, the event is treated
		// as a drag: short-circuiting skips super, so icons under the finger get no touch.
		boolean bCanMove = Math.abs(mTouchStartY - touchY) > 10.0f;
		
		if(pSceneTouchEvent.isActionMove())
		{
			updatePositionFromDrag(touchY);
		}
		
		mTouchY = touchY;
		
		return (bCanMove || super.onSceneTouchEvent(pSceneTouchEvent));
	}
	
	private void updatePositionFromDrag(float y)
	{
		// Moves the scene by the change since the previous event (mTouchY), not since the press,
		// so each event scrolls only by its own step.
		float newY = getY() + (y - mTouchY);
		
		//x position stays the same while moving..
		newY = Math.min(0, Math.max(-mPageSizeY, newY));
		setPosition(0,newY);
	}
	
	@Override
	public void selectedSprite(Sprite self, int id)
	{
		DataManager.addLucidId(id);
		DataManager.useLucidEnergy(1);
		
		// Switches views once every unit of total energy has been spent on a pick.
		if(DataManager.getLucidIds().size() >= DataManager.getTotalLucidEnergy())
		{
			Scanner.mInstance.runOnUiThread(new Runnable()
			{
				public void run()
				{					
					Scanner.mInstance.switchView(Scanner.EView.ELucidModifierView);
				}
			});
		}
		
		updateLucidEnergy();
	}
	
	@Override
	public void unselectedSprite(Sprite self, int id)
	{
		DataManager.removeLucidId(id);
		DataManager.addLucidEnergy(1);
		
		updateLucidEnergy();
	}

	private void updateLucidEnergy()
	{
		if(mLucidEnergySprite != null)
		{
			// Float division sets the fill fraction; for example, 2 of 4 energy gives 0.5.
			float scale = DataManager.getLucidEnergy();
			scale /= DataManager.getTotalLucidEnergy();
			mLucidEnergySprite.setScale(scale,1);
			
			// Scaling happens around the centre, so shifting by half the width change keeps the
			// left edge at x=0; for example, a width of 200 at scale 0.5 gives x = 50 - 100 = -50.
			mLucidEnergySprite.setPosition(mLucidEnergySprite.getWidthScaled()/2 - mLucidEnergySprite.getWidth()/2, 0);
		}
	}
}
