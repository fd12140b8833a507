// Stand-in for the game's ToggleButtonSpriteInterface (in AndEngine's package): told when a toggle button turns on or off.
package org.andengine.entity.sprite;

public interface ToggleButtonSpriteInterface {
    void onOnClick(ToggleButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);

    void onOffClick(ToggleButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
