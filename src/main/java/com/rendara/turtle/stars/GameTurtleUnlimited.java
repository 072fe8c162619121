/*
 * Runs an endless turtle game scene on AndEngine with a Box2D world. Device tilt steers the turtle
 * sideways and taps lift it, while pooled stars, sharks, birds, fish and clouds are created once
 * the scene is shown. Public methods raise the score and star counts, queue floating score and
 * life sprites that a half-second timer releases one at a time, and grant extra lives at fixed
 * catch thresholds. Progress is restored from UserData in the constructor and written back either
 * by save-and-quit or, with a reset, by quit and game over, and each of these also appends a
 * record. Besides the play field, the scene owns a pause menu, a game-over menu, a loading screen,
 * two alternating music tracks, and banner and interstitial ads that are built on the UI thread.
 */
package com.rendara.turtle.stars;

import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.SensorManager;
import android.media.MediaPlayer;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rendara.fun.mini.games.vol1.ManagedGameScene;
import com.rendara.fun.mini.games.vol1.MyApplication;
import com.rendara.fun.mini.games.vol1.R;
import com.rendara.fun.mini.games.vol1.RecordAdapter;
import com.rendara.fun.mini.games.vol1.ResourceManager;
import com.rendara.fun.mini.games.vol1.SceneManager;
import com.rendara.fun.mini.games.vol1.UserData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.primitive.Gradient;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.util.adt.color.Color;

/**
 * The scene is its own listener for raw scene touches (tap to lift), for clicks in the pause menu
 * and for accelerometer updates (tilt to steer), so all three inputs share the fields below
 * without extra wiring.
 */
