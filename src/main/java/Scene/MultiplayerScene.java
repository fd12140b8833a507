/*
 * Runs one multiplayer race: createScene builds a physics world, the parallax backdrop, terrain
 * from the multiplayer and world level files, the player, the wave and the HUD, then freezes the
 * scene behind a waiting overlay. Only startGame registers the physics world, so no simulation
 * step runs before it. Each step of that world's onUpdate drives the camera zoom, the player's
 * forces, the wave, death and finish checks, and, when connected as a client, sends the local
 * position. Other players appear as plain sprites that updatePlayers adds and moves from flat
 * arrays of IPs and positions.
 */
package Scene;

import HUD.EndLevel;
import HUD.GameProgress;
import HUD.LevelCompleted;

import Manager.AdsManager;
import Manager.GameManager;
import Manager.ResourcesManager;
import Manager.SceneManager;

import Multiplayer.ClientMessagesSender;
import Multiplayer.MultiplayerManager;

import Object.Board;
import Object.BoxWithMoney;
import Object.Cart;
import Object.Coin;
import Object.ComplexObject;
import Object.IColission;
import Object.ParallaxLayer;
import Object.PickupableSprite;
import Object.Player;
import Object.Terrain;
import Object.WaveEntity;

import Particles.ClimateParticles;
import Particles.boomTerrainParticles;
import Particles.terrainParticles;

import android.hardware.SensorManager;

import com.DalveBex.tsunamirun.MainActivity;
import com.DalveBex.tsunamirun.MaxStepPhysicsWorld;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.Manifold;

import java.io.IOException;
import java.util.Iterator;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.SAXUtils;
import org.andengine.util.debug.Debug;
import org.andengine.util.level.IEntityLoader;
import org.andengine.util.level.LevelLoader;
import org.xml.sax.Attributes;

public class MultiplayerScene extends BaseScene{
	
	private int mlevelID;
	private int mWorldID;

    public Player sPlayer;

    private Cart cart;
    private Board board;

    private BoxWithMoney moneyBoxes;

    private HUD hud;
    private Text scoreText;
    public Text speedFrenzyText;
    private Rectangle blackBGRectangle;
    private Text pressAnyKeyText;

    private EndLevel endLevelMenu;
    private LevelCompleted levelCompletedMenu;

    private Terrain terrain;
    public terrainParticles groundParticles;
    public boomTerrainParticles boomGroundParticles;
    private WaveEntity wave;

    /**
     * Camera zoom for the current step, clamped to the range 0.35 to 1.
     */
    private float zoom = 1;
    /**
     * Extra zoom cap that only applies within the last two camera widths of the terrain.
     */
    private float zoom2 = 1;
    /**
     * Set while a touch is held; each live physics step then pushes the player down.
     */
    private boolean applyForce = false;
    /**
     * Once set, the step loop stops normal control and spins the player at the wave; only restart
     * clears it.
     */
    private boolean dead = false;
    private boolean finished = false;

    /**
     * Tracks whether the looping wave sound is on, so play and stop run once per change rather
     * than every step.
     */
    private boolean waveSoundIsPlaying = false;

    private MaxStepPhysicsWorld physicsWorld;

    /**
     * Lets the anonymous touch listener reach this scene's isIgnoreUpdate.
     */
    final MultiplayerScene thisScene = this;
    
    private int mID;

    @Override
    public void createScene() {
        // Defaults to world 1, level 1.
        createScene(80, 1, 1);
    }
    
