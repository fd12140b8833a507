// Stand-in for AndEngine's Engine: ticks the game on the main looper (Robolectric's clock drives it) and routes touches.
package org.andengine.engine;

import java.util.ArrayList;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.UpdateHandlerList;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {
    private static final int UPDATES_PER_SECOND_DEFAULT = 60;

    private final Camera mCamera;
    private final UpdateHandlerList mUpdateHandlers = new UpdateHandlerList();
    private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final MusicManager mMusicManager = new MusicManager();
    private final SoundManager mSoundManager = new SoundManager();
    private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final long mTickMillis;
    private Scene mScene;
    private boolean mRunning;
    private long mLastTickNanos;

    /**
     * Ticks on a Handler of the main looper, so time moves only as Robolectric's clock is
     * advanced, unlike AndEngine, whose Engine updates on its own update thread.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mHandler.postDelayed(this, mTickMillis);
            final long now = SystemClock.elapsedRealtimeNanos();
            final float secondsElapsed = (now - mLastTickNanos) / 1e9f;
            mLastTickNanos = now;
            onUpdate(secondsElapsed);
        }
    };

    public Engine(final EngineOptions pEngineOptions) {
        this(pEngineOptions, UPDATES_PER_SECOND_DEFAULT);
    }

    protected Engine(final EngineOptions pEngineOptions, final int pUpdatesPerSecond) {
        mCamera = pEngineOptions.getCamera();
        // AndEngine's plain Engine has no fixed tick; here 1000/60 rounds to a 17 ms step, about
        // 59 ticks a second.
        mTickMillis = Math.max(1, Math.round(1000f / pUpdatesPerSecond));
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mLastTickNanos = SystemClock.elapsedRealtimeNanos();
            mHandler.postDelayed(mTick, mTickMillis);
        }
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    public Camera getCamera() {
        return mCamera;
    }

    public Scene getScene() {
        return mScene;
    }

    public void setScene(final Scene pScene) {
        mScene = pScene;
    }

    public TextureManager getTextureManager() {
        return mTextureManager;
    }

    public FontManager getFontManager() {
        return mFontManager;
    }

    public MusicManager getMusicManager() {
        return mMusicManager;
    }

    public SoundManager getSoundManager() {
        return mSoundManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return mVertexBufferObjectManager;
    }

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.add(pUpdateHandler);
    }

    public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
        mUpdateHandlers.remove(pUpdateHandler);
    }

    /** Safe from any thread; the runnable runs at the start of the next tick. */
    public void runOnUpdateThread(final Runnable pRunnable) {
        synchronized (mUpdateThreadRunnables) {
            mUpdateThreadRunnables.add(pRunnable);
        }
    }

    /** One tick: queued runnables, engine handlers, camera, scene (with its child scene), then the HUD. */
    public void onUpdate(final float pSecondsElapsed) {
        final Runnable[] runnables;
        synchronized (mUpdateThreadRunnables) {
            runnables = mUpdateThreadRunnables.toArray(new Runnable[0]);
            mUpdateThreadRunnables.clear();
        }
        for (final Runnable runnable : runnables) {
            runnable.run();
        }
        mUpdateHandlers.onUpdate(pSecondsElapsed);
        mCamera.onUpdate(pSecondsElapsed);
        final Scene scene = mScene;
        if (scene != null) {
            scene.onUpdate(pSecondsElapsed);
        }
        final HUD hud = mCamera.getHUD();
        if (hud != null) {
            hud.onUpdate(pSecondsElapsed);
        }
    }

    /**
     * View pixels become camera coordinates (zoom and centre) for the scene and unzoomed screen-camera
     * coordinates for the HUD, which gets the touch first.
     */
    public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
        final int index = pMotionEvent.getActionIndex();
        final float relativeX = pMotionEvent.getX(index) / (pView.getWidth() > 0 ? pView.getWidth() : mCamera.getWidthRaw());
        final float relativeY = pMotionEvent.getY(index) / (pView.getHeight() > 0 ? pView.getHeight() : mCamera.getHeightRaw());
        final int action = getTouchAction(pMotionEvent.getActionMasked());
        final int pointerID = pMotionEvent.getPointerId(index);
        final HUD hud = mCamera.getHUD();
        if (hud != null && hud.onSceneTouchEvent(new TouchEvent(relativeX * mCamera.getWidthRaw(), relativeY * mCamera.getHeightRaw(), action, pointerID, pMotionEvent))) {
            return true;
        }
        final Scene scene = mScene;
        return scene != null && scene.onSceneTouchEvent(new TouchEvent(mCamera.getXMin() + relativeX * mCamera.getWidth(),
                mCamera.getYMin() + relativeY * mCamera.getHeight(), action, pointerID, pMotionEvent));
    }

    private static int getTouchAction(final int pMotionEventAction) {
        switch (pMotionEventAction) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                return TouchEvent.ACTION_DOWN;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                return TouchEvent.ACTION_UP;
            case MotionEvent.ACTION_MOVE:
                return TouchEvent.ACTION_MOVE;
            default:
                return TouchEvent.ACTION_CANCEL;
        }
    }
}
