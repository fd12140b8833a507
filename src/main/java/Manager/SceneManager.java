/*
 * Switches the AndEngine scene and manages what each scene loads and frees, from one shared
 * instance whose engine, activity and camera come from ResourcesManager when it is built.
 * createMenuScene must run after the splash, since it builds the loading and menu scenes that
 * later transitions reuse. Each load method shows the loading scene and banner. On a 0.1 s timer
 * it frees what the scene being left used, then loads and builds the next scene, and on a 0.9 s
 * timer it calls setCurrentScene. Only setCurrentScene updates currentSceneInstance, so the timers
 * still see the scene being left.
 */
package Manager;

import Scene.BaseScene;
import Scene.IntroScene;
import Scene.LevelScene;
import Scene.LoadingScene;
import Scene.MainMenuScene;
import Scene.MultiplayerScene;
import Scene.SplashScene;

import Utils.AccelerationCamera;

import com.DalveBex.tsunamirun.MainActivity;
import com.flurry.android.FlurryAgent;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;

public class SceneManager {
	
	public static final int CAMERA_HEIGHT = 480;
	public static final int CAMERA_WIDTH = 800;
	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------
	
	private static SceneManager INSTANCE;
	
	private AccelerationCamera camera;
	private Engine engine = ResourcesManager.getInstance().engine;
	
	/**
	 * Enum of the last requested scene; currentSceneInstance holds the object that getCurrentScene
	 * returns.
	 */
	private AllScenes currentScene;
	private MainActivity activity = ResourcesManager.getInstance().activity;
	
	private BaseScene splashScene;
	private MainMenuScene menuScene;
	private LevelScene gameScene;
	private MultiplayerScene multiplayerScene;
	private IntroScene introScene;
	private LoadingScene loadingScene;
	
	private BaseScene currentSceneInstance;
	
	
	// ---------------------------------------------
	// SCENES AND MANAGERS
	// ---------------------------------------------

