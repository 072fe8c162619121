/*
 * Shows a top-five table for the turtle game, with score, caught stars and efficiency in three
 * columns of five rows read from UserData, on a layer that slides vertically on and off the
 * camera. onLoadLayer builds the background, header, quit button and fifteen texts once, then
 * parks the layer 1024 units above the camera centre. onShowLayer refreshes the texts and
 * registers SlideIn. The quit button or any other onHideLayer call registers SlideOut instead, and
 * SlideOut asks SceneManager to hide the layer once it is parked again. Every handler reaches the
 * layer through the singleton, so only one layer position is ever animated.
 */
package com.rendara.fun.mini.games.vol1;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ScoreLayerTurtle extends ManagedLayer {
    /**
     * Created lazily by getInstance, and the slide handlers reach the layer through it rather than
     * through this.
     */
    private static ScoreLayerTurtle INSTANCE;

    /**
     * Evaluated when the instance is constructed, so ResourceManager's engine must already be set
     * before the first getInstance call. The sprites use this field, while the Text objects fetch
     * the same manager from the engine again.
     */
    private VertexBufferObjectManager vbom = ResourceManager.getInstance().engine.getVertexBufferObjectManager();

    /**
     * Each column has five rows. The suffix one to five maps to UserData index 0 to 4, both in
     * onLoadLayer and in update.
     */
    private Text score_turtle_position_one;
    private Text score_turtle_position_two;
    private Text score_turtle_position_three;
    private Text score_turtle_position_four;
    private Text score_turtle_position_five;
    private Text caught_stars_position_one;
    private Text caught_stars_position_two;
    private Text caught_stars_position_three;
    private Text caught_stars_position_four;
    private Text caught_stars_position_five;
    private Text efficiency_turtle_position_one;
    private Text efficiency_turtle_position_two;
    private Text efficiency_turtle_position_three;
    private Text efficiency_turtle_position_four;
    private Text efficiency_turtle_position_five;

    /**
     * Glyph capacity each Text reserves when it is built, so every later setText value in update
     * must fit within this many characters.
     */
    private static final int MAX_CHARACTER_COUNT = 20;

    /**
     * Not synchronized, so lazy creation assumes every call comes from one thread.
     */
    public static ScoreLayerTurtle getInstance() {
        if (INSTANCE == null)
            INSTANCE = new ScoreLayerTurtle();
        return INSTANCE;
    }

    @Override
    public void onLoadLayer() {
        // Root of the table. Every other sprite and text is attached to it, so their coordinates
        // are relative to this background and they move with the layer.
        final Sprite background = new Sprite(0, 0, ResourceManager.getInstance().background_layer_turtleITextureRegion, vbom) {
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
        this.attachChild(background);

        // Centred horizontally. The y value places the image's top edge 36 units below the
        // background's top, because a sprite is positioned by its centre: y = height - 36 -
        // regionHeight/2.
        final Sprite score_image = new Sprite(
                background.getWidth() * 0.5f,
                background.getHeight() - 36 - ResourceManager.getInstance().score_layerITextureRegion.getHeight() * 0.5f,
                ResourceManager.getInstance().score_layerITextureRegion, vbom) {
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
        background.attachChild(score_image);


        // Centred horizontally with its centre 59 units up from the background's bottom edge.
        final Sprite quit = new Sprite(background.getWidth() * 0.5f, 59, ResourceManager.getInstance().button_back_turtleITextureRegion, vbom) {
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
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

                // Only a release counts, and only when it ends strictly inside the button's
                // bounds. A press that is dragged off and lifted outside does nothing, and so does
                // a release exactly on an edge, where the local x or y equals 0 or the width or
                // height.
                if (pSceneTouchEvent.isActionUp())
                    if (pTouchAreaLocalX < this.getWidth() && pTouchAreaLocalX > 0
                            && pTouchAreaLocalY < this.getHeight() && pTouchAreaLocalY > 0) {
                        // The click is silent when the user has sound turned off, but the layer
                        // still hides.
                        if (UserData.getInstance().mSoundEnabled) {
                            ResourceManager.clickSound.play();
                        }
                        onHideLayer();
                    }
                // Returns true for every event, including down and move, so touches on the button
                // are consumed even when they do not trigger it.
                return true;
            }
        };

        // Touches reach the button through the layer's touch-area list, not through attaching it
        // to the background, so both calls are needed.
        this.registerTouchArea(quit);
        background.attachChild(quit);

        // Score column at x 222. The rows sit at y 697, 570, 443, 316 and 189, each 127 lower than
        // the last, with index 0 at the top. The text shown at load time comes from UserData and
        // is rewritten by update on every show.
        score_turtle_position_one = new Text(222, 697, ResourceManager.getInstance().gradientStrokegameFont_records, String.valueOf(UserData.getInstance().getScore_turtle_game(0)), MAX_CHARACTER_COUNT, ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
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
        score_turtle_position_two = new Text(222, 570, ResourceManager.getInstance().gradientStrokegameFont_records, String.valueOf(UserData.getInstance().getScore_turtle_game(1)), MAX_CHARACTER_COUNT, ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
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
        score_turtle_position_three = new Text(222, 443, ResourceManager.getInstance().gradientStrokegameFont_records, String.valueOf(UserData.getInstance().getScore_turtle_game(2)), MAX_CHARACTER_COUNT, ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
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
        score_turtle_position_four = new Text(222, 316, ResourceManager.getInstance().gradientStrokegameFont_records, String.valueOf(UserData.getInstance().getScore_turtle_game(3)), MAX_CHARACTER_COUNT, ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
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
        score_turtle_position_five = new Text(222, 189, ResourceManager.getInstance().gradientStrokegameFont_records, String.valueOf(UserData.getInstance().getScore_turtle_game(4)), MAX_CHARACTER_COUNT, ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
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

        // Caught-stars column at x 400, on the same five rows as the score column.
        caught_stars_position_one = new Text(400, 697, ResourceManager.getInstance().gradientStrokegameFont_records, String.valueOf(UserData.getInstance().getCaught_stars(0)), MAX_CHARACTER_COUNT, ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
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
        caught_stars_position_two = new Text(400, 570, ResourceManager.getInstance().gradientStrokegameFont_records, String.valueOf(UserData.getInstance().getCaught_stars(1)), MAX_CHARACTER_COUNT, ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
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
        caught_stars_position_three = new Text(400, 443, ResourceManager.getInstance().gradientStrokegameFont_records, String.valueOf(UserData.getInstance().getCaught_stars(2)), MAX_CHARACTER_COUNT, ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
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
        caught_stars_position_four = new Text(400, 316, ResourceManager.getInstance().gradientStrokegameFont_records, String.valueOf(UserData.getInstance().getCaught_stars(3)), MAX_CHARACTER_COUNT, ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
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
        caught_stars_position_five = new Text(400, 189, ResourceManager.getInstance().gradientStrokegameFont_records, String.valueOf(UserData.getInstance().getCaught_stars(4)), MAX_CHARACTER_COUNT, ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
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

        // Efficiency column at x 525, on the same five rows.
        efficiency_turtle_position_one = new Text(525, 697, ResourceManager.getInstance().gradientStrokegameFont_records, String.valueOf(UserData.getInstance().getEfficiency_turtle_game(0)), MAX_CHARACTER_COUNT, ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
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
        efficiency_turtle_position_two = new Text(525, 570, ResourceManager.getInstance().gradientStrokegameFont_records, String.valueOf(UserData.getInstance().getEfficiency_turtle_game(1)), MAX_CHARACTER_COUNT, ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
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
        efficiency_turtle_position_three = new Text(525, 443, ResourceManager.getInstance().gradientStrokegameFont_records, String.valueOf(UserData.getInstance().getEfficiency_turtle_game(2)), MAX_CHARACTER_COUNT, ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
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
        efficiency_turtle_position_four = new Text(525, 316, ResourceManager.getInstance().gradientStrokegameFont_records, String.valueOf(UserData.getInstance().getEfficiency_turtle_game(3)), MAX_CHARACTER_COUNT, ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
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
        efficiency_turtle_position_five = new Text(525, 189, ResourceManager.getInstance().gradientStrokegameFont_records, String.valueOf(UserData.getInstance().getEfficiency_turtle_game(4)), MAX_CHARACTER_COUNT, ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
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


        // Attached to the background rather than the layer, so they share its coordinate space and
        // slide with it.
        background.attachChild(score_turtle_position_one);
        background.attachChild(score_turtle_position_two);
        background.attachChild(score_turtle_position_three);
        background.attachChild(score_turtle_position_four);
        background.attachChild(score_turtle_position_five);
        background.attachChild(caught_stars_position_one);
        background.attachChild(caught_stars_position_two);
        background.attachChild(caught_stars_position_three);
        background.attachChild(caught_stars_position_four);
        background.attachChild(caught_stars_position_five);
        background.attachChild(efficiency_turtle_position_one);
        background.attachChild(efficiency_turtle_position_two);
        background.attachChild(efficiency_turtle_position_three);
        background.attachChild(efficiency_turtle_position_four);
        background.attachChild(efficiency_turtle_position_five);


        // Start off-screen above the camera; SlideIn brings the layer down
        this.setPosition(ResourceManager.getInstance().cameraWidth / 2f, ResourceManager.getInstance().cameraHeight / 2f + 1024);

    }

    /**
     * Each frame it moves the layer down by 3600 times the elapsed seconds, clamped at
     * cameraHeight/2. For example, at 0.016 s per frame it drops 57.6 units, so the 1024-unit trip
     * takes about 0.28 s, or roughly 18 frames.
     */
    IUpdateHandler SlideIn = new IUpdateHandler() {
        public void onUpdate(float pSecondsElapsed) {
            // The strict comparison means the frame after the clamp lands exactly on the target
            // falls to the else branch, and the handler unregisters itself there.
            if (ScoreLayerTurtle.getInstance().getY() > ResourceManager.getInstance().cameraHeight / 2f) {
                ScoreLayerTurtle.getInstance()
                        .setPosition(
                                ScoreLayerTurtle.getInstance().getX(),
                                Math.max(
                                        ScoreLayerTurtle.getInstance().getY() - 3600
                                                * pSecondsElapsed,
                                        ResourceManager.getInstance().cameraHeight / 2f));
            } else
                ScoreLayerTurtle.getInstance().unregisterUpdateHandler(this);
        }

        // Empty because the handler keeps no state of its own. Progress lives in the layer's y
        // position.
        public void reset() {

        }
    };
    /**
     * Mirror of SlideIn. It moves the layer up at the same 3600 units per second, clamped to the
     * parked y of cameraHeight/2 + 1024.
     */
    IUpdateHandler SlideOut = new IUpdateHandler() {
        public void onUpdate(float pSecondsElapsed) {
            if (ScoreLayerTurtle.getInstance().getY() < ResourceManager.getInstance().cameraHeight
                    * 0.5f + 1024) {
                ScoreLayerTurtle
                        .getInstance()
                        .setPosition(
                                ScoreLayerTurtle.getInstance().getX(),
                                Math.min(
                                        ScoreLayerTurtle.getInstance().getY() + 3600
                                                * pSecondsElapsed, ResourceManager
                                                .getInstance().cameraHeight / 2f + 1024));
            } else {
                // Stops animating once the layer is fully parked off-screen.
                ScoreLayerTurtle.getInstance().unregisterUpdateHandler(this);
                // The hide request is made only after the slide has finished, so the layer stays
                // visible while it moves out. It fires once per slide-out because onHideLayer
                // never leaves two SlideOut registrations.
                SceneManager.getInstance().hideLayer();
            }
        }

        // Empty for the same reason as SlideIn's reset: the position on the layer is the only
        // state.
        public void reset() {

        }
    };

    @Override
    public void onShowLayer() {
        // Refreshing before the slide makes new records visible during the animation. This
        // requires onLoadLayer to have run, since the Text fields are null until then.
        update();
        // SlideIn starts from wherever the layer currently is, normally the parked y set in
        // onLoadLayer or left by SlideOut.
        this.registerUpdateHandler(SlideIn);
    }

    @Override
    public void onHideLayer() {
        // Stopping SlideIn keeps the two handlers from pulling the layer in opposite directions if
        // the layer is hidden mid-slide. Removing SlideOut before registering it keeps a single
        // registration when quit is tapped repeatedly, which would otherwise stack the speed and
        // call hideLayer more than once.
        this.unregisterUpdateHandler(SlideIn);
        this.unregisterUpdateHandler(SlideOut);
        this.registerUpdateHandler(SlideOut);
    }

    /**
     * Re-reads all fifteen values from UserData at indices 0 to 4 for each column and writes them
     * as decimal strings into the existing Text objects.
     */
    private void update() {
        score_turtle_position_one.setText(String.valueOf(UserData.getInstance().getScore_turtle_game(0)));
        score_turtle_position_two.setText(String.valueOf(UserData.getInstance().getScore_turtle_game(1)));
        score_turtle_position_three.setText(String.valueOf(UserData.getInstance().getScore_turtle_game(2)));
        score_turtle_position_four.setText(String.valueOf(UserData.getInstance().getScore_turtle_game(3)));
        score_turtle_position_five.setText(String.valueOf(UserData.getInstance().getScore_turtle_game(4)));

        caught_stars_position_one.setText(String.valueOf(UserData.getInstance().getCaught_stars(0)));
        caught_stars_position_two.setText(String.valueOf(UserData.getInstance().getCaught_stars(1)));
        caught_stars_position_three.setText(String.valueOf(UserData.getInstance().getCaught_stars(2)));
        caught_stars_position_four.setText(String.valueOf(UserData.getInstance().getCaught_stars(3)));
        caught_stars_position_five.setText(String.valueOf(UserData.getInstance().getCaught_stars(4)));

        efficiency_turtle_position_one.setText(String.valueOf(UserData.getInstance().getEfficiency_turtle_game(0)));
        efficiency_turtle_position_two.setText(String.valueOf(UserData.getInstance().getEfficiency_turtle_game(1)));
        efficiency_turtle_position_three.setText(String.valueOf(UserData.getInstance().getEfficiency_turtle_game(2)));
        efficiency_turtle_position_four.setText(String.valueOf(UserData.getInstance().getEfficiency_turtle_game(3)));
        efficiency_turtle_position_five.setText(String.valueOf(UserData.getInstance().getEfficiency_turtle_game(4)));
    }

    /**
     * Releases nothing, so the sprites and texts built in onLoadLayer stay attached to the
     * singleton layer.
     */
    @Override
    public void onUnloadLayer() {

    }

}
