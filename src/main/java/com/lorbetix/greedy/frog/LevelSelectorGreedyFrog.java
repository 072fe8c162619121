/*
 * Builds and shows a level-select panel: a 3 by 3 grid of tiles centred on the camera, an
 * unlimited-game button under the bottom-right tile, and a modal menu for continuing or restarting
 * a saved unlimited game. The tiles and the menu exist only after createTiles runs. createTiles
 * lays them out from the origin the constructor computes and then builds the menu scene that the
 * button opens. Tiles above the unlocked maximum get a lock overlay, and each tile shows a star
 * rating read from UserData. The mHidden flag, set by show and hide, gates touches on the tiles
 * and the button.
 */
package com.lorbetix.greedy.frog;

import com.rendara.fun.mini.games.vol1.ResourceManager;
import com.rendara.fun.mini.games.vol1.SceneManager;
import com.rendara.fun.mini.games.vol1.UserData;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.color.Color;

public class LevelSelectorGreedyFrog extends Entity implements MenuScene.IOnMenuItemClickListener{
	
	/**
	 * Each grid cell spans TILE_DIMENSION + TILE_PADDING = 190 units in both directions.
	 */
	private static final int TILE_PADDING = 30; 
	private static final int COLUMNS = 3; 
	private static final int ROWS = 3; 
	private static final int TILE_DIMENSION = 160; 
	
	/**
	 * Menu item IDs matched in onMenuItemClicked.
	 */
	protected static final int MENU_RESUME = 0;
	protected static final int MENU_NEW_GAME = MENU_RESUME + 1;
	

	/**
	 * Left edge and top edge of the first tile. Both are static, so constructing another selector
	 * overwrites them for all instances.
	 */
	private static float mInitialX ; 
	private static float mInitialY;

	/**
	 * Modal menu offered when a saved unlimited game exists; createTiles builds it through
	 * createSelectorUnlimitedGameScene.
	 */
	private MenuScene selectorUnlimitedScene;
	
	/**
	 * Bottom-right tile (level 9), used to place the unlimited-game button.
	 */
	private LevelTile lastTile;
	private Scene mScene;
	private Engine mEngine;
	private int mMaxLevel;
	
	private boolean mHidden;
		
	public LevelSelectorGreedyFrog(final int maxUnlockLevel, final float mCameraWidth, final float mCameraHeight, final Scene mScene, final Engine mEngine) {
		this.mScene = mScene;
		this.mEngine = mEngine;
		mMaxLevel = maxUnlockLevel;
		// The grid width is 3 × 190 = 570, including one trailing padding, and half a padding is
		// added back to centre the tiles. For example, a camera 800 wide gives 400 - 285 + 15 =
		// 130.
		mInitialX = ((mCameraWidth * 0.5f) - ((COLUMNS * (TILE_DIMENSION + TILE_PADDING)) / 2.0f)) + (TILE_PADDING / 2.0f);
		// Same centring along y, but starting above the centre because rows step down by
		// subtracting from y. For example, a height of 480 gives 240 + 285 - 15 = 510.
		mInitialY = ((mCameraHeight * 0.5f)  + ((ROWS * (TILE_DIMENSION + TILE_PADDING)) / 2.0f)) - (TILE_PADDING / 2.0f);  
	}
	
