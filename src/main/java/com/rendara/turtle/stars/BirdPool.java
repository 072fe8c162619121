/*
 * Spawns birds that fly across the scene at a fixed height and drop eggs that can kill the turtle.
 * A repeating timer on the scene takes a Bird from this pool every 10 to 15 seconds. The bird gets
 * a random side, is attached, and the scene is re-sorted by z-index. Each Bird moves by its
 * physics handler and loops its flap animation; after each loop it has a coin-flip chance to take
 * an Egg from the inner EggPool and attach it. Birds and eggs are recycled through
 * runOnUpdateThread once they leave the play area. Recycling hides, freezes and detaches them, so
 * the obtain methods must re-enable updates and run setup again.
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
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class BirdPool extends GenericPool<AnimatedSprite> {
	
	/**
	 * Every egg starts at this y, a little below the birds' flight height of 760, and moves at
	 * this constant vertical speed with no acceleration.
	 */
	private static final float EGG_POSITION_Y = 696f;
	private static final float EGG_VELOCITY_Y = -150f;
	
	/**
	 * A loop count of -1 makes the flap animation repeat until stopAnimation is called, so
	 * onAnimationLoopFinished keeps firing for the bird's whole flight.
	 */
	private static final int LOOP_ANIMATION_UNLIMITED = -1;
	
	private static final float POSTITION_Y_BIRD = 760f;
	
	/**
	 * Spawn and despawn x for both directions: a bird that starts at one entry is recycled once it
	 * passes the other.
	 */
	private static final float[] POSITION_X_BIRD = {-64f, 704f};
	
	/**
	 * Eight frames at 150 ms give one loop of 1.2 s, so a bird gets an egg chance about every 1.2
	 * s; frames 0–7 are used while moving right and 8–15 while moving left.
	 */
	private static final long[] DURATION_ANIMATION_MOVE = { 150, 150, 150, 150, 150, 150, 150, 150 };
	private static final int[] FRAME_ANIMATION_MOVE_RIGHT = {0, 1, 2, 3, 4, 5, 6, 7};
	private static final int[] FRAME_ANIMATION_MOVE_LEFT = {8, 9, 10, 11, 12, 13, 14, 15};
	
	/**
	 * Lets the anonymous timer callback and the inner sprites reach this pool.
	 */
	private BirdPool pool = this;
	private Random rn = new Random();
	
	private ITiledTextureRegion mTiledTextureRegion;
	private VertexBufferObjectManager mVertexBufferObjectManager;
	
	private int zIndexBird;
	
	private Scene scene;
	
	private Turtle turtle;
	
	private EggPool eggPool;
	
	public BirdPool(ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, final Scene scene, int zIndex, final Turtle turtle) {
		this.mTiledTextureRegion = pTiledTextureRegion;
		this.mVertexBufferObjectManager = pVertexBufferObjectManager;
		this.zIndexBird = zIndex;
		this.turtle = turtle;
		this.scene = scene;
		
		// The egg pool shares this pool's vertex buffer manager and lives as long as the BirdPool.
		eggPool = new EggPool(ResourceManager.getInstance().eggITextureRegion, mVertexBufferObjectManager);
		
		// The first spawn delay is drawn from [10, 15) seconds; for example, nextFloat 0.4 gives
		// 12 s.
		float pTimerSeconds = 10f + (5f * rn.nextFloat());
		scene.registerUpdateHandler(new TimerHandler(pTimerSeconds, true, new ITimerCallback()
        {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler)
            {
            	// Each firing draws a fresh delay for the next spawn, so the gaps keep varying
            	// instead of repeating the first one.
            	pTimerHandler.setTimerSeconds(10f + (5f * rn.nextFloat()));

				// nextBoolean picks the direction: true enters at x -64 flying right, false at 704
				// flying left. Recycling detaches birds, so every obtained bird has to be attached
				// again here.
				scene.attachChild(pool.obtainPoolItem(zIndexBird, rn.nextBoolean()));
				scene.sortChildren();
            }
        }));
	}
	
	@Override
	protected Bird onAllocatePoolItem() {
		Bird sprite = new Bird(0, 0, mTiledTextureRegion, mVertexBufferObjectManager);
		
		return sprite;
	}
	
	/**
	 * Clears the ignore-update flag set on recycle so the physics handler and animation run again,
	 * then resets position, speed, z-index and frames.
	 */
	public synchronized Bird obtainPoolItem(int zIndex, boolean isMoveFromLeft) {
		Bird sprite = (Bird) super.obtainPoolItem();
		sprite.setIgnoreUpdate(false);
		sprite.setup(zIndex, isMoveFromLeft);
		
		return sprite;
	}
	
	@Override
	protected void onHandleRecycleItem(final AnimatedSprite pItem) {
		super.onHandleRecycleItem(pItem);
		
		pItem.setVisible(false);
		pItem.setIgnoreUpdate(true);
		pItem.clearEntityModifiers();
		pItem.detachSelf();
	}
	
	public class Bird extends AnimatedSprite {
		private Bird bird = this;
		private PhysicsHandler mPhysicsHandler;
		/**
		 * Set in setup and read by setAnimation and onManagedUpdate to pick the frames, the egg
		 * offset and which edge ends the flight.
		 */
		private boolean isMoveFromLeft = false;
        
		public Bird(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
			super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
			// Registered once here and reused across pool cycles; it moves the sprite by its
			// velocity on each update.
			this.mPhysicsHandler = new PhysicsHandler(this);
			
			registerUpdateHandler(this.mPhysicsHandler);
		}
		
		public void setup(int zIndex, boolean isMoveFromLeft) {
			this.isMoveFromLeft = isMoveFromLeft;

            float currentVelocityX;
			
			if (isMoveFromLeft) {
				// Speed is drawn from [100, 150) units per second; at 100 the 768-unit trip from
				// -64 to 704 takes about 7.7 s.
				currentVelocityX = 100f + (50f * rn.nextFloat()); 
				bird.setPosition(POSITION_X_BIRD[0], POSTITION_Y_BIRD);
			} else {
				currentVelocityX = - 100f - (50f * rn.nextFloat());
				bird.setPosition(POSITION_X_BIRD[1], POSTITION_Y_BIRD);
			}
			
			this.setVisible(true);
			this.setZIndex(zIndex);
			
			move(currentVelocityX);
			setAnimation();
		}
		
		private void move(float velocityX) {
			this.mPhysicsHandler.setVelocityX(velocityX);
		}
		
		/**
		 * Shows frame 0 and ends the looping animation, so no more egg chances fire; zero velocity
		 * keeps the bird in place until its queued recycle runs.
		 */
		private void stop() {
			this.stopAnimation(0);
			this.mPhysicsHandler.setVelocity(0f, 0f);
		}
		
		private void setAnimation() {
			
			if (isMoveFromLeft) {
				this.animate(DURATION_ANIMATION_MOVE, FRAME_ANIMATION_MOVE_RIGHT, LOOP_ANIMATION_UNLIMITED, new IAnimationListener() {

					@Override
					public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
						
					}

					@Override
					public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
						
					}

					@Override
					public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
						// A coin flip decides whether to drop an egg offset by 0.4 of the bird's
						// width toward the side it came from; for example, width 100 at x 300
						// gives an egg at x 260.
						if (rn.nextBoolean()) {
							scene.attachChild(eggPool.obtainPoolItem(bird.getX() - bird.getWidth() * 0.4f));
							scene.sortChildren();
						}
					}

					@Override
					public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
						
					}
				});
			} else {
				 this.animate(DURATION_ANIMATION_MOVE, FRAME_ANIMATION_MOVE_LEFT, LOOP_ANIMATION_UNLIMITED, new IAnimationListener() {

					@Override
					public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
						
					}

					@Override
					public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
						
					}

					@Override
					public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
						if (rn.nextBoolean()) {
							// Mirror of the right-moving case: the egg appears 0.4 of the width to
							// the bird's right.
							scene.attachChild(eggPool.obtainPoolItem(bird.getX() + bird.getWidth() * 0.4f));
							scene.sortChildren();
						}
					}

					@Override
					public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
						
					}
				});
			}
		}
		
		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);
			// A bird past the far entry point is stopped at once, and its recycling is queued on
			// the update thread rather than done inside this update, so detaching happens outside
			// the pass the scene is running.
			if (isMoveFromLeft) {
				if (getX() > POSITION_X_BIRD[1]) {
					stop();
					
					ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							pool.recyclePoolItem(bird);
						}
					});
				}
			} else {
				if (getX() < POSITION_X_BIRD[0]) {
					stop();
					
					ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							pool.recyclePoolItem(bird);
						}
					});
				}
			}
		}
		
		@Override
		protected void preDraw(final GLState pGLState, final Camera pCamera) {
			super.preDraw(pGLState, pCamera);
			// Dithering is switched on only for this sprite's draw and switched off again in
			// postDraw.
			pGLState.enableDither();
		}

		@Override
		protected void postDraw(final GLState pGLState, final Camera pCamera) {
			super.postDraw(pGLState, pCamera);
			pGLState.disableDither();
		}
	}
	
	/**
	 * Pools the eggs for this BirdPool's birds; recycling hides, freezes and detaches an egg the
	 * same way it does a bird.
	 */
	public class EggPool extends GenericPool<Sprite> {
		private ITextureRegion mTextureRegion;
		private VertexBufferObjectManager mVertexBufferObjectManager;
		
		public EggPool(ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
			this.mTextureRegion = pTextureRegion;
			this.mVertexBufferObjectManager = pVertexBufferObjectManager;
		}
		
		@Override
		protected Egg onAllocatePoolItem() {
			Egg sprite = new Egg(0, 0, mTextureRegion, mVertexBufferObjectManager);
			
			return sprite;
		}
		
		/**
		 * Only the drop x comes from the bird; y, speed and z-index come from constants and the
		 * enclosing pool.
		 */
		public synchronized Egg obtainPoolItem(float pX) {

			Egg sprite = (Egg) super.obtainPoolItem();
			sprite.setIgnoreUpdate(false);
			sprite.setup(pX);
			
			return sprite;
		}
		
		@Override
		protected void onHandleRecycleItem(final Sprite pItem) {
			super.onHandleRecycleItem(pItem);
			
			pItem.setVisible(false);
			pItem.setIgnoreUpdate(true);
			pItem.clearEntityModifiers();
			pItem.detachSelf();
		}

	}
	
	public class Egg extends Sprite {
        private Egg egg = this;
		private PhysicsHandler mPhysicsHandler;
        
		public Egg(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
			super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
			this.mPhysicsHandler = new PhysicsHandler(this);
			
			registerUpdateHandler(this.mPhysicsHandler);
		}
		
		public void setup(float pX) {
			this.setPosition(pX, EGG_POSITION_Y);
			this.setVisible(true);
			
			// The negative velocity moves the egg from 696 toward the recycle line at 100, which
			// takes roughly 4 s.
			this.mPhysicsHandler.setVelocityY(EGG_VELOCITY_Y);
			// The egg shares the birds' zIndex. The bird re-sorts the scene once it has attached the
			// egg, for that to apply.
			this.setZIndex(zIndexBird);

            if (UserData.getInstance().mSoundEnabled) {
                ResourceManager.egg_falling_Sound.play();
            }
		}
		
		@Override
		public boolean collidesWith(final IEntity pOtherEntity) {
			// Compares the egg's half-extents with a fixed box around the other entity's position,
			// 25 either side in x and from y-34 to y+25, not with that entity's own size; for
			// example, an egg 40 wide overlaps when its x is within 45 of the entity's x.
			return this.getX() + this.getWidth()*0.5f > pOtherEntity.getX() - 25f && this.getX() - this.getWidth()*0.5f < pOtherEntity.getX() + 25f && this.getY() + this.getHeight() * 0.5f > pOtherEntity.getY() - 34f && this.getY() - this.getHeight() * 0.5f < pOtherEntity.getY() + 25f;
		}
		
		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);
			
			// Once y plus half the height is below 100, the egg is queued for recycling.
			if (this.getY() + this.getHeight() * 0.5f < 100f) {
				ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						eggPool.recyclePoolItem(egg);
					}
				});
			} 
			
			// A hit counts only while the current scene's class is exactly GameTurtleUnlimited,
			// because equals on getClass rejects subclasses; lives are then taken from the scene
			// that getMainScene returns.
			if (collidesWith((IEntity) turtle) && SceneManager.getInstance().mCurrentScene.getClass().equals(GameTurtleUnlimited.class)) {
				GameTurtleUnlimited mMainScene = (GameTurtleUnlimited)SceneManager.getInstance().mCurrentScene;

                mMainScene = mMainScene.getMainScene();
				
				// Only a turtle in the Normal state is killed. Setting Die first means other
				// overlaps take no more lives while that state lasts, and an egg that touches a
				// turtle in any other state keeps falling.
				if (turtle.getState() == Turtle.TurtleState.Normal) {
					turtle.setState(Turtle.TurtleState.Die);

                    mMainScene.decreaseLives();

                    if (UserData.getInstance().mSoundEnabled) {
                        ResourceManager.turtle_die_Sound.play();
                    }
					
					ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
							eggPool.recyclePoolItem(egg);
						}
					});
				}
			}
		}

		@Override
		protected void preDraw(final GLState pGLState, final Camera pCamera) {
			super.preDraw(pGLState, pCamera);
			pGLState.enableDither();
		}

		@Override
		protected void postDraw(final GLState pGLState, final Camera pCamera) {
			super.postDraw(pGLState, pCamera);
			pGLState.disableDither();
		}
		
	}
}
