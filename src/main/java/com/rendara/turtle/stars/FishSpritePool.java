/*
 * Keeps translucent fish swimming across the middle band of the scene. As with the clouds, one
 * fish is attached at construction and another every 10 s from a repeating timer, each with a
 * random tile from 0 to 3. Tile 0 or 1 starts at the left and swims right; tile 2 or 3 starts at
 * the right and swims left. Each fish also moves vertically at a random signed speed and bounces
 * between fixed limits. Past the far edge a fish is stopped, reset to full alpha and scale, and
 * recycled on the update thread, and setup applies its alpha and scale again on reuse.
 */
package com.rendara.turtle.stars;

import com.rendara.fun.mini.games.vol1.ResourceManager;

import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class FishSpritePool extends GenericPool<TiledSprite> {
	/**
	 * Start x for the left and right entries; the exit test in onManagedUpdate uses the camera
	 * edges instead.
	 */
	private static final float[] POSITION_X_FISH = {-33f, 673f};
	private static final float[] POSTITION_Y_FISH = {660f, 495f, 330f, 165f};
	
	/**
	 * Lets the timer callback and the fish reach this pool.
	 */
	private FishSpritePool pool = this;
	private Random rn = new Random();
	
	private ITiledTextureRegion mTiledTextureRegion;
	private VertexBufferObjectManager mVertexBufferObjectManager;
	
	private int zIndexFish;
	
	public FishSpritePool(ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, final Scene scene, int zIndex) {
		this.mTiledTextureRegion = pTiledTextureRegion;
		this.mVertexBufferObjectManager = pVertexBufferObjectManager;
		this.zIndexFish = zIndex;
		
		// firstly, attach fish to scene
		scene.attachChild(pool.obtainPoolItem(zIndexFish, rn.nextInt(4)));
		scene.sortChildren();

        scene.registerUpdateHandler(new TimerHandler(10f, true, new ITimerCallback()
        {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler)
            {
                scene.attachChild(pool.obtainPoolItem(zIndexFish, rn.nextInt(4)));
                scene.sortChildren();
            }
        }));
	}
	
	@Override
	protected Fish onAllocatePoolItem() {
		Fish sprite = new Fish(0, 0, mTiledTextureRegion, mVertexBufferObjectManager);
		
		return sprite;
	}
	
	public synchronized Fish obtainPoolItem(int zIndex, int tileIndex) {

		Fish sprite = (Fish) super.obtainPoolItem();
		// Re-enables the updates that recycling turned off, so the fish moves again.
		sprite.setIgnoreUpdate(false);
		sprite.setup(zIndex, tileIndex);
		
		return sprite;
	}
	
	@Override
	protected void onHandleRecycleItem(final TiledSprite pItem) {
		super.onHandleRecycleItem(pItem);
		
		pItem.setVisible(false);
		pItem.setIgnoreUpdate(true);
		pItem.clearEntityModifiers();
		pItem.detachSelf();
	}
	
	public class Fish extends TiledSprite {
        private Fish fish = this;
		private PhysicsHandler mPhysicsHandler;
		
		private boolean isLeftSide = false;
        
		public Fish(float pX, float pY, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
			super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
			this.mPhysicsHandler = new PhysicsHandler(this);
			
			registerUpdateHandler(this.mPhysicsHandler);
		}
		
		public void setup(int zIndex, int tileIndex) {
            float currentVelocityX;
			
			float currentVelocityY = calculateVelocity();
			
			// The tile index alone decides the side, so tile and direction stay paired; horizontal
			// speed is [10, 20) units per second toward the other side.
			if (tileIndex == 0 || tileIndex == 1) {
				fish.setPosition(POSITION_X_FISH[0], POSTITION_Y_FISH[rn.nextInt(POSTITION_Y_FISH.length)]);
				isLeftSide = true;
				currentVelocityX = 10f + (10f * rn.nextFloat());
			} else {
				fish.setPosition(POSITION_X_FISH[1], POSTITION_Y_FISH[rn.nextInt(POSTITION_Y_FISH.length)]);
				isLeftSide = false;
				currentVelocityX = - 10f - (10f * rn.nextFloat());
			}
			
			this.setVisible(true);
			this.setAlpha(0.4f);
			this.setScale(0.75f);
			this.setZIndex(zIndex);
			this.setCurrentTileIndex(tileIndex);
			move(currentVelocityX, currentVelocityY);
		}
		
		/**
		 * Returns a speed with magnitude in [10, 20) and a random sign; for example, sign -1 and
		 * nextFloat 0.5 give -15.
		 */
		private float calculateVelocity() {
			float sign;
			
			if (rn.nextBoolean())
				sign = 1f;
			else 
				sign = -1f;
			
			return 10f * sign + (10f * rn.nextFloat() * sign); 
		}
		
		private void move(float velocityX, float velocityY) {
			this.mPhysicsHandler.setVelocity(velocityX, velocityY);
		}
		
		private void stop() {
			// Alpha and scale go back to 1 here, and setup sets 0.4 and 0.75 again on the next
			// obtain.
			this.setAlpha(1f);
			this.setScale(1f);
			this.mPhysicsHandler.setVelocity(0f, 0f);
		}
		
		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);
			
			// Clamps the fish back to the band edge and reverses its vertical velocity so that it
			// bounces; for example, height 40 gives a band from 120 to 664.
			if (getY() < this.getHeight() * 0.5f + 100f) {
				setPosition(getX(), this.getHeight() * 0.5f + 100f);
				mPhysicsHandler.setVelocityY(- mPhysicsHandler.getVelocityY());
			} else if (getY() > 684f - this.getHeight() * 0.5f ) {
				setPosition(getX(), 684f - this.getHeight() * 0.5f);
				mPhysicsHandler.setVelocityY(- mPhysicsHandler.getVelocityY());
			} 
			
			// isLeftSide picks the exit edge. A left-starting fish leaves once x exceeds
			// cameraWidth plus half its width, and a right-starting one once x is below minus half
			// its width. Either way the recycle is queued on the update thread.
			if (isLeftSide && getX() > ResourceManager.getInstance().cameraWidth + getWidth() * 0.5f) {
				stop();
				
				ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						pool.recyclePoolItem(fish);
					}
				});
			} 
			
			if (!isLeftSide && getX() < - getWidth() * 0.5f) {
				stop();
				
				ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						pool.recyclePoolItem(fish);
					}
				});
			}
		}
		
		@Override
		protected void preDraw(final GLState pGLState, final Camera pCamera) {
			super.preDraw(pGLState, pCamera);
			// Dithering is on only for this sprite's draw and is switched off in postDraw.
			pGLState.enableDither();
		}

		@Override
		protected void postDraw(final GLState pGLState, final Camera pCamera) {
			super.postDraw(pGLState, pCamera);
			pGLState.disableDither();
		}
		
	}
}
