/*
 * Loads and unloads the game's textures, fonts, music and sounds in groups tied to screens: the
 * splash image, the intro and tutorial pages, the menu, and one world's gameplay set. One lazily
 * created instance keeps the loaded resources in public fields that other code reads directly.
 * prepareManager must give it the engine, activity, camera and buffer manager before any load
 * method runs, because those methods use activity and engine. Images are found under gfx/, music
 * under music/ and sounds under sfx/ through static base paths on the AndEngine factories. Each
 * load method has an unload method that frees the GPU textures or releases the audio it created.
 */
package Manager;

import Utils.AccelerationCamera;

import android.graphics.Color;
import android.os.Vibrator;
import android.util.Log;

import com.DalveBex.tsunamirun.MainActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

public class ResourcesManager
{
    /**
     * The one shared instance; it stays null until the first getInstance call creates it.
     */
    private static ResourcesManager INSTANCE;    
    /**
     * Set by prepareManager; the audio load and unload methods get the music and sound managers
     * from it.
     */
    public Engine engine;
    /**
     * Set by prepareManager; it supplies the texture, font and asset managers used by the load
     * methods and by assetExists.
     */
    public MainActivity activity;
    public AccelerationCamera camera;
    public VertexBufferObjectManager vbom;
    public Vibrator vibrator;
    /**
     * Outlined stroke font that loadMenuFonts builds on fontTexture.
     */
    public StrokeFont mFont;
    public ITexture fontTexture;
    /** Number of worlds */
    public int worldCount = 5;
    /**********************/
    /* Textures           */
    /**********************/
    // Textures - Intro
    public BuildableBitmapTextureAtlas introTextureAtlas;
    public ITextureRegion introComicsTR;
    public BuildableBitmapTextureAtlas tutorialTextureAtlas;
    public ITextureRegion tutorial1TR;
    public ITextureRegion tutorial2TR;
    public ITextureRegion tutorial3TR;
    // Textures - Menu
    public BuildableBitmapTextureAtlas menuTextureAtlas;
    /**
     * Thumbnails in order: index 0 is the intro image, then one entry per world, so world i is at
     * index i+1. With worldCount 5 the list holds 6 regions.
     */
    public ArrayList<ITextureRegion> worldThumbList;
    public ITextureRegion levelCompletedMenuTR;
    /**
     * Tiled as 2 columns by 1 row, so button.png gives two equal-width frames.
     */
    public TiledTextureRegion endLevelButtonTR;
    public ITextureRegion endLevelBGTR;
    public TiledTextureRegion levelButtonTR;
    public ITextureRegion menuBgTR;
    public ITextureRegion menuBigBgTR;
    public ITextureRegion starTR;
    public ITextureRegion progressBackgroundTR;
    public ITextureRegion progressTsunamiTR;
    public ITextureRegion progressPlayerTR;
    public ITextureRegion menuCloudTR;
    public ITextureRegion menuClimateParticleTR;
    public ITextureRegion iconReplayTR;
    public ITextureRegion iconMenuTR;
    public ITextureRegion iconMultiplayerTR;
    public ITextureRegion iconNextTR;    
    public ITextureRegion multiPlayerTR;    
    public ITextureRegion starBigTR;
    public ITextureRegion worldLock;
    // Textures - Game
    public BuildableBitmapTextureAtlas gameTextureAtlas4;
    /**
     * Large 2048x2048 RGBA_8888 atlas for the world sprites, terrain and parallax backgrounds.
     */
    public BuildableBitmapTextureAtlas gameTextureAtlas8;
    public ITextureRegion dropTR;
    public ITextureRegion groundParticleTR;
    public ITextureRegion groundBoomParticleTR;
    public ITextureRegion waveParticleTR;
    public ITextureRegion boxParticleTR;
    public ITextureRegion climateParticleTR;
    public ITextureRegion moneySackParticleTR;
    public ITextureRegion starsParticleTR;
    public ITextureRegion ballTR;
    public ITextureRegion boxTR;
    public ITextureRegion cloudTR;
    public ITextureRegion coinTR;
    public ITextureRegion grassTR;
    public ITextureRegion moneySackTR;
    public ITextureRegion cartWheelTR;
    public ITextureRegion cartBodyTR;
    public ITextureRegion boardTR;
    public ITextureRegion bridgeTR;
    public ITextureRegion waveTR;
    public ITextureRegion terrainTR;
    public ITextureRegion terrainTopTR;
    public ITextureRegion bgTR;
    public ITextureRegion bgTR2;
    /**
     * Tiled 2 columns by 4 rows, so player.png gives 8 frames.
     */
    public TiledTextureRegion playerTR;
    public ITextureRegion tailTR;
    public ITextureRegion wingTR;
    /**********************/
    /* Audio              */
    /**********************/
    public Music menuMusic;
    public Music gameMusic;
    public Music gameMusicEnergy;
    public Sound coinSound;
    public Sound hitSound;
    public Sound frictionSound;    
    public Sound wave;
    public Sound waveCrash;  
    public Sound traction;
    public Sound ragge;
    public Sound boxCrack;
    public Sound moneySack;
    public Sound speedFrenzyStop;
    public Sound speedFrenzyStart;
    public Sound victory;
    public Sound cartAcceleration;    
    /**********************/
    /* Other              */
    /**********************/
    public BitmapTextureAtlas splashTA;
    public ITextureRegion splashTR;
    /**
     * Constructor
     */
    public ResourcesManager()
    {
        // The factory base paths are static, and later asset names are relative to them:
        // "coin.mp3" resolves to sfx/coin.mp3. Because they are static, a change made anywhere
        // else also affects this class.
        SoundFactory.setAssetBasePath("sfx/");
        MusicFactory.setAssetBasePath("music/");
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");              
    }
    /**
     * loadIntroResources
     */
    public void loadIntroResources()
    {
    	// Sets the graphics base path again in case it changed after construction, so
    	// "introScene.jpg" resolves under gfx/.
    	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        loadIntroGraphics();
        loadIntroAudio();
    }
    /**
     * unloadIntroResources
     */
    public void unloadIntroResources()
    {
    	// Assumes loadIntroResources has run, because the unload dereferences both intro atlas
    	// fields.
    	unloadIntroGraphics();
        unloadIntroAudio();
    }
    /**
     * loadIntroGraphics
     */
    private void loadIntroGraphics()
    {	    	
    	// Textures - Intro
        introTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(),
																2048,
																1024,
																TextureOptions.BILINEAR);
        

