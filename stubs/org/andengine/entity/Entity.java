/* Stand-in for AndEngine (GLES2): a plain replacement without OpenGL, only the members that Dream Scanner calls. */
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.input.touch.TouchEvent;

/**
 * A node of the scene graph: position, size, scale and alpha, its children, its update handlers
 * and its modifiers. Nothing is drawn.
 */
public class Entity implements IEntity {
    private Entity mParent;
    private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
    private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
    private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();
    private float mX;
    private float mY;
    protected float mWidth;
    protected float mHeight;
    private float mScaleX = 1;
    private float mAlpha = 1;

    public Entity() {
    }

    public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
        this.mX = pX;
        this.mY = pY;
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    public float getX() {
        return this.mX;
    }

    public float getY() {
        return this.mY;
    }

    public void setPosition(final float pX, final float pY) {
        this.mX = pX;
        this.mY = pY;
    }

    public float getWidth() {
        return this.mWidth;
    }

    public float getHeight() {
        return this.mHeight;
    }

    public float getWidthScaled() {
        return this.mWidth * this.mScaleX;
    }

    public void setScale(final float pScale) {
        this.setScale(pScale, pScale);
    }

    /** Only the horizontal scale is kept: it gives the scaled width; nothing is drawn. */
    public void setScale(final float pScaleX, final float pScaleY) {
        this.mScaleX = pScaleX;
    }

    /** Nothing is drawn, so the rotation is not kept. */
    public void setRotation(final float pRotation) {
    }

    public float getAlpha() {
        return this.mAlpha;
    }

    public void setAlpha(final float pAlpha) {
        this.mAlpha = pAlpha;
    }

    public int getChildCount() {
        return this.mChildren.size();
    }

    public Entity getChildByIndex(final int pIndex) {
        return this.mChildren.get(pIndex);
    }

    public void attachChild(final Entity pEntity) {
        pEntity.mParent = this;
        this.mChildren.add(pEntity);
    }

    public boolean detachChild(final Entity pEntity) {
        pEntity.mParent = null;
        return this.mChildren.remove(pEntity);
    }

    public void detachChildren() {
        for (final Entity child : this.mChildren) {
            child.mParent = null;
        }
        this.mChildren.clear();
    }

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        this.mUpdateHandlers.add(pUpdateHandler);
    }

    public void registerEntityModifier(final IEntityModifier pEntityModifier) {
        this.mEntityModifiers.add(pEntityModifier);
    }

    public void clearEntityModifiers() {
        this.mEntityModifiers.clear();
    }

    /** The left edge in scene coordinates: the positions of the parents added. */
    public float getSceneX() {
        return this.mParent == null ? this.mX : this.mParent.getSceneX() + this.mX;
    }

    public float getSceneY() {
        return this.mParent == null ? this.mY : this.mParent.getSceneY() + this.mY;
    }

    public boolean contains(final float pX, final float pY) {
        final float left = this.getSceneX();
        final float top = this.getSceneY();
        return pX >= left && pX <= left + this.mWidth && pY >= top && pY <= top + this.mHeight;
    }

    /** A touch inside this touch area; true when it was handled. */
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        return false;
    }

    public void onUpdate(final float pSecondsElapsed) {
        this.onManagedUpdate(pSecondsElapsed);
    }

    /** Update handlers, then modifiers (finished ones are dropped), then children. */
    protected void onManagedUpdate(final float pSecondsElapsed) {
        for (final IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
            updateHandler.onUpdate(pSecondsElapsed);
        }
        for (final IEntityModifier entityModifier : new ArrayList<IEntityModifier>(this.mEntityModifiers)) {
            if (entityModifier.onUpdate(pSecondsElapsed, this)) {
                this.mEntityModifiers.remove(entityModifier);
            }
        }
        for (final Entity child : new ArrayList<Entity>(this.mChildren)) {
            child.onUpdate(pSecondsElapsed);
        }
    }
}
