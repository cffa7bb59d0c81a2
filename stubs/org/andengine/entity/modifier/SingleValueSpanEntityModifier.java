/* Stand-in for AndEngine (GLES2): a plain replacement without OpenGL, only the members that Dream Scanner calls. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Moves one value linearly from its start to its end over its duration, telling its listener. */
public abstract class SingleValueSpanEntityModifier implements IEntityModifier {
    private final float mDuration;
    private final float mFromValue;
    private final float mToValue;
    private final IEntityModifierListener mListener;
    private float mSecondsElapsed = -1;

    protected SingleValueSpanEntityModifier(final float pDuration, final float pFromValue, final float pToValue, final IEntityModifierListener pListener) {
        this.mDuration = pDuration;
        this.mFromValue = pFromValue;
        this.mToValue = pToValue;
        this.mListener = pListener;
    }

    protected abstract void onSetValue(IEntity pItem, float pValue);

    /**
     * Returns whether the span has finished. AndEngine's modifiers instead return the seconds they
     * used up and report finishing through isFinished.
     */
    @Override
    public boolean onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        if (this.mSecondsElapsed >= this.mDuration) {
            return true;
        }
        if (this.mSecondsElapsed < 0) {
            this.mSecondsElapsed = 0;
            if (this.mListener != null) {
                this.mListener.onModifierStarted(this, pItem);
            }
        }
        this.mSecondsElapsed = Math.min(this.mDuration, this.mSecondsElapsed + pSecondsElapsed);
        this.onSetValue(pItem, this.mFromValue + (this.mToValue - this.mFromValue) * this.mSecondsElapsed / this.mDuration);
        if (this.mSecondsElapsed < this.mDuration) {
            return false;
        }
        if (this.mListener != null) {
            this.mListener.onModifierFinished(this, pItem);
        }
        return true;
    }
}
