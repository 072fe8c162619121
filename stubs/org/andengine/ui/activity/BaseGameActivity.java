/* Stand-in for AndEngine's BaseGameActivity: the Android lifecycle creates the engine options, the
 * engine, the render view, the resources, the scene and its population, in that order; the engine
 * runs while the activity is resumed. */
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends Activity implements IGameInterface {
    protected Engine mEngine;
    protected RenderSurfaceView mRenderSurfaceView;

    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        mEngine = onCreateEngine(onCreateEngineOptions());
        onSetContentView();
        // Resources, scene and population all run here inside onCreate, one after another, while
        // AndEngine starts them only once its GL surface has been created.
        try {
            onCreateResources(new OnCreateResourcesCallback() {
                @Override
                public void onCreateResourcesFinished() {
                    try {
                        onCreateScene(new OnCreateSceneCallback() {
                            @Override
                            public void onCreateSceneFinished(final Scene pScene) {
                                mEngine.setScene(pScene);
                                try {
                                    onPopulateScene(pScene, new OnPopulateSceneCallback() {
                                        // The finished callback does nothing here, while AndEngine
                                        // goes on from it to mark the game created and resume it.
                                        @Override
                                        public void onPopulateSceneFinished() {
                                        }
                                    });
                                } catch (final Exception e) {
                                    throw new RuntimeException(e);
                                }
                            }
                        });
                    } catch (final Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            });
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Engine onCreateEngine(final EngineOptions pEngineOptions) {
        return new Engine(pEngineOptions);
    }


    protected void onSetContentView() {
        mRenderSurfaceView = new RenderSurfaceView(this);
        mRenderSurfaceView.setRenderer(mEngine);
        setContentView(mRenderSurfaceView, createSurfaceViewLayoutParams());
    }

    protected static FrameLayout.LayoutParams createSurfaceViewLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mEngine.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEngine.stop();
    }
}
