/* Stand-in for AndEngine's duration modifiers: runs for its duration, easing its progress, and tells
 * its listeners when it starts and finishes. */
package org.andengine.entity.modifier;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class EntityModifier implements IEntityModifier {
    protected final float mDuration;
    private final IEaseFunction mEaseFunction;
    private final List<IModifierListener<IEntity>> mModifierListeners = new ArrayList<IModifierListener<IEntity>>();
    private float mSecondsElapsed;
    private boolean mStarted, mFinished;

    protected EntityModifier(final float pDuration, final IEaseFunction pEaseFunction) {
        mDuration = pDuration;
        mEaseFunction = pEaseFunction;
    }

    /** Sets the entity to the state at this progress, 0 at the start and 1 at the end. */
    protected abstract void onSetValue(IEntity pEntity, float pPercentage);

    @Override
    public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
        if (mFinished) return 0;
        if (!mStarted) {
            mStarted = true;
            for (final IModifierListener<IEntity> listener : new ArrayList<IModifierListener<IEntity>>(mModifierListeners)) {
                listener.onModifierStarted(this, pEntity);
            }
        }
        final float used = Math.min(pSecondsElapsed, mDuration - mSecondsElapsed);
        mSecondsElapsed += used;
        onSetValue(pEntity, mDuration <= 0 ? 1 : mEaseFunction.getPercentage(mSecondsElapsed, mDuration));
        if (mSecondsElapsed >= mDuration) {
            mFinished = true;
            for (final IModifierListener<IEntity> listener : new ArrayList<IModifierListener<IEntity>>(mModifierListeners)) {
                listener.onModifierFinished(this, pEntity);
            }
        }
        return used;
    }

    @Override
    public void reset() {
        mSecondsElapsed = 0;
        mStarted = false;
        mFinished = false;
    }

    @Override
    public boolean isFinished() { return mFinished; }

    @Override
    public void addModifierListener(final IModifierListener<IEntity> pModifierListener) {
        mModifierListeners.add(pModifierListener);
    }
}
