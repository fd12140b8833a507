/*
 * Builds the game's main menu: a colour background read from a level asset, a parallax backdrop,
 * and three AndEngine menu scenes (main buttons, a horizontally scrolling world selector and a
 * 15-button level grid) shown one at a time as this scene's child scene. Button taps all arrive in
 * onMenuItemClicked, which uses the menu scene they came from to load game, intro or multiplayer
 * scenes through SceneManager, or to swap the child scene. Touches feed a shared
 * SurfaceScrollDetector whose callbacks drag and rescale the world selector and set isScrolling,
 * which onMenuItemClicked checks to discard the tap that ends a drag. Lock state, stars and
 * settings come from DatabaseManager each time a menu is laid out.
 */
package Scene;

import HUD.LevelButtonSprite;

import Manager.AdsManager;
import Manager.DatabaseManager;
import Manager.FacebookManager;
import Manager.HapticManager;
import Manager.ResourcesManager;
import Manager.SceneManager;

import Object.ParallaxLayer;

import Particles.ClimateParticles;

import com.DalveBex.tsunamirun.MainActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.scene.menu.item.decorator.ColorMenuItemDecorator;
import org.andengine.entity.scene.menu.item.decorator.ScaleMenuItemDecorator;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.ToggleButtonSprite;
import org.andengine.entity.sprite.ToggleButtonSpriteInterface;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ScrollDetector;
import org.andengine.input.touch.detector.SurfaceScrollDetector;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.SAXUtils;
import org.andengine.util.color.Color;
import org.andengine.util.debug.Debug;
import org.andengine.util.level.IEntityLoader;
import org.andengine.util.level.LevelLoader;
import org.xml.sax.Attributes;

/**
 * Acts as the click listener for all three menus, the scroll listener for the world selector and
 * the scene touch listener that feeds touches to the scroll detector.
 */
public class MainMenuScene extends BaseScene implements MenuScene.IOnMenuItemClickListener, ScrollDetector.IScrollDetectorListener, IOnSceneTouchListener
{
	// scenes
    private MenuScene levelSelectorChildScene;
    private MenuScene mainMenuChildScene;
    private MenuScene worldSelectorChildScene;
    /**
     * Toggle buttons sit on the main menu as plain touch areas, not menu items, so their taps go
     * to their own listeners and never reach onMenuItemClicked.
     */
    private ToggleButtonSprite vibeMenuItem;
	private ToggleButtonSprite musicMenuItem;
	private ToggleButtonSprite sfxMenuItem;
    private IMenuItem fbMenuItem;
    private IMenuItem multiplayerMenuItem;

	// menu items
	private IMenuItem optionsMenuItem;
	private IMenuItem playMenuItem;
	
	// menu ids
	private final int MENU_PLAY = 0;
	private final int MENU_OPTIONS = 1;
	private final int MENU_MULTIPLAYER = 2;
    /**
     * Item IDs are what onMenuItemClicked switches on for the main menu; world and level buttons
     * reuse small IDs, but only matter within their own menu scene.
     */
    private final int MENU_FB = 10;
	
	// Level selector menu button list
	private ArrayList<LevelButtonSprite> buttonList = new ArrayList<LevelButtonSprite>();
    /**
     * Index 0 is the intro entry and index i shows world i - 1; the index is also the item ID.
     */
    private ArrayList<IMenuItem> worldButtonList = new ArrayList<IMenuItem>();
	
	// References
	private int currentWorld;
	private TiledTextureRegion levelButtonTR;

    // USED to stop user from touching button immediately after lifting up on scroll.
    private boolean isScrolling = false;

    // Set up various scrolling.
    private SurfaceScrollDetector mScrollDetector;
    /**
     * A negative spacing makes neighbouring world buttons overlap by one pixel rather than leaving
     * a gap.
     */
    final float worldSpacing = -1f;

