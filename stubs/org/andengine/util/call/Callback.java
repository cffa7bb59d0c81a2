/* Stand-in for AndEngine (GLES2): a plain replacement without OpenGL, only the members that Dream Scanner calls. */
package org.andengine.util.call;

public interface Callback<T> {
    void onCallback(T pCallbackValue);
}
