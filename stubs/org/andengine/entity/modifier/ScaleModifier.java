/* Stand-in for AndEngine (GLES2): a plain replacement without OpenGL, only the members that Dream Scanner calls. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleModifier extends SingleValueSpanEntityModifier {
    public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
        super(pDuration, pFromScale, pToScale, null);
    }

    @Override
    protected void onSetValue(final IEntity pItem, final float pValue) {
        pItem.setScale(pValue);
    }
}
