/*
 * Builds a help panel as a layer: the background with the help image and a back button, parked
 * 1024 units above the camera centre. Showing it registers a slide-in handler, and the back button
 * or any other hide request registers a slide-out handler. That handler asks SceneManager to hide
 * the layer once the panel is off-screen. Subclasses only supply the three textures.
 */
package com.rendara.fun.mini.games.vol1;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * A game's help, built like the records layers: the help image on the layer background with a
 * back button. It starts 1024 units above the camera centre, slides down into view when shown and
 * slides back up before being hidden.
 */
public abstract class HelpLayer extends ManagedLayer {
    private final ITextureRegion background_layerITextureRegion, help_layerITextureRegion, button_backITextureRegion;

    protected HelpLayer(ITextureRegion pBackgroundLayer, ITextureRegion pHelpLayer, ITextureRegion pButtonBack) {
        background_layerITextureRegion = pBackgroundLayer;
        help_layerITextureRegion = pHelpLayer;
        button_backITextureRegion = pButtonBack;
    }

    @Override
    public void onLoadLayer() {
        final Sprite background = new Sprite(0, 0, background_layerITextureRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        this.attachChild(background);

        // Centred horizontally, with the image's top 36 units below the background's top edge.
        final Sprite help_image = new Sprite(background.getWidth() * 0.5f,
                background.getHeight() - 36 - help_layerITextureRegion.getHeight() * 0.5f,
                help_layerITextureRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager());
        background.attachChild(help_image);

        final Sprite quit = new Sprite(background.getWidth() * 0.5f, 59, button_backITextureRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Acts on release only, yet returns true for every touch so that no touch on the
                // button passes to anything underneath.
                if (pSceneTouchEvent.isActionUp()) {
                    if (UserData.getInstance().mSoundEnabled) {
                        ResourceManager.clickSound.play();
                    }
                    onHideLayer();
                }
                return true;
            }
        };
        this.registerTouchArea(quit);
        background.attachChild(quit);

        // Starts 1024 units above centre, so the first slide-in comes down from off-screen.
        this.setPosition(ResourceManager.getInstance().cameraWidth / 2f, ResourceManager.getInstance().cameraHeight / 2f + 1024);
    }

    private final IUpdateHandler SlideIn = new IUpdateHandler() {
        @Override
        public void onUpdate(float pSecondsElapsed) {
            if (getY() > ResourceManager.getInstance().cameraHeight / 2f) {
                // Moves 3600 units per second and clamps at centre, so it stops exactly there;
                // 1024 units take about 0.28 s.
                setPosition(getX(), Math.max(getY() - 3600 * pSecondsElapsed, ResourceManager.getInstance().cameraHeight / 2f));
            } else {
                unregisterUpdateHandler(this);
            }
        }

        @Override
        public void reset() {
        }
    };

    private final IUpdateHandler SlideOut = new IUpdateHandler() {
        @Override
        public void onUpdate(float pSecondsElapsed) {
            // Mirror of SlideIn, clamped at the parked height, where the next show starts from.
            if (getY() < ResourceManager.getInstance().cameraHeight / 2f + 1024) {
                setPosition(getX(), Math.min(getY() + 3600 * pSecondsElapsed, ResourceManager.getInstance().cameraHeight / 2f + 1024));
            } else {
                unregisterUpdateHandler(this);
                // The layer is hidden only after the panel is fully off-screen.
                SceneManager.getInstance().hideLayer();
            }
        }

        @Override
        public void reset() {
        }
    };

    @Override
    public void onShowLayer() {
        this.registerUpdateHandler(SlideIn);
    }

    @Override
    public void onHideLayer() {
        // Removes both handlers before adding SlideOut. This stops a slide-in still under way, and
        // a repeated tap does not stack two slide-outs.
        this.unregisterUpdateHandler(SlideIn);
        this.unregisterUpdateHandler(SlideOut);
        this.registerUpdateHandler(SlideOut);
    }

    @Override
    public void onUnloadLayer() {
    }
}
