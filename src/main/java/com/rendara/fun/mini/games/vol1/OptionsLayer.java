/*
 * Builds an options panel as a lazily created singleton layer: a dithered background sprite
 * carrying a back button, music and sound toggles and a rate button, each registered as a touch
 * area. onLoadLayer parks the layer 1024 units above the camera centre. onShowLayer starts an
 * update handler that slides it down to the centre, and onHideLayer slides it back up and then
 * asks SceneManager to hide the layer. The toggles flip flags in UserData; the music toggle also
 * pauses or plays music on the current scene, cast to MainMenu, so the layer expects to be shown
 * over that scene.
 */
package com.rendara.fun.mini.games.vol1;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class OptionsLayer extends ManagedLayer {
	private static OptionsLayer INSTANCE;
	/**
	 * Initialised when the singleton is constructed, so ResourceManager's engine must already be
	 * set before the first getInstance call.
	 */
	private VertexBufferObjectManager vbom = ResourceManager.getInstance().engine
			.getVertexBufferObjectManager();

	/**
	 * The slide handlers reach the layer through this method rather than through an outer
	 * reference, so they act on whichever instance it returns.
	 */
	public static OptionsLayer getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new OptionsLayer();
		}
		return INSTANCE;
	}

	@Override
	public void onLoadLayer() {
		Sprite background = new Sprite(0, 0,
				ResourceManager.getInstance().background_layer_optionsITextureRegion,
				vbom) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				// Dithering is switched on only around this sprite's draw and off again in
				// postDraw, so it does not stay enabled for entities drawn later.
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}

			@Override
			protected void postDraw(GLState pGLState, Camera pCamera) {
				super.postDraw(pGLState, pCamera);
				pGLState.disableDither();
			}
		};
		attachChild(background);

		// Coordinates here are in the background's local space, because every button is attached
		// to the background further down.
		Sprite quit = new Sprite(background.getWidth() * 0.5f, 59,
				ResourceManager.getInstance().button_back_optionsITextureRegion,
				vbom) {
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
				// Acts only on a release that lands inside the sprite, so a press dragged off the
				// button does not close the panel; every touch is reported as handled.
				if (pSceneTouchEvent.isActionUp() && pTouchAreaLocalX < getWidth() && pTouchAreaLocalX > 0 && pTouchAreaLocalY < getHeight() && pTouchAreaLocalY > 0) {
					if (UserData.getInstance().mSoundEnabled)
						ResourceManager.clickSound.play();
					onHideLayer();
				}
				return true;
			}
		};

		ButtonSprite on_offButtonMusic = new ButtonSprite(
				background.getWidth() * 0.5f,
				784,
				ResourceManager.getInstance().on_offButtonITiledTextureRegion,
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

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean eventHandled = false;
				// A press shows tile 1 as feedback; on release the ButtonSprite's enabled state is
				// flipped and doubles as the on/off display.
				if (pSceneTouchEvent.isActionDown()) {
					this.setCurrentTileIndex(1);
				}
				if (pSceneTouchEvent.isActionUp()) {
					if (UserData.getInstance().mMusicEnabled) {
						UserData.getInstance().setMusicEnabled(false);
						((MainMenu) SceneManager.getInstance().mCurrentScene).pauseMusic();
						this.setEnabled(false);
						eventHandled = true;
					} else {
						UserData.getInstance().setMusicEnabled(true);
						((MainMenu) SceneManager.getInstance().mCurrentScene).playMusic();
						this.setEnabled(true);
						eventHandled = true;
					}
				}
				// Events that are neither down nor up, such as moves, return false and are left
				// for other handlers.
				return eventHandled;
			}
		};
		// Syncs the toggle's initial look with the stored setting before any touch.
		if (UserData.getInstance().mMusicEnabled)
			on_offButtonMusic.setEnabled(true);
		else
			on_offButtonMusic.setEnabled(false);

		ButtonSprite on_offButtonSound = new ButtonSprite(
				background.getWidth() * 0.5f,
				544,
				ResourceManager.getInstance().on_offButtonITiledTextureRegion
						.deepCopy(), ResourceManager.getInstance().engine
						.getVertexBufferObjectManager()) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				pGLState.enableDither();
				super.preDraw(pGLState, pCamera);
			}

			@Override
			protected void postDraw(GLState pGLState, Camera pCamera) {
				pGLState.disableDither();
				super.postDraw(pGLState, pCamera);
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean eventHandled = false;
				if (pSceneTouchEvent.isActionDown()) {
					this.setCurrentTileIndex(1);
				}
				if (pSceneTouchEvent.isActionUp()) {
					if (UserData.getInstance().mSoundEnabled) {
						UserData.getInstance().setSoundEnabled(false);
						this.setEnabled(false);
						eventHandled = true;
					} else {
						UserData.getInstance().setSoundEnabled(true);
						this.setEnabled(true);
						eventHandled = true;
						// The click plays only when sound is being turned back on, after the flag
						// is set, so the user hears that it is enabled again.
						ResourceManager.clickSound.play();
					}
				}

				return eventHandled;
			}
		};

		if (UserData.getInstance().mSoundEnabled)
			on_offButtonSound.setEnabled(true);
		else
			on_offButtonSound.setEnabled(false);

		Sprite button_rate = new Sprite(
				background.getWidth() * 0.5f,
				304,
				ResourceManager.getInstance().stars_rateITextureRegion,
				ResourceManager.getInstance().engine
						.getVertexBufferObjectManager()) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				pGLState.enableDither();
				super.preDraw(pGLState, pCamera);
			}

			@Override
			protected void postDraw(GLState pGLState, Camera pCamera) {
				pGLState.disableDither();
				super.postDraw(pGLState, pCamera);
			}

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Unlike the back button, this acts on the press, not the release.
				if (pSceneTouchEvent.isActionDown()) {
					if (UserData.getInstance().mSoundEnabled)
						ResourceManager.clickSound.play();

					String referURI = "com.rendara.fun.mini.games.vol1";

					Intent intent = new Intent(Intent.ACTION_VIEW);

					// The market URI is tried first; if no activity accepts it, the same intent is
					// retried with the https store page.
					intent.setData(Uri.parse("market://details?id=" + referURI));
					if (!MyStartActivity(intent)) {
					    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + referURI));
					    if (!MyStartActivity(intent))
					        ResourceManager.getInstance().activity.runOnUiThread(new Runnable() {
							    @Override
							    public void run() {
								    Toast.makeText(ResourceManager.getInstance().context,
									    ResourceManager.getInstance().activity.getString(R.string.fail), Toast.LENGTH_SHORT).show();
							    }
						    });
					}
					return true;
				}
				return false;
			}
		};

		// Without registration the layer never routes touches to these sprites' onAreaTouched
		// overrides.
		registerTouchArea(quit);
		registerTouchArea(on_offButtonMusic);
		registerTouchArea(on_offButtonSound);
		registerTouchArea(button_rate);

		background.attachChild(quit);
		background.attachChild(on_offButtonMusic);
		background.attachChild(on_offButtonSound);
		background.attachChild(button_rate);

		// Start off-screen above the camera; SlideIn brings it down
		setPosition(ResourceManager.getInstance().cameraWidth / 2.0f,
				ResourceManager.getInstance().cameraHeight / 2.0f + 1024);
	}

	IUpdateHandler SlideIn = new IUpdateHandler() {

		@Override
		public void onUpdate(float pSecondsElapsed) {
			// Each frame moves the layer down by 3600 units per second, clamped at the camera
			// centre. With cameraHeight 1280 it starts at 1664 and ends at 640; at 60 frames per
			// second each step is 60 units, so the trip takes about 18 frames.
			if (getInstance().getY() > ResourceManager.getInstance().cameraHeight / 2.0f) {
				getInstance().setPosition(
						getInstance().getX(),
						Math.max(getInstance().getY() - 3600 * pSecondsElapsed,
								ResourceManager.getInstance().cameraHeight / 2.0f));
			} else {
				 // Runs on the first update after the centre is reached, so the handler removes
				 // itself one frame after arrival.
				 getInstance().unregisterUpdateHandler(this);
			}
		}

		@Override
		public void reset() {
		}
	};

	IUpdateHandler SlideOut = new IUpdateHandler() {

		@Override
		public void onUpdate(float pSecondsElapsed) {
			// Mirrors SlideIn upwards, clamped at centre plus 1024, which is also where
			// onLoadLayer parks the layer, so the next SlideIn starts from the same point.
			if (getInstance().getY() < ResourceManager.getInstance().cameraHeight * 0.5f + 1024) {
				getInstance().setPosition(
						getInstance().getX(),
						Math.min(getInstance().getY() + 3600 * pSecondsElapsed,
								ResourceManager.getInstance().cameraHeight / 2.0f + 1024));
			} else {
				getInstance().unregisterUpdateHandler(this);
				// The layer is only removed once it is fully off screen.
				SceneManager.getInstance().hideLayer();
			}
		}

		@Override
		public void reset() {
		}
	};

	@Override
	public void onShowLayer() {
		registerUpdateHandler(SlideIn);
	}

	@Override
	public void onHideLayer() {
		// Removing both handlers first stops a slide-in still in progress and keeps repeated hides
		// from registering SlideOut twice, which would double its speed and call hideLayer twice.
		unregisterUpdateHandler(SlideIn);
		unregisterUpdateHandler(SlideOut);
		registerUpdateHandler(SlideOut);
	}

	@Override
	public void onUnloadLayer() {
	}

	/**
	 * Launches the activity from the calling thread, so a missing handler is caught here. It
	 * reports true once the activity has started.
	 */
	private boolean MyStartActivity(final Intent aIntent) {
	    boolean handled = false;
	    try {
	    	ResourceManager.getInstance().activity.startActivity(aIntent);
	    	handled = true;
	    } catch (ActivityNotFoundException e) {
	        // Raised when no Activity can handle the Intent
	    }
		// Only ActivityNotFoundException turns into false; any other exception from startActivity
		// still propagates to the caller.
		return handled;
	}

}
