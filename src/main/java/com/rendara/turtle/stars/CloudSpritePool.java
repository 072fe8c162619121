/*
 * Drifts cloud sprites rightward across the upper part of the scene. The constructor attaches one
 * cloud at once and registers a repeating 10 s timer that attaches another each time. Each cloud
 * gets a random tile, 0 or 1, one of four rows and a speed of 10 to 20 units per second. When a
 * cloud passes the right camera edge it is stopped and recycled on the update thread. Recycling
 * hides, freezes and detaches it, so obtainPoolItem must clear the ignore-update flag and run
 * setup again before the cloud is attached.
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

public class CloudSpritePool extends GenericPool<TiledSprite> {
	
	private static final float POSITION_X = -54f;
	
	private static final float[] POSTITION_Y = {974f, 914f, 854f, 794f};
		
	/**
	 * Lets the timer callback and the clouds reach this pool.
	 */
	private CloudSpritePool pool = this;
	private Random rn = new Random();
	
	private ITiledTextureRegion mTiledTextureRegion;
	private VertexBufferObjectManager mVertexBufferObjectManager;
	
	private int zIndexCloudlet;
	
	public CloudSpritePool(ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, final Scene scene, int zIndex) {
		this.mTiledTextureRegion = pTiledTextureRegion;
		this.mVertexBufferObjectManager = pVertexBufferObjectManager;
		this.zIndexCloudlet = zIndex;
		
		// firstly, attach cloudlet to scene
		scene.attachChild(pool.obtainPoolItem(zIndexCloudlet, rn.nextInt(2)));
		// Re-sorting applies the new cloud's z-index to the draw order.
		scene.sortChildren();

        // Spawns on a fixed 10 s period, however many clouds are still on screen.
        scene.registerUpdateHandler(new TimerHandler(10f, true, new ITimerCallback()
        {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler)
            {
                scene.attachChild(pool.obtainPoolItem(zIndexCloudlet, rn.nextInt(2)));
                scene.sortChildren();
            }
        }));
	}
	
	@Override
	protected Cloudlet onAllocatePoolItem() {
		Cloudlet sprite = new Cloudlet(0, 0, mTiledTextureRegion, mVertexBufferObjectManager);
		
		return sprite;
	}
	
	public synchronized Cloudlet obtainPoolItem(int zIndex, int tileIndex) {

		Cloudlet sprite = (Cloudlet) super.obtainPoolItem();
		// Re-enables the updates that recycling turned off, so the physics handler moves the cloud
		// again.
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
	
	public class Cloudlet extends TiledSprite {
		private Cloudlet cloudlet = this;
		private PhysicsHandler mPhysicsHandler;
        
		public Cloudlet(float pX, float pY, ITiledTextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
			super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
			
			this.mPhysicsHandler = new PhysicsHandler(this);
			
			registerUpdateHandler(this.mPhysicsHandler);
		}
		
		public void setup(int zIndex, int tileIndex) {
			this.setVisible(true);
			this.setZIndex(zIndex);
			this.setCurrentTileIndex(tileIndex);
			
			// Speed is drawn from [10, 20) units per second; for example, nextFloat 0.25 gives
			// 12.5.
			float currentVelocityX = 10f + 10f * rn.nextFloat();
			setPosition(POSITION_X, POSTITION_Y[rn.nextInt(POSTITION_Y.length)]);
			move(currentVelocityX);
		}
		
		public void move(float velocityX) {
			this.mPhysicsHandler.setVelocityX(velocityX);
		}
		
		public void stop() {
			this.mPhysicsHandler.setVelocity(0f, 0f);
		}
		
		@Override
		protected void onManagedUpdate(float pSecondsElapsed) {
			super.onManagedUpdate(pSecondsElapsed);
			
			// Fires once x exceeds cameraWidth plus half the width. x goes back to the start and
			// velocity is zeroed, so the cloud stays off screen until the queued recycle runs.
			if (cloudlet.getX() > ResourceManager.getInstance().cameraWidth + cloudlet.getWidth()*0.5f) {
				setX(POSITION_X);
				stop();
				
				ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						pool.recyclePoolItem(cloudlet);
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
