/*
 * Callbacks told when a sprite of some type is selected or unselected.
 */
package com.lu.apps.dreamscanner.data;

import org.andengine.entity.sprite.Sprite;

public interface SpriteSelectedListener {

	void selectedSprite(Sprite item, int type);
	void unselectedSprite(Sprite item, int type);
}
