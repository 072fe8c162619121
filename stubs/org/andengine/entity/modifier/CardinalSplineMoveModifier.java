/* Stand-in for AndEngine's CardinalSplineMoveModifier: moves the entity along a cardinal spline through
 * its control points. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class CardinalSplineMoveModifier extends EntityModifier {
    private final CardinalSplineMoveModifierConfig mConfig;

    public CardinalSplineMoveModifier(final float pDuration, final CardinalSplineMoveModifierConfig pConfig, final IEaseFunction pEaseFunction) {
        super(pDuration, pEaseFunction);
        mConfig = pConfig;
    }

    @Override
    protected void onSetValue(final IEntity pEntity, final float pPercentage) {
        final int segments = mConfig.mX.length - 1;
        final int i = Math.max(0, Math.min(segments - 1, (int) Math.floor(pPercentage * segments)));
        final float t = pPercentage * segments - i;
        pEntity.setPosition(mConfig.valueAt(mConfig.mX, i, t), mConfig.valueAt(mConfig.mY, i, t));
    }

    public static class CardinalSplineMoveModifierConfig {
        final float[] mX, mY;
        private final float mTension;

        /**
         * This stub accepts any number of control points, whereas AndEngine's config throws an
         * IllegalArgumentException when it is given fewer than four.
         */
        public CardinalSplineMoveModifierConfig(final int pControlPointCount, final float pTension) {
            mX = new float[pControlPointCount];
            mY = new float[pControlPointCount];
            mTension = pTension;
        }

        public void setControlPoint(final int pIndex, final float pX, final float pY) {
            mX[pIndex] = pX;
            mY[pIndex] = pY;
        }

        /** Hermite curve between points i and i + 1 with cardinal tangents. */
        float valueAt(final float[] p, final int i, final float t) {
            final int last = p.length - 1;
            final float a = (1 - mTension) / 2;
            final float m0 = a * (p[Math.min(i + 1, last)] - p[Math.max(i - 1, 0)]);
            final float m1 = a * (p[Math.min(i + 2, last)] - p[i]);
            final float t2 = t * t, t3 = t2 * t;
            return (2 * t3 - 3 * t2 + 1) * p[i] + (t3 - 2 * t2 + t) * m0 + (-2 * t3 + 3 * t2) * p[Math.min(i + 1, last)] + (t3 - t2) * m1;
        }
    }
}
