/* Stand-in for AndEngine's RectangularShape: an entity with a size that can be a touch area. */
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Shape extends Entity implements ITouchArea {
    protected final VertexBufferObjectManager mVertexBufferObjectManager;

    public Shape(final float pX, final float pY, final float pWidth, final float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight);
        mVertexBufferObjectManager = pVertexBufferObjectManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() { return mVertexBufferObjectManager; }

    @Override
    public boolean contains(final float pX, final float pY) {
        final float[] local = convertSceneCoordinatesToLocalCoordinates(pX, pY);
        return local[0] >= 0 && local[0] <= mWidth && local[1] >= 0 && local[1] <= mHeight;
    }

    @Override
    public float[] convertSceneCoordinatesToLocalCoordinates(final float pX, final float pY) {
        // Rotation is ignored here, so a turned shape is hit-tested as if it were upright;
        // AndEngine converts the point through the shape's full scene transformation.
        final float[] center = getSceneCenterCoordinates();
        return new float[]{(pX - center[0]) / mScaleX + mWidth * 0.5f, (pY - center[1]) / mScaleY + mHeight * 0.5f};
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        return false;
    }
}
