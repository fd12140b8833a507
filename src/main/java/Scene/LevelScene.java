/*
 * Builds and runs one level of a side-scrolling run, in which the player rides terrain loaded from
 * XML assets while a wave chases from behind. After each physics step, the subclassed world's
 * onUpdate sets the camera zoom, pushes a slow player forward, moves the wave and decides between
 * death and completion. Touch input only sets the applyForce flag, which that step reads. The dead
 * and finished flags are shared by the step, the menus and restart, and they keep onDie and
 * onFinish from running twice. Handlers registered early read sPlayer, terrain and wave, which
 * createScene assigns further down.
 */
package Scene;

import HUD.EndLevel;
import HUD.GameProgress;
import HUD.LevelCompleted;

import Manager.AdsManager;
import Manager.GameManager;
import Manager.ResourcesManager;
import Manager.SceneManager;

import Object.Board;
import Object.BoxWithMoney;
import Object.Bridge;
import Object.Cart;
import Object.Coin;
import Object.ComplexObject;
import Object.Grass;
import Object.IColission;
import Object.ParallaxLayer;
import Object.PickupableSprite;
import Object.Player;
import Object.Terrain;
import Object.WaveEntity;

import Particles.ClimateParticles;
import Particles.SpeedFrenzy;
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
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.SAXUtils;
import org.andengine.util.debug.Debug;
import org.andengine.util.level.IEntityLoader;
import org.andengine.util.level.LevelLoader;
import org.xml.sax.Attributes;

public class LevelScene extends BaseScene {
    private MaxStepPhysicsWorld physicsWorld;
    public SpeedFrenzy speedFrenzy;
    public boomTerrainParticles boomGroundParticles;
    public terrainParticles groundParticles;
    private HUD hud;
    private WaveEntity wave;
    private Board board;
    private Terrain terrain;
    private Text scoreText;
    public Text speedFrenzyText;
    public Player sPlayer;
    private Cart cart;
    private EndLevel endLevelMenu;
    private LevelCompleted levelCompletedMenu;
    /**
     * Camera zoom, computed each step from the player's height and kept between 0.35 and 1.
     */
    private float zoom = 1;
    /**
     * Zoom cap used near the level end; it falls from 1 toward 0.5 over the last two camera
     * widths.
     */
    private float zoom2 = 1;
    /**
     * True while a touch is held; each step then presses the player down.
     */
    private boolean applyForce = false;
    /**
     * Set by onDie and cleared by restart. While true, the step spins the player at the wave
     * instead of driving it, and the culling timer does nothing.
     */
    private boolean dead = false;
    /**
     * Set by onFinish; it blocks a second finish and turns the back key into a no-op.
     */
    private boolean finished = false;
    /**
     * Records whether the looping wave sound was started, so play and stop are called only when
     * the state changes.
     */
    private boolean waveSoundIsPlaying = false;
    /**
     * Lets the anonymous entity loaders pass this scene, since this inside them names the loader.
     */
    final LevelScene thisScene = this;
    private BoxWithMoney moneyBoxes;
    private int mWorldID;
    private int mlevelID;

    @Override
    public void createScene() {
        // Starts world 1, level 1.
        createScene(80, 1, 1);
    }

