/*
 * Boots the game: it sizes the camera from the display's aspect ratio, builds an
 * AccelerationCamera and a 60-fps-limited engine, loads splash resources, and shows the splash
 * scene. Two seconds after that scene is populated, a one-shot timer loads the menu resources and
 * switches to the menu scene. It also puts an ad banner over the render surface and sends the back
 * key to the current scene. Accelerometer readings are stored in static fields, and music is
 * paused and resumed with the game.
 */
package com.DalveBex.tsunamirun;

import Manager.AdsManager;
import Manager.DatabaseManager;
import Manager.FacebookManager;
import Manager.HapticManager;
import Manager.ResourcesManager;
import Manager.SceneManager;

import Multiplayer.MultiplayerManager;

import Utils.AccelerationCamera;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.math.MathUtils;
import com.facebook.Session;
import com.flurry.android.FlurryAgent;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;

public class MainActivity extends BaseGameActivity implements IAccelerationListener
{
	// ===========================================================
	// Fields
	// ===========================================================
	public static int CAMERA_WIDTH;
	/**
	 * Both dimensions are assigned only in onCreateEngineOptions, so they read 0 until the engine
	 * options have been built.
	 */
	public static int CAMERA_HEIGHT;

	private AccelerationCamera mCamera;
	private Engine mEngine; // engine

	/**
	 * These three statics are written only by onAccelerationChanged and are reset to 0 whenever
	 * the z reading leaves the (-4, 4) range.
	 */
	public static float accelerometerX = 0;
	public static float accelerometerY = 0;
	public static float accAngle = 0;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The manager is prepared before super.onCreate because BaseGameActivity.onCreate goes on
		// to call onSetContentView, which asks AdsManager for a banner.
		AdsManager.getInstance().prepareManager(this);
		super.onCreate(savedInstanceState);

		AppRater.app_launched(this);
		MultiplayerManager.initialize(this);		
		
