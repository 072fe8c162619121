/* Stand-in for AndEngine's Line: from one point to another, with a width. */
package org.andengine.entity.primitive;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Line extends Shape {
    private float mX2, mY2, mLineWidth;

    public Line(final float pX1, final float pY1, final float pX2, final float pY2, final float pLineWidth, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX1, pY1, 0, 0, pVertexBufferObjectManager);
        mLineWidth = pLineWidth;
        setPosition(pX1, pY1, pX2, pY2);
    }

    public void setLineWidth(final float pLineWidth) { mLineWidth = pLineWidth; }

    public void setPosition(final float pX1, final float pY1, final float pX2, final float pY2) {
        setPosition(pX1, pY1);
        mX2 = pX2;
        mY2 = pY2;
    }
}
