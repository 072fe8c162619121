/* Stand-in for AndEngine's Box2D extension FixedStepPhysicsWorld: steps the World in fixed steps of
 * 1 / steps-per-second, as many as the elapsed time holds. */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class FixedStepPhysicsWorld extends PhysicsWorld {
    private static final int MAXIMUM_STEPS_PER_UPDATE = 10;

    private final float mTimeStep;
    private float mSecondsElapsedAccumulator;

    public FixedStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep) {
        super(pGravity, pAllowSleep);
        mTimeStep = 1.0f / pStepsPerSecond;
    }

    @Override
    public void onUpdate(final float pSecondsElapsed) {
        mSecondsElapsedAccumulator += pSecondsElapsed;
        int steps = 0;
        while (mSecondsElapsedAccumulator >= mTimeStep && steps < MAXIMUM_STEPS_PER_UPDATE) {
            super.onUpdate(mTimeStep);
            mSecondsElapsedAccumulator -= mTimeStep;
            steps++;
        }
        if (steps == MAXIMUM_STEPS_PER_UPDATE) mSecondsElapsedAccumulator = 0;
    }
}
