/*
 * Intro scene that pans the camera across a comic image and then shows three tutorial pages before
 * starting the game. The camera chases an invisible hook entity, which a chain of nine moves
 * carries across the image. When the chain finishes, or the comic is tapped, the comic dims and
 * the first page appears on the HUD. Each page tap hides that page and shows the next. The third
 * page restores the camera and loads the game scene, and the back key restores the camera the same
 * way and opens the menu.
 */
package Scene;

import Manager.SceneManager;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class IntroScene extends BaseScene 
{
	SequenceEntityModifier comicsSequence;
	Entity cameraHook;
	HUD hud;
	Rectangle blackBGRectangle;
	AlphaModifier dimmerAmodifier;
	ButtonSprite sComics;
	ButtonSprite sTutorial1;
	ButtonSprite sTutorial2;
	ButtonSprite sTutorial3;
	Scene me;
	@Override
	public void createScene() {
		hud = new HUD();
		camera.setHUD(hud);
		// Lets the anonymous listeners below reach this scene, since inside them this would mean
		// the listener itself.
		me = this;
		
		// consume all scene touches
		this.setOnSceneTouchListener(new IOnSceneTouchListener() {

			@Override
			public boolean onSceneTouchEvent(Scene pScene,
					TouchEvent pSceneTouchEvent) {
				return true;
			}
		});
		
		
		sComics = new ButtonSprite(0, 0,
				resourcesManager.introComicsTR,
				engine.getVertexBufferObjectManager(),
				new ButtonSprite.OnClickListener() {
					
					@Override
					public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX, float pTouchAreaLocalY) 
					{
						// Skips the rest of the pan. Stopping the sequence keeps its
						// onModifierFinished from showing the first page a second time, and 1110,
						// 960 are the last values of move9.
						me.unregisterTouchArea(sComics);
						cameraHook.unregisterEntityModifier(comicsSequence);
						cameraHook.setPosition(1110, 960);
						camera.setCenter(1110, 960);
						
						blackBGRectangle.registerEntityModifier(dimmerAmodifier);
						sTutorial1.setVisible(true);
						setPositionInCenter(sTutorial1);
						hud.registerTouchArea(sTutorial1);
					}
				});

		this.registerTouchArea(sComics);
		this.attachChild(sComics);		
		
		cameraHook = new Entity(0,0);
		camera.setCenter(0, 0);
		// The camera follows the hook, and bounds set to the comic size keep it from showing
		// anything beyond the image.
		camera.setChaseEntity(cameraHook);
		camera.setBounds(0, 0, resourcesManager.introComicsTR.getWidth(),
				resourcesManager.introComicsTR.getHeight());
		camera.setBoundsEnabled(true);
		
		// Each move picks up from the values where the previous one ended. Run in sequence they
		// take 42 seconds in total, mixing 2-second and 8-second moves.
		MoveModifier move1 = new MoveModifier(2, 191, 200, 223, 223);
		MoveModifier move2 = new MoveModifier(2, 200, 540, 223, 223);
		MoveModifier move3 = new MoveModifier(8, 540, 590, 223, 223);
		MoveModifier move4 = new MoveModifier(2, 590, 1080, 223, 223);
		MoveModifier move5 = new MoveModifier(8, 1080, 1100, 223, 223);
		MoveModifier move6 = new MoveModifier(2, 1100, 191, 223, 960);
		MoveModifier move7 = new MoveModifier(8, 191, 200, 960, 960);
		MoveModifier move8 = new MoveModifier(2, 200, 1095, 960, 960);
		MoveModifier move9 = new MoveModifier(8, 1095,1110, 960, 960);
		
		sTutorial1 = new ButtonSprite(0, 0,
				resourcesManager.tutorial1TR,
				engine.getVertexBufferObjectManager(),
				new ButtonSprite.OnClickListener() {
					
					@Override
					public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX, float pTouchAreaLocalY) 
					{
						sTutorial1.setVisible(false);
						hud.unregisterTouchArea(sTutorial1);
						sTutorial2.setVisible(true);
						setPositionInCenter(sTutorial2);
						hud.registerTouchArea(sTutorial2);						
					}
				});
		sTutorial1.setVisible(false);
		// Tutorial pages sit on the HUD, so they stay fixed on screen while the camera moves. They
		// start hidden and get a touch area only when shown, so hidden pages never take taps.
		hud.attachChild(sTutorial1);
		
		sTutorial2 = new ButtonSprite(0, 0,
				resourcesManager.tutorial2TR,
				engine.getVertexBufferObjectManager(),
				new ButtonSprite.OnClickListener() {
					
					@Override
					public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX, float pTouchAreaLocalY) 
					{
						sTutorial2.setVisible(false);
						hud.unregisterTouchArea(sTutorial2);
						sTutorial3.setVisible(true);
						setPositionInCenter(sTutorial3);
						hud.registerTouchArea(sTutorial3);							
					}
				});
		sTutorial2.setVisible(false);
		hud.attachChild(sTutorial2);
		
		sTutorial3 = new ButtonSprite(0, 0,
				resourcesManager.tutorial3TR,
				engine.getVertexBufferObjectManager(),
				new ButtonSprite.OnClickListener() {
					
					@Override
					public void onClick(ButtonSprite pButtonSprite,
							float pTouchAreaLocalX, float pTouchAreaLocalY) 
					{
						// Undoes the camera setup from createScene before leaving, since the
						// camera comes from ResourcesManager and is shared with the next scene.
						hud.unregisterTouchArea(sTutorial3);
						camera.setChaseEntity(null);
						camera.setCenterWithOffset(0, 0, 0, 0);
						camera.setHUD(null);
						SceneManager.getInstance().loadGameScene(0, 0);						
					}
				});
		sTutorial3.setVisible(false);
		hud.attachChild(sTutorial3);
		
		// Covers the whole comic and is attached after it, so it draws on top. It starts
		// transparent, and the dimmer fades it to 0.75 alpha in half a second.
		blackBGRectangle = new Rectangle(0, 0, camera.getBoundsWidth(), camera.getBoundsHeight(), vbom);
		blackBGRectangle.setColor(0, 0, 0, 1f);
		this.attachChild(blackBGRectangle);
		blackBGRectangle.setAlpha(0);		
		dimmerAmodifier = new AlphaModifier(0.5f, 0, 0.75f);

		comicsSequence = new SequenceEntityModifier(move1, move2, move3, move4,
				move5, move6, move7, move8, move9)
		{						
					protected void onModifierFinished(IEntity pItem) 
					{
						// As on a skip, the comic stops taking taps once the pages show.
						me.unregisterTouchArea(sComics);
						blackBGRectangle.registerEntityModifier(dimmerAmodifier);
						sTutorial1.setVisible(true);
						setPositionInCenter(sTutorial1);
						hud.registerTouchArea(sTutorial1);		
					}
		};
		cameraHook.registerEntityModifier(comicsSequence);
		this.attachChild(cameraHook);						
	}
	
	private void setPositionInCenter(Sprite sprite)
	{
		// Centres in HUD coordinates: a 600-wide sprite on an 800-wide camera is placed at x 100.
		sprite.setPosition((camera.getWidth() - sprite.getWidth()) / 2,
				(camera.getHeight() - sprite.getHeight()) / 2);
	}

	@Override
	public void onBackKeyPressed() 
	{
		camera.setChaseEntity(null);
		camera.setCenter(0, 0);
		camera.setHUD(null);
		SceneManager.getInstance().loadMenuScene();	
		
	}

	@Override
	public SceneManager.AllScenes getSceneType() {
		return SceneManager.AllScenes.GAME;
	}

	@Override
	public void disposeScene() 
	{
		// Only asks for a garbage collection; nothing is detached or unregistered here.
		System.gc();		
	}
}
