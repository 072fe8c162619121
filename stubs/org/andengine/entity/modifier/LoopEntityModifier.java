/* Stand-in for AndEngine's LoopEntityModifier: runs its modifier again each time it finishes, forever. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier implements IEntityModifier {
    private final IEntityModifier mEntityModifier;

    public LoopEntityModifier(final IEntityModifier pEntityModifier) {
        mEntityModifier = pEntityModifier;
    }

    @Override
    public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
        float remaining = pSecondsElapsed;
        while (remaining > 0) {
            final float used = mEntityModifier.onUpdate(remaining, pEntity);
            remaining -= used;
            if (mEntityModifier.isFinished()) {
                mEntityModifier.reset();
            }
            if (used <= 0) break;
        }
        return pSecondsElapsed;
    }

    @Override public void reset() { mEntityModifier.reset(); }
    @Override public boolean isFinished() { return false; }
    /**
     * This stub drops the listener, so it never hears of the loop starting; AndEngine's
     * LoopEntityModifier keeps its listeners like any other modifier.
     */
    @Override public void addModifierListener(final IModifierListener<IEntity> pModifierListener) { }
}
