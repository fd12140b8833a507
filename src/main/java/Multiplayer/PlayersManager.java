/*
 * Server-side table of connected players kept in static arrays. addPlayer gives each IP the next
 * slot index, and updatePlayer writes a received position into that slot's three floats.
 */
package Multiplayer;

import CyriLix.SendMyPositionClientMessage;

import java.util.HashMap;

public class PlayersManager
{

    public static HashMap<String, Integer> playerMap = new HashMap<String, Integer>();
    /**
     * Three floats per slot (x, y, rotation): slot 2 uses indices 6 to 8, and 48 floats fit 16
     * slots.
     */
    public static float[] mPositions = new float[48];
    public static int mLastIPs[] = new int[16];
    public static int mCount = 0;

    static void updatePlayer(final String pIP, final SendMyPositionClientMessage pRecievedPos)
    {
        final Integer position = playerMap.get(pIP);
        if (position == null)
        {
            return;
        }
        mPositions[position * 3] = pRecievedPos.mX;
        mPositions[position * 3 + 1] = pRecievedPos.mY;
        mPositions[position * 3 + 2] = pRecievedPos.mRotation;
    }

    static void addPlayer(final String pIP)
    {
        // Refuses a 17th player. A repeated IP takes a new slot, and the map keeps the newer
        // index.
        if (mCount >= mLastIPs.length || (mCount + 1) * 3 > mPositions.length)
        {
            return;
        }
        playerMap.put(pIP, mCount);
        mLastIPs[mCount++] = Integer.parseInt(pIP.substring(pIP.lastIndexOf(".") + 1, pIP.length()));
    }


}