    public void createScene(int Length, int worldID, int levelID) {
        // Registered now, but it does not fire while the scene ignores updates; startGame also
        // runs it once by hand.
        registerUpdateHandler(cullTimer);
        Coin.count = 0;
        GameProgress.getInstance().initialize();

        this.mWorldID = worldID;
        this.mlevelID = levelID;

        // Gravity is positive y, so screen y grows downward and negative y is above the ground
        // line.
        physicsWorld = new MaxStepPhysicsWorld(5, new Vector2(0, SensorManager.GRAVITY_EARTH), true, 3, 2) {
            @Override
            public void onUpdate(float pSecondsElapsed) {
                super.onUpdate(pSecondsElapsed);

                float playerX = sPlayer.getX();

                float elapsed = pSecondsElapsed * getTimeMultiplier();

                // With H the camera height, y = H/4 gives (3H/4)/(3H/4) = 1; y = -H gives 0.75H/2H
                // = 0.375; y = -2H gives 0.25, which the clamp raises to 0.35.
                zoom = MainActivity.CAMERA_HEIGHT * 6/8 / (MainActivity.CAMERA_HEIGHT - sPlayer.getY());
                if (zoom > 1) {
                    zoom = 1;
                } else if (zoom < 0.35) {
                    zoom = 0.35f;
                }
                if (playerX > terrain.getWidth() - MainActivity.CAMERA_WIDTH * 2) {
                    // With W2 two camera widths, playerX = width - W2 gives 1, halfway gives 0.75
                    // and the terrain end gives 0.5; the smaller of zoom and zoom2 wins.
                    zoom2 = (terrain.getWidth() - playerX) / (MainActivity.CAMERA_WIDTH * 2) * 0.5f + 0.5f;
                    if (zoom > zoom2) {
                        zoom = zoom2;
                    }
                    if (zoom < 0.35f) {
                        zoom = 0.35f;
                    }              
                   // Crossing the terrain end only counts while the player is alive, and the
                   // finished flag stops onFinish from repeating.
                   if (playerX > terrain.getWidth() && !finished) {
                    	if (!dead)
                    		onFinish();
                    }
                }
                
                camera.setZoomFactor(zoom);
                camera.setCenterWithOffset(playerX, 480,  MainActivity.CAMERA_WIDTH * 2 / (8 * zoom) , 0);

                if (dead) {
                	float currentAngle = sPlayer.body.getAngle();
                    float newAngle = currentAngle + 0.1f;
                    // Each step pins the body at the wave's kill x, converted from pixels by 32,
                    // and turns it 0.1 radians more; the sprite gets the same angle in degrees.
                    sPlayer.body.setTransform(wave.getKillXPos() / 32.0f, 7.5f, newAngle);
                    sPlayer.setRotation(180 * newAngle / (float) Math.PI);
                }
                else {
                	// len2 below 16 means speed below 4, so a slow player gets a forward push of
                	// 50 along x.
                	if (sPlayer.body.getLinearVelocity().len2() < 16 && !dead) {
                		sPlayer.body.applyForce(50,0,0,0,true);
                	}

                    // Clearing negative x velocity keeps the player from ever rolling backwards.
                    if (sPlayer.body.getLinearVelocity().x < 0) {
                        sPlayer.body.setLinearVelocity(0, sPlayer.body.getLinearVelocity().y);
                    }

                	// Both values are fractions of the terrain width, for the player and for the
                	// wave.
                	GameProgress.getInstance().setProgress(playerX / terrain.getWidth(), wave.getKillXPos() / terrain.getWidth());
                	
                    if (applyForce) {
                        // Positive y points down here (gravity is +GRAVITY_EARTH), so holding a touch
                        // pulls the player down.
                        sPlayer.body.applyForce(-1,30,0,0,true);
                    }                    
                }
                wave.moveMeMultiplayer(playerX, elapsed);
                
                // Die when the wave reaches the player
                if (wave.isKillingPlayer(playerX) && !dead) {
                    onDie();
                }

                // Destroy if falling off the map
                if (sPlayer.getY() > 480 && !dead) {
                    onDie();
                }

                // Within 600 pixels of the wave the looping sound starts and the player switches
                // to the about-to-die animation; outside it both revert.
                float danger = 600;
                if (wave.getKillXPos() + danger >= playerX) {
                    if (!waveSoundIsPlaying) {
                        waveSoundIsPlaying = true;
                        ResourcesManager.getInstance().wave.setLooping(true);
                        ResourcesManager.getInstance().wave.play();
                        
                        sPlayer.setAnimation(Player.Animations.GOINGTODIE);
                    }
                } else {
                    if (waveSoundIsPlaying) {
                        waveSoundIsPlaying = false;
                        ResourcesManager.getInstance().wave.stop();
                        
                        sPlayer.setAnimation(Player.Animations.DEFAULT);
                    }
                }
                // Runs every step while connected as a client, with pixel x, y and rotation in
                // degrees.
                if(MultiplayerManager.getInstance().isConnectedAsClient())
                	ClientMessagesSender.sendMyPosition(
                			sPlayer.getX(), sPlayer.getY(), sPlayer.getRotation());
                
            }
        };
        // Continuous collision detection keeps fast bodies from tunnelling through thin terrain
        // segments.
        physicsWorld.setContinuousPhysics(true);
        physicsWorld.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                //player
                Fixture a;
                Fixture b;
                // Orders the pair so that a is the player's fixture; contacts without the player
                // leave both null and are ignored.
                if (contact.getFixtureA().getBody() == sPlayer.body) {
                    a = contact.getFixtureA();
                    b = contact.getFixtureB();
                } else if (contact.getFixtureB().getBody() == sPlayer.body) {
                    a = contact.getFixtureB();
                    b = contact.getFixtureA();
                } else {
                    a = null;
                    b = null;
                }

                if (a != null) {

                    // Only sensor fixtures whose body carries a ComplexObject hook onto the player
                    // body.
                    if (b.isSensor()) {
                    	if (b.getBody().getUserData() instanceof ComplexObject) {
                            ((ComplexObject) b.getBody().getUserData()).hookMe(a.getBody());
                        }
                       
                    }
                }
            }

