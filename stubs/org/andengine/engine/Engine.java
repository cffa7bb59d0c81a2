/* Stand-in for AndEngine (GLES2): a plain replacement without OpenGL, only the members that Dream Scanner calls. */
package org.andengine.engine;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Runs the game: while started, a frame about every 1/60 s on the main looper runs the queued
 * update-thread runnables, then updates the scene and the camera's HUD. Touches go to the HUD,
 * then to the scene.
 */
public class Engine implements SensorEventListener {
    /**
     * Frames come every 1000 / 60 = 16 ms by integer division, which is about 62 frames a second,
     * and they run on the main looper (see mHandler). AndEngine's own Engine runs its updates on a
     * separate update thread with no fixed interval.
     */
    private static final long FRAME_MILLISECONDS = 1000 / 60;

    private final Camera mCamera;
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            Engine.this.onFrame();
        }
    };
    private Scene mScene;
    private boolean mRunning;
    private long mLastFrameMilliseconds;
    private Vibrator mVibrator;
    private IAccelerationListener mAccelerationListener;

    public Engine(final EngineOptions pEngineOptions) {
        this.mCamera = pEngineOptions.getCamera();
    }

    public Camera getCamera() {
        return this.mCamera;
    }

    public Scene getScene() {
        return this.mScene;
    }

    public void setScene(final Scene pScene) {
        this.mScene = pScene;
    }

    public TextureManager getTextureManager() {
        return this.mTextureManager;
    }

    public FontManager getFontManager() {
        return this.mFontManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return this.mVertexBufferObjectManager;
    }

    public void runOnUpdateThread(final Runnable pRunnable) {
        this.mUpdateThreadRunnables.add(pRunnable);
    }

    public void start() {
        if (!this.mRunning) {
            this.mRunning = true;
            this.mLastFrameMilliseconds = SystemClock.uptimeMillis();
            this.mHandler.postDelayed(this.mFrame, FRAME_MILLISECONDS);
        }
    }

    public void stop() {
        this.mRunning = false;
        this.mHandler.removeCallbacks(this.mFrame);
    }

    private void onFrame() {
        final long now = SystemClock.uptimeMillis();
        final float secondsElapsed = (now - this.mLastFrameMilliseconds) / 1000f;
        this.mLastFrameMilliseconds = now;
        final ArrayList<Runnable> runnables = new ArrayList<Runnable>(this.mUpdateThreadRunnables);
        this.mUpdateThreadRunnables.clear();
        for (final Runnable runnable : runnables) {
            runnable.run();
        }
        if (this.mScene != null) {
            this.mScene.onUpdate(secondsElapsed);
        }
        final HUD hud = this.mCamera.getHUD();
        if (hud != null) {
            hud.onUpdate(secondsElapsed);
        }
        this.mHandler.postDelayed(this.mFrame, FRAME_MILLISECONDS);
    }

    /** A touch in camera coordinates, with a MotionEvent action. */
    public boolean onTouch(final int pAction, final float pX, final float pY) {
        final TouchEvent touchEvent = new TouchEvent(pAction, pX, pY);
        final HUD hud = this.mCamera.getHUD();
        if (hud != null && hud.onSceneTouchEvent(touchEvent)) {
            return true;
        }
        return this.mScene != null && this.mScene.onSceneTouchEvent(touchEvent);
    }

    public boolean enableVibrator(final Context pContext) {
        this.mVibrator = (Vibrator) pContext.getSystemService(Context.VIBRATOR_SERVICE);
        return this.mVibrator != null;
    }

    public void vibrate(final long pMilliseconds) {
        // Without a successful enableVibrator call, mVibrator is null and this throws a
        // NullPointerException. AndEngine's Engine checks first and throws an
        // IllegalStateException instead.
        this.mVibrator.vibrate(pMilliseconds);
    }

    public boolean enableAccelerationSensor(final Context pContext, final IAccelerationListener pAccelerationListener) {
        final SensorManager sensorManager = (SensorManager) pContext.getSystemService(Context.SENSOR_SERVICE);
        final Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer == null) {
            return false;
        }
        sensorManager.unregisterListener(this);
        this.mAccelerationListener = pAccelerationListener;
        return sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }

    public void disableAccelerationSensor(final Context pContext) {
        ((SensorManager) pContext.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
        this.mAccelerationListener = null;
    }

    /** The device pushes back against gravity: negating x makes a lowered right edge positive. */
    @Override
    public void onSensorChanged(final SensorEvent pEvent) {
        if (this.mAccelerationListener != null) {
            this.mAccelerationListener.onAccelerationChanged(new AccelerationData(-pEvent.values[0], pEvent.values[1]));
        }
    }

    /**
     * Accuracy changes are dropped here. AndEngine's Engine passes them to the acceleration
     * listener's onAccelerationAccuracyChanged.
     */
    @Override
    public void onAccuracyChanged(final Sensor pSensor, final int pAccuracy) {
    }
}
