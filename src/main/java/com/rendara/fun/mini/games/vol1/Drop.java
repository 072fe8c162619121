/*
 * Draws a water-drop sprite that attaches itself to the given scene and plays a one-shot ripple
 * animation at its base at random intervals. A repeating timer shows the ripple, starts its
 * animation and then resets its own interval, and the animation listener hides the ripple when it
 * ends.
 */
package com.rendara.fun.mini.games.vol1;

import java.util.Random;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * A water drop on the main menu's pond. Every two to five seconds a ripple spreads once at its
 * spot.
 */
public class Drop extends Sprite {
    /**
     * Five frames of 120 ms each, so one ripple lasts 600 ms, well under the shortest gap between
     * ripples.
     */
    private static final long[] RIPPLE_FRAME_DURATIONS = new long[] { 120, 120, 120, 120, 120 };
    private static final int[] RIPPLE_FRAMES = new int[] { 0, 1, 2, 3, 4 };
    /**
     * Zero extra loops, so each ripple plays its frames once and then finishes.
     */
    private static final int RIPPLE_LOOP_ONCE = 0;

    private final Random random = new Random();
    private final AnimatedSprite ripple;

    public Drop(final float pX, final float pY, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager, final Scene scene) {
        super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
        // Placed at the drop's bottom centre in the drop's own coordinates, so it moves with the
        // drop.
        ripple = new AnimatedSprite(getWidth() * 0.5f, 0, ResourceManager.getInstance().ripplesITiledTextureRegion, pVertexBufferObjectManager);
        ripple.setVisible(false);
        attachChild(ripple);

        // The first delay is random as well, so several drops do not ripple together.
        registerUpdateHandler(new TimerHandler(nextRippleSeconds(), true, new ITimerCallback() {
            @Override
            public void onTimePassed(TimerHandler pTimerHandler) {
                ripple.setVisible(true);
                ripple.animate(RIPPLE_FRAME_DURATIONS, RIPPLE_FRAMES, RIPPLE_LOOP_ONCE, new AnimatedSprite.IAnimationListener() {
                    @Override
                    public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
                    }

                    @Override
                    public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
                    }

                    @Override
                    public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
                    }

                    @Override
                    public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
                        // Hidden once the frames end, until the timer fires again.
                        ripple.setVisible(false);
                    }
                });
                // The timer repeats, and each firing picks a fresh delay for the next one.
                pTimerHandler.setTimerSeconds(nextRippleSeconds());
            }
        }));
        scene.attachChild(this);
    }

    private float nextRippleSeconds() {
        // nextFloat is in [0, 1), so the delay is at least 2 s and under 5 s.
        return 2 + random.nextFloat() * 3;
    }
}
