/* Stand-in for AndEngine (GLES2): a plain replacement without OpenGL, only the members that Dream Scanner calls. */
package org.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;

/** The game view: draws nothing, and hands its touches to the engine in camera coordinates. */
public class RenderSurfaceView extends View {
    private Engine mEngine;

    public RenderSurfaceView(final Context pContext) {
        super(pContext);
    }

    public void setRenderer(final Engine pEngine) {
        this.mEngine = pEngine;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent pMotionEvent) {
        return this.mEngine.onTouch(pMotionEvent.getActionMasked(),
                pMotionEvent.getX() * this.mEngine.getCamera().getWidth() / this.getWidth(),
                pMotionEvent.getY() * this.mEngine.getCamera().getHeight() / this.getHeight());
    }
}
