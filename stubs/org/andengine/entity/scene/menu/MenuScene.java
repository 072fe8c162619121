/* Stand-in for AndEngine's MenuScene: its items lie in a column centred on the camera, and a touch
 * released on an item is reported to the click listener. */
package org.andengine.entity.scene.menu;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;

public class MenuScene extends CameraScene {
    private final List<IMenuItem> mMenuItems = new ArrayList<IMenuItem>();
    private IOnMenuItemClickListener mOnMenuItemClickListener;
    private IMenuItem mSelectedMenuItem;

    public MenuScene(final Camera pCamera) {
        this(pCamera, null);
    }

    public MenuScene(final Camera pCamera, final IOnMenuItemClickListener pOnMenuItemClickListener) {
        super(pCamera);
        mOnMenuItemClickListener = pOnMenuItemClickListener;
    }

    public void setOnMenuItemClickListener(final IOnMenuItemClickListener pOnMenuItemClickListener) {
        mOnMenuItemClickListener = pOnMenuItemClickListener;
    }

    public void addMenuItem(final IMenuItem pMenuItem) {
        mMenuItems.add(pMenuItem);
        attachChild(pMenuItem);
        registerTouchArea(pMenuItem);
    }


    /** Lays the items out top to bottom in a column centred on the camera. */
    public void buildAnimations() {
        // AndEngine's MenuScene hands this layout to its menu animator; this stub places the items
        // at once, with no animator.
        float height = 0;
        for (final IMenuItem item : mMenuItems) height += item.getHeight();
        float top = mCamera.getHeight() * 0.5f + height * 0.5f;
        for (final IMenuItem item : mMenuItems) {
            item.setPosition(mCamera.getWidth() * 0.5f, top - item.getHeight() * 0.5f);
            top -= item.getHeight();
        }
    }

    @Override
    public void reset() {
        super.reset();
        if (mSelectedMenuItem != null) mSelectedMenuItem.onUnselected();
        mSelectedMenuItem = null;
        buildAnimations();
    }

    @Override
    protected boolean onAreaTouched(final ITouchArea pTouchArea, final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        if (!(pTouchArea instanceof IMenuItem)) return super.onAreaTouched(pTouchArea, pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
        final IMenuItem menuItem = (IMenuItem) pTouchArea;
        switch (pSceneTouchEvent.getAction()) {
            case TouchEvent.ACTION_DOWN:
            case TouchEvent.ACTION_MOVE:
                if (mSelectedMenuItem != null && mSelectedMenuItem != menuItem) mSelectedMenuItem.onUnselected();
                mSelectedMenuItem = menuItem;
                menuItem.onSelected();
                return true;
            case TouchEvent.ACTION_UP:
                // AndEngine calls the listener before unselecting, and with no listener it keeps
                // the item selected and returns true; this stub unselects first and returns false.
                menuItem.onUnselected();
                mSelectedMenuItem = null;
                return mOnMenuItemClickListener != null && mOnMenuItemClickListener.onMenuItemClicked(this, menuItem, pTouchAreaLocalX, pTouchAreaLocalY);
            // AndEngine unselects the item and clears the selection on ACTION_CANCEL; here a
            // cancel leaves it selected.
            default:
                return false;
        }
    }

    public interface IOnMenuItemClickListener {
        boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY);
    }
}
