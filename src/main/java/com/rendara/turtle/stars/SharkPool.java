/*
 * Spawns sharks from a pool at random intervals and kills the turtle when one touches it. The
 * constructor registers a repeating timer on the given scene. Each tick obtains a Shark, attaches
 * it at the pool's z-index and re-sorts the scene; setup puts the shark in one of three lanes at a
 * fixed height and starts it moving diagonally. On every update a Shark checks whether it has
 * passed the exit height, and if so posts its own recycling to the update thread, and whether it
 * overlaps the turtle. Recycling hides, freezes and detaches the sprite so a later obtain can
 * reuse it.
 */
package com.rendara.turtle.stars;

import com.rendara.fun.mini.games.vol1.ResourceManager;
import com.rendara.fun.mini.games.vol1.SceneManager;
import com.rendara.fun.mini.games.vol1.UserData;

import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class SharkPool extends GenericPool<AnimatedSprite>
{
	private static final float POSTITION_Y_SHARK = 620;
	private static final float[] POSITION_X_SHARK =
			new float[] { 320, 448, 576 };

	/**
	 * 24 frames at 50 ms make a 1.2-second opening that plays once; the sail loop then cycles
	 * frames 24 to 35 at 100 ms, 1.2 seconds per round.
	 */
	private static final long[] DURATION_ANIMATION_FIRST_STEP = new long[] { 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50 };
	private static final int[] FRAME_ANIMATION_FIRST_STEP = new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23 };

	private static final long[] DURATION_ANIMATION_SAIL = new long[] { 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100 };
	private static final int[] FRAME_ANIMATION_SAIL = new int[] { 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35 };
	private static final int LOOP_ANIMATION_ONE_SHORT = 0;
	private static final int LOOP_ANIMATION_UNLIMITED = -1;

	/**
	 * Gives the anonymous timer callback and the Shark class a short handle to this pool.
	 */
	private SharkPool pool = this;

	private ITiledTextureRegion mTiledTextureRegion;
	private VertexBufferObjectManager mVertexBufferObjectManager;
	private int zIndexShark;
	private Turtle turtle;

	private Random rn = new Random();

	public SharkPool(ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pTiledSpriteVertexBufferObject, final Scene scene, int zIndex, Turtle turtle)
	{
		mTiledTextureRegion = pTiledTextureRegion;
		mVertexBufferObjectManager = pTiledSpriteVertexBufferObject;
		zIndexShark = zIndex;
		this.turtle = turtle;

		// The first spawn comes after 10 to just under 15 seconds, and each later one after a
		// newly drawn 10 to 15.
		float pTimerSeconds = 10 + 5 * rn.nextFloat();
		scene.registerUpdateHandler(new TimerHandler(pTimerSeconds, true, new ITimerCallback()
		{
			@Override
			public void onTimePassed(TimerHandler pTimerHandler)
			{
				// Schedule the next spawn and release a shark now
				pTimerHandler.setTimerSeconds(10 + 5 * rn.nextFloat());
				scene.attachChild(pool.obtainPoolItem(zIndexShark));
				// Sorting after the attach makes the new shark's z-index take effect in the draw
				// order.
				scene.sortChildren();
			}
		}));
	}

	@Override
	protected Shark onAllocatePoolItem()
	{
		Shark sprite = new Shark(0, 0, mTiledTextureRegion, mVertexBufferObjectManager);
		return sprite;
	}

	public synchronized Shark obtainPoolItem(int zIndex)
	{
		Shark sprite = (Shark) super.obtainPoolItem();
		// Recycled items have updates switched off, so they are turned back on before setup starts
		// the shark moving.
		sprite.setIgnoreUpdate(false);
		sprite.setup(zIndex);

		return sprite;
	}

	@Override
	protected void onHandleRecycleItem(final AnimatedSprite pItem)
	{
		super.onHandleRecycleItem(pItem);
		// Undoes what setup and obtainPoolItem turned on, and detaching takes the shark out of the
		// scene so it no longer draws or tests collisions.
		pItem.setVisible(false);
		pItem.setIgnoreUpdate(true);
		pItem.clearEntityModifiers();
		pItem.detachSelf();
	}

	public class Shark extends AnimatedSprite
	{
		private PhysicsHandler mPhysicsHandler = new PhysicsHandler(this);

		private Shark shark;

		{
			// Lets the anonymous animation listener and the recycling runnable refer to this
			// sprite.
			shark = this;
		}

		public Shark(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pTiledSpriteVertexBufferObject)
		{
			super(pX, pY, pTiledTextureRegion, pTiledSpriteVertexBufferObject);
			registerUpdateHandler(mPhysicsHandler);
		}

		public void setup(int zIndex)
		{
			// The velocity is -40 per second on both axes; starting at y = 620, a shark 100 tall
			// leaves once y drops below 50, about 14 seconds later.
			float currentVelocityX = -40;
			float currentVelocityY = -40;
			shark.setPosition(POSITION_X_SHARK[rn.nextInt(POSITION_X_SHARK.length)], POSTITION_Y_SHARK);
			shark.setVisible(true);
			shark.setZIndex(zIndex);
			move(currentVelocityX, currentVelocityY);
			animateShark();
		}

		private void animateShark()
		{
			shark.animate(DURATION_ANIMATION_FIRST_STEP, FRAME_ANIMATION_FIRST_STEP, LOOP_ANIMATION_ONE_SHORT, new IAnimationListener()
			{
				@Override
				public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount)
				{

				}

				@Override
				public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount)
				{

				}

				@Override
				public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex)
				{

				}

				@Override
				public void onAnimationFinished(AnimatedSprite pAnimatedSprite)
				{
					// When the one-shot opening ends, the sprite switches to the endlessly looping
					// sail frames.
					shark.animate(DURATION_ANIMATION_SAIL, FRAME_ANIMATION_SAIL, LOOP_ANIMATION_UNLIMITED);
				}
			});
		}

		private void move(float velocityX, float velocityY)
		{
			this.mPhysicsHandler.setVelocity(velocityX, velocityY);
		}

		private void stop()
		{
			shark.stopAnimation(0);
			this.mPhysicsHandler.setVelocity(0, 0);
		}
		
		
		public boolean collidesWith(IEntity pOtherEntity)
		{
			// The shark box spans x - 24 to x + half its width and y - half its height to y + 14,
			// tested against the other entity's x ± 25 and y - 34 to y + 25; for example, a
			// 100×100 shark at (420, 310) and a turtle at (400, 300) pass all four tests.
			return getX() + 0.5f * getWidth() > pOtherEntity.getX() - 25 &&
					getX() - 24 < pOtherEntity.getX() + 25 &&
					getY() + 14 > pOtherEntity.getY() - 34 &&
					getY() - 0.5f * getHeight() < pOtherEntity.getY() + 25;
		}

		@Override
		protected void onManagedUpdate(float pSecondsElapsed)
		{
			super.onManagedUpdate(pSecondsElapsed);

			if (getY() + 0.5f * getHeight() < 100)
			{
				stop();
				// The recycle is posted to the update thread so the detach happens outside this
				// entity's own update pass.
				ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable()
				{

					@Override
					public void run()
					{
						pool.recyclePoolItem(shark);
					}
				});
			}
			// A hit counts only while the current scene's class is exactly GameTurtleUnlimited,
			// and only a turtle in the Normal state dies, so an overlap lasting many frames takes
			// a single life.
			if (this.collidesWith((IEntity) turtle) && (SceneManager.getInstance().mCurrentScene.getClass().equals(GameTurtleUnlimited.class)))
			{
				GameTurtleUnlimited mMainScene = ((GameTurtleUnlimited) SceneManager.getInstance().mCurrentScene).getMainScene();
				if (turtle.getState() == Turtle.TurtleState.Normal)
				{
					turtle.setState(Turtle.TurtleState.Die);
					mMainScene.decreaseLives();
					if (UserData.getInstance().mSoundEnabled) ResourceManager.turtle_die_Sound.play();
				}
			}
		}

		@Override
		protected void preDraw(GLState pGLState, Camera pCamera)
		{
			super.preDraw(pGLState, pCamera);
			pGLState.enableDither();
		}

		@Override
		protected void postDraw(GLState pGLState, Camera pCamera)
		{
			super.postDraw(pGLState, pCamera);
			pGLState.disableDither();
		}
	}
}
