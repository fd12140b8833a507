// Stand-in for AndEngine's BaseGameActivity: creates the engine and view, builds the game on first resume, runs and pauses the engine.
package org.andengine.ui.activity;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.ViewGroup;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends Activity implements IGameInterface {
    protected Engine mEngine;
    protected RenderSurfaceView mRenderSurfaceView;
    private boolean mGameCreated;
    private SensorEventListener mAccelerationSensorListener;

    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        mEngine = onCreateEngine(onCreateEngineOptions());
        onSetContentView();
    }

    @Override
    public Engine onCreateEngine(final EngineOptions pEngineOptions) {
        return new Engine(pEngineOptions);
    }

    protected void onSetContentView() {
        mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.setRenderer(mEngine, this);
        setContentView(mRenderSurfaceView, createSurfaceViewLayoutParams());
    }

    public static ViewGroup.LayoutParams createSurfaceViewLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** The first resume builds the game (resources, scene, population); every resume starts the engine. */
    @Override
    protected void onResume() {
        super.onResume();
        // AndEngine builds the game once its GL surface is created; here the first resume starts
        // the resources, scene and population chain from the calling thread, each step running
        // when the previous callback is invoked.
        if (!mGameCreated) {
            mGameCreated = true;
            try {
                onCreateResources(this::onCreateResourcesFinished);
            } catch (final Exception e) {
                throw new RuntimeException(e);
            }
        }
        // AndEngine starts the engine inside onResumeGame, so an override there that skips super
        // leaves it stopped; here the engine starts regardless, and onResumeGame below is empty.
        mEngine.start();
        onResumeGame();
    }

    private void onCreateResourcesFinished() {
        try {
            onCreateScene(this::onCreateSceneFinished);
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void onCreateSceneFinished(final Scene pScene) {
        mEngine.setScene(pScene);
        try {
            // The populate callback does nothing here, whereas AndEngine's goes on to finish
            // creating the game and call onGameCreated.
            onPopulateScene(pScene, () -> { });
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEngine.stop();
        onPauseGame();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the engine is stopped; AndEngine's onDestroy also destroys the engine and the
        // resources and calls onGameDestroyed.
        mEngine.stop();
    }

    @Override
    public void onResumeGame() {
    }

    @Override
    public void onPauseGame() {
    }

    public Engine getEngine() {
        return mEngine;
    }

    public TextureManager getTextureManager() {
        return mEngine.getTextureManager();
    }

    public FontManager getFontManager() {
        return mEngine.getFontManager();
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mEngine.getVertexBufferObjectManager();
    }

    public void runOnUpdateThread(final Runnable pRunnable) {
        mEngine.runOnUpdateThread(pRunnable);
    }

    /** Readings go to the listener until disabled; false when the device has no accelerometer. */
    public boolean enableAccelerationSensor(final IAccelerationListener pAccelerationListener) {
        final SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        final Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            return false;
        }
        disableAccelerationSensor();
        mAccelerationSensorListener = new SensorEventListener() {
            private AccelerationData mAccelerationData = new AccelerationData(0, 0, 0);

            @Override
            public void onSensorChanged(final SensorEvent pEvent) {
                mAccelerationData = new AccelerationData(pEvent.values[0], pEvent.values[1], pEvent.values[2]);
                pAccelerationListener.onAccelerationChanged(mAccelerationData);
            }

            @Override
            public void onAccuracyChanged(final Sensor pSensor, final int pAccuracy) {
                pAccelerationListener.onAccelerationAccuracyChanged(mAccelerationData);
            }
        };
        return sensorManager.registerListener(mAccelerationSensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public boolean disableAccelerationSensor() {
        if (mAccelerationSensorListener == null) {
            return false;
        }
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(mAccelerationSensorListener);
        mAccelerationSensorListener = null;
        return true;
    }
}
