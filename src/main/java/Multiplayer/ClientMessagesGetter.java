package Multiplayer;

import Manager.ResourcesManager;
import Manager.SceneManager;

import Scene.MultiplayerScene;

/**
 * Each handler casts the current scene to MultiplayerScene, so it must only run while that scene
 * is shown; any other scene throws ClassCastException.
 */
public class ClientMessagesGetter
{
    public static void yourIDIs(final int pID)
    {
        final MultiplayerScene aScene = (MultiplayerScene) SceneManager.getInstance().getCurrentScene();
        aScene.setID(pID);
        ResourcesManager.getInstance().activity.toast("your player ID is " + pID);
    }

    public static void updateMultiplayers(final int[] pLastIPs, final float[] pPositions, final int pCount)
    {
        final MultiplayerScene aScene = (MultiplayerScene) SceneManager.getInstance().getCurrentScene();
        aScene.updatePlayers(pLastIPs, pPositions, pCount);
    }

    public static void addPlayer()
    {
    }


    public static void startGame()
    {
        final MultiplayerScene aScene = (MultiplayerScene) SceneManager.getInstance().getCurrentScene();
        // Called on the connection's thread: the scene starts its physics and culls the terrain on
        // the engine's update thread, never while a physics step runs.
        ResourcesManager.getInstance().engine.runOnUpdateThread(new Runnable()
        {
            @Override
            public void run()
            {
                aScene.startGame();
            }
        });
    }
}
