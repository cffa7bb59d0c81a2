/* Stand-in for AndEngine (GLES2): a plain replacement without OpenGL, only the members that Dream Scanner calls. */
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

/**
 * The game's activity: makes the engine from its options and the game view, creates the game
 * once (resources, scene, population), and runs the engine's frames while it is resumed.
 */
public abstract class BaseGameActivity extends Activity implements IGameInterface {
    protected Engine mEngine;
    protected RenderSurfaceView mRenderSurfaceView;

    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        this.mEngine = new Engine(this.onCreateEngineOptions());
        this.onSetContentView();
        // The three creation steps run back to back, here in onCreate, whatever the game does with
        // their callbacks; AndEngine starts each step only once the game surface exists and the
        // previous callback has been called.
        try {
            this.onCreateResources(new OnCreateResourcesCallback() {
                @Override
                public void onCreateResourcesFinished() {
                }
            });
            this.onCreateScene(new OnCreateSceneCallback() {
                @Override
                public void onCreateSceneFinished(final Scene pScene) {
                    BaseGameActivity.this.mEngine.setScene(pScene);
                }
            });
            this.onPopulateScene(this.mEngine.getScene(), new OnPopulateSceneCallback() {
                @Override
                public void onPopulateSceneFinished() {
                }
            });
        } catch (final Exception e) {
            throw new IllegalStateException("Creating the game failed", e);
        }
    }

    protected void onSetContentView() {
        this.mRenderSurfaceView = new RenderSurfaceView(this);
        this.mRenderSurfaceView.setRenderer(this.mEngine);
        this.setContentView(this.mRenderSurfaceView);
    }

    @Override
    protected synchronized void onResume() {
        super.onResume();
        this.onResumeGame();
    }

    @Override
    public synchronized void onResumeGame() {
        this.mEngine.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.mEngine.stop();
    }

    public Engine getEngine() {
        return this.mEngine;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return this.mEngine.getVertexBufferObjectManager();
    }

    public void runOnUpdateThread(final Runnable pRunnable) {
        this.mEngine.runOnUpdateThread(pRunnable);
    }

    public boolean enableAccelerationSensor(final IAccelerationListener pAccelerationListener) {
        return this.mEngine.enableAccelerationSensor(this, pAccelerationListener);
    }

    public void disableAccelerationSensor() {
        this.mEngine.disableAccelerationSensor(this);
    }
}
