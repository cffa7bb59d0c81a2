/* Stand-in for AndEngine (GLES2): a plain replacement without OpenGL, only the members that Dream Scanner calls. */
package org.andengine.engine.handler;

public interface IUpdateHandler {
    void onUpdate(float pSecondsElapsed);
}
