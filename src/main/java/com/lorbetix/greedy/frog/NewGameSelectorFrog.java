/*
 * Runs the lifecycle of a ManagedScene that shows the unlimited-game entry screen: a loading
 * screen with background and loading text, then the selector built in onLoadScene and attached in
 * onShowScene. The background sprite passes between phases: the loading screen creates it,
 * unloading the loading screen only detaches it, and onLoadScene reuses it when still set.
 * onHideScene detaches and nulls the background, help button and selector, so onLoadScene must
 * build them again before the scene is shown once more.
 */
package com.lorbetix.greedy.frog;

import com.rendara.fun.mini.games.vol1.ManagedScene;
import com.rendara.fun.mini.games.vol1.R;
import com.rendara.fun.mini.games.vol1.ResourceManager;
import com.rendara.fun.mini.games.vol1.SceneManager;
import com.rendara.fun.mini.games.vol1.UserData;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

public class NewGameSelectorFrog extends ManagedScene {
	
	protected static final int MENU_RESUME = 0;
	protected static final int MENU_NEW_GAME = MENU_RESUME + 1;
	
	/**
	 * Created lazily by getInstance() with the no-argument constructor, so the touch-binding
	 * options set in the float constructor are not applied to that instance.
	 */
	public static NewGameSelectorFrog INSTANCE;
	
	public Scene LoadingScene;
	private Sprite background; 
	private Text LoadingText;
	private LevelSelectorGreedyFrogUnlimitedGame playGame;
	private Sprite helpLayerButton;
	
	
	public static NewGameSelectorFrog getInstance() {
		if (INSTANCE == null) {
            INSTANCE = new NewGameSelectorFrog();
        }
        return INSTANCE;
	}
	
	public NewGameSelectorFrog() {
		super();
	}

	public NewGameSelectorFrog(float pLoadingScreenMinimumSecondsShown) {
		super(pLoadingScreenMinimumSecondsShown);
		// Needed for OnSceneTouchListener method
		this.setOnSceneTouchListenerBindingOnActionDownEnabled(true);

		// Need to enable these if you use some type of button
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionMoveEnabled(true);
		
	}

	

	@Override
	public Scene onLoadingScreenLoadAndShown() {
		LoadingScene = new Scene() {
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
		
		// Prevents Scene beneath from drawing
		LoadingScene.setBackgroundEnabled(true);
		background = new Sprite(ResourceManager.getInstance().cameraWidth * 0.5f,
						  ResourceManager.getInstance().cameraHeight * 0.5f,
						  ResourceManager.getInstance().background_level_selector_greedy_frogITextureRegion,
						  ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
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
	    // Excluded from the update pass; the sprite is only drawn.
	    background.setIgnoreUpdate(true); 
	    
		LoadingText = new Text(0, 0,
							ResourceManager.getInstance().gameFont,
							ResourceManager.getInstance().activity.getString(R.string.loading),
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
		// The text starts at (0, 0) and is scaled 2x, then moved to the camera centre, e.g. (400,
		// 240) on an 800 x 480 camera.
		LoadingText.setScale(2.0f);
		LoadingText.setPosition(ResourceManager.getInstance().cameraWidth * 0.5f,
								ResourceManager.getInstance().cameraHeight * 0.5f);
		LoadingScene.attachChild(background);
		LoadingScene.attachChild(LoadingText);
		
		return LoadingScene;
	}
	
	@Override
	public void onLoadingScreenUnloadAndHidden() {
		// The text and loading scene are dropped, but background is only detached, not nulled, so
		// onLoadScene can reuse that sprite instead of creating a second one.
		LoadingText.detachSelf();
		background.detachSelf(); 
		LoadingText = null;
		LoadingScene = null;	
	}

	@Override
	public void onLoadScene() {
		// Created here only when the loading-screen phase left none behind, for instance after
		// onHideScene nulled it.
		if (background == null) {
			background = new Sprite(ResourceManager.getInstance().cameraWidth * 0.5f,
					  ResourceManager.getInstance().cameraHeight * 0.5f,
					  ResourceManager.getInstance().background_level_selector_greedy_frogITextureRegion,
					  ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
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
		 background.setIgnoreUpdate(true);
		} 
		 
		// Resources are loaded before the selector is built, since create() reads the unlimited
		// button texture from ResourceManager.
		ResourceManager.loadGameResourcesGreedyFrog();

		// The selector gets this scene, so its button is registered as a touch area here and its
		// menu, when opened, becomes this scene's child scene.
		playGame = new LevelSelectorGreedyFrogUnlimitedGame(
				ResourceManager.getInstance().cameraWidth,
				ResourceManager.getInstance().cameraHeight,
				this);
		
		playGame.create();
		
		// Placed half its own size from the origin, so the button sits flush in the origin corner,
		// e.g. a 64 x 64 texture gives (32, 32).
		this.helpLayerButton = new Sprite(ResourceManager.getInstance().helpButtonITextureRegion.getWidth() * 0.5f,
				  ResourceManager.getInstance().helpButtonITextureRegion.getHeight() * 0.5f,
				  ResourceManager.getInstance().helpButtonITextureRegion,
				  ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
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
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				// Action-down opens the help layer and plays the click sound when enabled; the
				// return value is left to the base sprite handler.
				if (pSceneTouchEvent.isActionDown()) {
					SceneManager.getInstance().showHelpLayerFrog(false);
					if (UserData.getInstance().mSoundEnabled) {
						ResourceManager.clickSound.play();
					}
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
			
	    }; 
		
		// Registered but not attached yet; onShowScene attaches it, and clearTouchAreas in
		// onHideScene drops this registration.
		registerTouchArea(helpLayerButton);
	}

	@Override
	public void onShowScene() {
		// Attach order sets draw order: background first, then help button, then the selector,
		// whose show() attaches it to this scene when it has no parent.
		setBackgroundEnabled(true);
		attachChild(background);
		attachChild(helpLayerButton);
		playGame.show();
	}

	/**
	 * Detaches and nulls everything onShowScene attached and drops the touch areas onLoadScene
	 * registered; onLoadScene has to run again before the next show.
	 */
	@Override
	public void onHideScene() {
		clearTouchAreas();
		background.detachSelf();
		background = null;
		helpLayerButton.detachSelf();
		helpLayerButton = null;
		playGame.detachSelf();
		playGame = null;
	}

	@Override
	public void onUnloadScene() {
		// Guarded by isLoaded so unloading a scene that never loaded does nothing.
		if (isLoaded){
			onUnloadManagedScene();
		}
	}

}