	public static SceneManager getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new SceneManager();
		}
		return INSTANCE;
	}
	public BaseScene getCurrentScene() {
		return currentSceneInstance;
	}
	
	public enum AllScenes {
		SPLASH, MENU, GAME, INTRO, LOADING, MULTIPLAYER;
	}
	
	public SceneManager() {
		this.camera = (AccelerationCamera) engine.getCamera();

	}
	
	public void setCurrentScene(AllScenes pSceneType) {
		currentScene = pSceneType;
		
		// SPLASH has no case, so it only records the enum value and leaves the engine's scene
		// alone.
		switch(pSceneType) {
			case MENU:
				// Setup scene and play menu music
				engine.setScene(menuScene);
				currentSceneInstance = menuScene;

				// Keep the master volume unchanged when starting the menu music
				float volume = engine.getMusicManager().getMasterVolume();
                ResourcesManager.getInstance().menuMusic.play();
				engine.getMusicManager().setMasterVolume(volume);
				
				break;
				
			case GAME:
				// Setup scene and play audio
				engine.setScene(gameScene);
				currentSceneInstance = gameScene;
				// Game music starts only when master volume is non-zero, so a muted player hears
				// nothing new.
				if(engine.getMusicManager().getMasterVolume() != 0) {
					ResourcesManager.getInstance().gameMusic.play();
				}
				break;
			case INTRO:
				engine.setScene(introScene);
				currentSceneInstance = introScene;
				break;
			case LOADING:
				engine.setScene(loadingScene);
				currentSceneInstance = loadingScene;
				break;
			case MULTIPLAYER:
				engine.setScene(multiplayerScene);
				currentSceneInstance = multiplayerScene;
				if(engine.getMusicManager().getMasterVolume() != 0) {
					ResourcesManager.getInstance().gameMusic.play();
				}
				break;
		}
	}
	
	// ---------------------------------------------
	// SPLASH SCENE
	// ---------------------------------------------
	
	public BaseScene createSplashScene () {
		splashScene = new SplashScene();
		splashScene.createScene();
		return splashScene;
	}
	
	/**
	 * Frees the splash resources before disposing the scene and dropping the reference;
	 * createSplashScene must have run.
	 */
	private void disposeSplashScene () {
		ResourcesManager.getInstance().unloadSplashScreen();
		splashScene.disposeScene();
		splashScene = null;
	}
	
	// ---------------------------------------------
	// GAME PLAY SCENE
	// ---------------------------------------------
	
	public void loadGameScene(final int worldID, final int levelID) {
		FlurryAgent.logEvent("world "+worldID);
		FlurryAgent.logEvent("level "+levelID);
		AdsManager.getInstance().setLoadingBanner();
		AdsManager.getInstance().revealBanner();

		// Setting the engine scene directly leaves currentSceneInstance on the previous scene,
		// which the timer then inspects.
		engine.setScene(loadingScene);
		
		engine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// Each timer unregisters itself so it fires once.
				engine.unregisterUpdateHandler(pTimerHandler);
				
				if (currentSceneInstance instanceof LevelScene) {
					currentSceneInstance.disposeScene();
					ResourcesManager.getInstance().unloadGameResources();
				}
                // Leaving the menu frees only its audio, because the menu scene object is kept for
                // loadMenuScene; an intro or a previous level is disposed and its resources freed.
                if (currentSceneInstance instanceof MainMenuScene) {
                    ResourcesManager.getInstance().unloadMenuAudio();
                } else if (currentSceneInstance instanceof IntroScene) {
                    currentSceneInstance.disposeScene();
                    ResourcesManager.getInstance().unloadIntroResources();
                }

                ResourcesManager.getInstance().loadGameResources(worldID);	
		
				gameScene = new LevelScene();
				gameScene.createScene(80,worldID,levelID);
				System.gc();

				// The second delay keeps the loading scene up for 0.9 s after the level is built,
				// before the level becomes current.
				engine.registerUpdateHandler(new TimerHandler(0.9f, new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						engine.unregisterUpdateHandler(pTimerHandler);
						setCurrentScene(AllScenes.GAME);
					}
				}));
			}
		}));
	}
	
	public void loadMultiplayerScene() {
		FlurryAgent.logEvent("Multiplayer Scene");
		AdsManager.getInstance().setLoadingBanner();
		AdsManager.getInstance().revealBanner();

		engine.setScene(loadingScene);
		
		engine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				engine.unregisterUpdateHandler(pTimerHandler);
				
				// Only the menu's audio is freed; coming from another scene frees nothing here.
				if (currentSceneInstance instanceof MainMenuScene) {
                    ResourcesManager.getInstance().unloadMenuAudio();
				}
				
                // Multiplayer always uses the resources of world 2 and builds its scene on world
                // 2, level 0.
                ResourcesManager.getInstance().loadGameResources(2);	
		
				multiplayerScene = new MultiplayerScene();
				multiplayerScene.createScene(80,2, 0);
				System.gc();

				engine.registerUpdateHandler(new TimerHandler(0.9f, new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						engine.unregisterUpdateHandler(pTimerHandler);
						setCurrentScene(AllScenes.MULTIPLAYER);
					}
				}));
			}
		}));
		
	}
	
	// ---------------------------------------------
	// MENU SCENE
	// ---------------------------------------------
	
	public void createMenuScene() {
		FacebookManager.checkUserLoggedIn();
		
		loadingScene = new LoadingScene();
		loadingScene.createScene();

		menuScene = new MainMenuScene();
		menuScene.createScene();

	    // The menu becomes current before the splash is disposed, so the engine is not left
	    // showing a disposed scene.
	    setCurrentScene(AllScenes.MENU);

	    camera.setCenter(MainActivity.CAMERA_WIDTH / 2.0f, MainActivity.CAMERA_HEIGHT / 2.0f);
	    
	    disposeSplashScene();
	}
	
	public void loadMenuScene() {
		
		// The teardown runs on the engine's update thread rather than the caller's, so disposal
		// happens between engine updates.
		engine.runOnUpdateThread(new Runnable() {
 			@Override
 			public void run() {		  
 				AdsManager.getInstance().setSmallBanner();
 				AdsManager.getInstance().revealBanner();
 				// Chase, centre and bounds are reset so the menu opens on a fixed centred view
 				// whatever the game camera did.
 				camera.setChaseEntity(null);
 				camera.setCenter(MainActivity.CAMERA_WIDTH / 2.0f, MainActivity.CAMERA_HEIGHT / 2.0f);
 				camera.setBoundsEnabled(false);
		
 				// The scene being left is disposed before switching to the loading scene; its type
 				// then decides which resources to free.
 				currentSceneInstance.disposeScene();
 				engine.setScene(loadingScene);

                if (currentSceneInstance instanceof LevelScene) {
					ResourcesManager.getInstance().unloadGameResources();
				} else if (currentSceneInstance instanceof MultiplayerScene) {
					ResourcesManager.getInstance().unloadGameResources();
				} else if (currentSceneInstance instanceof IntroScene) {
					ResourcesManager.getInstance().unloadIntroResources();
				}
		    
                ResourcesManager.getInstance().loadMenuAudio();
                ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback()
				{
					@Override
					public void onTimePassed(TimerHandler pTimerHandler)
					{
						ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
						// The existing menu scene is reused, with its level menus reset, instead
						// of being rebuilt.
						menuScene.resetLevelMenus();
						    
						setCurrentScene(AllScenes.MENU);
					}
				}));
			}
		});
	}

	// ---------------------------------------------
	// INTRO SCENE
	// ---------------------------------------------
	  
	public void loadIntroScene() {
		// The intro is treated as entered from the menu, whose audio is always freed in the timer.
		AdsManager.getInstance().setLoadingBanner();
		AdsManager.getInstance().revealBanner();

		engine.setScene(loadingScene);
		
		engine.registerUpdateHandler(new TimerHandler(0.1f, new ITimerCallback()
		{
			@Override
			public void onTimePassed(TimerHandler pTimerHandler)
			{
				engine.unregisterUpdateHandler(pTimerHandler);
				
		        // Unload menu music
				ResourcesManager.getInstance().unloadMenuAudio();
		        
				ResourcesManager.getInstance().loadIntroResources();
		
				
				introScene = new IntroScene();
				introScene.createScene();
				System.gc();

				engine.registerUpdateHandler(new TimerHandler(0.9f, new ITimerCallback()
					{
						@Override
						public void onTimePassed(TimerHandler pTimerHandler)
							{
							engine.unregisterUpdateHandler(pTimerHandler);
							setCurrentScene(AllScenes.INTRO);
						}
					}));    		            
			}
		}          
	    ));
	}
}
