/*
 * Builds the button that opens the unlimited frog game and a modal two-item menu used when a saved
 * game exists. The constructor stores the owning scene and the button position; create() must
 * follow, building the button, registering it on that scene and building the menu. A button touch
 * either starts GameGreedyFrogUnlimited through SceneManager or, with a saved game, sets the menu
 * as child scene; onMenuItemClicked then starts the game, and for New game wipes the saved
 * progress first. show() and hide() toggle visibility and a flag that gates button touches.
 */
package com.lorbetix.greedy.frog;

import com.rendara.fun.mini.games.vol1.ResourceManager;
import com.rendara.fun.mini.games.vol1.SceneManager;
import com.rendara.fun.mini.games.vol1.UserData;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.color.Color;

public class LevelSelectorGreedyFrogUnlimitedGame extends Entity implements
		MenuScene.IOnMenuItemClickListener {

	/**
	 * Static, so each new instance overwrites the position, and create() places the button using
	 * whatever the last constructed instance stored.
	 */
	private static float mInitialX;
	private static float mInitialY;

	/**
	 * Menu item IDs that onMenuItemClicked switches on, so MENU_NEW_GAME must stay distinct from
	 * MENU_RESUME (here 0 and 1).
	 */
	protected static final int MENU_RESUME = 0;
	protected static final int MENU_NEW_GAME = MENU_RESUME + 1;


	/**
	 * Set by hide() and cleared by show(); while true the button's touch handler does nothing and
	 * returns false.
	 */
	private boolean mHidden;
	private Scene mScene;
	private MenuScene selectorUnlimitedScene;

	public LevelSelectorGreedyFrogUnlimitedGame(float mCameraWidth,
			float mCameraHeight, Scene mScene) {

		this.mScene = mScene;

		// Example: on an 800 x 480 camera the button centre lands at (400, 360).
		mInitialX = 0.5f * mCameraWidth;
		mInitialY = 3.0f * mCameraHeight / 4;
	}

	public void create() {

		final Sprite unlimitedGameButton = new Sprite(mInitialX, mInitialY,
				ResourceManager.getInstance().Game_Button_frog_UnlimitedITextureRegion,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager()) {
			// Each drawable in this file enables dithering just before it draws and disables it
			// right after, so the GL state is restored for whatever draws next.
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
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean isTouched = false;

				// Only action-down is handled, and only while shown; other touch events return
				// false and are not consumed.
				if (!mHidden && pSceneTouchEvent.isActionDown()) {
					isTouched = true;
					if (UserData.getInstance().mSoundEnabled) {
						ResourceManager.clickSound.play();
					}
					// A saved game needs a choice first: the menu becomes a child scene that still
					// lets the selector draw beneath it but takes updates and touches modally;
					// with no save the game starts directly.
					if (UserData.getInstance().isHaveSavedGameFrog()) {
						
						mScene.setChildScene(selectorUnlimitedScene, false, true, true);
					} else {
						SceneManager.getInstance().showScene(
								new GameGreedyFrogUnlimited());
					}
				}
				return isTouched;
			}
		};

		// Registration on the owning scene is what routes touches to onAreaTouched; attaching only
		// makes the button drawn.
		mScene.registerTouchArea(unlimitedGameButton);
		attachChild(unlimitedGameButton);
		
		createSelectorUnlimitedGameScene();
	}

	public void createSelectorUnlimitedGameScene() {
		selectorUnlimitedScene = new MenuScene(
				ResourceManager.getInstance().camera) {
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
		// Full-camera rectangle centred on the camera; with 50% black alpha it dims the
		// still-drawn scene below the menu.
		Rectangle backgroundRectangle = new Rectangle(
				ResourceManager.getInstance().cameraWidth * 0.5f,
				ResourceManager.getInstance().cameraHeight * 0.5f,
				ResourceManager.getInstance().cameraWidth,
				ResourceManager.getInstance().cameraHeight,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager()) {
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
		backgroundRectangle.setColor(new Color(0.0f, 0.0f, 0.0f, 0.5f));
		SpriteMenuItem resumeMenuItem = new SpriteMenuItem(MENU_RESUME,
				ResourceManager.getInstance().resumeButton_frogITextureRegion,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager()) {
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
		
		SpriteMenuItem newGameMenuItem = new SpriteMenuItem(MENU_NEW_GAME,
				ResourceManager.getInstance().newGameButton_frogITextureRegion,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager()) {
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
			
		// Positions the two items added above through the menu's animator, so it has to come after
		// addMenuItem; the menu's own background is disabled so only the dimming rectangle covers
		// the scene.
		selectorUnlimitedScene.buildAnimations();
		selectorUnlimitedScene.setBackgroundEnabled(false);
		selectorUnlimitedScene.setOnMenuItemClickListener(this);
	}

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene,
			IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
		
		boolean retValue = false;
		switch (pMenuItem.getID()) {
		case MENU_RESUME:
			if (UserData.getInstance().mSoundEnabled) {
				ResourceManager.clickSound.play();
			}
			SceneManager.getInstance().showScene(new GameGreedyFrogUnlimited());
			
			// After the game scene is requested, the menu is removed from the selector scene and
			// reset, so the selector has no child scene left.
			mScene.clearChildScene();
			selectorUnlimitedScene.reset();
			
			return true;
		case MENU_NEW_GAME:
			if (UserData.getInstance().mSoundEnabled) {
				ResourceManager.clickSound.play();
			}
			// New game clears the saved-game flag and restores the saved run to 3 lives, score 0,
			// time 0 and zero totals and eaten counts for every creature and gift type, before
			// starting the same game scene.
			UserData userData = UserData.getInstance();
			userData.setSavedGameFrog(false);
			userData.setSavedLivesUnlimitedFrogGame(3);
			userData.setSavedScoreUnlimitedFrogGame(0);
			userData.setSavedTimeUnlimitedFrogGame(0L);
			
			userData.setSavedTotalWormBlueGameFrog(0);
			userData.setSavedEatenWormBlueGameFrog(0);
			userData.setSavedTotalWormGreenGameFrog(0);
			userData.setSavedEatenWormGreenGameFrog(0);
			userData.setSavedTotalLadyBugGameFrog(0);
			userData.setSavedEatenLadyBugGameFrog(0);
			userData.setSavedTotalButterflyGameFrog(0);
			userData.setSavedEatenButterflyGameFrog(0);
			userData.setSavedTotalGiftsGameFrog(0);
			userData.setSavedEatenGiftsGameFrog(0);
			
			SceneManager.getInstance().showScene(new GameGreedyFrogUnlimited());
			mScene.clearChildScene();
			selectorUnlimitedScene.reset();
			return true;
		}

		return retValue;
	}

	public void show() {
		mHidden = false;
		// Attached only when it has no parent, since AndEngine throws on attaching an entity that
		// already has one; repeated show() calls just unhide it.
		if (!hasParent()) {
			mScene.attachChild(this);
		}
		setVisible(true);
	}

	/**
	 * Keeps the entity attached; it is made invisible and its button ignores touches.
	 */
	public void hide() {
		mHidden = true;
		setVisible(false);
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
