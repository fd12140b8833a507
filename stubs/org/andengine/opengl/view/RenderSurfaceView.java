// Stand-in for AndEngine's RenderSurfaceView: a plain View (nothing is rendered) that hands its touches to the engine.
package org.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.ui.activity.BaseGameActivity;

public class RenderSurfaceView extends View {
    private Engine mEngine;

    public RenderSurfaceView(final Context pContext) {
        super(pContext);
    }

    /** The activity is AndEngine's renderer listener; with no renderer only the engine is kept. */
    public void setRenderer(final Engine pEngine, final BaseGameActivity pRendererListener) {
        mEngine = pEngine;
    }

    /** Takes every gesture so that its moves and release come here too. */
    @Override
    public boolean onTouchEvent(final MotionEvent pMotionEvent) {
        if (mEngine == null) {
            return false;
        }
        mEngine.onTouch(this, pMotionEvent);
        return true;
    }
}