public class
        GameTurtleUnlimited extends ManagedGameScene
        implements IOnSceneTouchListener, MenuScene.IOnMenuItemClickListener, IAccelerationListener
{

    // menu options:
    protected static final int MENU_RESUME = 0;
    /**
     * The menu IDs are consecutive (0, 1, 2) and must stay equal to the case labels in
     * onMenuItemClicked, because each SpriteMenuItem is built with one of these IDs and the click
     * is dispatched only by that ID.
     */
    protected static final int MENU_SAVE_AND_QUIT = MENU_RESUME + 1;
    protected static final int MENU_QUIT = MENU_SAVE_AND_QUIT + 1;

    /**
     * Used as the ad unit ID of the banner created in the constructor; the next constant is used
     * for the interstitial built in loadInterstitialADS.
     */
    private static final String MY_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
    private static final String MY_AD_UNIT_ID_INTERSTITIAL = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    /**
     * This static initializer reads ResourceManager's context when the class is first loaded, so
     * ResourceManager must already hold a context by then. The trailing space separates the
     * localized label from the score digits in the HUD text.
     */
    private static  String SCORE_STRINT_PREFIX =
            ResourceManager.getInstance().context.getString(R.string.score)+" ";
    /**
     * Character capacity given to the HUD score Text: the prefix plus 10 characters, which is
     * enough for the ten digits of the largest int score. Text buffers in AndEngine cannot grow
     * past the capacity set at construction.
     */
    private static  int MAX_CHARACTER_COUNT = SCORE_STRINT_PREFIX.length() + 10;

    /**
     * Created on the UI thread in the constructor and set back to null after removal in gameOver
     * or onUnloadScene; the null checks there mean that only the first of those two paths removes
     * and destroys it.
     */
    public  AdView adView;
    private InterstitialAd interstitial;

    private MenuScene mPauseScene;
    private MenuScene mGameOverScene;
    /**
     * This initial empty Scene is replaced by the one built in createSplashScreen, and
     * setSplashScene shows whichever instance the field holds at that point.
     */
    private Scene LoadingScene = new Scene();

    private FixedStepPhysicsWorld mPhysicsWorld;
    private Turtle turtle;
    private HUD hud;
    private Text scoreText;

    SharkPool sharkPool;
    BirdPool birdPool;
    StarsGenerator starsGenerator;
    FishSpritePool fishPool;
    CloudSpritePool cloudPool;

    private Music track_one = null;
    private Music track_two = null;

    public enum GameState {
        Pause,
        Play,
        GameOver
    }

    /**
     * Alias for this, so the anonymous timer and listener classes can reach the scene without
     * qualified this syntax.
     */
    private  GameTurtleUnlimited mMainScene = this;

    /**
     * Gates the game: onSceneTouchEvent reacts only in Play, pauseGame and the Resume item switch
     * between Pause and Play, and gameOver sets GameOver, which is never left.
     */
    private GameState gameState = GameState.Play;

    private SharkAndShip sharkAndShip;

    private int score;
    private long start_game_time = 0L;
    /**
     * The catch counters are restored from saved data in the constructor and so are cumulative
     * across saved sessions. The total counters start at zero in every session, and the saved
     * totals are added to them only when they are shown or saved.
     */
    private int catch_yellow_star = 0;
    private int total_yellow_star = 0;
    private int catch_red_star = 0;
    private int total_red_star = 0;
    private int catch_stars;
    private int total_stars;
    private int efficiency;
    /**
     * Records which of the two tracks was started last, so that the Resume menu item restarts the
     * same track after a pause.
     */
    private boolean isTrackOnePlay = false;

    private Text score_text_gameOver;
    private Text time_gameOver;
    private Text total_yellowStar_gameOver;
    private Text catch_yellowStar_gameOver;
    private Text total_redStar_gameOver;
    private Text catch_redStar_gameOver;
    private Text efficiency_gameOver;
    private Text total_stars_gameOver;
    private Text catch_stars_gameOver;

    /**
     * Lives remaining. It is restored from saved data, and only its display is capped: the lives
     * tile shows at most index 10 even when more lives are held.
     */
    private int lives_turtle;
    private TiledSprite lives;

    /**
     * Twelve one-way flags per star colour, one per extra-life threshold. A flag set to true means
     * that the reward for that threshold has already been given, and it is never cleared during
     * the scene.
     */
    private boolean[] upLife_Collect_Small_Stars =
            {false, false, false, false, false, false, false, false, false, false, false, false};
    private boolean[] upLife_Collect_Big_Stars =
            {false, false, false, false, false, false, false, false, false, false, false, false};

    /**
     * FIFO queues of floating score and life sprites. The repeating timer in the constructor takes
     * at most one entry from each queue every half second, so several rewards earned at once are
     * shown one after another.
     */
    private ArrayList<TiledScoreSpritePool.ScoreSprite> scoreArray =
            new ArrayList<TiledScoreSpritePool.ScoreSprite>();
    private ArrayList<TiledLivesSpritePool.LivesSprite> livesArray =
            new ArrayList<TiledLivesSpritePool.LivesSprite>();

    private TiledScoreSpritePool scorePool;
    private TiledLivesSpritePool livesPool;

    /**
     * Builds the game from saved state. It runs before onLoadScene, so it sets up only data, ads,
     * music, timers and the sensor, and leaves the entities to onLoadScene.
     */
    public GameTurtleUnlimited() {
        // The elapsed time since this moment is added to the saved play time in save_and_quit and
        // updateGameOverScene.
        start_game_time = System.currentTimeMillis();
        score = UserData.getInstance().getSavedScoreUnlimitedGameTurtle();
        catch_yellow_star = UserData.getInstance().getSavedCatchYellowStarsUnlimitedGameTurtle();
        catch_red_star = UserData.getInstance().getSavedCatchRedStarsUnlimitedGameTurtle();
        // Must run after the two catch counters are restored, because it marks every threshold
        // already reached; otherwise a restored game would hand out those extra lives a second
        // time.
        setUpLivesData();
        lives_turtle = UserData.getInstance().getSavedLivesUnlimitedGameTurtle();

        // Android views such as AdView must be created and attached on the UI thread, while this
        // constructor runs on AndEngine's thread, so the ad and analytics setup is posted to the
        // activity.
        ResourceManager.getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                //adMob
                adView = new AdView(ResourceManager.getInstance().context);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(MY_AD_UNIT_ID);

                ResourceManager.getInstance().frameLayout.addView(adView,
                        ResourceManager.getInstance().layoutParamsADS);

                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("YOUR_TEST_DEVICE_ID")
                        .build();

                adView.loadAd(adRequest);

                // The interstitial is requested now so that it has the whole game to load before
                // displayInterstitial asks whether it is ready.
                loadInterstitialADS();

                //GoogleAnalytic
                Tracker t = ((MyApplication) ResourceManager.getInstance()
                        .activity.getApplication())
                        .getTracker(MyApplication.TrackerName.APP_TRACKER);
                t.setScreenName(ResourceManager.getInstance()
                        .activity.getString(R.string.game_turtle));
                // Sends one screen-view hit under the localized game name that was set on the
                // tracker just above.
                t.send(new HitBuilders.AppViewBuilder().build());
            }
        });
        // Loads both tracks and, if music is enabled, starts one of them.
        loadMusic();

        // One-shot timer: scene touches are attached only one second after construction, so taps
        // made during that first second do not lift the turtle. The handler removes itself once it
        // fires.
        registerUpdateHandler(new TimerHandler(1.0f, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                mMainScene.setOnSceneTouchListener(mMainScene);
                mMainScene.unregisterUpdateHandler(pTimerHandler);
            }
        }));

        // Repeating half-second timer that drains the score and life queues. With three score
        // sprites queued at t=0, for example, they are set at about 0.5 s, 1.0 s and 1.5 s; it
        // always takes index 0, so the queues stay in first-in, first-out order.
        registerUpdateHandler(new TimerHandler(0.5f, true, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                if (scoreArray.size() != 0) {
                    TiledScoreSpritePool.ScoreSprite sprite = scoreArray.get(0);
                    sprite.set();
                    scoreArray.remove(sprite);
                }
                if (livesArray.size() != 0) {
                    TiledLivesSpritePool.LivesSprite sprite = livesArray.get(0);
                    sprite.set();
                    livesArray.remove(sprite);
                }
            }
        }));

        // Makes this scene receive onAccelerationChanged calls; onUnloadScene turns the sensor off
        // again.
        ResourceManager.getInstance().engine.enableAccelerationSensor(
                ResourceManager.getInstance().context, this);

    }

    /**
     * Creates a fresh interstitial and starts loading it. Whether it is later shown or not, the
     * player ends up on NewGameSelectorTurtle, either through onAdClosed or through the fallback
     * in displayInterstitial.
     */
    public void loadInterstitialADS(){
        //adMob interstitial
        interstitial = new InterstitialAd(ResourceManager.getInstance().context);
        interstitial.setAdUnitId(MY_AD_UNIT_ID_INTERSTITIAL);

        // Set the AdListener.
        {
            // The listener takes the player to the level selector when the ad is dismissed, so
            // showing the interstitial is the last step before leaving this scene.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    SceneManager.getInstance().showScene(NewGameSelectorTurtle.getInstance());
                }
            });
        }

        // request interstitial:
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();

        interstitial.loadAd(adRequest);

    }

    /**
     * Called from the two-second timer in setSplashScene. The ad object may only be queried and
     * shown on the UI thread, so the whole check is posted to it.
     */
    public void displayInterstitial() {

        ResourceManager.getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the ad has not finished loading, the selector is shown at once, so the player
                // never waits for the network.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }else {
                    SceneManager.getInstance().showScene(NewGameSelectorTurtle.getInstance());
                }
            }
        });
    }

    /**
     * Common exit path for the game-over Back button and for both quit items of the pause menu. It
     * covers the game with the loading scene, silences music, and after two seconds hands off to
     * the interstitial or selector.
     */
    public void setSplashScene(){
        setChildScene(LoadingScene);

        // The null checks matter because gameOver has already called releaseMusic, which sets both
        // tracks to null.
        if(track_one!=null && track_one.isPlaying()){
            track_one.pause();
        }
        if(track_two!=null && track_two.isPlaying()){
            track_two.pause();
        }

        // The delay timer is registered on the engine rather than on this scene, and it
        // unregisters itself on its first callback, so displayInterstitial runs exactly once.
        ResourceManager.getInstance().engine.registerUpdateHandler(
                new TimerHandler(2.0f, new ITimerCallback() {
                    @Override
                    public void onTimePassed(final TimerHandler pTimerHandler) {
                        ResourceManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
                        displayInterstitial();
                    }
                }));
    }

    /**
     * Sets up the Box2D world and four thin static walls that fence the turtle's play area. The
     * world must exist before onLoadScene builds the turtle, because the Turtle constructor
     * receives it.
     */
    private void createPhysicsWorld() {
        // FixedStepPhysicsWorld advances 60 steps per second of game time. In AndEngine's y-up
        // coordinates, a negative y gravity of one Earth g pulls bodies toward the bottom of the
        // screen.
        mPhysicsWorld = new FixedStepPhysicsWorld(60,
                new Vector2(0, -SensorManager.GRAVITY_EARTH), false);
        mMainScene.registerUpdateHandler(mPhysicsWorld);

        // Density, elasticity and friction are all zero, so the walls stop bodies without bouncing
        // them back and without slowing their slide along the wall.
        final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0, 0);

        // Each wall is 2 px thick and placed just outside the play box. The left wall is centred
        // at x = -1, so it spans x -2..0; the right wall spans 640..642; the vertical walls cover
        // y 100..684, which is 392 ± 292.
        final Rectangle leftWall = new Rectangle(-1, 392,
                2, 584, ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
            @Override
            protected void preDraw (GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }

            @Override
            protected void postDraw (GLState pGLState, Camera pCamera) {
                super.postDraw(pGLState, pCamera);
                pGLState.disableDither();
            }
        };

        // StaticBody walls are not moved by gravity or collisions, so the turtle's body collides
        // with fixed edges.
        final Body leftWall_body = PhysicsFactory.createBoxBody
                (mPhysicsWorld, leftWall, BodyType.StaticBody, FIXTURE_DEF);

        // The connector keeps the Rectangle drawn at its body's position. For static walls this
        // pairing is the only link between the shape and the body.
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(leftWall, leftWall_body));

        final Rectangle rightWall = new Rectangle(641, 392,
                2, 584, ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
            @Override
            protected void preDraw (GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }

            @Override
            protected void postDraw (GLState pGLState, Camera pCamera) {
                super.postDraw(pGLState, pCamera);
                pGLState.disableDither();
            }
        };
        final Body rightWall_body = PhysicsFactory.createBoxBody
                (mPhysicsWorld, rightWall, BodyType.StaticBody, FIXTURE_DEF);

        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(rightWall, rightWall_body));

        // The top wall lies on y 582..584 and the bottom wall on y 98..100. Both are 640 px wide
        // and centred on half the camera width, so vertically the turtle is held between y 100 and
        // 582.
        final Rectangle topWall = new Rectangle
                (ResourceManager.getInstance().cameraWidth * 0.5f, 583, 640,
                        2, ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
            @Override
            protected void preDraw (GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }

            @Override
            protected void postDraw (GLState pGLState, Camera pCamera) {
                super.postDraw(pGLState, pCamera);
                pGLState.disableDither();
            }
        };
        final Body topWall_body = PhysicsFactory.createBoxBody
                (mPhysicsWorld, topWall, BodyType.StaticBody, FIXTURE_DEF);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(topWall, topWall_body));

        final Rectangle bottomWall = new Rectangle
                (0.5f * ResourceManager.getInstance().cameraWidth, 99,
                        640, 2, ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
            @Override
            protected void preDraw (GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }

            @Override
            protected void postDraw (GLState pGLState, Camera pCamera) {
                super.postDraw(pGLState, pCamera);
                pGLState.disableDither();
            }
        };
        final Body bottomWall_body =
                PhysicsFactory.createBoxBody(mPhysicsWorld, bottomWall, BodyType.StaticBody, FIXTURE_DEF);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(bottomWall, bottomWall_body));

        // The walls are also attached as children so that they are drawn; their colour is never
        // set, so they use the Rectangle default.
        mMainScene.attachChild(leftWall);
        mMainScene.attachChild(topWall);
        mMainScene.attachChild(rightWall);
        mMainScene.attachChild(bottomWall);
    }

    @Override
    public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {

    }

    /**
     * Maps device tilt to a fixed sideways speed in three steps: x acceleration above 0.75 gives
     * +10, below -0.75 gives -10, and anything in between gives 0, which stops sideways motion at
     * once instead of letting it drift.
     */
    @Override
    public void onAccelerationChanged(final AccelerationData pAccelerationData) {
        float accelerationX = 0;

        // For example, readings of 0.9, 0.3 and -2.0 give velocities of 10, 0 and -10.
        if(pAccelerationData.getX() > 0.75f ){
            accelerationX = 10f;
        } else if(pAccelerationData.getX() < -0.75f){
            accelerationX = -10f;
        }
        // Sensor events can arrive before onLoadScene has created the turtle, hence the null
        // check.
        if (turtle != null){
            // Only the x velocity is replaced. The current y velocity is passed back unchanged so
            // that gravity and tap lifts keep working.
            turtle.getBody().setLinearVelocity(accelerationX, turtle.getBody().getLinearVelocity().y);
        }
    }

    /**
     * Loads two tracks that play one after the other without end. Each track's completion listener
     * starts the other, if the other is not already playing and music is enabled, and records
     * which one is running in isTrackOnePlay.
     */
    private void loadMusic() {
        try {
            track_one = MusicFactory.createMusicFromAsset
                    (ResourceManager.getInstance().engine.getMusicManager(),
                            ResourceManager.getInstance().context, "mfx/back_music_turtle_game.ogg");
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
        }

        try {
            track_two = MusicFactory.createMusicFromAsset
                    (ResourceManager.getInstance().engine.getMusicManager(),
                            ResourceManager.getInstance().context, "mfx/back_music_turtle_game2.ogg");
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
        }
        // The completion listener is attached to the Android MediaPlayer behind the AndEngine
        // Music object, because the Music wrapper is not given a listener here.
        track_one.getMediaPlayer().setOnCompletionListener
                (new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (!track_two.isPlaying() && UserData.getInstance().mMusicEnabled) {
                            track_two.seekTo(0);
                            track_two.play();
                            isTrackOnePlay = false;
                        }
                    }
                });

        track_two.getMediaPlayer().setOnCompletionListener
                (new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (!track_one.isPlaying() && UserData.getInstance().mMusicEnabled) {
                            track_one.seekTo(0);
                            track_one.play();
                            isTrackOnePlay = true;
                        }
                    }
                });
        // The first track is picked at random, so each session starts with either track with equal
        // chance, and from then on they alternate.
        Random rn = new Random();
        if(rn.nextBoolean()){
            if (!track_one.isPlaying() && UserData.getInstance().mMusicEnabled) {
                track_one.seekTo(0);
                track_one.play();
                isTrackOnePlay = true;
            }
        }else {
            if (!track_two.isPlaying() && UserData.getInstance().mMusicEnabled) {
                track_two.seekTo(0);
                track_two.play();
                isTrackOnePlay = false;
            }
        }
    }

    /**
     * Stops and frees both tracks and sets them to null, so that the null checks in setSplashScene
     * and pauseGame skip them afterwards. A second call does nothing because both fields are
     * already null.
     */
    public void releaseMusic(){
        if (track_one != null) {
            if (track_one.isPlaying()) {
                track_one.stop();
            }
            // Releases the resources of this Music instance immediately.
            track_one.release();
            track_one = null;
        }

        if (track_two != null) {
            if (track_two.isPlaying()) {
                track_two.stop();
            }
            track_two.release();
            track_two = null;
        }
    }

    /**
     * A life is taken only while at least one remains. With 1 life the first call leaves 0 and the
     * game continues; only a call made at 0 lives ends the game, so the last life acts as one more
     * hit.
     */
    public void decreaseLives(){
        if(lives_turtle > 0){
            lives_turtle--;

            // Queues a life sprite at the lives indicator position; the 0.5 s timer in the
            // constructor releases it. Its last two arguments differ from incrementLives (3/false
            // versus 2/true).
            livesArray.add(livesPool.obtainPoolItem(525f, 50f, 3, false));
            // The lives strip has tiles 0..10, so the tile index is capped at 10: 7 lives shows
            // tile 7, and 14 lives still shows tile 10.
            if(lives_turtle <= 10){
                lives.setCurrentTileIndex(lives_turtle);
            }else {
                lives.setCurrentTileIndex(10);
            }

        } else {
            gameOver();
        }
    }

    /**
     * Adds a life with no upper limit, queues the matching floating sprite and plays the new-life
     * sound when sound is on. It is called from the threshold checks in testCollected_Yellow_Stars
     * and testCollected_Red_Stars.
     */
    public void incrementLives(){
        lives_turtle++;

        livesArray.add(livesPool.obtainPoolItem(525f, 50f, 2, true));
        if(lives_turtle <= 10){
            lives.setCurrentTileIndex(lives_turtle);
        }else {
            lives.setCurrentTileIndex(10);
        }
        if(UserData.getInstance().mSoundEnabled){
            ResourceManager.new_lifeSound.play();
        }
    }

    /**
     * Ends the run. The game-over texts are filled in before quitWithoutSave, because
     * quitWithoutSave resets the saved totals and time that updateGameOverScene adds to this
     * session's values; swapping the two calls would show only this session's totals and time.
     */
    public void gameOver(){
        gameState = GameState.GameOver;
        updateGameOverScene();
        quitWithoutSave();
        // The flags are modalDraw=false, modalUpdate=true and modalTouch=true: the frozen game
        // stays visible under the menu, but the parent scene stops updating and stops getting
        // touches.
        mMainScene.setChildScene(mGameOverScene, false, true, true);
        // The banner is removed on the UI thread, and adView is set to null there so that the same
        // check in onUnloadScene does not destroy it again.
        ResourceManager.getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adView != null) {
                    ResourceManager.getInstance().frameLayout.removeView(adView);
                    adView.destroy();
                    adView = null;
                }
            }
        });

        // The HUD is detached from the camera so that the score bar does not draw over the
        // game-over menu.
        ResourceManager.getInstance().camera.setHUD(null);
        hud = null;

        releaseMusic();
        if(UserData.getInstance().mSoundEnabled && gameState == GameState.GameOver) {
            ResourceManager.failSound.play();
        }
    }

    /**
     * Freezes play behind the pause menu and hides the HUD; the Resume item in onMenuItemClicked
     * undoes each step. It is triggered by the HUD pause button, and the keyguard check suggests
     * it can also run while the device is locked.
     */
    public void pauseGame () {
        gameState = GameState.Pause;

        KeyguardManager km = (KeyguardManager) ResourceManager.getInstance()
                .context.getSystemService(Context.KEYGUARD_SERVICE);
        // When the keyguard is active the click sound is skipped, so a pause made with the screen
        // locked stays silent.
        boolean locked = km.inKeyguardRestrictedInputMode();
        if(!locked){
            if(UserData.getInstance().mSoundEnabled){
                ResourceManager.clickSound.play();
            }
        }
        // The same modal flags as in gameOver: the game is drawn but not updated or touchable
        // while the pause menu is up.
        mMainScene.setChildScene(mPauseScene, false, true, true);
        if(track_one!=null && track_one.isPlaying()){
            track_one.pause();
        }
        if(track_two!=null && track_two.isPlaying()){
            track_two.pause();
        }

        hud.setVisible(false);
    }

    public GameState getGameState(){
        return gameState;
    }

    public GameTurtleUnlimited getMainScene() {
        return mMainScene;
    }

    /**
     * Only the YellowStar and RedStar classes are counted, matched by exact class, so a subclass
     * or any other sprite class passed in is ignored.
     */
    public void incrementCatchStars(Class<? extends AnimatedSprite> starsClass){
        if(starsClass.equals(StarsGenerator.YellowStar.class)){
            catch_yellow_star++;
        }else if(starsClass.equals(StarsGenerator.RedStar.class)){
            catch_red_star++;
        }
    }

    /**
     * Counts stars that appeared, as opposed to caught ones. These counters begin at zero each
     * session and are combined with the saved totals on save and on game over.
     */
    public void incrementTotalStars(Class<? extends AnimatedSprite> starsClass){
        if(starsClass.equals(StarsGenerator.YellowStar.class)){
            total_yellow_star++;
        }else if(starsClass.equals(StarsGenerator.RedStar.class)){
            total_red_star++;
        }
    }

    /**
     * The parameter shadows the field, so this.score is needed; the value may be negative, and
     * nothing here keeps the score from dropping below zero.
     */
    public void incrementSceneScore(int score) {
        this.score = this.score + score;
    }

    /**
     * Only queues a floating score sprite (tile 0 with 100 for yellow, tile 1 with 250 for red) in
     * the middle of the screen. The score field itself changes only through incrementSceneScore.
     * scorePool is created in onShowScene, so this must not be called before the scene is shown.
     */
    public void incrementScore(Class<? extends AnimatedSprite> starsClass){
        if(starsClass.equals(StarsGenerator.YellowStar.class)){
            scoreArray.add(scorePool.obtainPoolItem
                    (ResourceManager.getInstance().cameraWidth * 0.5f, 50f, 0,100));
        }else if(starsClass.equals(StarsGenerator.RedStar.class)){
            scoreArray.add(scorePool.obtainPoolItem
                    (ResourceManager.getInstance().cameraWidth * 0.5f, 50f, 1,250));
        }
    }

    /**
     * Writes a record, then saves a resumable game. Time and star totals are saved as the old
     * saved value plus this session's, whereas score, lives and catch counts already carry the
     * restored values and are stored as they are.
     */
    private void save_and_quit () {
        // Session length in milliseconds since the constructor; this includes time spent on the
        // pause menu, because start_game_time is not adjusted while paused.
        final long time = System.currentTimeMillis() - start_game_time;

        // saveRecord reads the saved totals, so it must run before they are overwritten by the
        // larger values below.
        saveRecord();

        UserData.getInstance().setSavedGameTurtle(true);
        UserData.getInstance().setSavedScoreUnlimitedTurtle(score);
        UserData.getInstance().setSavedLivesUnlimitedTurtleGame(lives_turtle);
        UserData.getInstance().setSavedTimeUnlimitedTurtleGame(
                UserData.getInstance().getSavedTimeUnlimitedGameTurtle() + time);
        UserData.getInstance().setSavedTotalYellowStarsUnlimitedTurtleGame(UserData.getInstance()
                .getSavedTotalYellowStarsUnlimitedGameTurtle() + total_yellow_star);
        UserData.getInstance().setSavedCatchYellowStarsUnlimitedTurtleGame(catch_yellow_star);
        UserData.getInstance().setSavedTotalRedStarsUnlimitedTurtleGame(UserData.getInstance()
                .getSavedTotalRedStarsUnlimitedGameTurtle() + total_red_star);
        UserData.getInstance().setSavedCatchRedStarsUnlimitedTurtleGame(catch_red_star);
    }

    /**
     * Writes a record, then clears the saved game so the next start is fresh: no saved game, 3
     * lives, and zero score, time and star counts.
     */
    private void quitWithoutSave(){
        // saveRecord has to run before the resets below, because it reads the saved red and yellow
        // totals that are zeroed afterwards.
        saveRecord();

        UserData.getInstance().setSavedGameTurtle(false);
        UserData.getInstance().setSavedLivesUnlimitedTurtleGame(3);
        UserData.getInstance().setSavedScoreUnlimitedTurtle(0);
        UserData.getInstance().setSavedTimeUnlimitedTurtleGame(0L);
        UserData.getInstance().setSavedTotalYellowStarsUnlimitedTurtleGame(0);
        UserData.getInstance().setSavedCatchYellowStarsUnlimitedTurtleGame(0);
        UserData.getInstance().setSavedTotalRedStarsUnlimitedTurtleGame(0);
        UserData.getInstance().setSavedCatchRedStarsUnlimitedTurtleGame(0);
    }

    /**
     * Computes the all-time star totals and the catch efficiency, appends a record through
     * RecordAdapter and asks UserData to refresh its records. It also leaves total_stars,
     * catch_stars and efficiency in their fields.
     */
    private void saveRecord(){

        int savedTotalStars =
                UserData.getInstance().getSavedTotalYellowStarsUnlimitedGameTurtle() +
                        UserData.getInstance().getSavedTotalRedStarsUnlimitedGameTurtle();

        // The totals combine the saved counts with this session's counts. The catch counters need
        // no such sum because they were restored into the fields at start-up.
        total_stars = total_yellow_star + total_red_star + savedTotalStars;

        catch_stars = catch_yellow_star + catch_red_star;

        // The guard avoids dividing by zero when no star has appeared yet; efficiency is then 0.
        if (total_stars > 0) {
            // Rounded percentage: 30 caught out of 40 gives round(3000.0 / 40) = round(75.0) = 75,
            // and 2 out of 3 gives round(66.67) = 67.
            efficiency = (int) Math.round((catch_stars * 100.0) / total_stars);
        } else {
            efficiency = 0;
        }

        //write record:
        RecordAdapter ra = new RecordAdapter(ResourceManager.getInstance().context);
        // The record is added and then written, in that order, so the new entry is included in
        // what is stored.
        ra.addRecord_TurtleGame(score, catch_stars, efficiency);
        ra.writeRecord_TurtleGame();

        UserData.getInstance().updateRecords();

    }


    //---------------------------
    //MENU SCENE:
    //---------------------------

    protected void createGameOverScene () {
        // Builds the game-over menu once during onLoadScene. Its texts are created with
        // placeholder values and capacity 20, and updateGameOverScene fills in the real numbers
        // when gameOver runs.
        mGameOverScene = new MenuScene(ResourceManager.getInstance().camera);

        final Rectangle backgroundRectangle = new Rectangle(
                ResourceManager.getInstance().cameraWidth * 0.5f,
                ResourceManager.getInstance().cameraHeight * 0.5f,
                ResourceManager.getInstance().cameraWidth,
                ResourceManager.getInstance().cameraHeight,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
            @Override
            protected void preDraw (GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }
            @Override
            protected void postDraw (GLState pGLState, Camera pCamera) {
                super.postDraw(pGLState, pCamera);
                pGLState.disableDither();
            }
        };
        // An opaque full-screen colour fill under the two background images, so nothing from the
        // frozen game scene shows through the menu.
        backgroundRectangle.setColor(new Color(148/255f, 157/255f, 196/255f));
        Sprite background = new Sprite(ResourceManager.getInstance().cameraWidth * 0.5f,
                ResourceManager.getInstance().cameraHeight * 0.5f,
                ResourceManager.getInstance().background_layer_turtleITextureRegion,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
            @Override
            protected void preDraw (GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }
            @Override
            protected void postDraw (GLState pGLState, Camera pCamera) {
                super.postDraw(pGLState, pCamera);
                pGLState.disableDither();
            }
        };

        final Sprite backgroundLayer = new Sprite(ResourceManager.getInstance().cameraWidth * 0.5f,
                ResourceManager.getInstance().cameraHeight * 0.5f,
                ResourceManager.getInstance().background_game_over_turtle_gameITextureRegion,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
            @Override
            protected void preDraw (GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }
            @Override
            protected void postDraw (GLState pGLState, Camera pCamera) {
                super.postDraw(pGLState, pCamera);
                pGLState.disableDither();
            }
        };

        // The Back button is centred on the background image's width at y = 79. It is a plain
        // ButtonSprite rather than a menu item, so it needs its own touch area, registered further
        // down.
        final ButtonSprite quit = new ButtonSprite(background.getWidth() * 0.5f,
                79f,
                ResourceManager.getInstance().button_back_turtleITextureRegion,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
            @Override
            protected void preDraw (GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }
            @Override
            protected void postDraw (GLState pGLState, Camera pCamera) {
                super.postDraw(pGLState, pCamera);
                pGLState.disableDither();
            }
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Only the finger-down event acts. Returning true consumes it; other actions
                // return false and reach nothing else.
                if (pSceneTouchEvent.isActionDown()) {
                    if(UserData.getInstance().mSoundEnabled){
                        ResourceManager.clickSound.play();
                    }
                    setSplashScene();
                    return true;
                }
                return false;
            }
        };

        final AnimatedSprite yellowStar = new AnimatedSprite(
                121.5f, 568f,
                ResourceManager.getInstance().yellowStarsITiledTextureRegion,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
            @Override
            protected void preDraw (GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }
            @Override
            protected void postDraw (GLState pGLState, Camera pCamera) {
                super.postDraw(pGLState, pCamera);
                pGLState.disableDither();
            }
        };
        // Decorative star icons beside the yellow and red rows. Their animate(100) calls cycle
        // through the tiles every 100 ms.
        yellowStar.setScale(2f);
        yellowStar.animate(100);
        
        final AnimatedSprite redStar = new AnimatedSprite(
                121.5f, 420f,
                ResourceManager.getInstance().redStarsITiledTextureRegion,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
            @Override
            protected void preDraw (GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }
            @Override
            protected void postDraw (GLState pGLState, Camera pCamera) {
                super.postDraw(pGLState, pCamera);
                pGLState.disableDither();
            }
        };
        redStar.setScale(1.333f);
        redStar.animate(100);

        // All result texts use capacity 20, so any value set later, including the efficiency with
        // its " %" suffix, must fit in 20 characters.
        score_text_gameOver = new Text(0.5f * ResourceManager.getInstance().cameraWidth, 827f,
                ResourceManager.getInstance().gradientStrokegameFont_records,
                String.valueOf(score),
                20,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
            @Override
            protected void preDraw (GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }
            @Override
            protected void postDraw (GLState pGLState, Camera pCamera) {
                super.postDraw(pGLState, pCamera);
                pGLState.disableDither();
            }
        };

        // This initial string is never shown: the game-over scene appears only from gameOver, and
        // updateGameOverScene sets the real play time first.
        time_gameOver = new Text(450f, 753f,
                ResourceManager.getInstance().gradientStrokegameFont_records,
                calcHMS(start_game_time),
                20,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
            @Override
            protected void preDraw (GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }
            @Override
            protected void postDraw (GLState pGLState, Camera pCamera) {
                super.postDraw(pGLState, pCamera);
                pGLState.disableDither();
            }
        };

        total_yellowStar_gameOver = new Text(320f, 568f,
                ResourceManager.getInstance().gradientStrokegameFont_records,
                String.valueOf(total_yellow_star),
                20,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
            @Override
            protected void preDraw (GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }
            @Override
            protected void postDraw (GLState pGLState, Camera pCamera) {
                super.postDraw(pGLState, pCamera);
                pGLState.disableDither();
            }
        };

        catch_yellowStar_gameOver = new Text(518.5f, 568f,
                ResourceManager.getInstance().gradientStrokegameFont_records,
                String.valueOf(catch_yellow_star),
                20,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
            @Override
            protected void preDraw (GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }
            @Override
            protected void postDraw (GLState pGLState, Camera pCamera) {
                super.postDraw(pGLState, pCamera);
                pGLState.disableDither();
            }
        };

        total_redStar_gameOver = new Text(320f, 420f,
                ResourceManager.getInstance().gradientStrokegameFont_records,
                String.valueOf(total_red_star),
                20,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
            @Override
            protected void preDraw (GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }
            @Override
            protected void postDraw (GLState pGLState, Camera pCamera) {
                super.postDraw(pGLState, pCamera);
                pGLState.disableDither();
            }
        };
        catch_redStar_gameOver = new Text(518.5f, 420f,
                ResourceManager.getInstance().gradientStrokegameFont_records,
                String.valueOf(catch_red_star),
                20,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
            @Override
            protected void preDraw (GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }
            @Override
            protected void postDraw (GLState pGLState, Camera pCamera) {
                super.postDraw(pGLState, pCamera);
                pGLState.disableDither();
            }
        };

        efficiency_gameOver = new Text(121.5f, 272f,
                ResourceManager.getInstance().gradientStrokegameFont_records,
                String.valueOf(efficiency),
                20,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
            @Override
            protected void preDraw (GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }
            @Override
            protected void postDraw (GLState pGLState, Camera pCamera) {
                super.postDraw(pGLState, pCamera);
                pGLState.disableDither();
            }
        };

        total_stars_gameOver = new Text(320f, 272f,
                ResourceManager.getInstance().gradientStrokegameFont_records,
                String.valueOf(total_stars),
                20,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
            @Override
            protected void preDraw (GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }
            @Override
            protected void postDraw (GLState pGLState, Camera pCamera) {
                super.postDraw(pGLState, pCamera);
                pGLState.disableDither();
            }
        };
        catch_stars_gameOver = new Text(518.5f, 272f,
                ResourceManager.getInstance().gradientStrokegameFont_records,
                String.valueOf(catch_stars),
                20,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
            @Override
            protected void preDraw (GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }
            @Override
            protected void postDraw (GLState pGLState, Camera pCamera) {
                super.postDraw(pGLState, pCamera);
                pGLState.disableDither();
            }
        };


        // A ButtonSprite receives onAreaTouched only once it is registered as a touch area of the
        // scene that holds it.
        mGameOverScene.registerTouchArea(quit);
        mGameOverScene.attachChild(backgroundRectangle);
        mGameOverScene.attachChild(background);
        mGameOverScene.attachChild(backgroundLayer);
        mGameOverScene.attachChild(quit);
        mGameOverScene.attachChild(score_text_gameOver);
        mGameOverScene.attachChild(time_gameOver);
        mGameOverScene.attachChild(yellowStar);
        mGameOverScene.attachChild(redStar);
        mGameOverScene.attachChild(total_yellowStar_gameOver);
        mGameOverScene.attachChild(catch_yellowStar_gameOver);
        mGameOverScene.attachChild(total_redStar_gameOver);
        mGameOverScene.attachChild(catch_redStar_gameOver);
        mGameOverScene.attachChild(efficiency_gameOver);
        mGameOverScene.attachChild(total_stars_gameOver);
        mGameOverScene.attachChild(catch_stars_gameOver);

        // buildAnimations lays out the menu's items. This scene has no menu items, since the
        // button is a plain sprite, but the call is kept in the same order as for the pause menu.
        mGameOverScene.buildAnimations();

        // Disabling the scene background keeps the frozen game behind this child scene from being
        // cleared away.
        mGameOverScene.setBackgroundEnabled(false);
    }

    /**
     * Fills the game-over texts with all-time values, combining saved data with this session. It
     * has to run before quitWithoutSave resets that saved data.
     */
    private void updateGameOverScene(){
        score_text_gameOver.setText(String.valueOf(score));

        final long time = System.currentTimeMillis() - start_game_time;
        // Total play time is the saved time plus this session. For example, a saved 60000 ms plus
        // 65000 ms now gives 125000 ms, shown as "0 : 02 : 05".
        time_gameOver.setText(calcHMS(
                UserData.getInstance().getSavedTimeUnlimitedGameTurtle() + time));

        // The totals are recomputed here from the saved data rather than read from saveRecord's
        // fields, because gameOver calls this method before quitWithoutSave runs saveRecord.
        int total_yellowStars = UserData.getInstance()
                .getSavedTotalYellowStarsUnlimitedGameTurtle() + total_yellow_star;

        total_yellowStar_gameOver.setText(String.valueOf(total_yellowStars));
        catch_yellowStar_gameOver.setText(String.valueOf(catch_yellow_star));

        int total_redStars = UserData.getInstance()
                .getSavedTotalRedStarsUnlimitedGameTurtle() + total_red_star;
        
        total_redStar_gameOver.setText(String.valueOf(total_redStars));
        catch_redStar_gameOver.setText(String.valueOf(catch_red_star));
        
        int TotalStars = total_yellowStars + total_redStars;
        total_stars_gameOver.setText(String.valueOf(TotalStars));
        
        int CatchStars = catch_yellow_star + catch_red_star;
        catch_stars_gameOver.setText(String.valueOf(CatchStars));
        
        // The local variable shadows the field of the same name, so the Text field further down
        // has to be reached as this.efficiency_gameOver.
        int efficiency_gameOver;
        if (TotalStars > 0) {
            // The same rounding as in saveRecord: 45 caught out of 60 gives round(75.0), which is
            // shown as "75 %".
            efficiency_gameOver = (int) Math.round((CatchStars * 100.0) / TotalStars);
        } else {
            efficiency_gameOver = 0;
        }
        this.efficiency_gameOver.setText(String.valueOf(efficiency_gameOver)+" %");
    }

    /**
     * Formats a duration as "H : MM : SS", with hours unpadded and not wrapped at 24. For example,
     * 3725000 ms gives 3725 s, then 1 hour with 125 s left, then 2 minutes and 5 seconds, so "1 :
     * 02 : 05".
     */
    private String calcHMS( long timeInMillis) {
        // Milliseconds are truncated to whole seconds before the cast, so 1999 ms counts as 1 s.
        int timeInSeconds = (int) (timeInMillis / 1000L);
        final int hours = timeInSeconds / 3600;
        timeInSeconds = timeInSeconds - (hours * 3600);
        final int minutes = timeInSeconds / 60;
        timeInSeconds = timeInSeconds - (minutes * 60);
        final int seconds = timeInSeconds;
        return String.format("%d : %02d : %02d", hours, minutes, seconds);
    }

    /**
     * Builds the fixed on-screen HUD: score bar, pause button, lives strip and star counters. It
     * runs in onLoadScene, before onShowScene, because the score and lives pools built there take
     * this hud.
     */
    private void createHUD() {
        hud = new HUD();

        // The bar's centre y is half its texture height, which puts its bottom edge on the bottom
        // of the screen.
        final Sprite hud_background = new Sprite(
                ResourceManager.getInstance().cameraWidth * 0.5f,
                ResourceManager.getInstance().score_board_turtleITextureRegion.getHeight() * 0.5f,
                ResourceManager.getInstance().score_board_turtleITextureRegion,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
            @Override
            protected void preDraw (GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }
            @Override
            protected void postDraw (GLState pGLState, Camera pCamera) {
                super.postDraw(pGLState, pCamera);
                pGLState.disableDither();
            }
        };

        // The pause button is a plain Sprite whose onAreaTouched calls pauseGame on finger-down.
        // It works only because it is registered as a HUD touch area further down.
        final Sprite pauseButton = new Sprite(50f, 50f,
                ResourceManager.getInstance().pauseButton_turtleITextureRegion,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
            @Override
            protected void preDraw (GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }
            @Override
            protected void postDraw (GLState pGLState, Camera pCamera) {
                super.postDraw(pGLState, pCamera);
                pGLState.disableDither();
            }
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
                                         float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if(pSceneTouchEvent.isActionDown()) {
                    pauseGame();
                    return true;
                }
                return false;
            }

        };

        // The lives strip sits at the same point (525, 50) where decreaseLives and incrementLives
        // spawn their floating sprites.
        lives = new TiledSprite(525f, 50f,
                ResourceManager.getInstance().lives_turtleITiledTextureRegion,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
            @Override
            protected void preDraw (GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }
            @Override
            protected void postDraw (GLState pGLState, Camera pCamera) {
                super.postDraw(pGLState, pCamera);
                pGLState.disableDither();
            }
        };
        // The same cap as in decreaseLives: the strip has tiles up to 10, so a restored count
        // above 10 still shows tile 10.
        if(lives_turtle <= 10){
            lives.setCurrentTileIndex(lives_turtle);
        }else {
            lives.setCurrentTileIndex(10);
        }

        // The score label reads the score field again every frame, so no other code has to push
        // score changes to it.
        scoreText = new Text(0, 0,
                ResourceManager.getInstance().gradientStrokegameFont_turtle,
                SCORE_STRINT_PREFIX + String.valueOf(score),
                MAX_CHARACTER_COUNT,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
            @Override
            protected void preDraw (GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }
            @Override
            protected void postDraw (GLState pGLState, Camera pCamera) {
                super.postDraw(pGLState, pCamera);
                pGLState.disableDither();
            }

            // The text is re-centred every frame because its width changes with the number of
            // digits. Its centre is set to pauseX + pauseW/2 + textW/2 + 10, which keeps its left
            // edge 10 px to the right of the pause button's right edge.
            @Override
            protected void onManagedUpdate (float pSecondsElapsed) {
                super.onManagedUpdate(pSecondsElapsed);

                // Update the text
                final String currentScore = String.valueOf(score);
                setText(SCORE_STRINT_PREFIX + currentScore);
                
                final float positionX =
                        pauseButton.getX() + pauseButton.getWidth() * 0.5f + getWidth() * 0.5f + 10;
                setPosition(positionX, 50f);
            }
        };
        // Gives the same position before the first frame update, so the label does not appear at
        // (0, 0) for one frame.
        scoreText.setPosition(
                pauseButton.getX() + pauseButton.getWidth() * 0.5f + scoreText.getWidth() * 0.5f + 10,
                50f);

        // The label is a child of the bar sprite, not of the HUD itself, so it is drawn in the
        // bar's coordinate space and on top of the bar.
        hud_background.attachChild(scoreText);

        
        // The x of half the tile width places the icon's left edge at x = 0; at y = 884 the yellow
        // row sits above the red row at 844.
        final AnimatedSprite yellowStar = new AnimatedSprite(
                ResourceManager.getInstance().yellowStarsITiledTextureRegion.getWidth() * 0.5f, 884f,
                ResourceManager.getInstance().yellowStarsITiledTextureRegion,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()) {
            @Override
            protected void preDraw (GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }
            @Override
            protected void postDraw (GLState pGLState, Camera pCamera) {
                super.postDraw(pGLState, pCamera);
                pGLState.disableDither();
            }
        };

        yellowStar.setScale(0.8f);
        yellowStar.animate(100);

        final Text counterYellowStar = new Text(0, 0,
                ResourceManager.getInstance().gradientStrokegameFont_turtle,
                String.valueOf(catch_yellow_star),
                10,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
            @Override
            protected void preDraw (GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }
            @Override
            protected void postDraw (GLState pGLState, Camera pCamera) {
                super.postDraw(pGLState, pCamera);
                pGLState.disableDither();
            }

            // The counter shows " : n" and follows the star icon each frame. Three of its ten
            // characters are the prefix, which leaves seven for digits.
            @Override
            protected void onManagedUpdate (float pSecondsElapsed) {
                super.onManagedUpdate(pSecondsElapsed);

                // Update the text
                final String currentCounter = String.valueOf(catch_yellow_star);
                setText(" : "+currentCounter);
                // The counter's left edge sits on the icon's right edge: centre = iconX + iconW/2
                // + textW/2.
                final float positionX = yellowStar.getX() + yellowStar.getWidth() * 0.5f + getWidth() * 0.5f;
                final float positionY = yellowStar.getY();
                setPosition(positionX, positionY);
            }
        };


        // The red icon takes its x from the yellow region's width, so both icons share one centre
        // column even though their textures differ.
        final AnimatedSprite redStar = new AnimatedSprite(
                ResourceManager.getInstance().yellowStarsITiledTextureRegion.getWidth() * 0.5f, 844f,
                ResourceManager.getInstance().redStarsITiledTextureRegion,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
            @Override
            protected void preDraw (GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }
            @Override
            protected void postDraw (GLState pGLState, Camera pCamera) {
                super.postDraw(pGLState, pCamera);
                pGLState.disableDither();
            }
        };
        redStar.setScale(0.533f);
        redStar.animate(100);

        final Text counterRedStar = new Text(0, 0,
                ResourceManager.getInstance().gradientStrokegameFont_turtle,
                String.valueOf(catch_red_star),
                10,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
            @Override
            protected void preDraw (GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }
            @Override
            protected void postDraw (GLState pGLState, Camera pCamera) {
                super.postDraw(pGLState, pCamera);
                pGLState.disableDither();
            }

            @Override
            protected void onManagedUpdate (float pSecondsElapsed) {
                super.onManagedUpdate(pSecondsElapsed);

                // Update the text
                final String currentCounter = String.valueOf(catch_red_star);
                setText(" : "+currentCounter);
                // The x is taken from the yellow icon on purpose, so both counters start in the
                // same column; only the y follows the red icon.
                final float positionX = yellowStar.getX() + yellowStar.getWidth() * 0.5f + getWidth() * 0.5f;
                final float positionY = redStar.getY();
                setPosition(positionX, positionY);
            }
        };

        // Without this registration the HUD would not pass touches to the pause button.
        hud.registerTouchArea(pauseButton);
        hud.attachChild(hud_background);
        hud.attachChild(pauseButton);
        hud.attachChild(lives);
        hud.attachChild(yellowStar);
        hud.attachChild(counterYellowStar);
        hud.attachChild(redStar);
        hud.attachChild(counterRedStar);

        // From here on the camera draws the HUD above the scene; gameOver and onUnloadScene detach
        // it again with setHUD(null).
        ResourceManager.getInstance().camera.setHUD(hud);

    }

    /**
     * Builds the pause overlay: a half-transparent black layer, a title image and three items
     * whose IDs are dispatched in onMenuItemClicked.
     */
    protected void createMenuScene() {
        mPauseScene = new MenuScene(ResourceManager.getInstance().camera) {
            @Override
            protected void preDraw (GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }
            @Override
            protected void postDraw (GLState pGLState, Camera pCamera) {
                super.postDraw(pGLState, pCamera);
                pGLState.disableDither();
            }
        };


        final Rectangle backgroundRectangle = new Rectangle(
                ResourceManager.getInstance().cameraWidth * 0.5f,
                ResourceManager.getInstance().cameraHeight * 0.5f,
                ResourceManager.getInstance().cameraWidth,
                ResourceManager.getInstance().cameraHeight,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
            @Override
            protected void preDraw (GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }
            @Override
            protected void postDraw (GLState pGLState, Camera pCamera) {
                super.postDraw(pGLState, pCamera);
                pGLState.disableDither();
            }
        };
        // Alpha 0.5 darkens the frozen game while leaving it visible, since the menu background is
        // disabled further down.
        backgroundRectangle.setColor(new Color(0, 0, 0, 0.5f));

        // Using the full texture height as the centre y leaves the title one half-height above the
        // bottom of the screen, above its own height.
        final Sprite pausedSprite = new Sprite(
                ResourceManager.getInstance().cameraWidth * 0.5f,
                ResourceManager.getInstance().pauseText_turtleITextureRegion.getHeight(),
                ResourceManager.getInstance().pauseText_turtleITextureRegion,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
            @Override
            protected void preDraw (GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }
            @Override
            protected void postDraw (GLState pGLState, Camera pCamera) {
                super.postDraw(pGLState, pCamera);
                pGLState.disableDither();
            }
        };

        final SpriteMenuItem resumeMenuItem = new SpriteMenuItem(MENU_RESUME,
                ResourceManager.getInstance().resumeButton_turtleITextureRegion,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
            @Override
            protected void preDraw (GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }
            @Override
            protected void postDraw (GLState pGLState, Camera pCamera) {
                super.postDraw(pGLState, pCamera);
                pGLState.disableDither();
            }
        };

        final SpriteMenuItem saveAndQuitMenuItem =
                new SpriteMenuItem(MENU_SAVE_AND_QUIT,
                        ResourceManager.getInstance().saveButton_turtleITextureRegion,
                        ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
            @Override
            protected void preDraw (GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }
            @Override
            protected void postDraw (GLState pGLState, Camera pCamera) {
                super.postDraw(pGLState, pCamera);
                pGLState.disableDither();
            }
        };

        final SpriteMenuItem quitMenuItem = new SpriteMenuItem(MENU_QUIT,
                ResourceManager.getInstance().quitButton_turtleITextureRegion,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
            @Override
            protected void preDraw (GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }
            @Override
            protected void postDraw (GLState pGLState, Camera pCamera) {
                super.postDraw(pGLState, pCamera);
                pGLState.disableDither();
            }
        };


        mPauseScene.attachChild(backgroundRectangle);
        mPauseScene.attachChild(pausedSprite);
        // The items are added in resume, save, quit order; buildAnimations then stacks them in
        // that order.
        mPauseScene.addMenuItem(resumeMenuItem);
        mPauseScene.addMenuItem(saveAndQuitMenuItem);
        mPauseScene.addMenuItem(quitMenuItem);

        mPauseScene.buildAnimations();

        mPauseScene.setBackgroundEnabled(false);

        // Clicks on the items come back to this scene's onMenuItemClicked.
        mPauseScene.setOnMenuItemClickListener(this);
    }


    /**
     * Builds the loading screen that setSplashScene puts up for two seconds before the
     * interstitial or the level selector.
     */
    private void createSplashScreen(){
        // The new Scene replaces the one from the field initializer, so setSplashScene must be
        // called only after onLoadScene has run this method.
        LoadingScene = new Scene();
        LoadingScene.setBackgroundEnabled(true);

        final Sprite background;
        background = new Sprite(ResourceManager.getInstance().cameraWidth * 0.5f,
                ResourceManager.getInstance().cameraHeight * 0.5f,
                ResourceManager.getInstance().background_level_selector_turtle_gameITextureRegion,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
            @Override
            protected void preDraw (GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }
            @Override
            protected void postDraw (GLState pGLState, Camera pCamera) {
                super.postDraw(pGLState, pCamera);
                pGLState.disableDither();
            }
        };
        // The static background image skips its per-frame update, since nothing on it changes.
        background.setIgnoreUpdate(true);

        // With no capacity argument, the Text is sized to the loaded string, which is fine because
        // this label is never changed.
        final Text LoadingText = new Text(0, 0,
                ResourceManager.getInstance().gameFont,
                ResourceManager.getInstance().activity.getString(R.string.loading),
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
            @Override
            protected void preDraw (GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }
            @Override
            protected void postDraw (GLState pGLState, Camera pCamera) {
                super.postDraw(pGLState, pCamera);
                pGLState.disableDither();
            }
        };
        // The text is scaled two times from its centre and then centred on the camera.
        LoadingText.setScale(2.0f);

        LoadingText.setPosition(ResourceManager.getInstance().cameraWidth * 0.5f,
                ResourceManager.getInstance().cameraHeight * 0.5f);

        LoadingScene.attachChild(background);
        LoadingScene.attachChild(LoadingText);
    }


    //---------------------------
    //onLoadScene:
    //---------------------------

    @Override
    public void onLoadScene() {
        super.onLoadScene();

        // The order matters: the physics world has to exist before the turtle is built, and
        // createHUD must run before onShowScene hands the hud to the score and lives pools.
        createSplashScreen();
        createMenuScene();
        createGameOverScene();
        createPhysicsWorld();

        final Gradient g = new Gradient(ResourceManager.getInstance().cameraWidth * 0.5f,
                380, 640, 760,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
            @Override
            protected void preDraw (GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }
            @Override
            protected void postDraw (GLState pGLState, Camera pCamera) {
                super.postDraw(pGLState, pCamera);
                pGLState.disableDither();
            }
        };
        Color color1 = new Color(32/255f, 103/255f, 128/255f);
        Color color2 = new Color(138/255f, 184/255f,156/255f);
        // A vertical gradient from the lighter green-blue to the darker blue over a 640 x 760 area
        // centred at y = 380, which covers y 0..760.
        g.setGradient(color2, color1, 0f, 1f);
        // Z-index orders the layers: sky and gradient 0, island and shark ship 3, turtle 7. It
        // takes effect through sortChildren at the end of this method.
        g.setZIndex(0);

        final Sprite sky;
        // The sky's top edge is placed on the top of the camera: centre y = cameraHeight -
        // regionHeight/2.
        sky = new Sprite(ResourceManager.getInstance().cameraWidth * 0.5f,
                ResourceManager.getInstance().cameraHeight -
                        ( ResourceManager.getInstance().skyITextureRegion.getHeight() * 0.5f),
                ResourceManager.getInstance().skyITextureRegion,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
            @Override
            protected void preDraw (GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }
            @Override
            protected void postDraw (GLState pGLState, Camera pCamera) {
                super.postDraw(pGLState, pCamera);
                pGLState.disableDither();
            }
        };
        sky.setZIndex(0);

        final Sprite island;
        // The island is centred at y = 804, just above the 760 px top of the water gradient.
        island = new Sprite(ResourceManager.getInstance().cameraWidth * 0.5f,
                784 + 20,
                ResourceManager.getInstance().islandITextureRegion,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager()){
            @Override
            protected void preDraw (GLState pGLState, Camera pCamera) {
                super.preDraw(pGLState, pCamera);
                pGLState.enableDither();
            }
            @Override
            protected void postDraw (GLState pGLState, Camera pCamera) {
                super.postDraw(pGLState, pCamera);
                pGLState.disableDither();
            }
        };
        island.setZIndex(3);

        // The shark-and-ship sprite starts one full texture width left of x = 0, out of view, with
        // its centre y on the island's bottom edge.
        sharkAndShip = new SharkAndShip(
                -ResourceManager.getInstance().shark_and_shipITiledTextureRegion.getWidth(),
                island.getY() - island.getHeight() * 0.5f,
                ResourceManager.getInstance().shark_and_shipITiledTextureRegion,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager());

        sharkAndShip.setZIndex(3);

        // The turtle starts in the middle of the screen with its bottom edge at y = 100, which is
        // the top of the bottom physics wall.
        turtle = new Turtle(ResourceManager.getInstance().cameraWidth * 0.5f,
                ResourceManager.getInstance()
                        .turtleITiledTextureRegion.getHeight() * 0.5f + 100,
                ResourceManager.getInstance().turtleITiledTextureRegion,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager(),
                mPhysicsWorld);

        turtle.setZIndex(7);

        mMainScene.attachChild(g);
        mMainScene.attachChild(sky);
        mMainScene.attachChild(island);
        mMainScene.attachChild(sharkAndShip);
        mMainScene.attachChild(turtle);
        createHUD();

        // Children were attached in a different order from their Z-indices, so this sort is what
        // puts the turtle above the island, ship and sky.
        mMainScene.sortChildren();
    }

    @Override
    public void onShowScene() {
        // The pools are created each time the scene is shown and are given the scene and, for some
        // of them, the turtle. scorePool and livesPool also need the hud from createHUD, so
        // incrementScore, incrementLives and decreaseLives work only after this method has run.
        super.onShowScene();
        cloudPool = new CloudSpritePool(
                ResourceManager.getInstance().cloudletITiledTextureRegion,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager(),
                mMainScene, 1);
        fishPool = new FishSpritePool(
                ResourceManager.getInstance().fish_backITiledTextureRegion,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager(),
                mMainScene, 4);
        sharkPool = new SharkPool(
                ResourceManager.getInstance().sharkITiledTextureRegion,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager(),
                mMainScene, 5, turtle);
        starsGenerator = new StarsGenerator(
                ResourceManager.getInstance().yellowStarsITiledTextureRegion,
                ResourceManager.getInstance().redStarsITiledTextureRegion,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager(),
                6, turtle, mMainScene);
        birdPool = new BirdPool(
                ResourceManager.getInstance().birdITiledTextureRegion,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager(),
                mMainScene, 8, turtle);
        scorePool = new TiledScoreSpritePool(
                ResourceManager.getInstance().scoreSprite_TurtleITiledTextureRegion,
                ResourceManager.getInstance().engine.getVertexBufferObjectManager(),
                hud, mMainScene);
        livesPool = new TiledLivesSpritePool(
                ResourceManager.getInstance().scoreSprite_TurtleITiledTextureRegion.deepCopy(),
                ResourceManager.getInstance().engine.getVertexBufferObjectManager(),
                hud, mMainScene);
    }

    @Override
    public void onUnloadScene() {
        // Tears down what the scene set up outside itself: the camera HUD, the camera centre, both
        // music tracks, the banner view and the accelerometer.
        super.onUnloadScene();

        ResourceManager.getInstance().camera.setHUD(null);
        this.hud = null;

        // The camera is re-centred on the default view so that the next scene does not start from
        // an offset camera.
        ResourceManager.getInstance().camera.setCenter(ResourceManager.getInstance().cameraWidth * 0.5f,
                ResourceManager.getInstance().cameraHeight * 0.5f);
        releaseMusic();

        // Runs on the UI thread like the removal in gameOver; if gameOver already ran, adView is
        // null and this block does nothing.
        ResourceManager.getInstance().activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adView != null) {
                    ResourceManager.getInstance().frameLayout.removeView(adView);
                    adView.destroy();
                    adView = null;
                }
            }
        });

        ResourceManager.getInstance().engine.disableAccelerationSensor(ResourceManager.getInstance().context);
    }

    @Override
    public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem,
                                     final float pMenuItemLocalX, final float pMenuItemLocalY) {
        // Handles the three pause-menu items by ID. Each one plays the click sound when sound is
        // enabled; returning true marks the click as handled, and an unknown ID returns false.
        switch (pMenuItem.getID()) {
            case MENU_RESUME:
                if(UserData.getInstance().mSoundEnabled) {
                    ResourceManager.clickSound.play();
                }
                // Removing the pause child scene lets the main scene update and take touches
                // again; reset then returns the menu's items to their starting state for the next
                // pause.
                mMainScene.clearChildScene();
                mPauseScene.reset();

                // The resumed track is the one named by isTrackOnePlay, which each start and
                // completion handoff keeps up to date; nothing resumes while music is disabled.
                if (isTrackOnePlay && UserData.getInstance().mMusicEnabled) {
                    track_one.play();
                } else if(!isTrackOnePlay && UserData.getInstance().mMusicEnabled){
                    track_two.play();
                }

                gameState = GameState.Play;

                // The HUD is shown again because pauseGame hid it.
                hud.setVisible(true);

                return true;
            case MENU_SAVE_AND_QUIT:
                if(UserData.getInstance().mSoundEnabled) {
                    ResourceManager.clickSound.play();
                }
                // Saving has to come before setSplashScene, because the timed hand-off then leaves
                // this scene, and the save reads this session's counters.
                save_and_quit();

                setSplashScene();

                return true;
            case MENU_QUIT:
                if(UserData.getInstance().mSoundEnabled) {
                    ResourceManager.clickSound.play();
                }
                // Quit writes a record but resets the saved game, so the next start begins from
                // scratch.
                quitWithoutSave();

                setSplashScene();

                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        // Only a finger-down during Play lifts the turtle. Moves, releases and any touch while
        // paused or after game over fall through and return false.
        if (gameState == GameState.Play) {
            if (pSceneTouchEvent.isActionDown()) {
                turtle.sailUp();
                return true;
            }
        } 
        return false;
    }

    /**
     * Grants extra lives for yellow catches at 500, 1000, 2000, 5000, 7500, 10000, 15000, 30000,
     * 50000, 100000, 500000 and 1000000. The else-if chain tests only the first threshold not yet
     * flagged, so a call awards at most one life: with 1200 caught and no flags set, the first
     * call sets flag 0 and the next call sets flag 1.
     */
    public void testCollected_Yellow_Stars (){
        if(!upLife_Collect_Small_Stars[0]){
            if(catch_yellow_star >= 500){
                upLife_Collect_Small_Stars[0] = true;
                incrementLives();
            }

        } else if(upLife_Collect_Small_Stars[0] & !upLife_Collect_Small_Stars[1]){
            if(catch_yellow_star >= 1000){
                upLife_Collect_Small_Stars[1] = true;
                incrementLives();
            }

        } else if(upLife_Collect_Small_Stars[0] & upLife_Collect_Small_Stars[1] &
                !upLife_Collect_Small_Stars[2]){
            if(catch_yellow_star >= 2000){
                upLife_Collect_Small_Stars[2] = true;
                incrementLives();
            }

        } else if(upLife_Collect_Small_Stars[0] & upLife_Collect_Small_Stars[1] &
                upLife_Collect_Small_Stars[2] & !upLife_Collect_Small_Stars[3]){
            if(catch_yellow_star >= 5000){
                upLife_Collect_Small_Stars[3] = true;
                incrementLives();
            }

        } else if(upLife_Collect_Small_Stars[0] & upLife_Collect_Small_Stars[1] &
                upLife_Collect_Small_Stars[2] & upLife_Collect_Small_Stars[3] &
                !upLife_Collect_Small_Stars[4]){
            if(catch_yellow_star >= 7500){
                upLife_Collect_Small_Stars[4] = true;
                incrementLives();
            }
        } else if(upLife_Collect_Small_Stars[0] & upLife_Collect_Small_Stars[1] &
                upLife_Collect_Small_Stars[2] & upLife_Collect_Small_Stars[3] &
                upLife_Collect_Small_Stars[4] & !upLife_Collect_Small_Stars[5]){
            if(catch_yellow_star >= 10000){
                upLife_Collect_Small_Stars[5] = true;
                incrementLives();
            }
        } else if(upLife_Collect_Small_Stars[0] & upLife_Collect_Small_Stars[1] &
                upLife_Collect_Small_Stars[2] & upLife_Collect_Small_Stars[3] &
                upLife_Collect_Small_Stars[4] & upLife_Collect_Small_Stars[5] &
                !upLife_Collect_Small_Stars[6]){
            if(catch_yellow_star >= 15000){
                upLife_Collect_Small_Stars[6] = true;
                incrementLives();
            }
        } else if(upLife_Collect_Small_Stars[0] & upLife_Collect_Small_Stars[1] &
                upLife_Collect_Small_Stars[2] & upLife_Collect_Small_Stars[3] &
                upLife_Collect_Small_Stars[4] & upLife_Collect_Small_Stars[5] &
                upLife_Collect_Small_Stars[6] & !upLife_Collect_Small_Stars[7]){
            if(catch_yellow_star >= 30000){
                upLife_Collect_Small_Stars[7] = true;
                incrementLives();
            }
        } else if(upLife_Collect_Small_Stars[0] & upLife_Collect_Small_Stars[1] &
                upLife_Collect_Small_Stars[2] & upLife_Collect_Small_Stars[3] &
                upLife_Collect_Small_Stars[4] & upLife_Collect_Small_Stars[5] &
                upLife_Collect_Small_Stars[6] & upLife_Collect_Small_Stars[7] &
                !upLife_Collect_Small_Stars[8]){
            if(catch_yellow_star >= 50000){
                upLife_Collect_Small_Stars[8] = true;
                incrementLives();
            }
        } else if(upLife_Collect_Small_Stars[0] & upLife_Collect_Small_Stars[1] &
                upLife_Collect_Small_Stars[2] & upLife_Collect_Small_Stars[3] &
                upLife_Collect_Small_Stars[4] & upLife_Collect_Small_Stars[5] &
                upLife_Collect_Small_Stars[6] & upLife_Collect_Small_Stars[7] &
                upLife_Collect_Small_Stars[8] & !upLife_Collect_Small_Stars[9]){
            if(catch_yellow_star >= 100000){
                upLife_Collect_Small_Stars[9] = true;
                incrementLives();
            }
        } else if(upLife_Collect_Small_Stars[0] & upLife_Collect_Small_Stars[1] &
                upLife_Collect_Small_Stars[2] & upLife_Collect_Small_Stars[3] &
                upLife_Collect_Small_Stars[4] & upLife_Collect_Small_Stars[5] &
                upLife_Collect_Small_Stars[6] & upLife_Collect_Small_Stars[7] &
                upLife_Collect_Small_Stars[8] & upLife_Collect_Small_Stars[9] &
                !upLife_Collect_Small_Stars[10]){
            if(catch_yellow_star >= 500000){
                upLife_Collect_Small_Stars[10] = true;
                incrementLives();
            }
        } else if(upLife_Collect_Small_Stars[0] & upLife_Collect_Small_Stars[1] &
                upLife_Collect_Small_Stars[2] & upLife_Collect_Small_Stars[3] &
                upLife_Collect_Small_Stars[4] & upLife_Collect_Small_Stars[5] &
                upLife_Collect_Small_Stars[6] & upLife_Collect_Small_Stars[7] &
                upLife_Collect_Small_Stars[8] & upLife_Collect_Small_Stars[9] &
                upLife_Collect_Small_Stars[10] & !upLife_Collect_Small_Stars[11]){
            if(catch_yellow_star >= 1000000){
                upLife_Collect_Small_Stars[11] = true;
                incrementLives();
            }
        }
    }

    /**
     * The same one-step ladder for red catches, with thresholds 100, 200, 400, 1000, 1500, 2000,
     * 3000, 6000, 10000, 20000, 100000 and 200000. Once all twelve flags are set, no branch
     * matches and further calls do nothing.
     */
    public void testCollected_Red_Stars (){
        if(!upLife_Collect_Big_Stars[0]){
            if(catch_red_star >= 100){
                upLife_Collect_Big_Stars[0] = true;
                incrementLives();
            }

        } else if(upLife_Collect_Big_Stars[0] & !upLife_Collect_Big_Stars[1]){
            if(catch_red_star >= 200){
                upLife_Collect_Big_Stars[1] = true;
                incrementLives();
            }

        } else if(upLife_Collect_Big_Stars[0] & upLife_Collect_Big_Stars[1] &
                !upLife_Collect_Big_Stars[2]){
            if(catch_red_star >= 400){
                upLife_Collect_Big_Stars[2] = true;
                incrementLives();
            }

        } else if(upLife_Collect_Big_Stars[0] & upLife_Collect_Big_Stars[1] &
                upLife_Collect_Big_Stars[2] & !upLife_Collect_Big_Stars[3]){
            if(catch_red_star >= 1000){
                upLife_Collect_Big_Stars[3] = true;
                incrementLives();
            }

        } else if(upLife_Collect_Big_Stars[0] & upLife_Collect_Big_Stars[1] &
                upLife_Collect_Big_Stars[2] & upLife_Collect_Big_Stars[3] &
                !upLife_Collect_Big_Stars[4]){
            if(catch_red_star >= 1500){
                upLife_Collect_Big_Stars[4] = true;
                incrementLives();
            }
        } else if(upLife_Collect_Big_Stars[0] & upLife_Collect_Big_Stars[1] &
                upLife_Collect_Big_Stars[2] & upLife_Collect_Big_Stars[3] &
                upLife_Collect_Big_Stars[4] & !upLife_Collect_Big_Stars[5]){
            if(catch_red_star >= 2000){
                upLife_Collect_Big_Stars[5] = true;
                incrementLives();
            }
        } else if(upLife_Collect_Big_Stars[0] & upLife_Collect_Big_Stars[1] &
                upLife_Collect_Big_Stars[2] & upLife_Collect_Big_Stars[3] &
                upLife_Collect_Big_Stars[4] & upLife_Collect_Big_Stars[5] &
                !upLife_Collect_Big_Stars[6]){
            if(catch_red_star >= 3000){
                upLife_Collect_Big_Stars[6] = true;
                incrementLives();
            }
        } else if(upLife_Collect_Big_Stars[0] & upLife_Collect_Big_Stars[1] &
                upLife_Collect_Big_Stars[2] & upLife_Collect_Big_Stars[3] &
                upLife_Collect_Big_Stars[4] & upLife_Collect_Big_Stars[5] &
                upLife_Collect_Big_Stars[6] & !upLife_Collect_Big_Stars[7]){
            if(catch_red_star >= 6000){
                upLife_Collect_Big_Stars[7] = true;
                incrementLives();
            }
        } else if(upLife_Collect_Big_Stars[0] & upLife_Collect_Big_Stars[1] &
                upLife_Collect_Big_Stars[2] & upLife_Collect_Big_Stars[3] &
                upLife_Collect_Big_Stars[4] & upLife_Collect_Big_Stars[5] &
                upLife_Collect_Big_Stars[6] & upLife_Collect_Big_Stars[7] &
                !upLife_Collect_Big_Stars[8]){
            if(catch_red_star >= 10000){
                upLife_Collect_Big_Stars[8] = true;
                incrementLives();
            }
        } else if(upLife_Collect_Big_Stars[0] & upLife_Collect_Big_Stars[1] &
                upLife_Collect_Big_Stars[2] & upLife_Collect_Big_Stars[3] &
                upLife_Collect_Big_Stars[4] & upLife_Collect_Big_Stars[5] &
                upLife_Collect_Big_Stars[6] & upLife_Collect_Big_Stars[7] &
                upLife_Collect_Big_Stars[8] & !upLife_Collect_Big_Stars[9]){
            if(catch_red_star >= 20000){
                upLife_Collect_Big_Stars[9] = true;
                incrementLives();
            }
        } else if(upLife_Collect_Big_Stars[0] & upLife_Collect_Big_Stars[1] &
                upLife_Collect_Big_Stars[2] & upLife_Collect_Big_Stars[3] &
                upLife_Collect_Big_Stars[4] & upLife_Collect_Big_Stars[5] &
                upLife_Collect_Big_Stars[6] & upLife_Collect_Big_Stars[7] &
                upLife_Collect_Big_Stars[8] & upLife_Collect_Big_Stars[9] &
                !upLife_Collect_Big_Stars[10]){
            if(catch_red_star >= 100000){
                upLife_Collect_Big_Stars[10] = true;
                incrementLives();
            }
        } else if(upLife_Collect_Big_Stars[0] & upLife_Collect_Big_Stars[1] &
                upLife_Collect_Big_Stars[2] & upLife_Collect_Big_Stars[3] &
                upLife_Collect_Big_Stars[4] & upLife_Collect_Big_Stars[5] &
                upLife_Collect_Big_Stars[6] & upLife_Collect_Big_Stars[7] &
                upLife_Collect_Big_Stars[8] & upLife_Collect_Big_Stars[9] &
                upLife_Collect_Big_Stars[10] & !upLife_Collect_Big_Stars[11]){
            if(catch_red_star >= 200000){
                upLife_Collect_Big_Stars[11] = true;
                incrementLives();
            }
        }
    }

    /**
     * Pre-marks every threshold the restored catch counts already meet, using the same values as
     * the two ladder methods. A restored 1200 yellow catches, for example, sets yellow flags 0 and
     * 1, so the next reward comes only at 2000. The thresholds must be kept in step with the
     * ladder methods.
     */
    private void setUpLivesData() {
        if(catch_yellow_star >= 500){
            upLife_Collect_Small_Stars[0] = true;
        }
        if(catch_yellow_star >= 1000){
            upLife_Collect_Small_Stars[1] = true;
        }
        if(catch_yellow_star >= 2000){
            upLife_Collect_Small_Stars[2] = true;
        }
        if(catch_yellow_star >= 5000){
            upLife_Collect_Small_Stars[3] = true;
        }
        if(catch_yellow_star >= 7500){
            upLife_Collect_Small_Stars[4] = true;
        }
        if(catch_yellow_star >= 10000){
            upLife_Collect_Small_Stars[5] = true;
        }
        if(catch_yellow_star >= 15000){
            upLife_Collect_Small_Stars[6] = true;
        }
        if(catch_yellow_star >= 30000){
            upLife_Collect_Small_Stars[7] = true;
        }
        if(catch_yellow_star >= 50000){
            upLife_Collect_Small_Stars[8] = true;
        }
        if(catch_yellow_star >= 100000){
            upLife_Collect_Small_Stars[9] = true;
        }
        if(catch_yellow_star >= 500000){
            upLife_Collect_Small_Stars[10] = true;
        }
        if(catch_yellow_star >= 1000000){
            upLife_Collect_Small_Stars[11] = true;
        }

        if(catch_red_star >= 100){
            upLife_Collect_Big_Stars[0] = true;
        }
        if(catch_red_star >= 200){
            upLife_Collect_Big_Stars[1] = true;
        }
        if(catch_red_star >= 400){
            upLife_Collect_Big_Stars[2] = true;
        }
        if(catch_red_star >= 1000){
            upLife_Collect_Big_Stars[3] = true;
        }
        if(catch_red_star >= 1500){
            upLife_Collect_Big_Stars[4] = true;
        }
        if(catch_red_star >= 2000){
            upLife_Collect_Big_Stars[5] = true;
        }
        if(catch_red_star >= 3000){
            upLife_Collect_Big_Stars[6] = true;
        }
        if(catch_red_star >= 6000){
            upLife_Collect_Big_Stars[7] = true;
        }
        if(catch_red_star >= 10000){
            upLife_Collect_Big_Stars[8] = true;
        }
        if(catch_red_star >= 20000){
            upLife_Collect_Big_Stars[9] = true;
        }
        if(catch_red_star >= 100000){
            upLife_Collect_Big_Stars[10] = true;
        }
        if(catch_red_star >= 200000){
            upLife_Collect_Big_Stars[11] = true;
        }
    }

}
