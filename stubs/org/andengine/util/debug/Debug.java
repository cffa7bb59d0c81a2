/* Stand-in for AndEngine (GLES2): a plain replacement without OpenGL, only the members that Dream Scanner calls. */
package org.andengine.util.debug;

import android.util.Log;

public class Debug {
    public static void e(final Throwable pThrowable) {
        Log.e("AndEngine", String.valueOf(pThrowable.getMessage()), pThrowable);
    }
}
