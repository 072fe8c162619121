/*
 * Builds the star-collecting turtle game's level-select screen as a managed scene: a loading
 * screen with the selector background and a large "loading" text, then the real scene with that
 * background, a tile grid from LevelSelectorTurtleStar and a help button. The background sprite
 * made for the loading screen is detached but kept when that screen hides, so onLoadScene reuses
 * it. onLoadScene creates everything onShowScene attaches, and onHideScene nulls all of it, so
 * load and show must pair up each time. A single shared instance lives in a static field behind
 * getInstance.
 */
package com.rendara.turtle.stars;

import com.rendara.fun.mini.games.vol1.ManagedScene;
import com.rendara.fun.mini.games.vol1.R;
import com.rendara.fun.mini.games.vol1.ResourceManager;
import com.rendara.fun.mini.games.vol1.SceneManager;
import com.rendara.fun.mini.games.vol1.UserData;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

public class SelectLevelTurtle extends ManagedScene
{
	/**
	 * getInstance fills this with the no-argument constructor, which leaves out the touch-binding
	 * setup done by the float constructor.
	 */
	private static SelectLevelTurtle INSTANCE;

	private Scene LoadingScene;
	private Sprite background;
	private Text LoadingText;
	private LevelSelectorTurtleStar levelSelector;
	private ButtonSprite helpLayerButton;

	public static SelectLevelTurtle getInstance()
	{
		if (INSTANCE == null) INSTANCE = new SelectLevelTurtle();
		return INSTANCE;
	}

	public SelectLevelTurtle()
	{

	}

	/**
	 * Forwards the minimum loading-screen time to ManagedScene and binds touches on down and move,
	 * so a touch's later events reach the area it started on.
	 */
	public SelectLevelTurtle(float pLoadingScreenMinimumSecondsShown)
	{
		super(pLoadingScreenMinimumSecondsShown);

		this.setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionMoveEnabled(true);
	}

	public Scene onLoadingScreenLoadAndShown()
	{
		LoadingScene = new Scene();
		LoadingScene.setBackgroundEnabled(true);

		background = new Sprite(
				ResourceManager.getInstance().cameraWidth * 0.5f,
				ResourceManager.getInstance().cameraHeight * 0.5f,
				ResourceManager.getInstance().background_level_selector_turtle_gameITextureRegion,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager())
		{
			// Dithering is enabled just for this sprite's draw and disabled after it; the text,
			// the later background and the help button repeat the same pair.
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
		};

		// The background is static, so its per-frame updates are skipped.
		background.setIgnoreUpdate(true);

		LoadingText = new Text(0, 0, ResourceManager.getInstance().gameFont, ResourceManager.getInstance().activity.getString(R.string.loading), ResourceManager.getInstance().engine.getVertexBufferObjectManager())
		{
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
		};

		// The text is scaled to twice its size and centred on the camera, and is attached after
		// the background so it draws over it.
		LoadingText.setScale(2);
		LoadingText.setPosition(ResourceManager.getInstance().cameraWidth * 0.5f, ResourceManager.getInstance().cameraHeight * 0.5f);
		LoadingScene.attachChild(background);
		LoadingScene.attachChild(LoadingText);
		return LoadingScene;
	}

	public void onLoadingScreenUnloadAndHidden()
	{
		// The background is only detached, not nulled, so onLoadScene will reuse this same sprite
		// for the main scene.
		LoadingText.detachSelf();
		background.detachSelf();
		LoadingText = null;
		LoadingScene = null;
	}

	public void onLoadScene()
	{
		// The background is rebuilt only after onHideScene has cleared it or when no loading
		// screen came first.
		if (background == null)
		{
			background = new Sprite(
					ResourceManager.getInstance().cameraWidth * 0.5f,
					ResourceManager.getInstance().cameraHeight * 0.5f,
					ResourceManager.getInstance().background_level_selector_turtle_gameITextureRegion,
					ResourceManager.getInstance().engine.getVertexBufferObjectManager())
			{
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
			};

			background.setIgnoreUpdate(true);
		}

		// The turtle and star resources are loaded before the level selector is built.
		ResourceManager.loadGameResourcesTurtlesStars();

		// The selector gets the highest unlocked turtle level from UserData, the camera size, this
		// scene and the engine; createTiles then builds its tiles from the turtle tile texture.
		levelSelector = new LevelSelectorTurtleStar(
				UserData.getInstance().getMaxUnlockedLevelTurtleGame(),
				ResourceManager.getInstance().cameraWidth,
				ResourceManager.getInstance().cameraHeight,
				this,
				ResourceManager.getInstance().engine);

		levelSelector.createTiles(ResourceManager.getInstance().tile_turtleITextureRegion);
		// The button is positioned at half its texture size, so with a centre anchor it rests
		// flush in the camera's origin corner.
		helpLayerButton = new ButtonSprite(
				ResourceManager.getInstance().helpButtonITextureRegion.getWidth() * 0.5f,
				ResourceManager.getInstance().helpButtonITextureRegion.getHeight() * 0.5f,
				ResourceManager.getInstance().helpButtonITextureRegion,
				ResourceManager.getInstance().engine.getVertexBufferObjectManager())
		{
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

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// Only action-down shows the help layer and plays the click sound when sound is
				// on; the event is passed on to ButtonSprite in every case.
				if (pSceneTouchEvent.isActionDown())
				{
					SceneManager.getInstance().showHelpLayerTurtle(false);
					if (UserData.getInstance().mSoundEnabled) ResourceManager.clickSound.play();
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};

		// The button must be registered to receive touches; clearTouchAreas in onHideScene
		// unregisters it.
		registerTouchArea(helpLayerButton);
	}

	public void onShowScene()
	{
		// This depends on onLoadScene having run since the last onHideScene, because otherwise
		// background, helpLayerButton and levelSelector are null.
		setBackgroundEnabled(true);
		attachChild(background);
		attachChild(helpLayerButton);
		levelSelector.show();
	}

	public void onHideScene()
	{
		// Every field and touch area is cleared, so showing the scene again needs onLoadScene to
		// rebuild them.
		clearTouchAreas();
		background.detachSelf();
		background = null;
		helpLayerButton.detachSelf();
		helpLayerButton = null;
		levelSelector.detachSelf();
		levelSelector = null;
	}

	public void onUnloadScene()
	{
		// The unload runs only while isLoaded is set, so calling this again is harmless.
		if (isLoaded) onUnloadManagedScene();
	}
}
