/*
 * Holds the coins and total frenzy time of the current run in one shared instance; resetGame sets
 * both back to zero.
 */
package Manager;

import Object.Player;

import Scene.LevelScene;

public class GameManager {
	
	private static GameManager INSTANCE;
	private int mCurrentCoins = 0;
	public Player playerSprite;
	private float mTotalFrenzyTime = 0;
		
	GameManager() {
	}
	
	public static GameManager getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new GameManager();
		}
		return INSTANCE;
	}
	
	//===============================
	
	public void resetGame() {
		mTotalFrenzyTime = 0f;
		mCurrentCoins = 0;
	}
	
	public void incrementCoins(int pIncrementBy) {
		mCurrentCoins += pIncrementBy;
		
		// If in game screen, update coins
		if (SceneManager.getInstance().getCurrentScene() instanceof LevelScene) {
			((LevelScene) SceneManager.getInstance().getCurrentScene()).updateCoins();
		}
	}
	
	public void incrementFrenzyTime(float pIncrementBy) {
		mTotalFrenzyTime += pIncrementBy;
	}
	
	public int getCurrentCoins() {
		return mCurrentCoins;
	}
	
	public float getFrenzyTime() {
		return mTotalFrenzyTime;
	}
}
