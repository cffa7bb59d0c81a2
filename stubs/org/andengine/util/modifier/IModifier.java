/* Stand-in for AndEngine (GLES2): a plain replacement without OpenGL, only the members that Dream Scanner calls. */
package org.andengine.util.modifier;

public interface IModifier<T> {
    /** Advances the modifier on pItem; returns true once it has finished. */
    boolean onUpdate(float pSecondsElapsed, T pItem);
}
