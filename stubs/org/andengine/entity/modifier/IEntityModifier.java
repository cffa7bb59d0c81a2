/* Stand-in for AndEngine (GLES2): a plain replacement without OpenGL, only the members that Dream Scanner calls. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

public interface IEntityModifier extends IModifier<IEntity> {
    interface IEntityModifierListener {
        void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem);

        void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem);
    }
}
