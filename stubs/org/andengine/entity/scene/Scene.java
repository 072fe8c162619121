/* Stand-in for AndEngine's Scene: the root of an entity tree, with its touch areas, touch listener
 * and a child scene over it. */
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
    private final List<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
    private IOnSceneTouchListener mOnSceneTouchListener;
    private boolean mTouchAreaBindingOnActionDownEnabled, mTouchAreaBindingOnActionMoveEnabled, mOnSceneTouchListenerBindingOnActionDownEnabled;
    private ITouchArea mBoundTouchArea;
    private boolean mOnSceneTouchListenerBound;
    protected Scene mChildScene;
    private boolean mChildSceneModalUpdate, mChildSceneModalTouch;

    /** Nothing is drawn, so there is no background to switch. */
    public void setBackgroundEnabled(final boolean pEnabled) { }
    public void setOnSceneTouchListener(final IOnSceneTouchListener pListener) { mOnSceneTouchListener = pListener; }
    public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) { mTouchAreaBindingOnActionDownEnabled = pEnabled; }
    public void setTouchAreaBindingOnActionMoveEnabled(final boolean pEnabled) { mTouchAreaBindingOnActionMoveEnabled = pEnabled; }
    public void setOnSceneTouchListenerBindingOnActionDownEnabled(final boolean pEnabled) { mOnSceneTouchListenerBindingOnActionDownEnabled = pEnabled; }

    public void registerTouchArea(final ITouchArea pTouchArea) { mTouchAreas.add(pTouchArea); }
    public void clearTouchAreas() { mTouchAreas.clear(); }

    public Scene getChildScene() { return mChildScene; }

    public void setChildScene(final Scene pChildScene) {
        setChildScene(pChildScene, false, false, false);
    }

    /**
     * pModalDraw is ignored here because nothing is drawn; in AndEngine, a child scene that is
     * modal for drawing stops the parent scene from drawing itself.
     */
    public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
        mChildScene = pChildScene;
        mChildSceneModalUpdate = pModalUpdate;
        mChildSceneModalTouch = pModalTouch;
    }

    public void clearChildScene() {
        mChildScene = null;
    }

    /** A child scene set modal for updates stops this scene's own update. */
    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        final Scene childScene = mChildScene;
        if (childScene == null || !mChildSceneModalUpdate) {
            super.onManagedUpdate(pSecondsElapsed);
        }
        if (childScene != null) {
            childScene.onUpdate(pSecondsElapsed);
        }
    }

    /**
     * The child scene gets the event first (modal: it stops there); then the touch areas, topmost
     * first, with the point in the area's local coordinates; then the scene touch listener.
     */
    public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
        if (mChildScene != null) {
            if (mChildScene.onSceneTouchEvent(pSceneTouchEvent) || mChildSceneModalTouch) return true;
        }
        final int action = pSceneTouchEvent.getAction();
        final float x = pSceneTouchEvent.getX(), y = pSceneTouchEvent.getY();
        final boolean down = action == TouchEvent.ACTION_DOWN;
        if (mBoundTouchArea != null && !down) {
            final ITouchArea area = mBoundTouchArea;
            if (action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL) mBoundTouchArea = null;
            final float[] local = area.convertSceneCoordinatesToLocalCoordinates(x, y);
            if (onAreaTouched(area, pSceneTouchEvent, local[0], local[1])) return true;
        }
        if (mOnSceneTouchListenerBound && !down) {
            if (action == TouchEvent.ACTION_UP || action == TouchEvent.ACTION_CANCEL) mOnSceneTouchListenerBound = false;
            if (mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent)) return true;
        }
        for (int i = mTouchAreas.size() - 1; i >= 0; i--) {
            final ITouchArea area = mTouchAreas.get(i);
            if (area.contains(x, y)) {
                final float[] local = area.convertSceneCoordinatesToLocalCoordinates(x, y);
                if (onAreaTouched(area, pSceneTouchEvent, local[0], local[1])) {
                    if ((down && mTouchAreaBindingOnActionDownEnabled) || (action == TouchEvent.ACTION_MOVE && mTouchAreaBindingOnActionMoveEnabled)) {
                        mBoundTouchArea = area;
                    }
                    return true;
                }
            }
        }
        if (mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent)) {
            if (down && mOnSceneTouchListenerBindingOnActionDownEnabled) mOnSceneTouchListenerBound = true;
            return true;
        }
        return false;
    }

    /** Hands a touch to an area; a menu scene handles its items' touches itself. */
    protected boolean onAreaTouched(final ITouchArea pTouchArea, final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        return pTouchArea.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
