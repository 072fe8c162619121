/* Stand-in for AndEngine's ITouchArea: a box that can take a touch. */
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface ITouchArea {
    /** Whether the point, in scene coordinates, lies in the area. */
    boolean contains(float pX, float pY);

    /** The point in the area's local coordinates, measured from its bottom-left corner. */
    float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY);

    boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
