/*
 * Shows the end-of-level overlay: a dimmed backdrop, a panel, up to three stars, the score and
 * restart, menu, next and share buttons. The constructor builds everything hidden. showMe scores
 * the run, saves the star count, unlocks the following level, registers the touch areas and starts
 * a repeating timer that reveals the stars one step at a time. The timer and showMe share
 * starCounter and totalStars, so both must be set in showMe before the timer's first tick. hideMe
 * hides the overlay and unregisters all four buttons.
 */
package HUD;

import Manager.AdsManager;
import Manager.DatabaseManager;
import Manager.FacebookManager;
import Manager.GameManager;
import Manager.ResourcesManager;
import Manager.SceneManager;

import Object.Coin;

import Particles.SpeedFrenzy;

import Scene.LevelScene;

import com.DalveBex.tsunamirun.MainActivity;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class LevelCompleted extends Entity
{
	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------
	
	private HUD hud;
	private Camera camera;
	VertexBufferObjectManager vbo;
	private LevelScene level;
	private AlphaModifier introAmodifier;
	private Rectangle blackBGRectangle;
	
	/**
	 * Repeats every 0.75 s while registered on the level; showMe registers it and it unregisters
	 * itself.
	 */
	private TimerHandler scoreTimer;
	/**
	 * Next star count the timer will display; showMe resets it to 0.
	 */
	private int starCounter;

	// VARIABLES
	private Sprite star1;
	private Sprite star2;
	private Sprite star3;
	
	private Text scoreText;
	private Text levelCompetedText;
	private ButtonSprite fbBtn;
	private ButtonSprite nextBtn;
	private ButtonSprite menuBtn;
	private ButtonSprite restartBtn;
	Sprite slevelCompletedMenu;
	/**
	 * Stars earned this run (0 to 3), fixed by showMe and read by the timer as its upper bound.
	 */
	private int totalStars;
	Sprite sNextLevelBG;
	
	// ---------------------------------------------
	// CONSTRUCTOR
	// ---------------------------------------------

	public LevelCompleted(LevelScene lvl, HUD h)
	{
		hud = h;
		camera = ResourcesManager.getInstance().camera;
		vbo = ResourcesManager.getInstance().engine.getVertexBufferObjectManager();
		// Touch moves and releases go to the area that took the ACTION_DOWN, so a press that
		// starts on a button stays with that button.
		hud.setTouchAreaBindingOnActionDownEnabled(true);
		level = lvl;
		
		// BLACK BACKGROUND
		blackBGRectangle = new Rectangle(0,0,camera.getWidth(), camera.getHeight(),  vbo);
		blackBGRectangle.setColor(0, 0, 0, 0.5f);
		super.attachChild(blackBGRectangle);
		
		slevelCompletedMenu = new Sprite(0,0, ResourcesManager.getInstance().levelCompletedMenuTR, vbo);
		// Centres the panel horizontally, at half the camera width minus half the panel width.
		slevelCompletedMenu.setX(MainActivity.CAMERA_WIDTH/2 - slevelCompletedMenu.getWidth()/2);
		super.attachChild(slevelCompletedMenu);
		
		// TIMER EVENT
		scoreTimer = new TimerHandler(0.75f, true, new ITimerCallback()
		{
			@Override
			public void onTimePassed(TimerHandler pTimerHandler)
			{
				// Shows counts 0 to totalStars inclusive, one per tick, then stops. With
				// totalStars 2 the ticks show 0, 1 and 2, and the fourth tick unregisters the
				// timer and rewinds it for the next showMe.
				if(starCounter <= totalStars)
				{
					setStars(starCounter);
					starCounter++;
				}
				else
				{
					level.unregisterUpdateHandler(scoreTimer);
					scoreTimer.reset();
				}
			}				
		}); // END Score TIMER HANDLER
		
		// RESTART BUTTON
		restartBtn = new ButtonSprite(0, 0, ResourcesManager.getInstance().endLevelButtonTR, vbo, new ButtonSprite.OnClickListener()
		{
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				AdsManager.getInstance().stimulateAd();
				// Reloads the same world and level. hideMe then drops this overlay's touch areas.
				SceneManager.getInstance().loadGameScene(level.getWorldID(), level.getLevelID());
				hideMe();
			}
		});
		Sprite spriteRestartIcon = new Sprite(0,0,ResourcesManager.getInstance().iconReplayTR, vbo);
		restartBtn.attachChild(spriteRestartIcon);
		restartBtn.setWidth(94);
		restartBtn.setHeight(94);
		restartBtn.setPosition(245, 348);
		spriteRestartIcon.setX(restartBtn.getWidth()/2 - spriteRestartIcon.getWidth()/2);
		spriteRestartIcon.setY(restartBtn.getHeight()/2 - spriteRestartIcon.getHeight()/2);
		restartBtn.setEnabled(true);
		attachChild(restartBtn);
		
		// MENU BUTTON
		menuBtn = new ButtonSprite(0, 0, ResourcesManager.getInstance().endLevelButtonTR, vbo, new ButtonSprite.OnClickListener()
		{
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				AdsManager.getInstance().stimulateAd();
				SceneManager.getInstance().loadMenuScene();
			}
		});
		Sprite spriteMenuIcon = new Sprite(0,0,ResourcesManager.getInstance().iconMenuTR,vbo);
		spriteMenuIcon.setWidth(48);
		spriteMenuIcon.setHeight(48);		
		menuBtn.attachChild(spriteMenuIcon);

		menuBtn.setWidth(64);
		menuBtn.setHeight(64);
		menuBtn.setPosition(550, 360);
		// Centres the icon in the button. A 48-pixel icon in a 64-pixel button sits at 32 − 24 = 8
		// on each axis.
		spriteMenuIcon.setX(menuBtn.getWidth()/2 - spriteMenuIcon.getWidth()/2);
		spriteMenuIcon.setY(menuBtn.getHeight()/2 - spriteMenuIcon.getHeight()/2);
		menuBtn.setEnabled(true);
		attachChild(menuBtn);

		// NEXT LEVEL BUTTON
		nextBtn = new ButtonSprite(0, 0, ResourcesManager.getInstance().endLevelButtonTR, vbo, new ButtonSprite.OnClickListener()
		{
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				AdsManager.getInstance().stimulateAd();
				// Levels in a world run from 0 to 14. After level 14, play moves to level 0 of the
				// next world, and after the last world back to the menu.
				if(level.getLevelID() < 14)
				{
					SceneManager.getInstance().loadGameScene(level.getWorldID(), level.getLevelID()+1);
				}
				else if(level.getWorldID() < ResourcesManager.getInstance().worldCount - 1)
				{
					SceneManager.getInstance().loadGameScene(level.getWorldID()+1, 0);
				}
				else
				{
					SceneManager.getInstance().loadMenuScene();
				}
			}
		});
		nextBtn.setScale(1);
		nextBtn.setPosition(335, 334);
		Sprite spriteNextIcon = new Sprite(0,0,ResourcesManager.getInstance().iconNextTR,vbo);
		nextBtn.attachChild(spriteNextIcon);		
		nextBtn.setWidth(122);
		nextBtn.setHeight(122);
		nextBtn.setPosition(335, 334);
		spriteNextIcon.setX(nextBtn.getWidth()/2 - spriteNextIcon.getWidth()/2 );
		spriteNextIcon.setY(nextBtn.getHeight()/2 - spriteNextIcon.getHeight()/2 );
		nextBtn.setEnabled(true);
		attachChild(nextBtn);
		
		// FACEBOOK SHARE BUTTON
		fbBtn = new ButtonSprite(0, 0, ResourcesManager.getInstance().endLevelButtonTR, vbo, new ButtonSprite.OnClickListener()
		{
			@Override
			public void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				AdsManager.getInstance().stimulateAd();
				// Falls back to "0" when the setting is absent, so the first tap is always past
				// the 15-second window.
				Long lastFBRec = Long.parseLong(DatabaseManager.getInstance().getSetting("lastFBRecommend","0"));

				// Posts only if more than 15000 ms have passed since the stored time.
				if((System.currentTimeMillis()-lastFBRec) > 15000)
				{
					String worldName;
					int iWorld = level.getWorldID();
					// Worlds 0 to 4 have their own names, and every other world ID is labelled
					// "hardest".
					switch (iWorld)
					{
					case 0:
						worldName = "forest";
						break;
					case 1:
						worldName = "snow";
						break;
					case 2:
						worldName = "city";
						break;
					case 3:
						worldName = "sea";
						break;
					case 4:
						worldName = "beach";
						break;

					default:
						worldName = "hardest";
						break;
					}
					
					// Posts the rounded raw score with a one-based level number. For example,
					// world 2, level 4 gives "city world, level no.5".
					FacebookManager.postScore(""+Math.round(getRawScore()), ""+worldName+" world, level no."+(level.getLevelID()+1));
				}				
			}
		});
		Text fbText = new Text (0, 0, ResourcesManager.getInstance().mFont, "F", vbo);
		
		fbBtn.setWidth(94);
		fbBtn.setHeight(94);
		fbText.setX(fbBtn.getWidth()/2 - fbText.getWidth()/2);
		fbText.setY(fbBtn.getHeight()/2 - fbText.getHeight()/2);
		fbBtn.attachChild(fbText);
		fbBtn.setPosition(457, 348);
		
		fbBtn.setEnabled(true);
		attachChild(fbBtn);
		
		// COMPLETED TEXT
		levelCompetedText = new Text(215, 15, ResourcesManager.getInstance().mFont, "Level Completed !", vbo);
		levelCompetedText.setText("Level Completed !");
		attachChild(levelCompetedText);
		
		// SCORE TEXT
		scoreText = new Text(290, 250, ResourcesManager.getInstance().mFont, "0123456789.,", vbo);
		scoreText.setText(""+Math.round(GameManager.getInstance().getCurrentCoins()));
		scoreText.setPosition(MainActivity.CAMERA_WIDTH/2-scoreText.getWidth()/2, 250);
		attachChild(scoreText);
		
		// STARS (Level Score)
		star1 = new Sprite(244, 100,  ResourcesManager.getInstance().starBigTR, vbo);
		star1.setScale(0.7f);
		attachChild(star1);
				
		star2 = new Sprite(334, 80, ResourcesManager.getInstance().starBigTR, vbo);
		attachChild(star2);
		
		star3 = new Sprite(424, 100, ResourcesManager.getInstance().starBigTR, vbo);
		star3.setScale(0.7f);
		attachChild(star3);
		
		// Built as a placeholder; showMe resets it to the fade actually used.
		introAmodifier = new AlphaModifier(0.5f, 0.0f, 0.5f);
		
		// INITIALIZE
		setVisible(false);		
	}/////////END CONSTRUCTOR
	
	
	
	
		
	/**
	 * Lays out the stars for a count of 0 to 3, and any other value changes nothing. One star puts
	 * only star2 in the middle at 0.7 scale. Two stars shift star1 and star2 to a centred pair at
	 * y 100. Three stars restore the arc with a full-size star2 raised to y 80. Every handled
	 * count leaves nextBtn visible.
	 */
	public void setStars(int stars)
	{
		if(stars == 0)
		{
			star1.setVisible(false);
			star2.setVisible(false);
			star3.setVisible(false);
			
			nextBtn.setVisible(true);
		}
		else if(stars == 1)
		{
			star1.setVisible(false);
			
			star2.setPosition(334, 80);
			star2.setScale(0.7f);
			star2.setVisible(true);
			
			star3.setVisible(false);
			
			nextBtn.setVisible(true);
		}
		else if(stars == 2)
		{
			star1.setVisible(true);
			star1.setPosition(289, 100);
			star1.setScale(0.7f);
			
			star2.setPosition(379, 100);
			star2.setScale(0.7f);
			star2.setVisible(true);
			
			star3.setVisible(false);
			
			nextBtn.setVisible(true);
		}		
		else if(stars == 3)
		{
			star1.setVisible(true);
			star1.setPosition(244, 100);
			star1.setScale(0.7f);
			
			star2.setPosition(334, 80);
			star2.setScale(1);
			star2.setVisible(true);
			
			star3.setPosition(424, 100);
			star3.setScale(0.7f);
			star3.setVisible(true);
			
			nextBtn.setVisible(true);
		}
		

	}
	
	
	// SHOWS THE LEVEL COMPETED SCREEN TO THE USER
	public void showMe()
	{
		// Plays the victory sound each time the overlay opens.
		ResourcesManager.getInstance().victory.play();
		
		if(FacebookManager.isLoggedIn())
		{
			// (int) of a value in [0, 20) is 0 only for [0, 1), so about one opening in twenty
			// posts automatically. This message uses the zero-based level and world IDs.
			double chance = Math.random()*20;
			
			if((int)chance == 0)
				FacebookManager.postScore(""+Math.round(getRawScore()), "Level "+ level.getLevelID()+ " at World "+ level.getWorldID());
			
		}
		
		scoreText.setText(""+Math.round( getRawScore() ));
		// Starts from an empty star row; the timer's first tick shows count 0 again and then moves
		// up.
		setStars(0);
		
		// SHOW AND ANIMATE ENTITY
		setVisible(true);
		setIgnoreUpdate(false);
		setAlpha(0);
		// Fades the backdrop's alpha from 0 to 0.6 over one second.
		introAmodifier.reset(1, 0, 0.6f);
		blackBGRectangle.registerEntityModifier(introAmodifier);
		
		// REGISTER HUD BUTTONS
		hud.registerTouchArea(menuBtn);
		// Menu and restart are always tappable, while next and share are registered only when at
		// least one star is earned.
		hud.registerTouchArea(restartBtn);
		// The timer is registered before totalStars is computed below. It still reads the right
		// value because this method finishes before the engine's next update runs the timer.
		level.registerUpdateHandler(scoreTimer);
		
		starCounter = 0;
		
		// CALCULATE STARS
		totalStars = calculateStars();
		int levelID = level.getLevelID();
		int WorldID = level.getWorldID();
		if(totalStars > 0)
		{
			hud.registerTouchArea(nextBtn);
			hud.registerTouchArea(fbBtn);
			
			// SAVE SETTINGS
			DatabaseManager.getInstance().setScore(levelID, WorldID, totalStars);
			
			// UNLOCK NEXT LEVEL IN THE WORLD
			if(levelID < 14) 
			{
				DatabaseManager.getInstance().unLockLevel(levelID+1, WorldID);
			}
			
			// UNLOCK LEVEL 0 IN THE NEXT WORLD
			else if(WorldID < ResourcesManager.getInstance().worldCount - 1)
			{
				DatabaseManager.getInstance().unLockLevel(0, WorldID+1);				
			}
		}
	
		else
		{
			// Same 17-character length as "Level Completed !", so it fits the glyph capacity set
			// at construction.
			levelCompetedText.setText("   Try again..   ");
			// With no stars, share and next stay visible at half opacity but are not registered,
			// so taps do nothing.
			fbBtn.setAlpha(0.5f);
			nextBtn.setAlpha(0.5f);
		}
	}///////// END SHOW LEVEL COMPLETED MENU
	
	
	
	// HIDES THE LEVEL COMPETED SCREEN AFTER PRESENTING
	public void hideMe()
	{
		setVisible(false);
		// Stops this entity from running its own updates while it is hidden.
		setIgnoreUpdate(true);
		hud.unregisterTouchArea(menuBtn);
		hud.unregisterTouchArea(nextBtn);
		hud.unregisterTouchArea(restartBtn);
		hud.unregisterTouchArea(fbBtn);
	}//////////// END HIDE LEVEL COMPLETE MENU
	
	
	// RETURNS THE SCORE IN A NUMBER OF STARS (0 TO 3)
	private int calculateStars()
	{
		float rawScore = getRawScore();
		
		// Thresholds are strict: above 200 gives 3 stars, above 150 gives 2 and above 10 gives 1.
		// A raw score of exactly 150 earns 1 star.
		return rawScore > 200 ? 3 : rawScore > 150 ? 2 : rawScore > 10 ? 1 : 0;
		
	}/////////////////////// END CALCULATE STARS
	
	
	// RETURNS THE SCORE AS A FLOAT
	private float getRawScore()
	{
		int currCoins = GameManager.getInstance().getCurrentCoins();
		float frenTime = GameManager.getInstance().getFrenzyTime() + SpeedFrenzy.frenzyTimeStatic;
		// The coin share scales to 150 with add-one smoothing, then frenzy time is added. With 9
		// of 19 coins, 150 × 10 / 20 = 75, and 30 frenzy seconds make 105, which is 1 star. All
		// coins give exactly 150, so 2 stars need some frenzy time and 3 stars need more than 50.
		return (150.0f * ((currCoins + 1.0f) / (Coin.count + 1.0f))) + frenTime;
	}

}//////////////////////// END LEVELCOMPLETED CLASS