	/**
	 * Order matters: the level selector must exist before the world selector, since
	 * worldSelectorBuildAnim repositions levelSelectorChildScene; the scroll detector is only used
	 * once touches arrive, after this method finishes.
	 */
	@Override
	public void createScene() 
	{
		createBackground();
		createMenuChildScene();
		createLevelSelectorChildScene();
        createWorldSelectorChildScene();
        mScrollDetector = new SurfaceScrollDetector(this);
        this.setOnSceneTouchListener(this);
		// Touch-area binding is turned off and scene-listener binding on, so after a down event
		// the rest of a drag keeps going to onSceneTouchEvent and the scroll detector.
		setTouchAreaBindingOnActionDownEnabled(false);
		setTouchAreaBindingOnActionMoveEnabled(false);
        setOnSceneTouchListenerBindingOnActionDownEnabled(true);
        DatabaseManager.getInstance();
        DatabaseManager.getInstance().debugTable();
	}
	
	/**
	 * Walks one step back through the menus: level grid to world selector, world selector to main
	 * menu, and from the main menu ends the process.
	 */
	@Override
	public void onBackKeyPressed() 
	{
		if(getChildScene() == mainMenuChildScene)
		{
            System.exit(0);
		}
        else if(getChildScene() == this.worldSelectorChildScene)
        {
            // Layout is rebuilt before showing the menu again, because buildAnimations resets item
            // positions.
            mainMenuBuildAnim();
            this.setChildScene(mainMenuChildScene);
        }
		else if(getChildScene() == this.levelSelectorChildScene)
        {
			worldSelectorBuildAnim();
            setChildScene(worldSelectorChildScene);
        }
        AdsManager.getInstance().stimulateAd();
	}

	
	@Override
	public SceneManager.AllScenes getSceneType() 
	{
		return SceneManager.AllScenes.MENU;
	}

	@Override
	public void disposeScene() {}

