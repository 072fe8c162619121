/* Stand-in for AndEngine's MoveModifier: moves the entity in a straight line. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;

public class MoveModifier extends EntityModifier {
    private final float mFromX, mFromY, mToX, mToY;

    public MoveModifier(final float pDuration, final float pFromX, final float pFromY, final float pToX, final float pToY) {
        super(pDuration, EaseLinear.getInstance());
        mFromX = pFromX;
        mFromY = pFromY;
        mToX = pToX;
        mToY = pToY;
    }

    @Override
    protected void onSetValue(final IEntity pEntity, final float pPercentage) {
        pEntity.setPosition(mFromX + (mToX - mFromX) * pPercentage, mFromY + (mToY - mFromY) * pPercentage);
    }
}
