/* Stand-in for AndEngine's ScaleModifier: scales the entity about its centre. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;

public class ScaleModifier extends EntityModifier {
    private final float mFromScale, mToScale;

    public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
        super(pDuration, EaseLinear.getInstance());
        mFromScale = pFromScale;
        mToScale = pToScale;
    }

    @Override
    protected void onSetValue(final IEntity pEntity, final float pPercentage) {
        pEntity.setScale(mFromScale + (mToScale - mFromScale) * pPercentage);
    }
}
