/* Stand-in for AndEngine's TouchEvent: an action at a point in scene coordinates. */
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {
    public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
    public static final int ACTION_UP = MotionEvent.ACTION_UP;
    public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
    public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL;

    private final float mX, mY;
    private final int mAction;
    private final MotionEvent mMotionEvent;

    public TouchEvent(final float pX, final float pY, final int pAction, final MotionEvent pMotionEvent) {
        mX = pX;
        mY = pY;
        mAction = pAction;
        mMotionEvent = pMotionEvent;
    }

    public float getX() { return mX; }
    public float getY() { return mY; }
    public int getAction() { return mAction; }
    public MotionEvent getMotionEvent() { return mMotionEvent; }
    public boolean isActionDown() { return mAction == ACTION_DOWN; }
    public boolean isActionUp() { return mAction == ACTION_UP; }
}