	/**
	 * Returning true tells the menu the click was handled; false for locked or unknown items
	 * leaves the current menu in place.
	 */
	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) 
	{
        // A scroll that ends on a button would otherwise also count as a click; clearing the flag
        // here lets the next tap go through.
        if(this.isScrolling)
        {
            // The click that ends a scroll is ignored.
            this.isScrolling = false;
            return false;
        }
        else if(pMenuScene == mainMenuChildScene)
		{
			switch(pMenuItem.getID())
			{
				case MENU_PLAY:
                    // Progress is read fresh on each tap; when both values are 0 the player gets
                    // the intro instead of world 0, level 0.
                    int lastWorld = DatabaseManager.getInstance().getLastUnlockedWorld();
                    int lastLevel = DatabaseManager.getInstance().getLastUnlockedLevel();

                    if(lastLevel == 0 && lastWorld == 0)
                    {
					    SceneManager.getInstance().loadIntroScene();
                    }
                    else
                    {
                        SceneManager.getInstance().loadGameScene(lastWorld, lastLevel);
                    }
                    AdsManager.getInstance().stimulateAd();
					return true;
				// Despite its name this button opens the world selector.
				case MENU_OPTIONS:
					this.worldSelectorBuildAnim();
                    setChildScene(worldSelectorChildScene);
                    AdsManager.getInstance().stimulateAd();
					return true;
				case MENU_MULTIPLAYER:
					SceneManager.getInstance().loadMultiplayerScene();
					AdsManager.getInstance().stimulateAd();
					return true;
                case MENU_FB:
                    // Only recommend again after 30 minutes.
                    Long lastFBRec = Long.parseLong(DatabaseManager.getInstance().getSetting("lastFBRecommend", "0"));
                    // 1800000 ms is 30 minutes; e.g. a timestamp 10 minutes old gives 600000 and
                    // the tap does nothing but still returns true.
                    if(System.currentTimeMillis() - lastFBRec > 1800000L)
                    {
                        FacebookManager.postRecommendation();
                    }
                    return true;
				default:
					return false;
			}
		}
        else if(pMenuScene == this.worldSelectorChildScene)
        {
            AdsManager.getInstance().stimulateAd();
            // Item 0 is the intro entry and is never locked.
            if(pMenuItem.getID() == 0)
            {
                SceneManager.getInstance().loadIntroScene();
                return true;
            }
            else if(!(DatabaseManager.getInstance().isWorldLocked(pMenuItem.getID() - 1) == 1))
            {
                currentWorld = pMenuItem.getID() - 1;
                // Refreshes the level grid's locks and stars for the newly chosen world before it
                // is shown.
                this.levelSelectorReset();
                setChildScene(levelSelectorChildScene);
                return true;
            }
            else
            {
                return false;
            }
        }
		// Level selection menu
		else if(pMenuScene == levelSelectorChildScene)
		{
            AdsManager.getInstance().stimulateAd();
			// Every item in this menu is a LevelButtonSprite, so the cast holds; a locked button
			// returns false and nothing loads.
			if(!((LevelButtonSprite)pMenuItem).getLocked())
			{
				int level = pMenuItem.getID() ;
				SceneManager.getInstance().loadGameScene(currentWorld, level);
                return true;
			}
            else
            {
                return false;
            }
		}
        return false;
	}

    /**
     * The background colour comes from the world.lvl asset of the world stored in the
     * unlockedWorld setting, with "0" used when the setting is absent.
     */
    private void createBackground()
    {
        LevelLoader worldLoader = new LevelLoader();
        worldLoader.setAssetBasePath("gfx/world" + DatabaseManager.getInstance().getSetting("unlockedWorld", "0") + "/");
        worldLoader.registerEntityLoader("level", new IEntityLoader()
        {
            public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes)
            {
                // Colour channels are stored as 0–255 integers and scaled to 0–1; for example r=51
                // gives 0.2.
                final float r = SAXUtils.getIntAttributeOrThrow(pAttributes, "r")/ 255f;
                final float g = SAXUtils.getIntAttributeOrThrow(pAttributes, "g")/ 255f;
                final float b = SAXUtils.getIntAttributeOrThrow(pAttributes, "b")/ 255f;
                MainMenuScene.this.setBackground(new Background(r, g, b));
                // Returning null means the loader attaches nothing; the entity only sets the scene
                // background.
                return null;
            }
        });
        try
        {
            worldLoader.loadLevelFromAsset(activity.getAssets(), "world.lvl");
        }
        catch (IOException e)
        {
            // If the asset cannot be read the error is logged and the background stays at its
            // default colour.
            Debug.e(e);
        }

        ParallaxLayer parallaxLayer = new ParallaxLayer();
        parallaxLayer.setParallaxScrollFactor(1f);
        final Sprite sBgParallaxBG;
        final Sprite sBgParallax2;
        final Sprite sBgParallax;
        final Sprite sBgParallax3;
        final Sprite sCloudsParallax;
        final Sprite sCloudsParallax2;
        final Sprite sCloudsParallax3;
        final float yOffsetClouds = 0;
        // Shifts every hill layer 32 pixels down from the bottom-aligned position.
        final float yOffset = 32;
        // Background sprite layers
        sBgParallaxBG = new Sprite(0,MainActivity.CAMERA_HEIGHT - 3*resourcesManager.menuBgTR.getHeight() / 3.3f + yOffset, resourcesManager.menuBgTR.getWidth() / 3f, resourcesManager.menuBgTR.getHeight() / 3f, resourcesManager.menuBigBgTR, resourcesManager.engine.getVertexBufferObjectManager());
        sBgParallaxBG.setAlpha(0.5f);
        parallaxLayer.attachParallaxEntity(new ParallaxLayer.ParallaxEntity(-0.4f, sBgParallaxBG, false, 1));

        // Layers are attached back to front; scroll factors grow in size from -0.4 to -1, so
        // nearer layers move faster and give the depth effect.
        sBgParallax3 = new Sprite(0,MainActivity.CAMERA_HEIGHT - 3*resourcesManager.menuBgTR.getHeight() / 3.8f + yOffset, resourcesManager.menuBgTR.getWidth() / 3f, resourcesManager.menuBgTR.getHeight() / 3f, resourcesManager.menuBgTR, resourcesManager.engine.getVertexBufferObjectManager());
        sBgParallax3.setAlpha(0.5f);
        parallaxLayer.attachParallaxEntity(new ParallaxLayer.ParallaxEntity(-0.5f, sBgParallax3, false, 1));
        // Cloud layers start above the screen by their own height and hang down by 160, 128 and 64
        // pixels, growing in scale (1, 1.5 and 2) as they get nearer.
        sCloudsParallax3 = new Sprite(0, -resourcesManager.menuCloudTR.getHeight() + 160 + yOffsetClouds, resourcesManager.menuCloudTR.getWidth(), resourcesManager.menuCloudTR.getHeight(), resourcesManager.menuCloudTR, resourcesManager.vbom);
        sCloudsParallax3.setAlpha(0.5f);
        parallaxLayer.attachParallaxEntity(new ParallaxLayer.ParallaxEntity(-0.5f, sCloudsParallax3, false, 2));


        sBgParallax2 = new Sprite(0,MainActivity.CAMERA_HEIGHT - 3*resourcesManager.menuBgTR.getHeight() / 3.8f + yOffset, resourcesManager.menuBgTR.getWidth() / 2f, resourcesManager.menuBgTR.getHeight() / 2f, resourcesManager.menuBgTR, resourcesManager.engine.getVertexBufferObjectManager());
        parallaxLayer.attachParallaxEntity(new ParallaxLayer.ParallaxEntity(-0.75f, sBgParallax2, false, 1));
        sCloudsParallax2 = new Sprite(0, -resourcesManager.menuCloudTR.getHeight() + 128 + yOffsetClouds, 3 * resourcesManager.menuCloudTR.getWidth()/ 2, 3 * resourcesManager.menuCloudTR.getHeight()/ 2, resourcesManager.menuCloudTR, resourcesManager.vbom);
        parallaxLayer.attachParallaxEntity(new ParallaxLayer.ParallaxEntity(-0.75f, sCloudsParallax2, false, 2));

        sBgParallax = new Sprite(0,MainActivity.CAMERA_HEIGHT - resourcesManager.menuBgTR.getHeight() + yOffset, resourcesManager.menuBgTR, resourcesManager.vbom);
        parallaxLayer.attachParallaxEntity(new ParallaxLayer.ParallaxEntity(-1f, sBgParallax, false, 1));
        sCloudsParallax = new Sprite(0, -resourcesManager.menuCloudTR.getHeight() + 64 + yOffsetClouds, 2 * resourcesManager.menuCloudTR.getWidth(), 2 * resourcesManager.menuCloudTR.getHeight(), resourcesManager.menuCloudTR, resourcesManager.vbom);
        parallaxLayer.attachParallaxEntity(new ParallaxLayer.ParallaxEntity(-1f, sCloudsParallax, false, 2));
        // Layer wraps over one and a half screen widths and drifts on its own at 64 units per
        // second without touch input.
        parallaxLayer.setLevelWidth(MainActivity.CAMERA_WIDTH * 1.5f);
        parallaxLayer.setParallaxChangePerSecond(64f);
        this.attachChild(parallaxLayer);

        // Create climate particles if texture exists
        if(ResourcesManager.getInstance().menuClimateParticleTR != null)
        {
            ClimateParticles climateParticles = new ClimateParticles(camera, ResourcesManager.getInstance().menuClimateParticleTR);
            this.attachChild(climateParticles);
        }
    }
	
	private void createMenuChildScene() 
	{
        // Create the base scene for the menu page.
		mainMenuChildScene = new MenuScene(camera);
		mainMenuChildScene.setPosition(0, 0);
		
		// Play button.
		playMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_PLAY, resourcesManager.endLevelButtonTR, vbom), 1.2f, 1.3f);
        Sprite spriteNextIcon = new Sprite(0, 0, ResourcesManager.getInstance().iconNextTR, vbom);
        playMenuItem.attachChild(spriteNextIcon);
        // Centres the icon inside its button using both sizes.
        spriteNextIcon.setX(playMenuItem.getWidth()/2 - spriteNextIcon.getWidth()/2);
        spriteNextIcon.setY(playMenuItem.getHeight()/2 - spriteNextIcon.getHeight()/2);

        // SFX setting.
		sfxMenuItem = new ToggleButtonSprite(camera.getWidth() - 14 - 48, 14, resourcesManager.sfxButtonTR, vbom);
		sfxMenuItem.setOnToggleClickListener(new ToggleButtonSpriteInterface()
		{
			@Override
			public void onOnClick(ToggleButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// turn sounds on.
				engine.getSoundManager().setMasterVolume(1f);
			}

			@Override
			public void onOffClick(ToggleButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// turn sounds off
				engine.getSoundManager().setMasterVolume(0f);
			}
		});
		mainMenuChildScene.attachChild(sfxMenuItem);
		// Registering the touch area is needed because the toggle is attached as a plain child,
		// not added as a menu item.
		mainMenuChildScene.registerTouchArea(sfxMenuItem);

        // Music setting.
		musicMenuItem = new ToggleButtonSprite(camera.getWidth() - 24 - 96, 14, resourcesManager.musicButtonTR, vbom);
		musicMenuItem.setOnToggleClickListener(new ToggleButtonSpriteInterface()
		{
			@Override
			public void onOnClick(ToggleButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// turn music on
				engine.getMusicManager().setMasterVolume(1f);
			}

			@Override
			public void onOffClick(ToggleButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// turn music off
				engine.getMusicManager().setMasterVolume(0f);
			}
		});
		mainMenuChildScene.attachChild(musicMenuItem);
		mainMenuChildScene.registerTouchArea(musicMenuItem);



        // Vibration setting.
		vibeMenuItem = new ToggleButtonSprite(camera.getWidth() - 34 - 144, 14, resourcesManager.vibeButtonTR, vbom);
		vibeMenuItem.setOnToggleClickListener(new ToggleButtonSpriteInterface()
		{
			@Override
			public void onOnClick(ToggleButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// turn vibration on
				HapticManager.getInstance().setEnabled(true);
			}

			@Override
			public void onOffClick(ToggleButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// turn vibration off
				HapticManager.getInstance().setEnabled(false);
			}
		});
		mainMenuChildScene.attachChild(vibeMenuItem);
		mainMenuChildScene.registerTouchArea(vibeMenuItem);

		// OPTIONS selector button.
		optionsMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_OPTIONS, resourcesManager.endLevelButtonTR, vbom), 0.55f, 0.6f);
        Sprite spriteMenuIcon = new Sprite(0, 0, ResourcesManager.getInstance().iconMenuTR, vbom);
        optionsMenuItem.attachChild(spriteMenuIcon);
        spriteMenuIcon.setX(optionsMenuItem.getWidth()/2 - spriteMenuIcon.getWidth()/2);
        spriteMenuIcon.setY(optionsMenuItem.getHeight()/2 - spriteMenuIcon.getHeight()/2);

        // Multiplayer button.
		multiplayerMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_MULTIPLAYER, resourcesManager.endLevelButtonTR, vbom), 0.55f, 0.6f);
        Sprite spriteMultiplayerIcon = new Sprite(0, 0, ResourcesManager.getInstance().iconMultiplayerTR, vbom);
        multiplayerMenuItem.attachChild(spriteMultiplayerIcon);
        spriteMultiplayerIcon.setX(optionsMenuItem.getWidth()/2 - spriteMenuIcon.getWidth()/2);
        spriteMultiplayerIcon.setY(optionsMenuItem.getHeight()/2 - spriteMenuIcon.getHeight()/2);

        // FB button, only shown if the last recommendation is more than 30 minutes old.
        fbMenuItem = new ScaleMenuItemDecorator(new SpriteMenuItem(MENU_FB, resourcesManager.endLevelButtonTR, vbom), 0.45f, 0.5f);
        // Same 30-minute check as the click handler, done once when the menu is built, so the
        // button's visibility does not change until the menu is rebuilt.
        Long lastFBRec = Long.parseLong(DatabaseManager.getInstance().getSetting("lastFBRecommend", "0"));
        if(System.currentTimeMillis() - lastFBRec > 1800000L)
        {
            Debug.e("now = " + System.currentTimeMillis() + ", was = " + lastFBRec);
            mainMenuChildScene.addMenuItem(fbMenuItem);
            // The label is placed just right of the button's right edge, so it sits outside the
            // button's bounds.
            Text facebookText = new Text(fbMenuItem.getWidth() + 16, 40, resourcesManager.mFont, "Share Tsunami Run\nand unlock a level", vbom);
            fbMenuItem.attachChild(facebookText);
            Text fText = new Text(fbMenuItem.getWidth() / 2 - 8, fbMenuItem.getHeight()/2 - 5, resourcesManager.mFont, "F", vbom);
            // Scales the single letter to double size over the button's centre.
            fText.setScale(2);
            fbMenuItem.attachChild(fText);
        }

        // Attach all the menu buttons to the base scene.
		mainMenuChildScene.addMenuItem(playMenuItem);
		mainMenuChildScene.addMenuItem(optionsMenuItem);
        mainMenuChildScene.addMenuItem(multiplayerMenuItem);

        // Must run after all items are added, since buildAnimations sets the default layout that
        // this method then overrides.
        mainMenuBuildAnim();

        // Set the scene to display
		mainMenuChildScene.setBackgroundEnabled(false);
		mainMenuChildScene.setOnMenuItemClickListener(this);
		setChildScene(mainMenuChildScene);
	}

    // Sets the menu button positions
    private void mainMenuBuildAnim()
    {
        mainMenuChildScene.buildAnimations();

        playMenuItem.setX(MainActivity.CAMERA_WIDTH / 2f - playMenuItem.getWidth() / 2);
        // Play is centred horizontally and offset by a little less than half its height
        // vertically.
        playMenuItem.setY(MainActivity.CAMERA_HEIGHT / 2 - playMenuItem.getHeight() / 2.1f);

        optionsMenuItem.setX(MainActivity.CAMERA_WIDTH / 2f - optionsMenuItem.getWidth() / 2);
        // Options sits at the bottom with a gap of one tenth of its height; multiplayer sits at
        // the top edge.
        optionsMenuItem.setY(MainActivity.CAMERA_HEIGHT - optionsMenuItem.getHeight() * 1.1f);

        multiplayerMenuItem.setX(MainActivity.CAMERA_WIDTH / 2f - optionsMenuItem.getWidth() / 2);
        multiplayerMenuItem.setY(0);

        fbMenuItem.setX(-35);
        // Negative coordinates push the button partly past the top-left corner.
        fbMenuItem.setY(-35);
    }

    // Builds the world selector menu.
    private void createWorldSelectorChildScene()
    {
        // Create the menu scene and set initial position
        worldSelectorChildScene = new MenuScene(camera);
        worldSelectorChildScene.setPosition(0, 0);

        // Grey out world buttons while being pressed. Pass scrolling on to scene handler.
        for(int i = 0; i < resourcesManager.worldThumbList.size(); i++)
        {
            worldButtonList.add(new ColorMenuItemDecorator(new SpriteMenuItem(i, resourcesManager.worldThumbList.get(i), vbom), new Color(0.9f, 0.9f, 0.9f, 1f), new Color(1f, 1f, 1f, 1f)){
                @Override
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    // Forwarding the touch lets a drag that starts on a button still scroll the
                    // list; super then gives the normal press colour and click handling.
                    mScrollDetector.onTouchEvent(pSceneTouchEvent);
                    return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                }
            });
            worldSelectorChildScene.addMenuItem(worldButtonList.get(i));
        }
        // Sets the menu position, touch events etc
        worldSelectorChildScene.setBackgroundEnabled(false);
        worldSelectorBuildAnim();
        worldSelectorChildScene.setOnMenuItemClickListener(this);
    }

    // Sets the world select menu with world items evenly spaced apart with an offset.
    private void worldSelectorBuildAnim()
    {
        // buildAnimations resets positions, so the spacing loop and lock sprites below are applied
        // after it.
        worldSelectorChildScene.buildAnimations();

        // Offset the level selector relative to the first world button.
        this.levelSelectorChildScene.setPosition(MainActivity.CAMERA_WIDTH/2f - worldButtonList.get(0).getWidth(), 0);

        // Sets the menu items positions so they are evenly spaced by the spacing value and vertical offset
        for(int i = 0; i < worldButtonList.size(); i++)
        {
            // With a 300-pixel-wide button and spacing -1: item 0 at x=-1, item 1 at 298, item 2
            // at 597; each button is centred vertically.
            float x = worldSpacing + i*(worldButtonList.get(i).getWidth() + worldSpacing);
            float y = (MainActivity.CAMERA_HEIGHT - worldButtonList.get(i).getHeight())/2;
            worldButtonList.get(i).setPosition(x, y);
        }

        // Adds lock sprite to any world still locked.
	    // Item 0 is the intro, so item i shows world i - 1; the first world is never locked.
        for(int i = 2; i < worldButtonList.size(); i++)
        {
            // Item i checks world i - 1, matching the offset used in onMenuItemClicked.
            if(DatabaseManager.getInstance().isWorldLocked(i - 1) == 1)
            {
                // The child-count check stops repeated rebuilds from stacking more lock sprites on
                // the same button.
                if(worldButtonList.get(i).getChildCount() == 0)
                {
                    Sprite lockSprite = new Sprite(0, 0, ResourcesManager.getInstance().worldLock, vbom);
                    // The tag lets the lock sprite be found and detached by tag once the world
                    // unlocks.
                    lockSprite.setTag(69);
                    worldButtonList.get(i).attachChild(lockSprite);
                }
            }
            else
            {
                worldButtonList.get(i).detachChild(69);
            }
        }
    }

	/**
	 * Creates the 15 level buttons once; their layout, locks and stars are refreshed later by
	 * levelSelectorReset for whichever world is current.
	 */
	private void createLevelSelectorChildScene() 
	{
        // Create the base menu scene.
		levelSelectorChildScene = new MenuScene(camera);
		levelSelectorChildScene.setPosition(0,0);

        // Adding buttons to menu
		levelButtonTR = resourcesManager.levelButtonTR;
		for(int i = 0; i < 15; i++)
		{
			// The loop index is the button's ID and therefore the level number loaded on click.
			LevelButtonSprite button = new LevelButtonSprite(i, levelButtonTR);
			buttonList.add(button);
			levelSelectorChildScene.addMenuItem(button);
		}
        // menu displays as transparent
		levelSelectorChildScene.setBackgroundEnabled(false);
		levelSelectorReset();
		levelSelectorChildScene.setOnMenuItemClickListener(this);
	}

    // Lays out the level buttons and updates their lock state and stars.
	private void levelSelectorReset()
	{
		// Clear animations and set position to 0.
		levelSelectorChildScene.buildAnimations();
		levelSelectorChildScene.setPosition(0, 0);

        // Places the buttons in a grid of rows of five.
        int row = -1;
        int itemsInRow = 5;
		for(int i = 0; i < buttonList.size(); i++)
		{
			LevelButtonSprite button = buttonList.get(i);
            if(i % itemsInRow == 0) row++;
			// Column is i minus five times the row; e.g. i=7 gives row 1, column 2, so x is two
			// button widths and y one button height.
			float x = levelButtonTR.getWidth()*(i - itemsInRow*row);
			float y = row*levelButtonTR.getHeight();
			button.setPosition(x, y);
			
			// Check for LOCKED levels and mark the button
			if(DatabaseManager.getInstance().isLevelLocked(i, currentWorld) == 1)
			{
				button.setLocked(true);
				// Give is a score of 0 if is locked.
				button.setStars(0);
			}
			else // Get the stars this level has in the database.
			{
				button.setLocked(false);
				// Stars shown are whatever score the database holds for this level and world.
				int totalStars = DatabaseManager.getInstance().getLevelScore(i, currentWorld);
				button.setStars(totalStars);
			}
		}
	}

    // Adjusts the scale of all world select items so that they reduce in size toward each edge.
    private void resizeWorldSelector()
    {
        // Converts the screen centre into the menu's local coordinates by undoing its scroll
        // offset.
        float middleScreenX = MainActivity.CAMERA_WIDTH/2 - worldSelectorChildScene.getX();
        for(int i = 0; i < worldButtonList.size(); i++)
        {
            // Scale drops linearly with distance from centre; e.g. with width 800, a button 200
            // pixels off centre gets 600/800 = 0.75.
            float scalePercentage = (MainActivity.CAMERA_WIDTH - Math.abs(middleScreenX - (worldButtonList.get(i).getX() + worldButtonList.get(i).getWidth() / 2))) / MainActivity.CAMERA_WIDTH;
            // Buttons 400 or more pixels from centre would fall below half size, so they stay at
            // 0.5.
            if(scalePercentage < .5f) { scalePercentage = .5f; }
            worldButtonList.get(i).setScale(scalePercentage);
        }
    }

    // checks scrolling
    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent)
    {
        // Returns false so the touch is not reported as consumed; the detector only watches for
        // drags.
        mScrollDetector.onTouchEvent(pSceneTouchEvent);
        return false;
    }

    // Get coordinates where user is touching screen and move to maintain touch position.
    @Override
    public void onScroll(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY)
    {
        // Sets the bounds for how far you can drag the menus.
        float leftBoundary = MainActivity.CAMERA_WIDTH - (worldSpacing + (resourcesManager.worldCount + 1) * 299f);

        // This is in charge of scrolling menus, pDistanceX is used for screen scrolling. pDistanceY can be used for vertical scrolling.
        // Clamp the position to the bounds.
        worldSelectorChildScene.setPosition(worldSelectorChildScene.getX() + pDistanceX, worldSelectorChildScene.getY());
        if(worldSelectorChildScene.getX() < leftBoundary)
        {
            worldSelectorChildScene.setX(leftBoundary);
        }
        else if(worldSelectorChildScene.getX() > 0)
        {
            worldSelectorChildScene.setX(0);
        }
        // Rescaling after each move keeps the centred button largest while dragging.
        resizeWorldSelector();
    }

    // Once touch is registered on screen, mark that it is scrolling as to not allow user to press button while scrolling.
    @Override
    public void onScrollStarted(ScrollDetector pScollDetector,  int pPointerID,  float pDistanceX, float pDistanceY)
    {
        // Set at the start of every drag so the tap that ends it is dropped by onMenuItemClicked.
        this.isScrolling = true;
    }

    // Re-enables button presses.
    private Runnable stopScroll = new Runnable()
    {
        @Override
        public void run()
        {
            isScrolling = false;
        }
    };

    // When touch is lifted off, reset the scrolling flag on the update thread.
    @Override
    public void onScrollFinished(ScrollDetector pScollDetector, int pPointerID, float pDistanceX, float pDistanceY)
    {
        // Clearing on a later update, rather than right here, lets the menu click fired by the
        // same finger lift be handled first and see isScrolling still true.
        ResourcesManager.getInstance().engine.runOnUpdateThread(stopScroll);
    }

    // An external hook for this scene to reset its level menu position.
    public void resetLevelMenus()
    {
        worldSelectorBuildAnim();
        setChildScene(worldSelectorChildScene);
    }
}
