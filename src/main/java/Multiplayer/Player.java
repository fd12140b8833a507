/*
 * Holds one remote player's address, its numeric part after the final dot (".23" gives 23), and
 * its latest position and rotation.
 */
package Multiplayer;

public class Player
{

    public final String IP;
    public final int lastIP;
    public float mX, mY, mRotation;

    public Player(final String pIP)
    {
        this.IP = pIP;
        this.lastIP = Integer.parseInt(pIP.substring(pIP.lastIndexOf(".") + 1, pIP.length()));

    }

    @Override
    public String toString()
    {
        return "ID:" + this.lastIP + ", pos(" + this.mX + ", " + this.mY + ") rot=" + this.mRotation;
    }
}