	public void createTiles(ITextureRegion pTextureRegion) {
		// Positions are tile centres. With the example origin (130, 510), the first centre is
		// (210, 430) and the columns fall at 210, 400 and 590.
		float tempX = mInitialX + TILE_DIMENSION * 0.5f;
		float tempY = mInitialY - TILE_DIMENSION * 0.5f;
		int currentTileLevel = 1;
		for(int i = 0 ; i < ROWS ; i++) {
			for(int o = 0 ; o < COLUMNS ; o++) {
				boolean locked;
				// Levels are numbered 1 to 9 row by row, so with mMaxLevel 4 the tiles for levels
				// 5 to 9 are locked.
				if(currentTileLevel <= mMaxLevel) {
					locked = false;
				} else {
					locked = true;
				}
				final LevelTile levelTile = new LevelTile(tempX, tempY, locked, currentTileLevel, pTextureRegion);
				levelTile.attachLevelNumbers();
				levelTile.attachLevelRating();
				// Registered on the parent scene so its onAreaTouched runs; the tile is also
				// attached to this entity for drawing.
				mScene.registerTouchArea(levelTile);
				this.attachChild(levelTile);
				tempX = tempX + TILE_DIMENSION + TILE_PADDING;
				currentTileLevel++;
				// The last cell of the 3 by 3 loop.
				if (i == 2 && o == 2) {
					lastTile = levelTile;
				}
			}
			// Back to the first column and one cell lower for the next row.
			tempX = mInitialX + TILE_DIMENSION * 0.5f;
			tempY = tempY - TILE_DIMENSION - TILE_PADDING;
		}
		// The button's right edge lines up with the last tile's right edge, and its centre sits
		// one padding plus half a tile below that tile's bottom edge.
		final Sprite unlimitedGameButton = new Sprite(lastTile.getX()+ lastTile.getWidth() *0.5f - 
				ResourceManager.getInstance().unlimitedGameButtonITextureRegion.getWidth() * 0.5f, 
				lastTile.getY() - lastTile.getHeight() * 0.5f - TILE_PADDING - TILE_DIMENSION * 0.5f,
				ResourceManager.getInstance().unlimitedGameButtonITextureRegion,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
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
					
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
							final float pTouchAreaLocalX,
							final float pTouchAreaLocalY) {
						if (!mHidden && pSceneTouchEvent.isActionDown()) {
							if(UserData.getInstance().mSoundEnabled) ResourceManager.clickSound.play();
							// With a saved game, the resume/new menu opens as a child scene that
							// is drawn over this one while blocking its updates and touches.
							// Otherwise a fresh unlimited game starts directly.
							if (UserData.getInstance().isHaveSavedGameFrog()) mScene.setChildScene(selectorUnlimitedScene, false, true, true);
							else SceneManager.getInstance().showScene(new GameGreedyFrogUnlimited());
							return true;
						} else return false;
					}
		};
		mScene.registerTouchArea(unlimitedGameButton);
		this.attachChild(unlimitedGameButton);
		// Built here so selectorUnlimitedScene exists before the button can be touched.
		createSelectorUnlimitedGameScene();
	}
	
	public void createSelectorUnlimitedGameScene() {
		selectorUnlimitedScene = new MenuScene(ResourceManager.getInstance().camera)  {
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
		};
		
		// A full-camera rectangle at 50% black dims the scene behind the menu.
		final Rectangle backgroundRectangle = new Rectangle(ResourceManager.getInstance().cameraWidth * 0.5f, ResourceManager.getInstance().cameraHeight * 0.5f, 
			ResourceManager.getInstance().cameraWidth, ResourceManager.getInstance().cameraHeight, 
			ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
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
		};
		backgroundRectangle.setColor(new Color(0, 0, 0, 0.5f));
		
		final SpriteMenuItem resumeMenuItem = new SpriteMenuItem(MENU_RESUME, ResourceManager.getInstance().resumeButton_frogITextureRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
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
		};
		
		final SpriteMenuItem newGameMenuItem = new SpriteMenuItem(MENU_NEW_GAME, ResourceManager.getInstance().newGameButton_frogITextureRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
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
		};
				    		
		selectorUnlimitedScene.attachChild(backgroundRectangle);
		selectorUnlimitedScene.addMenuItem(resumeMenuItem);
		selectorUnlimitedScene.addMenuItem(newGameMenuItem);
		// Lays out the items; setBackgroundEnabled(false) then lets the parent scene show through
		// the dim rectangle.
		selectorUnlimitedScene.buildAnimations();
		selectorUnlimitedScene.setBackgroundEnabled(false);
		selectorUnlimitedScene.setOnMenuItemClickListener(this);
	}
	
	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
		switch(pMenuItem.getID()) {
		case MENU_RESUME:
			if(UserData.getInstance().mSoundEnabled) ResourceManager.clickSound.play();
			SceneManager.getInstance().showScene(new GameGreedyFrogUnlimited());
			// Closing the child scene and resetting the menu leaves it ready for the next time the
			// button opens it.
			mScene.clearChildScene();
			selectorUnlimitedScene.reset();
			return true;
		case MENU_NEW_GAME:
			if(UserData.getInstance().mSoundEnabled)ResourceManager.clickSound.play();
			// Every saved field is reset, with lives set to 3, before the game object is created.
			UserData.getInstance().setSavedGameFrog(false);
			UserData.getInstance().setSavedLivesUnlimitedFrogGame(3);
			UserData.getInstance().setSavedScoreUnlimitedFrogGame(0);
			UserData.getInstance().setSavedTimeUnlimitedFrogGame(0);
			UserData.getInstance().setSavedTotalWormBlueGameFrog(0);
			UserData.getInstance().setSavedEatenWormBlueGameFrog(0);
			UserData.getInstance().setSavedTotalWormGreenGameFrog(0);
			UserData.getInstance().setSavedEatenWormGreenGameFrog(0);
			UserData.getInstance().setSavedTotalLadyBugGameFrog(0);
			UserData.getInstance().setSavedEatenLadyBugGameFrog(0);
			UserData.getInstance().setSavedTotalButterflyGameFrog(0);
			UserData.getInstance().setSavedEatenButterflyGameFrog(0);
			UserData.getInstance().setSavedTotalGiftsGameFrog(0);
			UserData.getInstance().setSavedEatenGiftsGameFrog(0);
			SceneManager.getInstance().showScene(new GameGreedyFrogUnlimited());
			mScene.clearChildScene();
			selectorUnlimitedScene.reset();
			return true;
		default:
			return false;
		}
	}
	
	public void show() {
		mHidden = false;
		// Attaches only on the first show. Later calls just toggle visibility, and mHidden lets
		// the tiles and the button ignore touches while hidden.
		if(!hasParent()) {
			mScene.attachChild(this);
		}
		this.setVisible(true);
	}

	/**
	 * Touch areas stay registered; the mHidden flag makes their handlers ignore input instead.
	 */
	public void hide() {	
		mHidden = true;
		this.setVisible(false);
	}
	
	/**
	 * Square tile of side TILE_DIMENSION that carries its level number, an optional lock and a
	 * star rating as children.
	 */
	private class LevelTile extends Sprite {
		
		Sprite lock;
		TiledSprite numbers;
		TiledSprite rating;
		int mLevelNumber;
		boolean mIsLocked;
		
		public LevelTile(final float pX, final float pY, final boolean pIsLocked, final int pLevelNumber, final ITextureRegion pTextureRegion) {
			super(pX, pY, TILE_DIMENSION, TILE_DIMENSION, pTextureRegion, mEngine.getVertexBufferObjectManager());
			mIsLocked = pIsLocked;
			mLevelNumber = pLevelNumber;
		}
		
		public boolean isLocked() {
			return mIsLocked;
		}
		
		public int getLevelNumber() {
			return mLevelNumber;
		}
		
		public void attachLevelNumbers() {
			// Builds both overlays only on the first call. The number and the lock share one spot,
			// and the lock is attached after the number, only on a locked tile.
			if(lock == null || numbers == null) {
				numbers = new TiledSprite(TILE_DIMENSION * 0.5f, 105f,
					ResourceManager.getInstance().numbers_frogITiledTextureRegion, mEngine.getVertexBufferObjectManager()) {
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
				};
				// The tile index equals the level number, 1 to 9.
				numbers.setCurrentTileIndex(mLevelNumber);
				this.attachChild(numbers);
				lock = new Sprite(TILE_DIMENSION * 0.5f, 105f,
					ResourceManager.getInstance().lock_frogITextureRegion, mEngine.getVertexBufferObjectManager()) {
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
			};
			if(mIsLocked) {
				this.attachChild(lock);
			}
			}
		}
		
		public void attachLevelRating() {
			if(rating == null) {
				// The rating sits at y 45 (a quarter of 160 plus 5), below the number at 105.
				rating = new TiledSprite(TILE_DIMENSION * 0.5f, TILE_DIMENSION * 0.25f + 5f, 
					ResourceManager.getInstance().level_starsITiledTextureRegion,
					mEngine.getVertexBufferObjectManager()){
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
			};
			// The frame is the stored rating for this level.
			rating.setCurrentTileIndex(UserData.getInstance().getRatingLevelGreedyFrog(mLevelNumber));
			rating.setScale(0.95f);
			this.attachChild(rating);
			}
		}

		@Override
		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			// A press on an unlocked tile while the panel is shown only plays the click and
			// consumes the event; all other touches go to the default handler.
			if(!mHidden) {
					if (pSceneTouchEvent.isActionDown() && !mIsLocked) {
						if(UserData.getInstance().mSoundEnabled) ResourceManager.clickSound.play();
						return true;
						}
			} else {
					return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
					}
			return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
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
	}
	
	/**
	 * Dithering is switched on for this entity's own drawing and off again afterwards, leaving
	 * that GL setting as it was. The anonymous and inner classes above repeat the same pair.
	 */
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
}
