/*
 * Pools score sprites that slide diagonally across the HUD and return themselves to the pool when
 * done. obtainPoolItem reuses or allocates a ScoreSprite, resets it and records its tile; the
 * caller then calls move, which shows that tile, starts a two-second move and attaches the sprite
 * to the HUD. When the move ends the sprite recycles itself on the update thread, and
 * onHandleRecycleItem hides, freezes, strips and detaches it for its next use.
 */
package com.lorbetix.greedy.frog;

import com.rendara.fun.mini.games.vol1.ResourceManager;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;
import org.andengine.util.modifier.IModifier;

public class TiledSpritePool extends GenericPool <TiledSprite>{
	
	/**
	 * Reference that the ScoreSprite's listener uses to recycle the sprite.
	 */
	public final TiledSpritePool pool = this;
	
	ITiledTextureRegion mTiledTextureRegion;
	VertexBufferObjectManager mVertexBufferObjectManager;
	private HUD hud;
	
	public TiledSpritePool(ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, HUD hud, Scene scene){
		this.mTiledTextureRegion = pTiledTextureRegion;
		this.mVertexBufferObjectManager = pVertexBufferObjectManager;
		this.hud = hud;
	}

	@Override
	protected ScoreSprite onAllocatePoolItem() {
		ScoreSprite sprite = new ScoreSprite(0, 0, mTiledTextureRegion, mVertexBufferObjectManager);
		return sprite;
	}
	
	public synchronized ScoreSprite obtainPoolItem(float pX, float pY, int tileIndex) {

		// The cast holds because onAllocatePoolItem creates only ScoreSprites.
		final ScoreSprite sprite = (ScoreSprite) super.obtainPoolItem();
		sprite.setPosition(pX, pY);
		// Resets what a previous use changed; the tile is only stored here and applied in move,
		// and a recycled sprite stays hidden until move shows it.
		sprite.setAlpha(1.0f);
		sprite.setIgnoreUpdate(false);
		sprite.setTileIndex(tileIndex);
		
		
		return sprite;

	}
	
	@Override
	protected void onHandleRecycleItem(TiledSprite pItem) {
		super.onHandleRecycleItem(pItem);
		pItem.setVisible(false);
		pItem.setIgnoreUpdate(true);
		// Clearing modifiers and handlers drops the finished move and its listener, so a reused
		// sprite starts with none.
		pItem.clearEntityModifiers();
		pItem.clearUpdateHandlers();
		pItem.detachSelf();
	}
	
	/**
	 * Non-static inner class, so each sprite reaches its enclosing pool and HUD.
	 */
	public class ScoreSprite extends TiledSprite{
		
		private ScoreSprite scoreSprite;
		private int currentTileIndex;
		
		public ScoreSprite(float pX, float pY,
				ITiledTextureRegion pTiledTextureRegion,
				VertexBufferObjectManager pVertexBufferObjectManager) {
			super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
			
			scoreSprite = this;
			currentTileIndex = 0;
		}
		
		public void setTileIndex(int tileIndex){
			this.currentTileIndex = tileIndex;
		}
		
		public void move(){
			setCurrentTileIndex(currentTileIndex);
			setVisible(true);
			
			// Shifts both x and y by twice the width over 2 seconds; a 40-wide sprite at (100,
			// 200) ends at (180, 280).
			MoveModifier move = new MoveModifier(2f, getX(), getY(), getX() + getWidth() * 2, getY() + getWidth() * 2);
			
			IEntityModifier.IEntityModifierListener listener = new IEntityModifier.IEntityModifierListener() {

	              @Override
	              public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
	                
	              }

	              @Override
	              public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {

	            	  // Recycling is deferred to the update thread instead of running inside the
	            	  // modifier callback, which would detach the sprite and clear its modifiers
	            	  // while the finished modifier is still being handled.
	            	  ResourceManager.getInstance().engine.runOnUpdateThread(
	            			  new Runnable(){

								@Override
								public void run() {									
									pool.recyclePoolItem(scoreSprite);									
								}});
	              }
			};
			
			move.addModifierListener(listener);
			
			registerEntityModifier(move);
			// Attached to the HUD rather than the scene, so it draws in screen space apart from
			// camera movement.
			hud.attachChild(this);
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
