/* Stand-in for AndEngine's Gradient: a rectangle filled from one colour to another. */
package org.andengine.entity.primitive;

import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

public class Gradient extends Rectangle {
    public Gradient(final float pX, final float pY, final float pWidth, final float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
    }

    public void setGradient(final Color pFromColor, final Color pToColor, final float pVectorX, final float pVectorY) {
        // Nothing is drawn, so the colours are not kept.
    }
}
