// Stand-in for AndEngine's ColorMenuItemDecorator: tints its item while selected.
package org.andengine.entity.scene.menu.item.decorator;

import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.util.color.Color;

public class ColorMenuItemDecorator extends BaseMenuItemDecorator {
    private final Color mSelectedColor;
    private final Color mUnselectedColor;

    public ColorMenuItemDecorator(final IMenuItem pMenuItem, final Color pSelectedColor, final Color pUnselectedColor) {
        super(pMenuItem);
        mSelectedColor = pSelectedColor;
        mUnselectedColor = pUnselectedColor;
        pMenuItem.setColor(pUnselectedColor);
    }

    @Override
    public void onSelected() {
        super.onSelected();
        setColor(mSelectedColor);
    }

    @Override
    public void onUnselected() {
        super.onUnselected();
        setColor(mUnselectedColor);
    }
}
