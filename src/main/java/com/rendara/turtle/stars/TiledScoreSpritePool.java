/*
 * Pools the tile sprites for score popups on the HUD and credits the points when each popup ends.
 * obtainPoolItem places the sprite and stores its tile and score. set() shows it, attaches it to
 * the HUD and shrinks it from 1.5 to 0 over half a second. When that finishes, the score goes to a
 * GameTurtleUnlimited scene and the sprite returns to the pool on the update thread.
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

public class TiledScoreSpritePool extends GenericPool<TiledSprite>
{
	public final TiledScoreSpritePool pool=this;
	ITiledTextureRegion mTiledTextureRegion;
	VertexBufferObjectManager mVertexBufferObjectManager;
	private HUD hud;
	private Scene scene;

	public TiledScoreSpritePool(final ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, HUD hud, Scene scene)
	{
		this.mTiledTextureRegion=pTiledTextureRegion;
		this.mVertexBufferObjectManager=pVertexBufferObjectManager;
		this.hud=hud;
		this.scene=scene;
	}

	@Override
	protected ScoreSprite onAllocatePoolItem()
	{
		final ScoreSprite sprite=new ScoreSprite(0, 0, mTiledTextureRegion, mVertexBufferObjectManager);

		return sprite;

	}

	/**
	 * Stores the tile and the points; call set() on the result to display it.
	 */
	public synchronized ScoreSprite obtainPoolItem(final float pX, final float pY, final int tileIndex, final int score)
	{
		final ScoreSprite sprite=(ScoreSprite)super.obtainPoolItem();
		sprite.setPosition(pX, pY);
		sprite.setIgnoreUpdate(false);
		sprite.setIndexes(tileIndex, score);
		return sprite;

	}

	@Override
	protected void onHandleRecycleItem(final TiledSprite pItem)
	{
		// Hides, freezes and detaches the sprite and drops its modifiers and update handlers, so
		// nothing from one popup carries into the next.
		super.onHandleRecycleItem(pItem);
		pItem.setVisible(false);
		pItem.setIgnoreUpdate(true);
		pItem.clearEntityModifiers();
		pItem.clearUpdateHandlers();
		pItem.detachSelf();
	}

	public class ScoreSprite extends TiledSprite
	{

		private ScoreSprite scoreSprite=this;
		private int currentTileIndex=0;
		/**
		 * Points held until the animation ends; each setIndexes call replaces them.
		 */
		private int currentScore=0;

		public ScoreSprite(float pX, float pY,
				ITiledTextureRegion textureRegion,
				VertexBufferObjectManager vertexBufferObjectManager) {
			super(pX, pY,
					textureRegion, vertexBufferObjectManager);

		}

		public void setIndexes(final int tileIndex, final int score)
		{
			this.currentTileIndex=tileIndex;
			this.currentScore=score;
		}

		public void set()
		{
			setCurrentTileIndex(currentTileIndex); 
			setVisible(true);
			ScaleModifier scaleModifier;
			IEntityModifier.IEntityModifierListener listener;
			scaleModifier=new ScaleModifier(0.5f, 1.5f, 0);
			listener=new IEntityModifier.IEntityModifierListener() {

				@Override
				public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) 
				{}

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) 
				{
					// The score rises only when the popup finishes, 0.5 s after set(), and only
					// for a scene of exactly GameTurtleUnlimited; other scenes add nothing.
					if (scene.getClass().equals(GameTurtleUnlimited.class))
						((GameTurtleUnlimited)scene).incrementSceneScore(currentScore);

					// Recycling detaches the sprite, so it is deferred to the update thread rather
					// than done inside the modifier callback.
					ResourceManager.getInstance().engine.runOnUpdateThread(new Runnable() {
						@Override
						public void run() {								
							pool.recyclePoolItem(scoreSprite);
						}
					});						

				}
			};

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
