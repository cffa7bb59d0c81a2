/* Stand-in for AndEngine (GLES2): a plain replacement without OpenGL, only the members that Dream Scanner calls. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Runs its modifiers side by side; it has finished once all of them have. */
public class ParallelEntityModifier implements IEntityModifier {
    private final IEntityModifier[] mEntityModifiers;

    public ParallelEntityModifier(final IEntityModifier... pEntityModifiers) {
        this.mEntityModifiers = pEntityModifiers;
    }

    @Override
    public boolean onUpdate(final float pSecondsElapsed, final IEntity pItem) {
        boolean finished = true;
        for (final IEntityModifier entityModifier : this.mEntityModifiers) {
            finished &= entityModifier.onUpdate(pSecondsElapsed, pItem);
        }
        return finished;
    }
}