            @Override
            public void endContact(Contact contact) {
                
            }

            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {

            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {
                // Both bodies get told of the contact, each with the other's user data, if it
                // implements IColission.
                Object a = contact.getFixtureA().getBody().getUserData();
                Object b = contact.getFixtureB().getBody().getUserData();

                if (a instanceof IColission) {
                    ((IColission) a).collidedWith(b, contact, impulse);
                }
                if (b instanceof IColission) {
                    ((IColission) b).collidedWith(a, contact, impulse);
                }
            }
        });


        setOnSceneTouchListener(new IOnSceneTouchListener() {
            @Override
            public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
                // Press starts the pull-down and, when a cart is present, accelerates it.
                if (pSceneTouchEvent.isActionDown()) {
                    applyForce = true;
                    sPlayer.setAnimation(Player.Animations.PULLDOWN);

                    if (cart != null)
                        cart.accelerate(4);
                    
                }
                if (pSceneTouchEvent.isActionUp()) {
                	// While the scene is still frozen on the waiting screen, every touch release
                	// sends a start-game message once connected as a client.
                	if(thisScene.isIgnoreUpdate() && MultiplayerManager.getInstance().isConnectedAsClient())
                		ClientMessagesSender.sendStartGame();                	
                	// Release ends the pull-down and sets cart acceleration back to 0.
                	applyForce = false;
                    sPlayer.setAnimation(Player.Animations.DEFAULT);
                    
                    if (cart != null)
                        cart.accelerate(0);
                }
                return true;
            }
        });

        ParallaxLayer parallaxLayer = new ParallaxLayer(camera, true);
        parallaxLayer.setParallaxScrollFactor(1.0f);

        Sprite sBgParallax2 = new Sprite(0, MainActivity.CAMERA_HEIGHT - resourcesManager.bgTR2.getHeight(), resourcesManager.bgTR2, engine.getVertexBufferObjectManager());
        // The three layers scroll at factors -0.9, -0.65 and -0.5, so the backdrop moves at
        // different speeds for depth.
        parallaxLayer.attachParallaxEntity(new ParallaxLayer.ParallaxEntity(-0.9f, sBgParallax2, true, 1)); 

        // top cloud layer
        Sprite sCloudsParallax2 = new Sprite(0, -resourcesManager.cloudTR.getHeight() - 0, resourcesManager.cloudTR.getWidth() * 2, resourcesManager.cloudTR.getHeight() * 2, resourcesManager.cloudTR, engine.getVertexBufferObjectManager());
        parallaxLayer.attachParallaxEntity(new ParallaxLayer.ParallaxEntity(-0.65f, sCloudsParallax2, true, 1)); 



        // bot bright cloud layer
        Sprite sBgParallax = new Sprite(0, MainActivity.CAMERA_HEIGHT - resourcesManager.bgTR.getHeight(), resourcesManager.bgTR, engine.getVertexBufferObjectManager());
        parallaxLayer.attachParallaxEntity(new ParallaxLayer.ParallaxEntity(-0.5f, sBgParallax, true, 1)); 

        attachChild(parallaxLayer); 

        terrain = new Terrain(this, physicsWorld);
        wave = new WaveEntity();
        GameManager.getInstance().resetGame();
        groundParticles = new terrainParticles();
        attachChild(groundParticles.getParticleSystem());
        boomGroundParticles = new boomTerrainParticles();
        attachChild(boomGroundParticles.getParticleSystem());

        // Starting position in pixels; x 96 matches body x 3 at 32 pixels per unit, as restart
        // uses.
        sPlayer = new Player(96, -150, physicsWorld);
		GameManager.getInstance().playerSprite = sPlayer;
		sPlayer.attachTail(this);	
		attachChild(sPlayer);
        


        // Level loading.
        LevelLoader levelLoader = new LevelLoader();
        // level.lvl is read first; a missing difficulty falls back to 1.
        levelLoader.setAssetBasePath("gfx/multiplayer/");
		levelLoader.registerEntityLoader("level", new IEntityLoader() {
			public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes) {
				final int difficulty = SAXUtils.getIntAttribute(pAttributes, "difficulty", 1);
				wave.setDifficulty(difficulty);				
				return null;
			}
		});
		levelLoader.registerEntityLoader("segment", new IEntityLoader() {
			public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes) {
				// Every segment needs all four coordinates and the coin flag, or the attribute
				// read throws.
				final int x1 = SAXUtils.getIntAttributeOrThrow(pAttributes, "x1");
				final int y1 = SAXUtils.getIntAttributeOrThrow(pAttributes, "y1");
				final int x2 = SAXUtils.getIntAttributeOrThrow(pAttributes, "x2");
				final int y2 = SAXUtils.getIntAttributeOrThrow(pAttributes, "y2");
				final boolean coin = SAXUtils.getBooleanAttributeOrThrow(pAttributes, "coin");

				terrain.addSegment(x1, y1, x2, y2, coin);

				return null;
			}
		});
		try {
			// An IOException is only logged, so the scene goes on with whatever segments were
			// read.
			levelLoader.loadLevelFromAsset(activity.getAssets(), "level.lvl");
		} catch (IOException e) {
			Debug.e(e);
		}
        LevelLoader worldLoader = new LevelLoader();
        // The world folder is picked by worldID, for example gfx/world1/ for world 1.
        worldLoader.setAssetBasePath("gfx/world" + worldID + "/");
		// This loader runs after level.lvl, so a difficulty given in world.lvl replaces the one
		// read from the multiplayer level.
		worldLoader.registerEntityLoader("level", new IEntityLoader() {
			public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes) {
                int red = SAXUtils.getIntAttributeOrThrow(pAttributes, "r");
                int green = SAXUtils.getIntAttributeOrThrow(pAttributes, "g");
                int blue = SAXUtils.getIntAttributeOrThrow(pAttributes, "b");
                // Colour values run 0 to 255 and are scaled to 0 to 1; for example r = 51 gives
                // 0.2.
                MultiplayerScene.this.setBackground(new Background(red / 255f, green / 255f, blue / 255f));

                if (pAttributes.getValue("difficulty") != null) {
                    final int difficulty = SAXUtils.getIntAttribute(pAttributes, "difficulty", 1);
                    wave.setDifficulty(difficulty);
                }

				return null;
			}
		});
		try {
			worldLoader.loadLevelFromAsset(activity.getAssets(), "world.lvl");
		} catch (IOException e) {
			Debug.e(e);
		}

        // Generation runs only after both files are read, so it sees every loaded segment.
        terrain.setPlayerSprite(sPlayer);
        terrain.generate();

        
        // The parallax layer spans the width of the generated terrain.
        parallaxLayer.setLevelWidth(terrain.getWidth());

        // add respawnable sprites
        for (int i = 0; i < PickupableSprite.spriteList.size(); i++){
            attachChild(PickupableSprite.spriteList.get(i));
        }

        attachChild(wave);
        
        // The camera may move from x 0 to the terrain width and from two screen heights above the
        // top down to the screen bottom.
        camera.setBounds(0, -MainActivity.CAMERA_HEIGHT * 2, terrain.getWidth(), MainActivity.CAMERA_HEIGHT);
        camera.setBoundsEnabled(true);

        // Camera is positioned by hand in each physics step instead of following an entity.
        camera.setChaseEntity(null);

        if (ResourcesManager.getInstance().climateParticleTR != null) {
            ClimateParticles climateParticles = new ClimateParticles(camera);
            attachChild(climateParticles);
        }

        // HUD
        hud = new HUD();
        Sprite coinSpr = new Sprite(10, MainActivity.CAMERA_HEIGHT - resourcesManager.coinTR.getHeight() - 15, resourcesManager.coinTR, vbom);
        hud.attachChild(coinSpr);
        // The initial text sets how many characters the Text can hold; the real count is set right
        // after as coins collected over Coin.count.
        scoreText = new Text(15f + resourcesManager.coinTR.getWidth(), MainActivity.CAMERA_HEIGHT - 10f - resourcesManager.mFont.getLineHeight(),
                            resourcesManager.mFont, "0123456789/", engine.getVertexBufferObjectManager());
        scoreText.setText(GameManager.getInstance().getCurrentCoins() + "/" + Coin.count);

        speedFrenzyText = new Text(15f, MainActivity.CAMERA_HEIGHT - 20f - 2 * resourcesManager.mFont.getLineHeight(),
                resourcesManager.mFont, "0123456789.s", engine.getVertexBufferObjectManager());
        // Starts hidden and frozen at three-quarter size.
        speedFrenzyText.setVisible(false);
        speedFrenzyText.setIgnoreUpdate(true);
        speedFrenzyText.setScale(0.75f);
        
        hud.attachChild(speedFrenzyText);

        hud.attachChild(scoreText);

        hud.attachChild(GameProgress.getInstance());

        camera.setHUD(hud);

        
        // Half-transparent black sheet over the whole view, under the waiting text, until
        // startGame detaches both.
        blackBGRectangle = new Rectangle(0, 0,
                camera.getWidth(), camera.getHeight(), vbom);
        blackBGRectangle.setColor(0.0f, 0.0f, 0.0f, 0.5f);
        hud.attachChild(blackBGRectangle);
        pressAnyKeyText = new Text(0, MainActivity.CAMERA_HEIGHT / 2f - 50,
                resourcesManager.mFont, "Touch the screen\nwhen all friends\nare connected", engine.getVertexBufferObjectManager());
        // Centres the text box horizontally; TextOptions then centres each line inside it.
        pressAnyKeyText.setX((MainActivity.CAMERA_WIDTH - pressAnyKeyText.getWidth()) / 2);
        
        TextOptions txtOpt = new TextOptions();
        txtOpt.setHorizontalAlign(HorizontalAlign.CENTER);
        pressAnyKeyText.setTextOptions(txtOpt);
        hud.attachChild(pressAnyKeyText);
        // Freezes the scene, and so the cull timer and touch-driven play, until startGame.
        setIgnoreUpdate(true);
        MultiplayerManager.getInstance().createDialog();
        
        AdsManager.getInstance().hideBanner();
    }

    /**
     * Repeats every 0.5 seconds, culling pickups, complex objects and terrain around the player's
     * x; it does nothing while the player is dead.
     */
    private TimerHandler cullTimer = new TimerHandler(0.5f, true, new ITimerCallback() {
        @Override
        public void onTimePassed(final TimerHandler pTimerHandler) {
        	if(!dead){
        		float x = sPlayer.getX();
	            PickupableSprite.cull(x);
	
	            for (int i = 0; i < ComplexObject.complexObjectsList.size(); i++) {
	                ComplexObject.complexObjectsList.get(i).cull(x);
	            }
	            terrain.cull(x);
        	}
        }
    });

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
    }

    @Override
    public void onBackKeyPressed() {
    	// The destroyed flag keeps the manager from being destroyed twice before returning to the
    	// menu.
    	if(!MultiplayerManager.getInstance().destroyed)
    		MultiplayerManager.getInstance().destroy();
        SceneManager.getInstance().loadMenuScene();
    }

    @Override
    public SceneManager.AllScenes getSceneType() {
        return SceneManager.AllScenes.GAME;
    }

    @Override
    public void disposeScene() {
       

        // dispose objects
        while(!ComplexObject.complexObjectsList.isEmpty()){
            // Always takes the first entry, so the loop ends only if garbageCollect takes the
            // object out of the list.
            ComplexObject.complexObjectsList.get(0).garbageCollect();
        }
        PickupableSprite.spriteList.clear();


        // dispose all bodies
        Iterator<Body> allMyBodies = physicsWorld.getBodies();

        // Each body is destroyed in its own try, so one failure is logged and the rest still go.
        while (allMyBodies.hasNext()) {
            try {
                physicsWorld.destroyBody(allMyBodies.next());
            } catch (Exception e) {
                Debug.d("THE BODY DOES NOT WANT TO DIE: " + e);
            }
        }

        // dispose joints
        Iterator<Joint> allMyJoints = physicsWorld.getJoints();
        while (allMyJoints.hasNext()) {
            try {
                physicsWorld.destroyJoint(allMyJoints.next());
            } catch (Exception e) {
                Debug.d("THE JOINT DOES NOT WANT TO DIE: " + e);
            }
        }

        // Clears the scene and HUD and puts the shared camera back to centre 400,240 at zoom 1 for
        // the next scene.
        detachChildren();
        hud.detachChildren();
        camera.setHUD(null);
        camera.setChaseEntity(null);
        camera.setCenterDirect(400, 240);
        camera.setZoomFactor(1.0f);
        System.gc();
    }

    public void onDie() {
        dead = true;
        // Negative y velocity throws the player upward as the death starts.
        sPlayer.body.setLinearVelocity(0, -10);
        sPlayer.setDead(true);
        // Terrain physics is switched off when the player dies; restart turns it back on.
        terrain.disablePhysics();
        ResourcesManager.getInstance().waveCrash.play();

    }

    public void onFinish() {
        // Only sets the flag; the step loop then stops calling this.
        finished = true;
    }

    public void restart() {
        if (cart != null && cart.isUsed()) {
            cart.transformTo(96, -110);
        }
        if (board != null && board.isUsed()) {
            board.transformTo(96, -110);
        }
        // Body and sprite are both moved, because the sprite only follows the body on the next
        // step.
        sPlayer.body.setTransform(3, -4, 0);
        sPlayer.setPosition(96, -150);
        sPlayer.setDead(false);

        camera.setCenterDirect(1000, -150);
        GameManager.getInstance().resetGame();

        terrain.enablePhysics();
        dead = false;
        finished = false;
        // The wave and the flags reset before the player's velocity is cleared and updates resume.
        wave.reset();
        sPlayer.body.setLinearVelocity(0, 0);

        // This scene builds no money boxes or level menus, so these stay null.
        if (moneyBoxes != null) moneyBoxes.disable();

        if (endLevelMenu != null && endLevelMenu.isVisible()) {
            endLevelMenu.hideMe();
        }
        if (levelCompletedMenu != null && levelCompletedMenu.isVisible()) {
            levelCompletedMenu.hideMe();
        }

        setIgnoreUpdate(false);

        // Unpauses the world, but stepping needs the registration done in startGame.
        physicsWorld.setPause(false);
    }

    public void updateCoins() {
        // Same coins-over-total format as the HUD setup.
        scoreText.setText(GameManager.getInstance().getCurrentCoins() + "/" + Coin.count);
    }

    public int getLevelID() {
        return mlevelID;
    }

    public int getWorldID() {
        return mWorldID;
    }
	public void setID(int pID) {
		// Stored only; nothing in this scene reads it.
		mID = pID;
	}

	/**
	 * Up to 16 remote player sprites, in the order they were added; playersCount is the next free
	 * slot.
	 */
	private Sprite[] playersList = new Sprite[16];
	private int playersCount = 0;

	public void addPlayer(int[] pLastIPs) {
		// Each new sprite takes the IP at index playersCount, so the call returns early without
		// that entry or with no free slot.
		if (playersCount >= playersList.length || pLastIPs == null || playersCount >= pLastIPs.length) {
			return;
		}
    	playersList[playersCount] = new Sprite(0,0, ResourcesManager.getInstance().multiPlayerTR, vbom);
        attachChild(playersList[playersCount]);
        // hide the remote copy of this device's own player
        if(MultiplayerManager.myLastIP == pLastIPs[playersCount]){
        	playersList[playersCount].setVisible(false);
        	playersList[playersCount].setIgnoreUpdate(true);
        }
    	// Remote sprites keep z-index 0, so after sorting the local player (1000) and the wave
    	// (1001) draw over them.
    	sPlayer.setZIndex(1000);
        wave.setZIndex(1001);
        sortChildren();
        playersCount++;
	}

	public void updatePlayers(int[] pLastIPs, float[] pPositions, int pCount) {
		if (pLastIPs == null || pPositions == null) {
			return;
		}
		// The player count is capped by the sprite array and the IP array; for example pCount 3
		// with arrays of 16 and 3 gives 3.
		int count = Math.min(pCount, Math.min(playersList.length, pLastIPs.length));
		// Each addPlayer call raises playersCount by one until it reaches count; sprites are never
		// removed here.
		while(playersCount < count){
			addPlayer(pLastIPs);
		}
		// positions hold x, y and rotation for each player in turn
		int positioned = Math.min(playersCount, pPositions.length / 3);
		// With three players, nine floats place sprite 0 from indices 0 to 2, sprite 1 from 3 to 5
		// and sprite 2 from 6 to 8.
		for(int i=0; i<positioned; i++){
			playersList[i].setPosition(pPositions[i*3], pPositions[i*3+1]);
			playersList[i].setRotation(pPositions[i*3+2]);
		}
		
	}

	public void startGame() {
		setIgnoreUpdate(false);
		// The only place the physics world is registered, so stepping and its onUpdate logic begin
		// here.
		registerUpdateHandler(physicsWorld);
        hud.detachChild(pressAnyKeyText);
        hud.detachChild(blackBGRectangle);
        // Passing the full 0.5-second interval fires the cull callback at once rather than waiting
        // for the first tick.
        cullTimer.onUpdate(0.5f);
	}
	
}