    public void createScene(final int Length, final int worldID, final int levelID) {
        // The static coin tally restarts at zero so the HUD total does not carry over from an
        // earlier level.
        Coin.count = 0;
        GameProgress.getInstance().initialize();
        camera.setCenterDirect(240, camera.getWidth()/2);
        camera.setZoomFactorDirect(1);
        mWorldID = worldID;
        mlevelID = levelID;

        // The anonymous subclass runs the game rules after every physics step. Gravity points
        // along +y, which is downward on screen.
        physicsWorld = new MaxStepPhysicsWorld(10, new Vector2(0, SensorManager.GRAVITY_EARTH), true, 3, 2){
            @Override
            public void onUpdate(float pSecondsElapsed){
                // The step runs first, so every position read below is the post-step one.
                super.onUpdate(pSecondsElapsed);
                final float playerX = sPlayer.getX();
                // Only the wave uses this scaled time.
                final float DELTA_TIME = pSecondsElapsed * getTimeMultiplier();

                // Zoom widens as the player climbs. With y = 0 it is 6/8 = 0.75, and with y =
                // -CAMERA_HEIGHT it is about 0.375. Any y of a quarter screen height or more gives
                // 1 or more and is capped.
                zoom = MainActivity.CAMERA_HEIGHT*6/8 / (MainActivity.CAMERA_HEIGHT - sPlayer.getY());
                if (zoom > 1.0f){
                    zoom = 1.0f;
                } else {
                    if (zoom < 0.35){
                        zoom = 0.35f;
                    }
                }
                // Within two camera widths of the terrain's end, zoom is also capped by zoom2,
                // which falls linearly: 1 at the start of that stretch, 0.75 one width from the
                // end, and 0.5 at the end. It drops below 0.5 past the end, hence the 0.35 floor
                // again.
                if (playerX > terrain.getWidth() - MainActivity.CAMERA_WIDTH*2){
                    zoom2 = (terrain.getWidth() - playerX) / (2f*MainActivity.CAMERA_WIDTH) * 0.5f + 0.5f;
                    if (zoom > zoom2) zoom = zoom2;
                    if (zoom < 0.35f){
                        zoom = 0.35f;
                    }
                    // Crossing the terrain end counts only while neither flag is set, so onFinish
                    // runs once.
                    if (playerX > terrain.getWidth() && !finished && !dead) {
                        onFinish();
                    }
                }

                camera.setZoomFactor(zoom);
                // The third argument is 2W/(8·zoom) = W/(4·zoom), with W the camera width: a
                // quarter of W at zoom 1 and half of W at zoom 0.5.
                camera.setCenterWithOffset(playerX, 480, (2f*MainActivity.CAMERA_WIDTH) / (8f*zoom), 0);

                if (!dead) {
                    // len2 is the squared speed, so the push happens below speed 4. It goes to the
                    // cart or board when one is in use, otherwise straight to the player body.
                    if (sPlayer.body.getLinearVelocity().len2() < 16 && !dead) {
                        if (cart != null && cart.isUsed()) {
                            cart.applyForce(50, 0);
                        } else if (board != null && board.isUsed()) {
                            board.applyForce(50, 0);
                        } else {
                            sPlayer.body.applyForce(50, 0, 0, 0, true);
                        }
                    }
                    // Backward motion is cancelled while vertical speed is kept, so the player
                    // never moves left.
                    if (sPlayer.body.getLinearVelocity().x < 0) {
                        sPlayer.body.setLinearVelocity(0, sPlayer.body.getLinearVelocity().y);
                    }
                    // Both values are fractions of the terrain width: the player's x and the
                    // wave's kill edge.
                    GameProgress.getInstance().setProgress(playerX / terrain.getWidth(), wave.getKillXPos()/terrain.getWidth());
                    if (applyForce) {
                        // Positive y is the gravity direction, so a held touch presses the player
                        // down, with a slight pull back.
                        sPlayer.body.applyForce(-1, 30, 0, 0, true);
                    }
                    // Above a horizontal speed of 25, a frenzy is started unless one is already
                    // running.
                    if (sPlayer.body.getLinearVelocity().x > 25) {
                        if (!speedFrenzy.inFrenzyMode()) speedFrenzy.startFrenzyWithDelay();
                    }
                } else {
                    // After death, the body is pinned at the wave's kill edge (pixels divided by
                    // 32) at a height of 7.5 m, which is 240 px. It turns 0.1 rad more each step,
                    // and the sprite gets the same angle converted to degrees.
                    float angle = sPlayer.body.getAngle();
                    angle += 0.1f;
                    sPlayer.body.setTransform(wave.getKillXPos()/32f, 7.5f, angle);
                    sPlayer.setRotation(180f*angle/(float) Math.PI);
                }
                // The wave moves every step, whether the player is dead or not.
                wave.moveMeAccordingToPlayer(playerX, DELTA_TIME);
                // Death comes from the wave reaching the player or from falling below y = 480. The
                // !dead checks limit onDie to one call.
                if (wave.isKillingPlayer(playerX) && !dead) {
                    onDie();
                }
                if (sPlayer.getY() > 480 && !dead){
                    onDie();
                }
                // While the wave's kill edge is within 600 px behind the player, the looping wave
                // sound and the GOINGTODIE animation run. Leaving that range stops them and
                // restores DEFAULT.
                if (wave.getKillXPos() + 600 >= playerX) {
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
            }
        };
        physicsWorld.setContinuousPhysics(true);
        registerUpdateHandler(physicsWorld);

        // Contacts reach game objects through the user data on their bodies.
        physicsWorld.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact pContact) {
                Fixture playerFixture;
                Fixture otherFixture;

                // Finds which fixture belongs to the player. When neither does, both stay null and
                // the && below stops before otherFixture is dereferenced.
                if (pContact.getFixtureA().getBody() == sPlayer.body) {
                    playerFixture = pContact.getFixtureA();
                    otherFixture = pContact.getFixtureB();
                } else if (pContact.getFixtureB().getBody() == sPlayer.body) {
                    playerFixture = pContact.getFixtureB();
                    otherFixture = pContact.getFixtureA();
                } else {
                    playerFixture = null;
                    otherFixture = null;
                }

                // Only sensor fixtures whose body holds a ComplexObject react, by hooking the
                // player's body.
                if (playerFixture != null && otherFixture.isSensor()){
                    if (otherFixture.getBody().getUserData() instanceof ComplexObject){
                        ((ComplexObject) otherFixture.getBody().getUserData()).hookMe(playerFixture.getBody());
                    }
                }
            }

            @Override
            public void endContact(Contact pContact) {

            }

            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {

            }

            @Override
            public void postSolve(Contact pContact, ContactImpulse impulse) {
                // After the solver, each side implementing IColission gets the other side's user
                // data (possibly null), the contact and the impulse. Both sides are notified, not
                // only the player.
                Object bodyA = pContact.getFixtureA().getBody().getUserData();
                Object bodyB = pContact.getFixtureB().getBody().getUserData();
                if (bodyA instanceof IColission){
                    ((IColission)bodyA).collidedWith(bodyB, pContact, impulse);
                }
                if (bodyB instanceof IColission){
                    ((IColission)bodyB).collidedWith(bodyA, pContact, impulse);
                }
            }
        });

        this.setOnSceneTouchListener(new IOnSceneTouchListener() {
            @Override
            public boolean onSceneTouchEvent(Scene scene, TouchEvent event) {
                // Press and release toggle the held-touch force, the pull-down animation and cart
                // acceleration (4 versus 0). Returning true marks every touch as handled.
                if (event.isActionDown()) {
                    applyForce = true;
                    sPlayer.setAnimation(Player.Animations.PULLDOWN);
                    if (cart != null) cart.accelerate(4);
                }
                if (event.isActionUp()) {
                    applyForce = false;
                    sPlayer.setAnimation(Player.Animations.DEFAULT);
                    if (cart != null) cart.accelerate(0);
                }

                return true;
            }
        });

        // Every 0.25 s (0.05·5), while the player is alive, pickups, complex objects and terrain
        // are culled against the player's x.
        registerUpdateHandler(new TimerHandler(0.05f*5, true, new ITimerCallback(){
            public void onTimePassed(final TimerHandler pTimerHandler) {
                if (!dead){
                    float playerX = sPlayer.getX();
                    PickupableSprite.cull(playerX);
                    for (int i = 0; i < ComplexObject.complexObjectsList.size(); ++i){
                        ComplexObject.complexObjectsList.get(i).cull(playerX);
                    }
                    terrain.cull(playerX);
                }
            }
        }));

        // setting scene background
        final ParallaxLayer parallaxLayer = new ParallaxLayer(camera, true);
        parallaxLayer.setParallaxScrollFactor(1.0f);
        // Three background layers with scroll factors -0.9, -0.65 and -0.5. The clouds are drawn
        // at twice the texture size, placed just above the top edge.
        final Sprite sBgParallax2 = new Sprite(0, MainActivity.CAMERA_HEIGHT - resourcesManager.bgTR2.getHeight(), resourcesManager.bgTR2, engine.getVertexBufferObjectManager());
        parallaxLayer.attachParallaxEntity(new ParallaxLayer.ParallaxEntity(-0.9f, sBgParallax2, true, 1));
        final Sprite sCloudsParallax2 = new Sprite(0, -resourcesManager.cloudTR.getHeight()-0, 2*resourcesManager.cloudTR.getWidth(), 2*resourcesManager.cloudTR.getHeight(), resourcesManager.cloudTR, engine.getVertexBufferObjectManager());
        parallaxLayer.attachParallaxEntity(new ParallaxLayer.ParallaxEntity(-0.65f, sCloudsParallax2, true, 1));
        final Sprite sBgParallax = new Sprite(0, MainActivity.CAMERA_HEIGHT - resourcesManager.bgTR.getHeight(), resourcesManager.bgTR, engine.getVertexBufferObjectManager());
        parallaxLayer.attachParallaxEntity(new ParallaxLayer.ParallaxEntity(-0.5f, sBgParallax, true, 1));
        attachChild(parallaxLayer);

        //terrain creation
        terrain = new Terrain(this, physicsWorld);

        //Creating the wave objects
        wave = new WaveEntity();

        // Game totals are reset before the player and level objects are made.
        GameManager.getInstance().resetGame();

        //creating terrain particles
        groundParticles = new terrainParticles();
        attachChild(groundParticles.getParticleSystem());

        boomGroundParticles = new boomTerrainParticles();
        attachChild(boomGroundParticles.getParticleSystem());

        //creating a player here
        sPlayer = new Player(96, -150, physicsWorld);
        // The player starts above the top edge at (96, -150) and is shared through GameManager.
        // The frenzy effect and the tail are built from it, so they come after.
        GameManager.getInstance().playerSprite = sPlayer;
        speedFrenzy = new SpeedFrenzy(sPlayer);
        speedFrenzy.attachMe(this);
        sPlayer.attachTail(this);
        attachChild(sPlayer);
        // An initial velocity of (2, 4) starts the player moving right and down.
        sPlayer.body.setLinearVelocity(2,4);

        //level loading part
        LevelLoader levelLoader = new LevelLoader();
        // Level files are read from gfx/world<worldID>/levels/<levelID>.lvl.
        levelLoader.setAssetBasePath("gfx/world" + worldID + "/levels/");
        levelLoader.registerEntityLoader("level", new IEntityLoader() {
            @Override
            public IEntity onLoadEntity(String pEntityName, Attributes pAttributes) {
                // A missing difficulty defaults to 1.
                int difficulty = SAXUtils.getIntAttribute(pAttributes, "difficulty", 1);
                wave.setDifficulty(difficulty);
                return null;
            }
        });
        levelLoader.registerEntityLoader("segment", new IEntityLoader() {
            @Override
            public IEntity onLoadEntity(String pEntityName, Attributes pAttributes) {
                // Each segment needs all four coordinates and the coin flag; a missing one makes
                // the SAX helper throw. Segments are only added here, and terrain.generate runs
                // after loading.
                int x1 = SAXUtils.getIntAttributeOrThrow(pAttributes, "x1");
                int y1 = SAXUtils.getIntAttributeOrThrow(pAttributes, "y1");
                int x2 = SAXUtils.getIntAttributeOrThrow(pAttributes, "x2");
                int y2 = SAXUtils.getIntAttributeOrThrow(pAttributes, "y2");
                boolean coin = SAXUtils.getBooleanAttributeOrThrow(pAttributes, "coin");
                terrain.addSegment(x1, y1, x2, y2, coin);
                return null;
            }
        });
        levelLoader.registerEntityLoader("entity", new IEntityLoader() {
            @Override
            public IEntity onLoadEntity(String pEntityName, Attributes pAttributes) {
                String type  = SAXUtils.getAttributeOrThrow(pAttributes,"type");
                float x = SAXUtils.getFloatAttributeOrThrow(pAttributes,"x");
                float y = SAXUtils.getFloatAttributeOrThrow(pAttributes,"y");
                // Unknown entity types are ignored. A cart or board is placed and disabled at
                // load, and sack positions are only collected in BoxWithMoney's static list.
                if (type.equals("cart")){
                    cart = new Cart(physicsWorld, thisScene);
                    cart.transformTo(x, y);
                    cart.disable();
                } else if (type.equals("board")){
                    board = new Board(physicsWorld, thisScene);
                    board.transformTo(x, y);
                    board.disable();
                }
                else if (type.equals("moneySack")){
                    BoxWithMoney.posList.add(new float[]{x, y});
                }
                else if (type.equals("grass")){
                    new Grass(x, y);
                } else if (type.equals("bridge")){
                    // Only a bridge needs a second point, x2 and y2.
                    float x2 = SAXUtils.getFloatAttributeOrThrow(pAttributes,"x2");
                    float y2 = SAXUtils.getFloatAttributeOrThrow(pAttributes,"y2");
                    new Bridge(physicsWorld, thisScene, x, y, x2, y2);
                }
                return null;
            }
        });

        // A read failure is logged, and the scene goes on with whatever was loaded.
        try {
            levelLoader.loadLevelFromAsset(activity.getAssets(), levelID + ".lvl");
        } catch (final IOException e) {
            Debug.e(e);
        }

        // The world file is read after the level file, so a difficulty it gives overrides the
        // level's. Colour channels 0..255 are scaled to 0..1.
        final LevelLoader worldLoader = new LevelLoader();
        worldLoader.setAssetBasePath("gfx/world"+worldID+"/");
        worldLoader.registerEntityLoader("level", new IEntityLoader() {
            @Override
            public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes) {
                final float red = SAXUtils.getIntAttributeOrThrow(pAttributes, "r") / 255f;
                final float green = SAXUtils.getIntAttributeOrThrow(pAttributes, "g") / 255f;
                final float blue = SAXUtils.getIntAttributeOrThrow(pAttributes, "b") / 255f;
                setBackground(new Background(red, green, blue));
                if (pAttributes.getValue("difficulty") != null) {
                    final int difficulty = SAXUtils.getIntAttribute(pAttributes, "difficulty", 1);
                    wave.setDifficulty(difficulty);
                }
                return null;
            }
        });

        try {
            worldLoader.loadLevelFromAsset(activity.getAssets(), "world.lvl");
        } catch (final IOException e) {
            Debug.e(e);
        }

        // By this point posList holds every moneySack position from the level file.
        moneyBoxes = new BoxWithMoney(physicsWorld, this);
        //init terrain
        terrain.setPlayerSprite(sPlayer);
        // generate comes after both the player sprite is set and all segments are loaded.
        terrain.generate();
        // The parallax width runs 200 px past the terrain.
        parallaxLayer.setLevelWidth(terrain.getWidth()+200);
        // Every pickup gathered in the static list is attached to the scene.
        for (int i = 0; i < PickupableSprite.spriteList.size(); ++i){
            attachChild(PickupableSprite.spriteList.get(i));
        }

        attachChild(wave);
        // The camera may travel from x 0 to the terrain width, and from three screen heights above
        // the top down to one screen height. There is no chase entity, because each step recentres
        // it directly.
        camera.setBounds(0,-MainActivity.CAMERA_HEIGHT*3, terrain.getWidth(), MainActivity.CAMERA_HEIGHT);
        camera.setBoundsEnabled(true);
        camera.setChaseEntity(null);

        //adding climate
        if (ResourcesManager.getInstance().climateParticleTR != null) {
            // Climate particles appear only when a climate texture was loaded.
            ClimateParticles climateParticles = new ClimateParticles(camera);
            attachChild(climateParticles);
        }

        //adding hud elements
        hud = new HUD();
        // The coin icon and count sit at the bottom left, with the frenzy text a line above them.
        final Sprite coinSpr = new Sprite(10, MainActivity.CAMERA_HEIGHT - resourcesManager.coinTR.getHeight() - 15, resourcesManager.coinTR, vbom);
        hud.attachChild(coinSpr);
        // The initial string gives the Text a capacity of 11 characters, so "coins/total" must fit
        // within it.
        scoreText = new Text(15 + resourcesManager.coinTR.getWidth(), MainActivity.CAMERA_HEIGHT - 10 - resourcesManager.mFont.getLineHeight(), resourcesManager.mFont,"0123456789/", this.engine.getVertexBufferObjectManager());
        scoreText.setText(GameManager.getInstance().getCurrentCoins()+"/"+Coin.count);
        // A capacity of 12 characters, drawn from digits, '.' and 's'; it starts hidden and
        // frozen.
        speedFrenzyText = new Text(15, MainActivity.CAMERA_HEIGHT - 20 - 2*resourcesManager.mFont.getLineHeight(), resourcesManager.mFont,"0123456789.s", this.engine.getVertexBufferObjectManager());
        speedFrenzyText.setVisible(false);
        speedFrenzyText.setIgnoreUpdate(true);
        speedFrenzyText.setScale(0.75f);
        hud.attachChild(speedFrenzyText);
        hud.attachChild(scoreText);
        hud.attachChild(GameProgress.getInstance());
        // The pause/death menu and the level-complete menu are both attached to the HUD.
        endLevelMenu = new EndLevel(this, hud);
        hud.attachChild(endLevelMenu);
        levelCompletedMenu = new LevelCompleted(this, hud);
        hud.attachChild(levelCompletedMenu);
        camera.setHUD(hud);
        AdsManager.getInstance().hideBanner();
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
    }

    @Override
    public void onBackKeyPressed() {
        // Back toggles the pause menu. If it is showing, including after onDie, and the level
        // isn't finished, updates and physics resume. Otherwise, unless the complete menu is up,
        // both pause, the menu shows and ads appear. After finishing, back does nothing.
        if (endLevelMenu.isVisible() && !finished){
            setIgnoreUpdate(false);
            physicsWorld.setPause(false);
            endLevelMenu.hideMe();
            AdsManager.getInstance().hideBanner();
        } else if (!levelCompletedMenu.isVisible() && !finished) {
            setIgnoreUpdate(true);
            physicsWorld.setPause(true);
            endLevelMenu.showMe();
            AdsManager.getInstance().stimulateAd();
            AdsManager.getInstance().revealBanner();
        }
        return;
    }

    @Override
    public SceneManager.AllScenes getSceneType() {
        return SceneManager.AllScenes.GAME;
    }

    @Override
    public void disposeScene() {
        //cleaning complex objects
        while (!ComplexObject.complexObjectsList.isEmpty()){
            // Each garbageCollect call must take its object out of complexObjectsList, or this
            // loop never ends.
            ComplexObject.complexObjectsList.get(0).garbageCollect();
        }
        // The static pickup list is cleared so the next level starts empty.
        PickupableSprite.spriteList.clear();

        //Physics world residual elements cleaning
        final Iterator<Body> allMyBodies = physicsWorld.getBodies();
        // A body that fails to be destroyed is logged and skipped, so the rest are still
        // destroyed; joints below get the same treatment.
        while(allMyBodies.hasNext()) {
            try {
                physicsWorld.destroyBody(allMyBodies.next());
            } catch (Exception e) {
                Debug.d("THE BODY DOES NOT WANT TO DIE: "+e);
            }
        }
        final Iterator<Joint> allMyJoints = physicsWorld.getJoints();
        while(allMyJoints.hasNext()) {
            try {
                physicsWorld.destroyJoint(allMyJoints.next());
            } catch (Exception e) {
                Debug.d("THE JOINT DOES NOT WANT TO DIE: "+e);
            }
        }

        //detaching
        detachChildren();
        //cleaning HUD
        hud.detachChildren();
        camera.setHUD(null);
        //cleaning cameras
        camera.setChaseEntity(null);
        // The camera returns to a fixed centre of (400, 240) and zoom 1 for the next scene.
        camera.setCenterDirect(400,240);
        camera.setZoomFactor(1);
        System.gc();
    }

    public void onDie() {
        // dead is set first so the next step spins the player at the wave instead of pushing it.
        dead = true;
        // An upward kick, since negative y points up.
        sPlayer.body.setLinearVelocity(0,-10);
        sPlayer.setDead(true);
        // Terrain collisions are switched off; restart turns them back on.
        terrain.disablePhysics();
        ResourcesManager.getInstance().waveCrash.play();
        // If the level was already completed, the end menu stays hidden so only the completed menu
        // shows.
        if (!levelCompletedMenu.isVisible()) endLevelMenu.showMe();
    }

    public void onFinish() {
        // The flag blocks a second call from the step.
        finished = true;
        levelCompletedMenu.showMe();
    }

    public void restart() {
        //rescue from carts and boards
        if (cart != null && cart.isUsed()){
            cart.transformTo(96, -110);
        }
        if (board != null && board.isUsed()){
            board.transformTo(96, -110);
        }
        // The body position is in metres: 3 m × 32 = 96 px, matching the sprite's x. The sprite
        // itself is set to the start point (96, -150).
        sPlayer.body.setTransform(3,-4,0);
        sPlayer.setPosition(96, -150);
        sPlayer.setDead(false);
        camera.setCenterDirect(1000, -150);
        GameManager.getInstance().resetGame();
        // Undoes onDie: physics back on, flags cleared, wave reset and body stopped.
        terrain.enablePhysics();
        dead = false;
        finished = false;
        wave.reset();
        sPlayer.body.setLinearVelocity(0, 0);
        moneyBoxes.disable();
        if (endLevelMenu.isVisible()) endLevelMenu.hideMe();
        if (levelCompletedMenu.isVisible()) levelCompletedMenu.hideMe();
        // Resumes updates and physics in case the back-key menu had paused them.
        setIgnoreUpdate(false);
        physicsWorld.setPause(false);
    }

    public void updateCoins(){
        // Same coins/total format as when the HUD was built.
        scoreText.setText(GameManager.getInstance().getCurrentCoins()+"/"+Coin.count);
    }

    public int getLevelID(){
        return mlevelID;
    }

    public int getWorldID(){
        return mWorldID;
    }
}
