/*
 * Checks that launching MainActivity shows the SplashScene first and that, after a run of 3, the
 * engine holds a MainMenuScene, which SceneManager reports as its MENU scene and which has a
 * MenuScene as its child scene.
 */
package com.DalveBex.tsunamirun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import Manager.SceneManager;
import Scene.MainMenuScene;
import Scene.SplashScene;

import org.andengine.entity.scene.menu.MenuScene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void splashGivesWayToTheMainMenu() throws Exception {
        final Start game = new Start().launch(MainActivity.class);
        assertTrue(game.activity().getEngine().getScene() instanceof SplashScene);

        game.run(3);

        assertTrue(game.activity().getEngine().getScene() instanceof MainMenuScene);
        assertEquals(SceneManager.AllScenes.MENU, SceneManager.getInstance().getCurrentScene().getSceneType());
        assertTrue(game.activity().getEngine().getScene().getChildScene() instanceof MenuScene);
    }
}
