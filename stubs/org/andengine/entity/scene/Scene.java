/* Stand-in for AndEngine (GLES2): a plain replacement without OpenGL, only the members that Dream Scanner calls. */
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

/**
 * The root of what the camera shows. A child scene is updated with it and gets each touch first;
 * then the touch areas, the last registered first, that hold the touch.
 */
public class Scene extends Entity {
    private final ArrayList<Entity> mTouchAreas = new ArrayList<Entity>();
    private Scene mChildScene;
    private boolean mChildSceneModalUpdate;
    private boolean mChildSceneModalTouch;

    public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
        this.mChildScene = pChildScene;
        this.mChildSceneModalUpdate = pModalUpdate;
        this.mChildSceneModalTouch = pModalTouch;
    }

    public void clearChildScene() {
        this.mChildScene = null;
    }

    /** Nothing is drawn, so there is no background to switch. */
    public void setBackgroundEnabled(final boolean pEnabled) {
    }

    public void registerTouchArea(final Entity pTouchArea) {
        this.mTouchAreas.add(pTouchArea);
    }

    public void clearTouchAreas() {
        this.mTouchAreas.clear();
    }

    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        final Scene childScene = this.mChildScene;
        if (childScene != null) {
            if (childScene.onSceneTouchEvent(pSceneTouchEvent)) {
                return true;
            }
            if (this.mChildSceneModalTouch) {
                return false;
            }
        }
        final float x = pSceneTouchEvent.getX();
        final float y = pSceneTouchEvent.getY();
        for (int i = this.mTouchAreas.size() - 1; i >= 0; i--) {
            final Entity touchArea = this.mTouchAreas.get(i);
            if (touchArea.contains(x, y) && touchArea.onAreaTouched(pSceneTouchEvent, x - touchArea.getSceneX(), y - touchArea.getSceneY())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        final Scene childScene = this.mChildScene;
        if (childScene == null || !this.mChildSceneModalUpdate) {
            super.onManagedUpdate(pSecondsElapsed);
        }
        if (childScene != null) {
            childScene.onUpdate(pSecondsElapsed);
        }
    }
}
