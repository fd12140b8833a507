/*
 * Scene base that can run the game in slow motion by scaling the frame time it passes to its
 * children. A time-wrap request sets a target multiplier. Each update eases the current multiplier
 * toward that target, and an engine timer later sets the target back to 1. Every change of the
 * current multiplier also adjusts the music and slow-motion sound volumes.
 */
package Scene;

import Manager.ResourcesManager;
import Manager.SceneManager;

import Utils.AccelerationCamera;

import android.app.Activity;

import org.andengine.audio.sound.Sound;
import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene
{
	// handling time wrap
	private float timeMultiplier = 1;
	private float targetTimeMultiplier = 1;
	private float smoothSpeed = 5;
	
	// bg sound for the slow motion effect
	private Sound slomoBgSound = null;
	
	// time wrap
	private TimerHandler turnEffectOffTimer = new TimerHandler(5f, new ITimerCallback() 
	{                      
		public void onTimePassed(final TimerHandler pTimerHandler) 
		{
			setTimeMultiplierSmooth(1f);
			ResourcesManager.getInstance().engine
					.unregisterUpdateHandler(turnEffectOffTimer);		
		}
	});
	
	/**
	 * These are read once, when the scene object is constructed.
	 */
	protected ResourcesManager resourcesManager = ResourcesManager.getInstance();
	protected Engine engine = resourcesManager.engine;
	protected Activity activity = resourcesManager.activity;
	protected VertexBufferObjectManager vbom = resourcesManager.vbom;
	protected AccelerationCamera camera = resourcesManager.camera;
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) 
	{
		super.onManagedUpdate(timeMultiplier * pSecondsElapsed);
		if (targetTimeMultiplier != timeMultiplier)
		{
			// Each frame closes 5 percent of the remaining gap, whatever the frame time: easing
			// from 1 toward 0.2 gives 0.96 after one frame.
			setTimeMultiplier(smoothSpeed * 0.01f * targetTimeMultiplier + (1 - smoothSpeed * 0.01f) * timeMultiplier);
			// Without this snap the easing would approach the target without ever equalling it.
			if (Math.abs(targetTimeMultiplier - timeMultiplier) < 0.0001f)
			{
				setTimeMultiplierDirect(targetTimeMultiplier);
			}
		}
	}
	
	/**
	 * bgSound must be non-null, since it is played straight away.
	 */
	public void startTimeWrapEffect(float time, float duration, Sound bgSound)
	{
		// A sound left from an effect still running is stopped before it is replaced.
		if (slomoBgSound != null)
			slomoBgSound.stop();
		slomoBgSound = bgSound;
		slomoBgSound.play();
		
		setTimeMultiplierSmooth(time);
		turnEffectOffTimer.setTimerSeconds(duration);
		// Restarts the countdown if the effect is triggered again, keeping one registration.
		turnEffectOffTimer.reset();
		ResourcesManager.getInstance().engine
			.unregisterUpdateHandler(turnEffectOffTimer);
		ResourcesManager.getInstance().engine
			.registerUpdateHandler(turnEffectOffTimer);		
	}
	
	public void setTimeMultiplierSmooth(float time)
	{
		targetTimeMultiplier = time;
	}
	
	public void setTimeMultiplierDirect(float time)
	{
		setTimeMultiplier(time);
		targetTimeMultiplier = time;
	}
	
	private void setTimeMultiplier(float time)
	{
		timeMultiplier = time;
		setMusicVolume(time);
		setSlomoBgVolume(time);
	}
	
	private void setMusicVolume(float volume)
	{
		// Music is scaled by the square of the multiplier, so 0.5 gives 0.25. At 1 or above, the
		// master volume is left as it was.
		if (volume < 1)
			ResourcesManager.getInstance().engine.getMusicManager().
					setMasterVolume(volume * volume);
	}
	
	private void setSlomoBgVolume(float time)
	{
		if (slomoBgSound != null)
		{
			// The sound grows louder as time slows: a multiplier of 0.2 gives a volume of 0.96.
			slomoBgSound.setVolume(1 - time * time);
			//deactivate sound if not needed anymore
			if (timeMultiplier == 1)
			{
				slomoBgSound.stop();
				slomoBgSound = null;
			}
		}
	}
	
	public float getTimeMultiplier() { return timeMultiplier; }
	
	// METHODS TO OVERRIDE
	public abstract void createScene();

	public abstract void onBackKeyPressed();

	public abstract SceneManager.AllScenes getSceneType();

	public abstract void disposeScene();
}
