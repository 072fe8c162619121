/* Stand-in for AndEngine's RotationModifier: turns the entity about its centre, in degrees. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;

public class RotationModifier extends EntityModifier {
    private final float mFromRotation, mToRotation;

    public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation) {
        super(pDuration, EaseLinear.getInstance());
        mFromRotation = pFromRotation;
        mToRotation = pToRotation;
    }

    @Override
    protected void onSetValue(final IEntity pEntity, final float pPercentage) {
        pEntity.setRotation(mFromRotation + (mToRotation - mFromRotation) * pPercentage);
    }
}
