// Stand-in for the game's ToggleButtonSprite (in AndEngine's package): tile 0 is on, tile 1 off; each click flips it.
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ToggleButtonSprite extends TiledSprite {
    private static final int TILE_ON = 0;
    private static final int TILE_OFF = 1;

    private ToggleButtonSpriteInterface mOnToggleClickListener;
    private boolean mPressed;

    public ToggleButtonSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }

    public void setOnToggleClickListener(final ToggleButtonSpriteInterface pOnToggleClickListener) {
        mOnToggleClickListener = pOnToggleClickListener;
    }

    public boolean isOn() {
        return getCurrentTileIndex() == TILE_ON;
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()) {
            mPressed = true;
        } else if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
            final boolean inside = pTouchAreaLocalX >= 0 && pTouchAreaLocalX <= getWidth() && pTouchAreaLocalY >= 0 && pTouchAreaLocalY <= getHeight();
            if (mPressed && inside && pSceneTouchEvent.isActionUp()) {
                final boolean turnOn = !isOn();
                setCurrentTileIndex(turnOn ? TILE_ON : TILE_OFF);
                if (mOnToggleClickListener != null) {
                    if (turnOn) {
                        mOnToggleClickListener.onOnClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
                    } else {
                        mOnToggleClickListener.onOffClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
                    }
                }
            }
            mPressed = false;
        }
        return true;
    }
}
