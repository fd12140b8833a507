/*
 * Draws a horizontal progress bar with a tsunami marker and a player marker sliding over a
 * background strip, shared through one lazily created instance. initialize must run before
 * setProgress, since it builds the sprites; later calls skip rebuilding and only reset both
 * markers to the left end.
 */
package HUD;

import Manager.ResourcesManager;

import com.DalveBex.tsunamirun.MainActivity;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;

public class GameProgress extends Entity {

    static GameProgress INSTANCE;
    public static GameProgress getInstance() {

        if (INSTANCE == null) {
            INSTANCE = new GameProgress();
        }
        return INSTANCE;
    }


    private float tsunamiProgress;    //Прогресс цунами
    private float playerProgress;    //Прогресс игрока

        private Sprite backgroundSprite; // Фон с водой
        private Sprite tsunamiSprite;   //Граница цунами
        private Sprite playerSprite;  // Ладья игрока

    public void initialize(){
        // The null check keeps repeated initialize calls from attaching a second set of sprites.
        if (backgroundSprite==null){
            backgroundSprite = new  Sprite(0,0,ResourcesManager.getInstance().progressBackgroundTR, ResourcesManager.getInstance().vbom);
            tsunamiSprite    = new  Sprite(0,0, ResourcesManager.getInstance().progressTsunamiTR, ResourcesManager.getInstance().vbom);
            playerSprite =  new  Sprite(0,0,ResourcesManager.getInstance().progressPlayerTR, ResourcesManager.getInstance().vbom);
            INSTANCE.setX(MainActivity.CAMERA_WIDTH/2 - backgroundSprite.getWidth()/2);
            // Places the bar 10 pixels above the bottom edge of the camera, centered horizontally.
            INSTANCE.setY(MainActivity.CAMERA_HEIGHT - backgroundSprite.getHeight() - 10);
            this.attachChild(backgroundSprite);
            this.attachChild(tsunamiSprite);
            this.attachChild(playerSprite);
        }
        setProgress(0,0);
    }



    public void setProgress(float playerProg, float tsunamiProg){
        tsunamiProgress = tsunamiProg;
        if (tsunamiProgress>1) tsunamiProgress=1; else
            if (tsunamiProgress<0) tsunamiProgress=0;

        playerProgress = playerProg;
        if (playerProgress>1) playerProgress=1; else
            if (playerProgress<0) playerProgress=0;

        // Each value is clamped to 0..1 first, so a marker stays within the strip; with a 400-wide
        // background, a 40-wide marker and progress 0.5, x = 360 * 0.5 = 180.
        tsunamiSprite.setX((backgroundSprite.getWidth()-tsunamiSprite.getWidth()) * tsunamiProgress);
        playerSprite.setX((backgroundSprite.getWidth()-playerSprite.getWidth()) * playerProgress);
    }

    public float getTsunamiProgress(){
        return tsunamiProgress;
    }

    public float getPlayerProgress(){
        return playerProgress;
    }

}
