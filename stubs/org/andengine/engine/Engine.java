/* Stand-in for AndEngine's Engine: runs the frames on the main thread's Looper (each frame re-posts
 * itself about 1/60 s later), maps touches from view pixels to camera coordinates, and hands
 * accelerometer readings on. Nothing is drawn. */
package org.andengine.engine;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.UpdateHandlerList;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine implements View.OnTouchListener {
    private static final long FRAME_MILLISECONDS = 16;

    private final EngineOptions mEngineOptions;
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final SoundManager mSoundManager = new SoundManager();
    private final MusicManager mMusicManager = new MusicManager();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private final UpdateHandlerList mUpdateHandlers = new UpdateHandlerList();
    private final List<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Scene mScene;
    private boolean mRunning;
    private long mLastTick;
    private SensorEventListener mSensorEventListener;

    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) return;
            final long now = SystemClock.uptimeMillis();
            onUpdate((now - mLastTick) / 1000f);
            mLastTick = now;
            mHandler.postDelayed(this, FRAME_MILLISECONDS);
        }
    };

    public Engine(final EngineOptions pEngineOptions) {
        mEngineOptions = pEngineOptions;
    }

    public Camera getCamera() { return mEngineOptions.getCamera(); }
    public TextureManager getTextureManager() { return mTextureManager; }
    public FontManager getFontManager() { return mFontManager; }
    public SoundManager getSoundManager() { return mSoundManager; }
    public MusicManager getMusicManager() { return mMusicManager; }
    public VertexBufferObjectManager getVertexBufferObjectManager() { return mVertexBufferObjectManager; }
    public Scene getScene() { return mScene; }
    public void setScene(final Scene pScene) { mScene = pScene; }

    public synchronized void start() {
        if (mRunning) return;
        mRunning = true;
        mLastTick = SystemClock.uptimeMillis();
        mHandler.postDelayed(mFrame, FRAME_MILLISECONDS);
    }

    public synchronized void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mFrame);
    }

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }
    public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) { mUpdateHandlers.remove(pUpdateHandler); }
    public void clearUpdateHandlers() { mUpdateHandlers.clear(); }

    public void runOnUpdateThread(final Runnable pRunnable) {
        synchronized (mUpdateThreadRunnables) {
            mUpdateThreadRunnables.add(pRunnable);
        }
    }

    /** One frame: the queued runnables, the engine's update handlers, the scene, then the HUD. */
    public void onUpdate(final float pSecondsElapsed) {
        // Here the elapsed time comes in as seconds in a float, whereas AndEngine's
        // Engine.onUpdate takes a long count of nanoseconds.
        final Runnable[] runnables;
        synchronized (mUpdateThreadRunnables) {
            runnables = mUpdateThreadRunnables.toArray(new Runnable[0]);
            mUpdateThreadRunnables.clear();
        }
        for (final Runnable runnable : runnables) runnable.run();
        mUpdateHandlers.onUpdate(pSecondsElapsed);
        if (mScene != null) mScene.onUpdate(pSecondsElapsed);
        getCamera().onUpdate(pSecondsElapsed);
    }

    /**
     * Maps the view's pixels to the camera (scaled, y flipped) and hands the event to the HUD, which
     * stays on the screen, then to the scene, offset by where the camera looks.
     */
    @Override
    public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
        final Camera camera = getCamera();
        final float x = pMotionEvent.getX() * camera.getWidth() / pView.getWidth();
        final float y = camera.getHeight() - pMotionEvent.getY() * camera.getHeight() / pView.getHeight();
        final int action = pMotionEvent.getActionMasked();
        if (camera.hasHUD() && camera.getHUD().onSceneTouchEvent(new TouchEvent(x, y, action, pMotionEvent))) return true;
        return mScene != null && mScene.onSceneTouchEvent(new TouchEvent(x + camera.getXMin(), y + camera.getYMin(), action, pMotionEvent));
    }

    public boolean enableAccelerationSensor(final Context pContext, final IAccelerationListener pAccelerationListener) {
        final SensorManager sensorManager = (SensorManager) pContext.getSystemService(Context.SENSOR_SERVICE);
        final Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) return false;
        disableAccelerationSensor(pContext);
        mSensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(final SensorEvent pEvent) {
                pAccelerationListener.onAccelerationChanged(new AccelerationData(pEvent.values));
            }

            @Override
            public void onAccuracyChanged(final Sensor pSensor, final int pAccuracy) {
            }
        };
        return sensorManager.registerListener(mSensorEventListener, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public boolean disableAccelerationSensor(final Context pContext) {
        if (mSensorEventListener == null) return false;
        ((SensorManager) pContext.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(mSensorEventListener);
        mSensorEventListener = null;
        return true;
    }
}
