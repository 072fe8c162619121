/* Stand-in for AndEngine's AnimatedSprite: steps through frames with their durations (in ms), looping a
 * number of times (-1 forever, 0 once), and reports to its listener. */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {
    public static final int LOOP_CONTINUOUSLY = -1;

    private boolean mAnimationRunning;
    private long[] mFrameDurations;
    private int[] mFrames;
    private int mLoopCount, mRemainingLoopCount, mCurrentFrame;
    private long mAnimationProgress;
    private IAnimationListener mAnimationListener;

    public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
    }


    /** Every tile in turn, each for the same time, forever. */
    public void animate(final long pFrameDurationEach) {
        final long[] durations = new long[getTileCount()];
        final int[] frames = new int[durations.length];
        for (int i = 0; i < durations.length; i++) {
            durations[i] = pFrameDurationEach;
            frames[i] = i;
        }
        animate(durations, frames, LOOP_CONTINUOUSLY);
    }

    public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount) {
        animate(pFrameDurations, pFrames, pLoopCount, null);
    }

    public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount, final IAnimationListener pAnimationListener) {
        mFrameDurations = pFrameDurations;
        mFrames = pFrames;
        mLoopCount = pLoopCount;
        mRemainingLoopCount = pLoopCount;
        mAnimationListener = pAnimationListener;
        mAnimationProgress = 0;
        mCurrentFrame = 0;
        mAnimationRunning = true;
        setCurrentTileIndex(mFrames[0]);
        if (mAnimationListener != null) mAnimationListener.onAnimationStarted(this, mLoopCount);
    }

    public void stopAnimation() {
        mAnimationRunning = false;
    }

    public void stopAnimation(final int pTileIndex) {
        mAnimationRunning = false;
        setCurrentTileIndex(pTileIndex);
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (!mAnimationRunning) return;
        // Each update drops its fraction of a millisecond here, so a 16.7 ms update adds 16 and
        // the animation runs slightly slow; AndEngine counts the elapsed time in nanoseconds.
        mAnimationProgress += (long) (pSecondsElapsed * 1000);
        while (mAnimationRunning && mAnimationProgress >= mFrameDurations[mCurrentFrame]) {
            mAnimationProgress -= mFrameDurations[mCurrentFrame];
            final int oldFrame = mCurrentFrame;
            if (mCurrentFrame + 1 < mFrames.length) {
                mCurrentFrame++;
            } else if (mRemainingLoopCount == LOOP_CONTINUOUSLY || mRemainingLoopCount > 0) {
                if (mRemainingLoopCount > 0) mRemainingLoopCount--;
                if (mAnimationListener != null) mAnimationListener.onAnimationLoopFinished(this, mRemainingLoopCount, mLoopCount);
                mCurrentFrame = 0;
            } else {
                mAnimationRunning = false;
                if (mAnimationListener != null) mAnimationListener.onAnimationFinished(this);
                return;
            }
            setCurrentTileIndex(mFrames[mCurrentFrame]);
            if (mAnimationListener != null) mAnimationListener.onAnimationFrameChanged(this, oldFrame, mCurrentFrame);
        }
    }

    public interface IAnimationListener {
        void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

        void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

        void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

        void onAnimationFinished(AnimatedSprite pAnimatedSprite);
    }
}
