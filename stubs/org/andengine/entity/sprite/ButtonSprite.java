// Stand-in for AndEngine's ButtonSprite: shows its pressed tile while held and clicks when released over itself.
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ButtonSprite extends TiledSprite {
    private static final int TILE_NORMAL = 0;
    private static final int TILE_PRESSED = 1;
    private static final int TILE_DISABLED = 2;

    private final OnClickListener mOnClickListener;
    private boolean mEnabled = true;
    private boolean mPressed;

    public ButtonSprite(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final OnClickListener pOnClickListener) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        mOnClickListener = pOnClickListener;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(final boolean pEnabled) {
        mEnabled = pEnabled;
        mPressed = false;
        showTile(pEnabled ? TILE_NORMAL : TILE_DISABLED);
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        if (!mEnabled) {
            return true;
        }
        final boolean inside = pTouchAreaLocalX >= 0 && pTouchAreaLocalX <= getWidth() && pTouchAreaLocalY >= 0 && pTouchAreaLocalY <= getHeight();
        if (pSceneTouchEvent.isActionDown()) {
            mPressed = true;
        } else if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
            final boolean click = mPressed && inside && pSceneTouchEvent.isActionUp();
            mPressed = false;
            showTile(TILE_NORMAL);
            if (click && mOnClickListener != null) {
                mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
            }
            return true;
        }
        // A finger that slides off keeps mPressed, so sliding back on and lifting still clicks; in
        // AndEngine, leaving the button returns it to its normal state and the later release does
        // not click.
        showTile(mPressed && inside ? TILE_PRESSED : TILE_NORMAL);
        return true;
    }

    /** Tiles the region lacks fall back to the normal tile. */
    private void showTile(final int pTile) {
        setCurrentTileIndex(pTile < getTileCount() ? pTile : TILE_NORMAL);
    }

    public interface OnClickListener {
        void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
    }
}