		// Creating a region only queues the bitmap source. build below gives it a position in the
		// atlas, and load sends the pixels to the GPU.
		introComicsTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(introTextureAtlas, activity, "introScene.jpg");        
		try 
		{
			// BlackPawn packs the queued sources with 2 pixels each of border spacing, source
			// spacing and source padding. If packing fails, the error is only logged and load is
			// skipped, so this atlas is never loaded.
			introTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource,BitmapTextureAtlas>(2, 2, 2));
			introTextureAtlas.load();
		}
		catch (TextureAtlasBuilderException error)
		{
			Debug.e(error);
		}
        
        // Same size and packing as the intro atlas, but separate, so it holds only the three
        // tutorial pages.
        tutorialTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(),
				2048,
				1024,
				TextureOptions.BILINEAR);
		tutorial1TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tutorialTextureAtlas, activity, "tutorial1.png");
		tutorial2TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tutorialTextureAtlas, activity, "tutorial2.png");
		tutorial3TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tutorialTextureAtlas, activity, "tutorial3.png");
		try 
		{
			tutorialTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource,BitmapTextureAtlas>(2, 2, 2));
			tutorialTextureAtlas.load();
		}
		catch (TextureAtlasBuilderException error)
		{
			Debug.e(error);
		}

    }
    /**
     * loadIntroAudio
     */
    private void loadIntroAudio()
    {
    	
    }
    /**
     * unloadIntroGraphics
     */
    public void unloadIntroGraphics()
    {    	
    	// Frees the GPU copies of both intro atlases. The region fields stay set but point into
    	// textures that are no longer loaded.
    	introTextureAtlas.unload();
    	tutorialTextureAtlas.unload();
    }
    /**
     * unloadIntroAudio
     */
    public void unloadIntroAudio()
    {
    	
    }
    /**
     * loadMenuResources
     */
    public void loadMenuResources()
    {
        // Loads the menu images, the menu music and the stroke font; unloadMenuResources undoes
        // only the first two.
        loadMenuGraphics();
        loadMenuAudio();
        loadMenuFonts();
    }
    /**
     * unloadMenuResources
     */
    public void unloadMenuResources()
    {
        unloadMenuGraphics();
        unloadMenuAudio();
    }
    /**
     * loadMenuGraphics
     */
    private void loadMenuGraphics()
    {
        // Textures - Menu        
    	menuTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(),
				2048,
				2048,
				TextureOptions.BILINEAR);       
		// Each tiled region here and the three below is cut into 2 columns by 1 row, giving two
		// frames from one image.
		endLevelButtonTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuTextureAtlas, activity, "button.png", 2,1);
		endLevelBGTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "inGameMenu.png");
		levelButtonTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuTextureAtlas, activity, "levelButton.png", 2,1);
		musicButtonTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuTextureAtlas, activity, "musicButton.png", 2,1);
		sfxButtonTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuTextureAtlas, activity, "sfxButton.png", 2,1);
		vibeButtonTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(menuTextureAtlas, activity, "vibeButton.png", 2,1);
		// The menu backdrop comes from the world folder named by the stored unlockedWorld setting,
		// or "0" when it is absent. assetExists needs the full path with "gfx/" because it opens
		// files through the AssetManager, while createFromAsset adds the base path itself. For
		// example, setting "2" checks gfx/world2/climateParticle.png and then loads
		// world2/climateParticle.png. If the file is missing the region is null, and callers must
		// handle that.
		if (assetExists("gfx/world"+
		             DatabaseManager.getInstance().getSetting("unlockedWorld","0")
		             +"/climateParticle.png"))
		           menuClimateParticleTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "world"+
		           DatabaseManager.getInstance().getSetting("unlockedWorld","0")
		           +"/climateParticle.png");
		         else
		        	 menuClimateParticleTR = null;
		// Cloud and both parallax images load without an existence check, so any world folder the
		// setting can name must contain them.
		menuCloudTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "world"+
		           DatabaseManager.getInstance().getSetting("unlockedWorld","0")
		           +"/cloud.png");
		menuBgTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "world"+
		           DatabaseManager.getInstance().getSetting("unlockedWorld","0")
		           +"/parallax_ground.png");
		menuBigBgTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "world"+
				           DatabaseManager.getInstance().getSetting("unlockedWorld","0")
				           +"/parallax_bg.jpg");
 		starTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "star.png");
		progressBackgroundTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "progressBackground.png");
		progressTsunamiTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "progressTsunami.png");
		progressPlayerTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "progressPlayer.png");		
		iconMenuTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "iconMenu.png");
		iconMultiplayerTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "iconMultiplayer.png");		
		iconNextTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "iconNext.png");
		iconReplayTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "iconReplay.png");
		levelCompletedMenuTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "levelCompletedMenu.png");
		starBigTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "starBig.png");
		worldLock = BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuTextureAtlas, activity, "worldLock.png");
		// A new list is made on every menu load, so repeated loads do not add duplicate
		// thumbnails.
		worldThumbList = new ArrayList<ITextureRegion>();	
		worldThumbList.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				menuTextureAtlas, 
				activity, 
				"introSceneThumb.jpg"));
		// Loads world0 through world(worldCount-1). Each folder needs a worldThumb.jpg, and all
		// thumbnails must fit in the one 2048x2048 atlas with the other menu images.
		for (int i=0; i<worldCount; i++)
		{
			worldThumbList.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(
									menuTextureAtlas, 
									activity, 
									"world"+i+"/worldThumb.jpg"));
		}		
		try 
		{
			// Same packing values and error handling as the intro atlases.
			menuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource,BitmapTextureAtlas>(2, 2, 2));
			menuTextureAtlas.load();
		}
		catch (TextureAtlasBuilderException error)
		{
			Debug.e(error);
		}
		// Inset the parallax regions by one pixel to avoid edge bleeding
		menuBgTR.setTextureX(menuBgTR.getTextureX()+1);
		menuBgTR.setTextureY(menuBgTR.getTextureY()+1);
		// Width and height shrink by 2 to remove one pixel on each side. For example, a 1024x512
		// region at (2,2) becomes 1022x510 at (3,3). This must come after build, because build
		// assigns the positions.
		menuBgTR.setTextureHeight(menuBgTR.getHeight()-2);
		menuBgTR.setTextureWidth(menuBgTR.getWidth()-2);
		menuBigBgTR.setTextureX(menuBigBgTR.getTextureX()+1);
		menuBigBgTR.setTextureY(menuBigBgTR.getTextureY()+1);
		menuBigBgTR.setTextureHeight(menuBigBgTR.getHeight()-2);
		menuBigBgTR.setTextureWidth(menuBigBgTR.getWidth()-2);
    }	
    
    /**
     * unloadMenuGraphics
     */
    public void unloadMenuGraphics()
    {
    	// Frees only the menu atlas texture. The regions stay referenced until the next
    	// loadMenuGraphics replaces them.
    	menuTextureAtlas.unload();
    }    
    /**
     * Two-frame tiled regions from musicButton.png, sfxButton.png and vibeButton.png, created in
     * loadMenuGraphics.
     */
    public TiledTextureRegion musicButtonTR, sfxButtonTR,vibeButtonTR;
    /**
     * loadMenuAudio
     */
    public void loadMenuAudio()
    {
    	try {
			// Registers the track with the engine's music manager; the name resolves under music/.
			// An IOException is only printed.
			menuMusic = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "menuMusic.ogg");
		} catch (IOException e) {
			e.printStackTrace();
		}
    	// Looping keeps the menu track repeating until unloadMenuAudio stops it.
    	menuMusic.setLooping(true);
    }
    /**
     * unloadMenuAudio
     */
	public void unloadMenuAudio()
	{
		// Requires loadMenuAudio to have run since the last unload, because the field is cleared
		// below. The track is stopped, then released, then removed, so the manager no longer
		// tracks a released track.
		menuMusic.stop();
		menuMusic.release();
		engine.getMusicManager().remove(menuMusic);
		menuMusic = null;
	}    
    /**
     * loadMenuFonts
     */
    public void loadMenuFonts()
    {
    	// Glyphs go into a 256x256 premultiplied-alpha atlas. The font is size 40 and antialiased,
    	// with one RGB fill colour and a 2-pixel outline in a second RGB colour.
    	fontTexture = new BitmapTextureAtlas(activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mFont = FontFactory.createStrokeFromAsset(activity.getFontManager(), fontTexture, activity.getAssets(), "fonts/Pusab.otf", 40, true, Color.rgb(238, 220, 135), 2, Color.rgb(123, 93, 57));
        // Loading uploads the font texture to the GPU.
        mFont.load();
    }
    
    /**
     * loadGameResources
     */
    public void loadGameResources(int worldID)
    {
    	// Resets the graphics base path so world-relative names such as "world3/box.png" resolve
    	// under gfx/.
    	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        loadGameGraphics(worldID);
        loadGameFonts(worldID);
        loadGameAudio(worldID);
    }
    /**
     * unloadGameResources
     */
    public void unloadGameResources()
    {
    	// Assumes loadGameResources has run, because the unload methods dereference the atlases
    	// and sounds without checks.
    	unloadGameGraphics();
        unloadGameFonts();
        unloadGameAudio();
    }
    /**
     * loadGameGraphics
     */
    private void loadGameGraphics(int worldID)
    {
    	//8bit images	
    	gameTextureAtlas8 = new BuildableBitmapTextureAtlas(activity.getTextureManager(),
																2048,
																2048,
																BitmapTextureFormat.RGBA_8888,
																TextureOptions.BILINEAR);       
        // Regions here come either from folders shared by all worlds (player/, wave/) or from the
        // folder of worldID. For example, worldID 3 loads gfx/world3/box.png.
        wingTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas8, activity, "player/wing.png");
        multiPlayerTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas8, activity, "player/multiPlayer.png");
        boxTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas8, activity, "world"+worldID+"/box.png");
        cloudTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas8, activity, "world"+worldID+"/cloud.png");
        coinTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas8, activity, "world"+worldID+"/coin.png");
        grassTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas8, activity, "world"+worldID+"/marijuana.png");
        moneySackTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas8, activity, "world"+worldID+"/moneySack.png");        
        cartWheelTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas8, activity, "world"+worldID+"/cart/wheel.png");
        cartBodyTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas8, activity, "world"+worldID+"/cart/body.png");
        boardTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas8, activity, "world"+worldID+"/board.png");        
        bridgeTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas8, activity, "world"+worldID+"/bridge.png");
        waveTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas8, activity, "wave/wave.png");
        terrainTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas8, activity, "world"+worldID+"/terrainMesh.png");
        terrainTopTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas8, activity, "world"+worldID+"/terrainTopMesh.png");
        bgTR2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas8, activity, "world"+worldID+"/parallax_bg.jpg");
        bgTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas8, activity, "world"+worldID+"/parallax_ground.png");						  
        try 
		{
			// Uses 3 pixels of padding instead of 2. If packing fails, the error is only logged
			// and this atlas is not loaded.
			gameTextureAtlas8.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource,BitmapTextureAtlas>(2, 2, 3));
			gameTextureAtlas8.load();
		}
		catch (TextureAtlasBuilderException error)
		{
			Debug.e(error);
		}
		// Same one-pixel inset as the menu parallax regions, done after build so it applies to the
		// packed positions.
		bgTR2.setTextureX(bgTR2.getTextureX()+1);
		bgTR2.setTextureY(bgTR2.getTextureY()+1);
		bgTR2.setTextureHeight(bgTR2.getHeight()-2);
		bgTR2.setTextureWidth(bgTR2.getWidth()-2);
		
		bgTR.setTextureX(bgTR.getTextureX()+1);
		bgTR.setTextureY(bgTR.getTextureY()+1);
		bgTR.setTextureHeight(bgTR.getHeight()-2);
		bgTR.setTextureWidth(bgTR.getWidth()-2);
		
        //Particle and player images
        gameTextureAtlas4 = new BuildableBitmapTextureAtlas(activity.getTextureManager(),
																256,
																512,
																BitmapTextureFormat.RGBA_8888,
																TextureOptions.BILINEAR_PREMULTIPLYALPHA);       
																
        ballTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas4, activity, "world"+worldID+"/ball.png");
        dropTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas4, activity, "world"+worldID+"/drop.png");
        groundParticleTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas4, activity, "world"+worldID+"/groundParticle.png");
        groundBoomParticleTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas4, activity, "world"+worldID+"/groundBoomParticle.png");
        waveParticleTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas4, activity, "wave/waveParticle.png");
        starsParticleTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas4, activity, "starsParticle.png");
        boxParticleTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas4, activity, "world"+worldID+"/boxParticle.png");
        moneySackParticleTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas4, activity, "world"+worldID+"/moneySackParticle.png");
        tailTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas4, activity, "player/tail.png");
        // Cut into 2 columns by 4 rows, which gives 8 equal frames from player.png.
        playerTR = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(gameTextureAtlas4, activity, "player/player.png",2,4); 
        // Optional per-world particle. When gfx/worldN/climateParticle.png is missing the field is
        // set to null, so game code must check it before use.
        if (assetExists("gfx/world"+worldID+"/climateParticle.png"))
          climateParticleTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(gameTextureAtlas4, activity, "world"+worldID+"/climateParticle.png");
        else
        	climateParticleTR = null;
        try 
		{
			// This small atlas has no border spacing, but 2 pixels of spacing and padding around
			// each source.
			gameTextureAtlas4.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource,BitmapTextureAtlas>(0, 2, 2));
			gameTextureAtlas4.load();
		}
		catch (TextureAtlasBuilderException error)
		{
			Debug.e(error);
		}		
    }
    /**
     * loadGameFonts
     */
    private void loadGameFonts(int worldID) 
    {

    }
    /**
     * loadGameAudio
     */
    private void loadGameAudio(int worldID)
    {    	
		try {
			// Music names resolve under music/ and sound names under sfx/, as set in the
			// constructor or getInstance(boolean).
			gameMusic = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "gameMusic.ogg");
	    	coinSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "coin.mp3");
	    	hitSound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "hit.mp3");
	    	wave = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "wave.mp3");
	    	waveCrash = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "wavecrash.mp3");
	    	boxCrack = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "boxCrack.mp3");
	    	moneySack = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "moneySack.mp3");
	    	ragge = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "ragge.mp3");
	    	speedFrenzyStop = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "speedFrenzyStop.mp3");
	    	speedFrenzyStart = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "speedFrenzyStart.ogg");
	    	victory = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "victory.mp3");
	    	cartAcceleration = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "cartAcceleration.mp3");
	    	// A looping sound keeps playing until it is stopped; stopAllSounds in unloadGameAudio
	    	// ends it.
	    	cartAcceleration.setLooping(true);
	    	traction = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "traction.ogg");
	    	traction.setLooping(true);
		} catch (IOException e) {
			e.printStackTrace();
		}
    	gameMusic.setLooping(true);
    	traction.setLooping(true);
    	// SoundPool treats 0 as the lowest stream priority. When streams run short, the coin sound
    	// gives way before traction and wave, which are set to 2.
    	coinSound.setPriority(0);
    	traction.setPriority(2);
    	wave.setPriority(2);
    }
    /**
     * unloadGameGraphics
     */
    public void unloadGameGraphics()
    {
    	// Frees the GPU textures of both game atlases; the next loadGameGraphics creates new ones
    	// for the chosen world.
    	gameTextureAtlas8.unload();
    	gameTextureAtlas4.unload();    	
    }    
    /**
     * unloadGameFonts
     */
    public void unloadGameFonts() 
    {
    }
    /**
     * unloadGameAudio
     */
    public void unloadGameAudio()
    {    	
    	// The null check lets this step pass when game music was never created; the steps below
    	// assume the sounds exist.
    	if ((gameMusic!=null)) {    		
        	gameMusic.stop();
        	gameMusic.release();    		
    	}    	
    	// Stops every playing sound before the sounds are removed from the manager, released and
    	// their references are dropped.
    	engine.getSoundManager().stopAllSounds();
    	engine.getMusicManager().remove(gameMusic);
    	engine.getSoundManager().remove(coinSound);
    	engine.getSoundManager().remove(hitSound);
    	wave.stop();
    	engine.getSoundManager().remove(wave);
    	engine.getSoundManager().remove(waveCrash);
    	engine.getSoundManager().remove(boxCrack);
    	engine.getSoundManager().remove(moneySack);
    	engine.getSoundManager().remove(speedFrenzyStop);
    	engine.getSoundManager().remove(speedFrenzyStart);
    	engine.getSoundManager().remove(victory);
    	engine.getSoundManager().remove(cartAcceleration);
    	engine.getSoundManager().remove(traction);
    	engine.getSoundManager().remove(ragge);
    	// Each sound is released after it is removed from the manager. The array lists the twelve
    	// sounds created in loadGameAudio.
    	for (final Sound sound : new Sound[] {coinSound, hitSound, wave, waveCrash, boxCrack, moneySack, ragge,
    			speedFrenzyStop, speedFrenzyStart, victory, cartAcceleration, traction})
    		sound.release();
    	speedFrenzyStart = null;
    	victory = null;
    	cartAcceleration = null;
    	traction = null;
    	gameMusic = null;
    	coinSound = null;
    	hitSound = null;
    	frictionSound = null;
    	wave = null;
    	waveCrash = null;
    	boxCrack = null;
    	moneySack = null;
    }    

	/**
     * loadSplashScreen
     */
    public void loadSplashScreen()
    {
        // A 960x640 atlas holds only the splash image at (0,0). No packing step is needed, so load
        // follows at once.
        splashTA = new BitmapTextureAtlas(activity.getTextureManager(), 960, 640, TextureOptions.BILINEAR);
        splashTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(splashTA, activity, "Splashscreen.jpg", 0, 0);
        splashTA.load();
    }

    /**
     * unloadSplashScreen
     */
    public void unloadSplashScreen()
    {
        // Frees the splash texture and clears the region reference.
        splashTA.unload();
        splashTR = null;
    }
    
    /**
     * getInstance
     */
    public static ResourcesManager getInstance()
    {
    	// Creates the instance on first use; the constructor also sets the three factory base
    	// paths.
    	if (INSTANCE == null)
    	{
    		INSTANCE = new ResourcesManager();
    	}
    	return INSTANCE;
    }  
    
    /**
     * getInstance, also resetting the asset base paths
     */
    public static ResourcesManager getInstance(boolean resetAssetDir)
    {
    	// The flag's value is never read. Every call resets all three base paths, undoing changes
    	// made elsewhere, and returns the shared instance.
    	if (INSTANCE == null)
    	{
    		INSTANCE = new ResourcesManager();
    	}
        SoundFactory.setAssetBasePath("sfx/");
        MusicFactory.setAssetBasePath("music/");        
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
    	return INSTANCE;
    }
    /**
     * prepareManager
     */    
    public static void prepareManager(Engine engine, MainActivity activity, AccelerationCamera camera, VertexBufferObjectManager vbom)
    {
        // Each assignment goes through getInstance, so the first one creates the instance. This
        // must run before any load method, because those methods dereference activity and engine.
        getInstance().engine = engine;
        getInstance().activity = activity;
        getInstance().camera = camera;
        getInstance().vbom = vbom;
    }
    /**
     * assetExists
     */      
    public boolean assetExists(String path)
    {
      // The AssetManager opens paths relative to the assets root with no factory base path, so
      // callers must pass "gfx/..." in full.
      boolean bAssetOk = false;
      try
      {
        InputStream stream = activity.getAssets().open(path);
        // The stream is closed at once, because only whether it opened matters.
        stream.close();
        bAssetOk = true;
      }
      catch (FileNotFoundException e)
      {
        // FileNotFoundException is also an IOException. In both cases a warning is logged and
        // false is returned, for example for a world folder without the file.
        Log.w("IOUtilities", "assetExists failed: " + e.toString());
      }
      catch (IOException e)
      {
        Log.w("IOUtilities", "assetExists failed: " + e.toString());
      }

      return bAssetOk;
    }	
}
