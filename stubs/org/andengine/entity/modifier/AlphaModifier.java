/* Stand-in for AndEngine (GLES2): a plain replacement without OpenGL, only the members that Dream Scanner calls. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class AlphaModifier extends SingleValueSpanEntityModifier {
    public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha, final IEntityModifierListener pListener) {
        super(pDuration, pFromAlpha, pToAlpha, pListener);
    }

    @Override
    protected void onSetValue(final IEntity pItem, final float pValue) {
        pItem.setAlpha(pValue);
    }
}
