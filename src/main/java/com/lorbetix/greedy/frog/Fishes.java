/*
 * Places a row of decorative fish sprites, each hidden until its own repeating timer fires, then
 * playing one pass of an eleven-frame swim in a random direction and hiding again when it ends.
 * attach builds the fish from the starting point, spacing them 320 units apart in x and adding 90
 * to y for every even-indexed one. All fish share the outer Random for their direction and timer
 * period.
 */
package com.lorbetix.greedy.frog;

import com.rendara.fun.mini.games.vol1.ResourceManager;

import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Fishes {
	/**
	 * With a loop count of 0 the frames play once, and then the finished callback hides the fish.
	 */
	private static final int LOOP_ANIMATION = 0;
	private static final long[] DURATION_ANIMATION = { 100, 100, 100, 100, 100,
			100, 100, 100, 100, 100, 100 };
	private static final int[] FRAME_ANIMATION_RIGHT = { 0, 1, 2, 3, 4, 5, 6,
			7, 8, 9, 10 };
	private static final int[] FRAME_ANIMATION_LEFT = { 11, 12, 13, 14, 15, 16,
			17, 18, 19, 20, 21 };
	private static final float OFFSET_X = 320.0f;
	private static final float OFFSET_Y = 90.0f;
	private Random rn = new Random();
	private Scene scene;
	private int countFish;
	private float startingXPosition;
	private float startingYPosition;

	public Fishes(Scene scene, int count, float startingX, float startingY) {
		this.scene = scene;
		countFish = count;
		startingXPosition = startingX;
		startingYPosition = startingY;
	}

	public void attach() {
		for (int i = 0; i < countFish; i++) {
			// Example: startingX 100 gives x 100, 420 and 740 for i 0, 1 and 2, and i 0 and 2 also
			// get startingY + 90.
			float pX = startingXPosition + i * OFFSET_X;
			float pY = startingYPosition;
			
			if(i%2 == 0){
				pY = startingYPosition + OFFSET_Y;
			}
			// The timer period is a whole number from 5 to 14 seconds, picked once per fish.
			SingleFish fish = new SingleFish(
					pX, pY,
					ResourceManager.getInstance().fish_background_frogGameITiledTextureRegion,
					ResourceManager.getInstance().engine
							.getVertexBufferObjectManager(), rn.nextInt(10) + 5.0f);
			// Hidden at first; only its timer makes it visible.
			fish.setVisible(false);
			scene.attachChild(fish);
		}
	}

	public class SingleFish extends AnimatedSprite {

		/**
		 * Holds this same sprite, so the anonymous callbacks can reach it.
		 */
		private SingleFish fish;

		public SingleFish(float pX, float pY,
				ITiledTextureRegion pTiledTextureRegion,
				VertexBufferObjectManager pVertexBufferObjectManager,
				float pTimerSeconds) {
			super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);

			fish = this;

			// The true argument makes the timer repeat every period; a pass of 11 frames at 100 ms
			// takes 1.1 seconds, less than the 5-second minimum period, so each swim ends before
			// the next one starts.
			fish.registerUpdateHandler(new TimerHandler(pTimerSeconds, true,
					new ITimerCallback() {
						@Override
						public void onTimePassed(
								final TimerHandler pTimerHandler) {
							fish.setVisible(true);
							// Direction is drawn anew at every firing.
							fish.animateFish(rn.nextBoolean());

						}
					}));
		}

		@Override
		protected void preDraw(GLState pGLState, Camera pCamera) {
			super.preDraw(pGLState, pCamera);
			pGLState.enableDither();
		}

		@Override
		protected void postDraw(GLState pGLState, Camera pCamera) {
			super.postDraw(pGLState, pCamera);
			pGLState.disableDither();
		}

		/**
		 * The two branches differ only in frames, 0 to 10 for true and 11 to 21 for false, and
		 * their listeners act only on the finish.
		 */
		public void animateFish(boolean isSideRight) {
			if (isSideRight) {
				fish.animate(DURATION_ANIMATION, FRAME_ANIMATION_RIGHT,
						LOOP_ANIMATION, new IAnimationListener() {
							@Override
							public void onAnimationStarted(
									AnimatedSprite pAnimatedSprite,
									int pInitialLoopCount) {
							}

							@Override
							public void onAnimationLoopFinished(
									AnimatedSprite pAnimatedSprite,
									int pRemainingLoopCount,
									int pInitialLoopCount) {
							}

							@Override
							public void onAnimationFrameChanged(
									AnimatedSprite pAnimatedSprite,
									int pOldFrameIndex, int pNewFrameIndex) {
							}

							@Override
							public void onAnimationFinished(
									AnimatedSprite pAnimatedSprite) {
								fish.setVisible(false);
							}
						});
			} else {
				fish.animate(DURATION_ANIMATION, FRAME_ANIMATION_LEFT,
						LOOP_ANIMATION, new IAnimationListener() {
							@Override
							public void onAnimationStarted(
									AnimatedSprite pAnimatedSprite,
									int pInitialLoopCount) {
							}

							@Override
							public void onAnimationLoopFinished(
									AnimatedSprite pAnimatedSprite,
									int pRemainingLoopCount,
									int pInitialLoopCount) {
							}

							@Override
							public void onAnimationFrameChanged(
									AnimatedSprite pAnimatedSprite,
									int pOldFrameIndex, int pNewFrameIndex) {
							}

							@Override
							public void onAnimationFinished(
									AnimatedSprite pAnimatedSprite) {
								fish.setVisible(false);
							}
						});
			}
		}
	}
}
