/*
 * Scatters decorative grass over a fixed grid of 3 columns and 5 rows, one sprite per cell. Each
 * sprite is shifted randomly left, right or not at all, and shows one of two random tiles. The
 * constructor only builds the sprites, and nothing is drawn until attach adds them to the scene.
 */
package com.lorbetix.greedy.frog;

import com.rendara.fun.mini.games.vol1.ResourceManager;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.util.GLState;

public class Grass {

    /**
     * Horizontal jitter added to a cell's column; column 320 becomes 520 with the positive offset
     * or 120 with the negative one.
     */
    private final static float NEGATIVE_OFFSET_X = -200.0f;
    private final static float POSITIVE_OFFSET_X = 200.0f;
    /**
     * Column positions, 640 apart.
     */
    private final static float[] POSITION_X = {-320.0f, 320.0f, 960.0f};
    /**
     * Row positions, 102 apart.
     */
    private final static float[] POSITION_Y = {561.0f, 459.0f, 357.0f, 255.0f, 153.0f};
    /**
     * Holds the built sprites until attach adds them to the scene.
     */
    private ArrayList<TiledSprite> arrayList = new ArrayList<>();
    private Random rn = new Random();
    private Scene scene;

    public Grass(Scene pScene, int pZIndex) {
        this.scene = pScene;
        // Grass draws one z level above the given index.
        final int newZIndex = pZIndex + 1;

        for (int i = 0; i < POSITION_X.length; i++) {
            for (int j = 0; j < POSITION_Y.length; j++) {
                // nextInt(3) yields 0, 1 or 2 and each value has a branch, so every cell gets
                // exactly one sprite, 15 in all.
                int random = rn.nextInt(3);

                if (random == 0) {
                    this.arrayList.add(new TiledSprite(POSITION_X[i], POSITION_Y[j], ResourceManager.getInstance().grassITiledTextureRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
                        @Override
                        protected void preDraw(GLState pGLState, Camera pCamera) {
                            // Dither is on only while this tile draws and is turned off again in
                            // postDraw.
                            super.preDraw(pGLState, pCamera);
                            pGLState.enableDither();
                        }

                        @Override
                        protected void postDraw(GLState pGLState, Camera pCamera) {
                            super.postDraw(pGLState, pCamera);
                            pGLState.disableDither();
                        }
                    });
                    // Tile 0 or 1 of the grass texture; the sprite just added is always the last
                    // element, hence size() - 1.
                    final int random_tile = rn.nextInt(2);
                    this.arrayList.get(this.arrayList.size() - 1).setCurrentTileIndex(random_tile);

                    this.arrayList.get(this.arrayList.size() - 1).setZIndex(newZIndex);
                } else if (random == 1) {
                    // Same sprite shifted right by 200.
                    this.arrayList.add(new TiledSprite(POSITIVE_OFFSET_X + POSITION_X[i], POSITION_Y[j], ResourceManager.getInstance().grassITiledTextureRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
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
                    });
                    final int random_tile = rn.nextInt(2);
                    this.arrayList.get(this.arrayList.size() - 1).setCurrentTileIndex(random_tile);
                    this.arrayList.get(this.arrayList.size() - 1).setZIndex(newZIndex);
                } else if (random == 2) {
                    // Shifted left by 200; at column -320 this gives -520.
                    this.arrayList.add(new TiledSprite(NEGATIVE_OFFSET_X + POSITION_X[i], POSITION_Y[j], ResourceManager.getInstance().grassITiledTextureRegion, ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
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
                    });
                    final int random_tile = rn.nextInt(2);
                    this.arrayList.get(this.arrayList.size() - 1).setCurrentTileIndex(random_tile);

                    this.arrayList.get(this.arrayList.size() - 1).setZIndex(newZIndex);
                }
            }
        }
    }

    /**
     * Adds the same stored sprite objects to the scene each time it is called.
     */
    public void attach() {
        for (int i = 0; i < this.arrayList.size(); i++)
            this.scene.attachChild(this.arrayList.get(i));
    }
}
