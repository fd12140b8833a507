// Stand-in for AndEngine's ScaleMenuItemDecorator: scales its item up while selected.
package org.andengine.entity.scene.menu.item.decorator;

import org.andengine.entity.scene.menu.item.IMenuItem;

public class ScaleMenuItemDecorator extends BaseMenuItemDecorator {
    private final float mSelectedScale;
    private final float mUnselectedScale;

    public ScaleMenuItemDecorator(final IMenuItem pMenuItem, final float pSelectedScale, final float pUnselectedScale) {
        super(pMenuItem);
        mSelectedScale = pSelectedScale;
        mUnselectedScale = pUnselectedScale;
        pMenuItem.setScale(pUnselectedScale);
    }

    @Override
    public void onSelected() {
        super.onSelected();
        setScale(mSelectedScale);
    }

    @Override
    public void onUnselected() {
        super.onUnselected();
        setScale(mUnselectedScale);
    }
}
