/*
 * Pools the tile sprites that show life changes on the HUD and animates each one before taking it
 * back. A caller obtains a sprite with a position, tile and direction, then calls set() to show
 * it. set() attaches the sprite to the HUD and runs a half-second scale, after which the sprite
 * recycles itself on the update thread. The Scene constructor argument is not stored.
 */
package com.rendara.turtle.stars;

import com.rendara.fun.mini.games.vol1.ResourceManager;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;
import org.andengine.util.modifier.IModifier;

public class TiledLivesSpritePool extends GenericPool<TiledSprite>
{
	/**
	 * Exposes the pool so the Runnables inside LivesSprite can recycle into it.
	 */
	public final TiledLivesSpritePool pool=this;
	ITiledTextureRegion mTiledTextureRegion;
	VertexBufferObjectManager mVertexBufferObjectManager;
	private HUD hud;

	public TiledLivesSpritePool(final ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, HUD hud, Scene scene)
	{
		this.mTiledTextureRegion=pTiledTextureRegion;
		this.mVertexBufferObjectManager=pVertexBufferObjectManager;
		this.hud=hud;
	}

	@Override
	protected LivesSprite onAllocatePoolItem()
	{
		final LivesSprite sprite=new LivesSprite(0, 0, mTiledTextureRegion, mVertexBufferObjectManager);

		return sprite;

	}

	/**
	 * Only stores the tile and direction; nothing appears until set() is called on the result.
	 */
	public synchronized LivesSprite obtainPoolItem(final float pX, final float pY, final int tileIndex, final boolean isLiveUp)
	{
		final LivesSprite sprite=(LivesSprite)super.obtainPoolItem();
		sprite.setPosition(pX, pY);
		sprite.setIgnoreUpdate(false);
		sprite.setIndexes(tileIndex, isLiveUp);
		return sprite;

	}

	/**
	 * Unlike the star pools, this also clears update handlers, so none carry over to the next use.
	 * The sprite stays hidden and detached until set().
	 */
	@Override
	protected void onHandleRecycleItem(final TiledSprite pItem)
	{
		super.onHandleRecycleItem(pItem);
		pItem.setVisible(false);
		pItem.setIgnoreUpdate(true);
		pItem.clearEntityModifiers();
		pItem.clearUpdateHandlers();
		pItem.detachSelf();
	}

	public class LivesSprite extends TiledSprite
	{

		private LivesSprite livesSprite=this;
		private int currentTileIndex=0;
		/**
		 * Picks the animation in set(): true shrinks from twice size to 0, false grows from 0 to
		 * 1.5.
		 */
		private boolean isLiveUp=false;

		public LivesSprite(float pX, float pY,
				ITiledTextureRegion textureRegion,
				VertexBufferObjectManager vertexBufferObjectManager) {
			super(pX, pY,
					textureRegion, vertexBufferObjectManager);

		}

		public void setIndexes(final int tileIndex, final boolean isLiveUp)
		{
			this.currentTileIndex=tileIndex;
			this.isLiveUp=isLiveUp;
		}

		/**
		 * Must follow obtainPoolItem. Attaching to the HUD rather than the scene keeps the sprite
		 * fixed on screen while the camera moves.
		 */
		public void set()
		{
			setCurrentTileIndex(currentTileIndex); 
			setVisible(true);
			ScaleModifier scaleModifier;
			IEntityModifier.IEntityModifierListener listener;
			if (isLiveUp)
			{
				scaleModifier=new ScaleModifier(0.5f, 2, 0);
				listener=new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) 
					{}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) 
					{
						ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
							@Override
							public void run() {								
								pool.recyclePoolItem(livesSprite);
							}
						});						
					}
				};

			}
			else
			{
				// Over 0.5 s a lost life grows to 1.5 times its size; recycling then hides it at
				// that size.
				scaleModifier=new ScaleModifier(0.5f, 0, 1.5f);
				listener=new IEntityModifier.IEntityModifierListener() {

					@Override
					public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) 
					{}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) 
					{
						ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
							@Override
							public void run() {								
								pool.recyclePoolItem(livesSprite);
							}
						});						
					}
				};

			}
			scaleModifier.addModifierListener(listener);				
			this.registerEntityModifier(scaleModifier);	
			hud.attachChild(this);
		}		

		@Override
		protected void preDraw(final GLState pGLState, final Camera pCamera)
		{
			super.preDraw(pGLState, pCamera);

			pGLState.enableDither();
		}

		@Override
		protected void postDraw(final GLState pGLState, final Camera pCamera)
		{
			super.postDraw(pGLState, pCamera);

			pGLState.disableDither();
		}
	}

}