		// The analytics session opened here is closed in onDestroy.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");   
	}
	
	@Override 
    protected void onResume() 
    { 
        super.onResume(); 
        
        AdsManager.getInstance().onResume();
    } 
	
	@Override
	protected void onDestroy()
	{
		FlurryAgent.onEndSession(this);
		
		// Multiplayer is torn down before the superclass destroys the engine.
		MultiplayerManager.getInstance().destroy();
		super.onDestroy();
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
		// Only the back key is acted on, and the method returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			SceneManager.getInstance().getCurrentScene().onBackKeyPressed();

		return false;
    }

	
	// Sets engine options
	@Override
	public EngineOptions onCreateEngineOptions()
	{
		// Scale screen values
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float width = dm.widthPixels;
		float height = dm.heightPixels;

		CAMERA_HEIGHT = 480;
		// Height is fixed at 480 and width follows the display ratio; a 1280x720 display gives
		// 1280/720*480 = 853.33, rounded to 853.
		CAMERA_WIDTH = Math.round((width / height) * CAMERA_HEIGHT);

		// Spring constants are 25 for x and y and 0.5 for zoom, with a friction of 0.92 applied to
		// the camera's velocity.
		mCamera = new AccelerationCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, 25f, 25f, 0.5f, 0.92f);

		// Start game options

		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(), mCamera);
		engineOptions.setUpdateThreadPriority(-8);
		engineOptions.getRenderOptions().setDithering(false);
		engineOptions.getAudioOptions().setNeedsMusic(true);
		engineOptions.getAudioOptions().setNeedsSound(true);

		return engineOptions;
	}

	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions)
	{
		// The engine is kept in a field because onCreateResources, onPopulateScene and
		// onSetContentView all use it.
		mEngine = new LimitedFPSEngine(pEngineOptions, 60);

		return mEngine;
	}

	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception
	{
		// ResourcesManager is prepared before anything else asks for its instance, and the splash
		// texture must be loaded before the callback so createSplashScene can use it.
		ResourcesManager.prepareManager(mEngine, this, mCamera, mEngine.getVertexBufferObjectManager());
		
		DatabaseManager.getInstance();
		HapticManager.getInstance();
		
		FacebookManager.checkUserLoggedIn();

		ResourcesManager.getInstance(true).loadSplashScreen();
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception
	{
		// The splash scene becomes the first scene the engine shows.
		pOnCreateSceneCallback.onCreateSceneFinished(SceneManager.getInstance().createSplashScene());
	}

	@Override
	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception
	{
		// The timer unregisters itself on its first tick so it fires once; menu resources are
		// loaded before the menu scene is created because that scene depends on them.
		mEngine.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback()
		{
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				mEngine.unregisterUpdateHandler(pTimerHandler);
				ResourcesManager.getInstance().loadMenuResources();
				SceneManager.getInstance().createMenuScene();
			}
		}));
		// Population finishes at once, and the menu switch happens later on the update thread when
		// the timer expires.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	
	
	// A custom onSetContentView is used to include the AdsManager banner into the layout!
    @Override
    protected void onSetContentView() 
    {
        // Because this override replaces the default content view, the render surface has to be
        // created and bound to the engine here.
        mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.setRenderer(mEngine, this);
                
        // The banner is added after the surface, so it is drawn on top of the game view.
        final RelativeLayout layout = new RelativeLayout(this);
        final RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                                                                                                 RelativeLayout.LayoutParams.FILL_PARENT);

        // apply the Surface to layout
        layout.addView(mRenderSurfaceView, BaseGameActivity.createSurfaceViewLayoutParams());
        
        // apply the ads banner to layout
        layout.addView(AdsManager.getInstance().createBanner(this));                
        
        setContentView(layout, relativeLayoutParams);
    }
	
	// facebook callback
    public void onActivityResult(int requestCode, int resultCode, final Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
    	// The Facebook session receives every activity result after the superclass has handled it.
    	Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}
	
	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData)
	{
	}

	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData)
	{
		// Tilt is read only while |z| < 4; for example, a z of 5 zeroes all three values. atan2(x,
		// y) measures from the y axis: x=0, y=5 gives 0, and x=5, y=0 gives π/2.
		if (pAccelerationData.getZ() < 4.0f && pAccelerationData.getZ() > -4.0f)
		{
			accelerometerX = pAccelerationData.getX();
			accelerometerY = pAccelerationData.getY();
			accAngle = MathUtils.atan2(accelerometerX, accelerometerY);
		}
		else // If tablet on it's side... safety!
		{
			accelerometerX = 0f;
			accelerometerY = 0f;
			accAngle = 0f;
		}
	}

	@Override
	public void onResumeGame()
	{
		super.onResumeGame();

		// Only one track is resumed: game music if it is loaded, otherwise menu music.
		if(ResourcesManager.getInstance().gameMusic != null)
			ResourcesManager.getInstance().gameMusic.resume();
		else if(ResourcesManager.getInstance().menuMusic != null)
			ResourcesManager.getInstance().menuMusic.resume();
		
		// Enables the accelerometer values listeners
		enableAccelerationSensor(this);
	}

	@Override
	public void onPauseGame()
	{
		super.onPauseGame();
		
		// Both tracks are paused independently, whichever of them exists.
		if(ResourcesManager.getInstance().menuMusic != null)
			ResourcesManager.getInstance().menuMusic.pause();
		
		if(ResourcesManager.getInstance().gameMusic != null)
			ResourcesManager.getInstance().gameMusic.pause();

		// Disables the accelerometer values listeners
		disableAccelerationSensor();
	}

	// ===========================================================
	// Methods made for this activity
	// ===========================================================

	// Log methods
	public void log(String pMsg)
	{
		Debug.d(pMsg);
	}
	
	public void toast(final String pMsg)
	{
		// The message is logged on the calling thread, while the Toast is posted to the UI thread
		// because Android shows toasts only from a looper thread.
		log(pMsg);
		
		runOnUiThread(new Runnable() {
		    public void run()
		    {
		    	// set simple texts
		        Toast.makeText(MainActivity.this, pMsg, Toast.LENGTH_SHORT).show();
		    }
		});
	}
}
