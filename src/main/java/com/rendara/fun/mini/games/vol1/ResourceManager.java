/*
 * Loads, holds and releases the textures, fonts, sounds and looping music player used by two mini
 * games, their menus and a splash screen. Everything lives in public fields of one lazily created
 * instance, with sounds and music in static fields. setup must run before any loader, because
 * every loader reads engine, context and activity from it. Public static entry points group the
 * private loaders by screen: splash, menu, each game's level selector and play screen, and a
 * shared set of textures, sounds, music and fonts that every load entry point except the splash
 * one pulls in. Loaders build only fields that are still null, and unloaders release a texture
 * only when it reports being on the GPU, then null the field so a later load rebuilds it.
 */
package com.rendara.fun.mini.games.vol1;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.font.GradientFontFactory;
import org.andengine.opengl.font.GradientStrokeFont;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.adt.color.Color;

/**
 * Every asset field is public and read directly, and inside this class a null field is the only
 * marker for "not built yet". Each loader tests that marker before creating an atlas, and each
 * unloader sets it back to null after releasing. Texture and font fields belong to the single
 * instance, while the sounds and the music further down are static. Because only getInstance
 * creates the object, both kinds live for the whole process.
 */
public class ResourceManager {
    /**
     * Every loader gets its texture, sound, music or font manager from this engine, so it must be
     * set through setup before the first load call. Until then it is null, and the first manager
     * lookup throws a NullPointerException.
     */
    public Engine engine;
    /**
     * Asset source for every createFromAsset call, and the AssetManager source for the fonts. It
     * is set only by setup.
     */
    public Context context;
    /**
     * Used to read the gfx_path and font_path string resources, whose values prefix many of the
     * asset names below. Like engine, it must be set by setup before those loaders run.
     */
    public Activity activity;
    public Camera camera;
    public FrameLayout frameLayout;
    public FrameLayout.LayoutParams layoutParamsADS;
    public float cameraWidth;
    public float cameraHeight;
    /**
     * Filled lazily by getInstance and never cleared in this class. The loaded-or-null state of
     * every field therefore carries over between scenes, which is what lets repeated load calls
     * skip work already done.
     */
    private static ResourceManager INSTANCE;
    /**
     * Built alone in a 640 by 1024 atlas by loadMenuTextures and released by unloadMenuTextures.
     */
    public ITextureRegion background_main_menu;
    /**
     * The help, score and background layers each get their own atlas, and the options layer shares
     * its atlas with the on/off button. The other thirteen regions are all cut from one 1024 by
     * 1024 menu atlas and are rebuilt together whenever any of them is null.
     */
    public ITextureRegion button_start_turtle, button_start_frog, play_textITextureRegion, help_textITextureRegion, scores_textITextureRegion, quit_textITextureRegion, help_layer_turtleITextureRegion, help_layer_frogITextureRegion, button_back_turtleITextureRegion, button_back_frogITextureRegion, score_layerITextureRegion, background_layer_frogITextureRegion, background_layer_turtleITextureRegion, background_layer_optionsITextureRegion, frog_imageITextureRegion, turtle_imageITextureRegion, dropITextureRegion, options_textITextureRegion, button_back_optionsITextureRegion;
    /**
     * Three frames stacked in one column, cut from the right-hand part of the options-layer atlas,
     * so it is built together with that layer.
     */
    public ITiledTextureRegion on_offButtonITiledTextureRegion;
    /**
     * Belongs to the shared group. Every load entry point except the splash one loads it, and only
     * unloadSharedResources releases it.
     */
    public ITextureRegion helpButtonITextureRegion;
    /**
     * level_stars belongs to the shared group and ripples to the menu group. Each sits alone in
     * its own buildable atlas.
     */
    public ITiledTextureRegion level_starsITiledTextureRegion, ripplesITiledTextureRegion;
    /**
     * Both names share one 256 by 512 atlas, one stacked above the other, so a null in either
     * field rebuilds both.
     */
    public ITextureRegion greedyFrog_gameNameITextureRegion, turtleStars_gameNameITextureRegion;
    public ITextureRegion stars_rateITextureRegion;
    /**
     * Plain white size-32 font built by loadFonts, with the ten digits pre-rendered into its
     * texture.
     */
    public Font gameFont;
    /**
     * Three outlined gradient fonts from the same typeface file, each on its own 512 by 512 atlas.
     * They differ in size, fill gradient and stroke color.
     */
    public GradientStrokeFont gradientStrokegameFont_records, gradientStrokegameFont_frog, gradientStrokegameFont_turtle;
    //for levels selection
    public ITextureRegion background_level_selector_greedy_frogITextureRegion, background_level_selector_turtle_gameITextureRegion;
    /**
     * lock_frog and tile_frog belong to the frog level-select group. The rest are frog play-screen
     * textures loaded by loadGameTextureGreedyFrog, and the three background strips each fill a
     * separate 640 by 1024 atlas.
     */
    public ITextureRegion background_frog_leftITextureRegion, background_frog_centerITextureRegion, background_frog_rightITextureRegion, tile_frogITextureRegion, lock_frogITextureRegion, background_game_over_frog_gameITextureRegion;
    /**
     * numbers_frog is a level-select texture. The others are frog play-screen sheets, each alone
     * in a buildable atlas sized for its sheet.
     */
    public ITiledTextureRegion numbers_frogITiledTextureRegion, lives_frogITiledTextureRegion, scoreSpriteFrogITiledTextureRegion, lady_bugITiledTextureRegion, butterflyITiledTextureRegion, giftITiledTextureRegion, grassITiledTextureRegion, spiderITiledTextureRegion;
    public ITiledTextureRegion fish_background_frogGameITiledTextureRegion, beeITiledTextureRegion, worm_blueITiledTextureRegion, worm_greenITiledTextureRegion;
    /**
     * Level-select digits for the turtle game, built like numbers_frog from a ten-column sheet.
     */
    public ITiledTextureRegion numbers_turtleITiledTextureRegion;
    /**
     * Share one 256 by 256 atlas and are rebuilt together when either field is null.
     */
    public ITextureRegion tile_turtleITextureRegion, lock_turtleITextureRegion;
    /**
     * Alone in a 640 by 1024 atlas, with its asset path prefixed by the gfx_path resource.
     */
    public ITextureRegion background_game_over_turtle_gameITextureRegion;
    /**
     * All of these share one 1024 by 1024 atlas in loadGameTexturesTurtlesStars, together with
     * pauseButton_turtle and score_board_turtle. A null in any of those twelve fields rebuilds the
     * whole atlas.
     */
    public ITextureRegion saveButton_turtleITextureRegion, resumeButton_turtleITextureRegion, quitButton_turtleITextureRegion, newGameButton_turtleITextureRegion, eggITextureRegion, pauseText_turtleITextureRegion, skyITextureRegion, islandITextureRegion, unlimitedGameButtonTurtleITextureRegion, Game_Button_turtle_UnlimitedITextureRegion;
    /**
     * Most of these share the 1024 by 512 frog UI atlas. pauseText_frog and newGameButton_frog
     * share a separate 512 by 256 atlas.
     */
    public ITextureRegion resumeButton_frogITextureRegion, saveButton_frogITextureRegion, quitButton_frogITextureRegion, newGameButton_frogITextureRegion, score_boardITextureRegion, pauseButton_frogITextureRegion, unlimitedGameButtonITextureRegion, Game_Button_frog_UnlimitedITextureRegion, sheetITextureRegion, sheet_flowerITextureRegion, sightITextureRegion, pauseText_frogITextureRegion;
    public ITextureRegion score_board_turtleITextureRegion, pauseButton_turtleITextureRegion;
    /**
     * Turtle play-screen sheets, each in its own buildable atlas sized for that sheet.
     */
    public ITiledTextureRegion yellowStarsITiledTextureRegion, redStarsITiledTextureRegion, scoreSprite_TurtleITiledTextureRegion, turtleITiledTextureRegion, fish_backITiledTextureRegion, cloudletITiledTextureRegion, lives_turtleITiledTextureRegion;
    public ITiledTextureRegion shark_and_shipITiledTextureRegion;
    /**
     * tongue and frog are loaded with the frog game, and bird and shark with the turtle game,
     * although they are declared together here.
     */
    public ITiledTextureRegion tongueITiledTextureRegion, frogITiledTextureRegion, birdITiledTextureRegion, sharkITiledTextureRegion;
    /**
     * Splash-screen regions, each in its own atlas. loadSplashScreenResources loads them, and they
     * are released only as part of unloadSharedResources.
     */
    public ITextureRegion loaderITextureRegion, lableITextureRegion;

    /**
     * Private, so getInstance is the only way to obtain the object. All fields start null, which
     * every loader reads as "not loaded".
     */
    private ResourceManager() {

    }

    /**
     * Locking on the class makes concurrent first calls agree on one instance. Later calls still
     * take the lock but only return the existing object.
     */
    public static synchronized ResourceManager getInstance() {
        if (INSTANCE == null) INSTANCE = new ResourceManager();
        return INSTANCE;
    }


    /**
     * Stores the engine, context and activity that the loaders depend on, and exposes the camera,
     * its size and the ad layout through public fields. A second call replaces the references but
     * leaves already-built textures and sounds in place. Those assets remain registered with the
     * managers of the engine that built them.
     */
    public void setup(final Engine engine, final Context context, final Activity activity, final Camera c, final float cameraWidth, final float cameraHeight, final FrameLayout fl, FrameLayout.LayoutParams flp) {
        this.engine = engine;
        this.context = context;
        this.activity = activity;
        camera = c;
        this.cameraWidth = cameraWidth;
        this.cameraHeight = cameraHeight;
        frameLayout = fl;
        layoutParamsADS = flp;
    }

    /**
     * Loads the frog level-select textures, then the frog play-screen textures, then the shared
     * set. Each private loader takes the instance lock on its own, so the lock is not held across
     * the three calls. Assets already present are kept, so a second call only rebuilds what was
     * cleared in between.
     */
    public static void loadGameResourcesGreedyFrog() {
        getInstance().loadSelectLevelGreedyFrog();
        getInstance().loadGameTextureGreedyFrog();
        getInstance().loadSharedResources();
    }

    /**
     * Same three-step sequence for the turtle game: level-select textures, then play-screen
     * textures, then the shared set.
     */
    public static void loadGameResourcesTurtlesStars() {
        getInstance().loadSelectLevelTurtlesStars();
        getInstance().loadGameTexturesTurtlesStars();
        getInstance().loadSharedResources();
    }

    /**
     * Loads the menu textures, then the shared set. After any of the three load entry points, the
     * shared backgrounds, help button, sounds, music and fonts are present too.
     */
    public static void loadMenuResources() {
        getInstance().loadMenuTextures();
        getInstance().loadSharedResources();
    }

    /**
     * Releases the frog play-screen textures first, then the frog level-select ones, and leaves
     * the shared set loaded. System.gc is only a request to the runtime to collect.
     */
    public static void unloadGameResourcesGreedyFrog() {
        getInstance().unloadGameTexturesGreedyFrog();
        getInstance().unloadResourcesSelectLevelGreedyFrog();
        System.gc();
    }

    /**
     * Turtle counterpart, but it runs level-select first and play screen second, the reverse of
     * the frog version. The two unloaders touch disjoint fields, so their order has no effect.
     */
    public static void unloadGameResourcesTurtlesStars() {
        getInstance().unloadSelectLevelTurtlesStars();
        getInstance().unloadGameTexturesTurtlesStars();
        System.gc();
    }

    /**
     * Releases only the menu textures. The shared textures, sounds, fonts and music stay loaded.
     */
    public static void unloadMenuResources() {
        getInstance().unloadMenuTextures();
        System.gc();
    }

    /**
     * The only place that releases the shared textures, the sounds, the fonts and the splash
     * regions. The music player is not touched here, and its static field keeps the same object
     * for the next load entry point.
     */
    public static void unloadSharedResources() {
        getInstance().unloadSharedTextures();
        getInstance().unloadSounds();
        getInstance().unloadFonts();
        getInstance().unloadSplashScreen();
        System.gc();
    }

    /**
     * Loads only the two splash regions and not the shared set, so it needs nothing from the menu
     * or game loaders.
     */
    public static void loadSplashScreenResources() {
        getInstance().loadSplashScreen();
    }

    /**
     * Each step loads only what is not loaded yet.
     */
    private void loadSharedResources() {
        // Runs textures, then sounds, then music, then fonts. Each step is its own synchronized
        // call and none reads anything another step built, so their order has no effect on the
        // result.
        this.loadSharedTextures();
        this.loadSounds();
        // Besides building the player the first time, loadMusic sets looping to true on every
        // call, including calls where the player already exists.
        this.loadMusic();
        this.loadFonts();
    }

    /**
     * Builds the full-screen splash image and the small loader image in two separate atlases, each
     * only when its own field is null.
     */
    private synchronized void loadSplashScreen() {
        if (lableITextureRegion == null) {
            // 640 by 1024, RGBA_8888, with bilinear filtering and premultiplied alpha, the same
            // settings almost every atlas in this class uses. The splash image is placed at the
            // origin and must fit within these bounds.
            BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 640, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            lableITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "gfx/splash_screen.png", 0, 0);
            // Creating the region only registers the image as a source of the atlas. load() then
            // hands the atlas to the engine's texture manager, which uploads it to the GPU.
            bitmapTextureAtlas.load();
        }
        if (loaderITextureRegion == null) {
            // A 128 by 128 atlas of its own, so releasing the loader texture never touches the
            // splash texture, and vice versa.
            BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 128, 128, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            loaderITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "gfx/loader.png", 0, 0);
            bitmapTextureAtlas.load();
        }

    }

    /**
     * Each region is released only when its texture reports being on the GPU. Otherwise the field
     * keeps its region, so the next loadSplashScreen treats it as present and does not rebuild it.
     */
    private synchronized void unloadSplashScreen() {
        if (lableITextureRegion != null) {
            if (lableITextureRegion.getTexture().isLoadedToHardware()) {
                lableITextureRegion.getTexture().unload();
                lableITextureRegion = null;
            }
        }
        // Checked independently of the splash image. If only one of the two textures is on the
        // GPU, only that one is released and nulled.
        if (loaderITextureRegion != null) {
            if (loaderITextureRegion.getTexture().isLoadedToHardware()) {
                loaderITextureRegion.getTexture().unload();
                loaderITextureRegion = null;
            }
        }

    }

    /**
     * Level-select textures for the frog game: a ten-frame digit strip in a buildable atlas, plus
     * the lock and tile images in a fixed-layout atlas.
     */
    private synchronized void loadSelectLevelGreedyFrog() {
        if (numbers_frogITiledTextureRegion == null) {
            // A buildable atlas lets the builder place the sheet instead of using fixed
            // coordinates. Its size, 550 by 50, is the room the builder may fill.
            BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 550, 50, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            // Ten columns and one row split the sheet into ten equal frames. A 550-pixel-wide
            // sheet gives ten 55-pixel frames, one per digit.
            numbers_frogITiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buildableBitmapTextureAtlas, this.context, "gfx/numbers_frog.png", 10, 1);
            try {
                // Zero border spacing, source spacing and padding pack the sheet against the
                // corner with no gaps. build must finish before load, because build is what places
                // the sources in the atlas.
                buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 0));
                buildableBitmapTextureAtlas.load();
            } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
                e.printStackTrace();
            }
        }
        // A null in either field rebuilds both regions on a new atlas and overwrites both fields.
        if (lock_frogITextureRegion == null || tile_frogITextureRegion == null) {
            BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 256, 256, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            lock_frogITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "gfx/lock_frog.png", 0, 0);
            // Placed 74 pixels below the lock image, so the lock image has at most 74 pixels of
            // height before the two overlap. The tile gets the remaining 182 pixels of the
            // 256-pixel height.
            tile_frogITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "gfx/tile_frog.png", 0, 74);
            bitmapTextureAtlas.load();
        }
    }

    /**
     * Three independent checks, one per field, each nulling its field only when its texture is on
     * the GPU.
     */
    private synchronized void unloadResourcesSelectLevelGreedyFrog() {
        if (numbers_frogITiledTextureRegion != null) {
            if (numbers_frogITiledTextureRegion.getTexture().isLoadedToHardware()) {
                numbers_frogITiledTextureRegion.getTexture().unload();
                numbers_frogITiledTextureRegion = null;
            }
        }
        // lock_frog and tile_frog point into the same 256 by 256 texture, so releasing through
        // both fields requests unload of that one texture twice.
        if (lock_frogITextureRegion != null) {
            if (lock_frogITextureRegion.getTexture().isLoadedToHardware()) {
                lock_frogITextureRegion.getTexture().unload();
                lock_frogITextureRegion = null;
            }
        }
        if (tile_frogITextureRegion != null) {
            if (tile_frogITextureRegion.getTexture().isLoadedToHardware()) {
                tile_frogITextureRegion.getTexture().unload();
                tile_frogITextureRegion = null;
            }
        }
    }

    /**
     * Frog play-screen textures. Each block builds only when its field, or any field of its group,
     * is null, so a call after a partial unload rebuilds just the cleared parts.
     */
    private synchronized void loadGameTextureGreedyFrog() {
        // The left, center and right background strips each fill their own 640 by 1024 atlas at
        // the origin.
        if (background_frog_leftITextureRegion == null) {  //big background size
            BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 640, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            background_frog_leftITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "gfx/background_frog_01.png", 0, 0);
            bitmapTextureAtlas.load();
        }
        if (background_frog_centerITextureRegion == null) { //big background size
            BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 640, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            background_frog_centerITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "gfx/background_frog_02.png", 0, 0);
            bitmapTextureAtlas.load();
        }
        if (background_frog_rightITextureRegion == null) { //big background size
            BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 640, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            background_frog_rightITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "gfx/background_frog_03.png", 0, 0);
            bitmapTextureAtlas.load();
        }

        //Game UI textures
        if (saveButton_frogITextureRegion == null || quitButton_frogITextureRegion == null || resumeButton_frogITextureRegion == null || score_boardITextureRegion == null || pauseButton_frogITextureRegion == null || Game_Button_frog_UnlimitedITextureRegion == null || unlimitedGameButtonITextureRegion == null || sheetITextureRegion == null || sheet_flowerITextureRegion == null || sightITextureRegion == null) {
            // 1024 by 512 UI atlas with hand-placed coordinates. A left column of three buttons
            // sits at x 0. From x 305 come the score board and pause button on the top row, the
            // two unlimited buttons at y 105, and the sheet, flower and sight images at y 270. Any
            // change to an image's size must be checked against these offsets.
            BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 1024, 512, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            // Names built from the gfx_path string resource are read from whatever asset folder
            // that resource names. The plain "gfx/" names always come from the same folder.
            saveButton_frogITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, activity.getString(R.string.gfx_path) + "saveButton_frog.png", 0, 0);
            // The buttons step down 155 pixels at a time: save at 0, quit at 155, resume at 310.
            // Each is at most 155 tall, and resume must end by y 512, which leaves it up to 202
            // pixels.
            quitButton_frogITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, activity.getString(R.string.gfx_path) + "quitButton_frog.png", 0, 155);
            resumeButton_frogITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, activity.getString(R.string.gfx_path) + "resumeButton_frog.png", 0, 310);
            // The left column stops at x 305, so the three buttons can be at most 305 pixels wide.
            score_boardITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "gfx/score_board_frog.png", 305, 0);
            // At x 950 the pause button has 74 pixels of width before the atlas edge, and the
            // score board to its left can be at most 645 wide.
            pauseButton_frogITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "gfx/pause_frog.png", 950, 0);
            // The two unlimited buttons start 355 pixels apart, at x 305 and 660, so the first is
            // at most 355 wide and the second at most 364.
            Game_Button_frog_UnlimitedITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, activity.getString(R.string.gfx_path) + "GameButton_frog_Unlimited.png", 305, 105);
            unlimitedGameButtonITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, activity.getString(R.string.gfx_path) + "unlimitedGameButton_frog.png", 660, 105);
            // The three small images start 215 pixels apart on the y 270 row, at x 305, 520 and
            // 735. The first two are at most 215 wide and the third at most 289, with 242 pixels
            // of height left below.
            sheetITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "gfx/sheet.png", 305, 270);
            sheet_flowerITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "gfx/sheet_flower.png", 520, 270);
            sightITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "gfx/sight.png", 735, 270);
            bitmapTextureAtlas.load();
        }
        if (pauseText_frogITextureRegion == null || newGameButton_frogITextureRegion == null) {
            // A separate 512 by 256 atlas holds the pause title and the new-game button.
            BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 512, 256, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            pauseText_frogITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, activity.getString(R.string.gfx_path) + "pause_text_frog.png", 0, 0);
            // Starts at y 105, so the pause title above it is at most 105 tall.
            newGameButton_frogITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, activity.getString(R.string.gfx_path) + "newGameButton_frog.png", 0, 105);
            bitmapTextureAtlas.load();
        }

        // Game textures
        if (tongueITiledTextureRegion == null) {
            // A 100 by 50 atlas with two columns, so each tongue frame is half the sheet width, or
            // 50 pixels if the sheet fills the atlas.
            BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 100, 50, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            tongueITiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buildableBitmapTextureAtlas, this.context, "gfx/tongue.png", 2, 1);
            try {
                buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 0));
                buildableBitmapTextureAtlas.load();
            } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
                e.printStackTrace();
            }
        }

        if (frogITiledTextureRegion == null) {
            // Five columns by four rows give 20 frames. A sheet filling this 1020 by 944 atlas
            // yields 204 by 236 frames.
            BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1020, 944, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            frogITiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buildableBitmapTextureAtlas, this.context, "gfx/frog_full.png", 5, 4);
            try {
                buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 0));
                buildableBitmapTextureAtlas.load();
            } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
                e.printStackTrace();
            }
        }

        if (lives_frogITiledTextureRegion == null) {
            // One column of eleven frames. If the sheet fills the 200 by 814 atlas, each frame is
            // 200 by 74.
            BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 200, 814, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            lives_frogITiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buildableBitmapTextureAtlas, this.context, "gfx/lives_frog.png", 1, 11);
            try {
                buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 0));
                buildableBitmapTextureAtlas.load();
            } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
                e.printStackTrace();
            }
        }
        if (fish_background_frogGameITiledTextureRegion == null) {
            // Eleven columns by two rows give 22 frames, all packed with zero spacing.
            BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 594, 81, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            fish_background_frogGameITiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buildableBitmapTextureAtlas, this.context, "gfx/fish_sprite_frog_game.png", 11, 2);
            try {
                buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 0));
                buildableBitmapTextureAtlas.load();
            } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
                e.printStackTrace();
            }
        }
        if (beeITiledTextureRegion == null) {
            // Eight by four gives 32 frames. A full 800 by 400 sheet yields 100-pixel square
            // frames.
            BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 800, 400, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            beeITiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buildableBitmapTextureAtlas, this.context, "gfx/bee_sprite.png", 8, 4);
            try {
                buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 0));
                buildableBitmapTextureAtlas.load();
            } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
                e.printStackTrace();
            }
        }
        if (worm_blueITiledTextureRegion == null) {
            // Seven by five gives 35 frames. A full 1001 by 510 sheet yields 143 by 102 frames.
            BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1001, 510, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            worm_blueITiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buildableBitmapTextureAtlas, this.context, "gfx/worm_blue.png", 7, 5);
            try {
                buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 0));
                buildableBitmapTextureAtlas.load();
            } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
                e.printStackTrace();
            }
        }
        if (scoreSpriteFrogITiledTextureRegion == null) {
            // One column of 13 frames, read through the gfx_path prefix. A full 160 by 520 sheet
            // gives 160 by 40 frames.
            BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 160, 520, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            scoreSpriteFrogITiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buildableBitmapTextureAtlas, this.context, activity.getString(R.string.gfx_path) + "score_sprite.png", 1, 13);
            try {
                buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 0));
                buildableBitmapTextureAtlas.load();
            } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
                e.printStackTrace();
            }
        }
        if (worm_greenITiledTextureRegion == null) {
            // Four by four gives 16 frames. A full 572 by 360 sheet gives 143 by 90 frames.
            BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 572, 360, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            worm_greenITiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buildableBitmapTextureAtlas, this.context, "gfx/worm_green.png", 4, 4);
            try {
                buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 0));
                buildableBitmapTextureAtlas.load();
            } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
                e.printStackTrace();
            }
        }
        if (lady_bugITiledTextureRegion == null) {
            // Six by six gives 36 frames, packed at the atlas corner.
            BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 639, 612, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            lady_bugITiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buildableBitmapTextureAtlas, this.context, "gfx/ladybug_sprite.png", 6, 6);
            try {
                buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 0));
                buildableBitmapTextureAtlas.load();
            } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
                e.printStackTrace();
            }
        }
        if (butterflyITiledTextureRegion == null) {
            // Eight by two gives 16 frames. A full 640 by 164 sheet gives 80 by 82 frames.
            BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 640, 164, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            butterflyITiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buildableBitmapTextureAtlas, this.context, "gfx/butterfly_sprite.png", 8, 2);
            try {
                buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 0));
                buildableBitmapTextureAtlas.load();
            } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
                e.printStackTrace();
            }
        }
        if (giftITiledTextureRegion == null) {
            // Eight by four gives 32 frames. A full 800 by 416 sheet gives 100 by 104 frames.
            BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 800, 416, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            giftITiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buildableBitmapTextureAtlas, this.context, "gfx/gift_sprite.png", 8, 4);
            try {
                buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 0));
                buildableBitmapTextureAtlas.load();
            } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
                e.printStackTrace();
            }
        }
        if (grassITiledTextureRegion == null) {
            // Two frames side by side. A full 200 by 58 sheet gives 100 by 58 each.
            BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 200, 58, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            grassITiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buildableBitmapTextureAtlas, this.context, "gfx/grass.png", 2, 1);
            try {
                buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 0));
                buildableBitmapTextureAtlas.load();
            } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
                e.printStackTrace();
            }
        }
        if (spiderITiledTextureRegion == null) {
            // Nine by four gives 36 frames. A full 900 by 408 sheet gives 100 by 102 frames.
            BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 900, 408, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            spiderITiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buildableBitmapTextureAtlas, this.context, "gfx/spider_sprite.png", 9, 4);
            try {
                buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 0));
                buildableBitmapTextureAtlas.load();
            } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
                e.printStackTrace();
            }
        }
        if (background_game_over_frog_gameITextureRegion == null) {
            // Full-screen game-over image alone in a 640 by 1024 atlas, read through the gfx_path
            // prefix.
            BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 640, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            background_game_over_frog_gameITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, activity.getString(R.string.gfx_path) + "game_over_frog_game.png", 0, 0);
            bitmapTextureAtlas.load();
        }
    }

    /**
     * Releases every frog play-screen region. Ten of them come from the single UI atlas and two
     * from the pause atlas, so unload is requested on those shared textures once per field. Each
     * field is nulled only when its own check finds the texture on the GPU.
     */
    private synchronized void unloadGameTexturesGreedyFrog() {
        if (background_frog_leftITextureRegion != null) {
            if (background_frog_leftITextureRegion.getTexture().isLoadedToHardware()) {
                background_frog_leftITextureRegion.getTexture().unload();
                background_frog_leftITextureRegion = null;
            }
        }
        if (background_frog_centerITextureRegion != null) {
            if (background_frog_centerITextureRegion.getTexture().isLoadedToHardware()) {
                background_frog_centerITextureRegion.getTexture().unload();
                background_frog_centerITextureRegion = null;
            }
        }
        if (background_frog_rightITextureRegion != null) {
            if (background_frog_rightITextureRegion.getTexture().isLoadedToHardware()) {
                background_frog_rightITextureRegion.getTexture().unload();
                background_frog_rightITextureRegion = null;
            }
        }
        // First of the UI-atlas fields. The sheet, pause button, flower, sight, score board,
        // resume, save, quit and both unlimited buttons all point into this same texture.
        if (sheetITextureRegion != null) {
            if (sheetITextureRegion.getTexture().isLoadedToHardware()) {
                sheetITextureRegion.getTexture().unload();
                sheetITextureRegion = null;
            }
        }
        if (pauseButton_frogITextureRegion != null) {
            if (pauseButton_frogITextureRegion.getTexture().isLoadedToHardware()) {
                pauseButton_frogITextureRegion.getTexture().unload();
                pauseButton_frogITextureRegion = null;
            }
        }
        if (sheet_flowerITextureRegion != null) {
            if (sheet_flowerITextureRegion.getTexture().isLoadedToHardware()) {
                sheet_flowerITextureRegion.getTexture().unload();
                sheet_flowerITextureRegion = null;
            }
        }
        if (sightITextureRegion != null) {
            if (sightITextureRegion.getTexture().isLoadedToHardware()) {
                sightITextureRegion.getTexture().unload();
                sightITextureRegion = null;
            }
        }
        if (score_boardITextureRegion != null) {
            if (score_boardITextureRegion.getTexture().isLoadedToHardware()) {
                score_boardITextureRegion.getTexture().unload();
                score_boardITextureRegion = null;
            }
        }
        // pauseText_frog and newGameButton_frog share the 512 by 256 pause atlas, so both checks
        // reach the same texture.
        if (pauseText_frogITextureRegion != null) {
            if (pauseText_frogITextureRegion.getTexture().isLoadedToHardware()) {
                pauseText_frogITextureRegion.getTexture().unload();
                pauseText_frogITextureRegion = null;
            }
        }
        if (resumeButton_frogITextureRegion != null) {
            if (resumeButton_frogITextureRegion.getTexture().isLoadedToHardware()) {
                resumeButton_frogITextureRegion.getTexture().unload();
                resumeButton_frogITextureRegion = null;
            }
        }
        if (saveButton_frogITextureRegion != null) {
            if (saveButton_frogITextureRegion.getTexture().isLoadedToHardware()) {
                saveButton_frogITextureRegion.getTexture().unload();
                saveButton_frogITextureRegion = null;
            }
        }
        if (quitButton_frogITextureRegion != null) {
            if (quitButton_frogITextureRegion.getTexture().isLoadedToHardware()) {
                quitButton_frogITextureRegion.getTexture().unload();
                quitButton_frogITextureRegion = null;
            }
        }
        if (newGameButton_frogITextureRegion != null) {
            if (newGameButton_frogITextureRegion.getTexture().isLoadedToHardware()) {
                newGameButton_frogITextureRegion.getTexture().unload();
                newGameButton_frogITextureRegion = null;
            }
        }
        if (unlimitedGameButtonITextureRegion != null) {
            if (unlimitedGameButtonITextureRegion.getTexture().isLoadedToHardware()) {
                unlimitedGameButtonITextureRegion.getTexture().unload();
                unlimitedGameButtonITextureRegion = null;
            }
        }
        if (Game_Button_frog_UnlimitedITextureRegion != null) {
            if (Game_Button_frog_UnlimitedITextureRegion.getTexture().isLoadedToHardware()) {
                Game_Button_frog_UnlimitedITextureRegion.getTexture().unload();
                Game_Button_frog_UnlimitedITextureRegion = null;
            }
        }
        // From here on, each tiled region has its own atlas, so each check releases exactly one
        // texture.
        if (tongueITiledTextureRegion != null) {
            if (tongueITiledTextureRegion.getTexture().isLoadedToHardware()) {
                tongueITiledTextureRegion.getTexture().unload();
                tongueITiledTextureRegion = null;
            }
        }
        if (frogITiledTextureRegion != null) {
            if (frogITiledTextureRegion.getTexture().isLoadedToHardware()) {
                frogITiledTextureRegion.getTexture().unload();
                frogITiledTextureRegion = null;
            }
        }
        if (lives_frogITiledTextureRegion != null) {
            if (lives_frogITiledTextureRegion.getTexture().isLoadedToHardware()) {
                lives_frogITiledTextureRegion.getTexture().unload();
                lives_frogITiledTextureRegion = null;
            }
        }
        if (fish_background_frogGameITiledTextureRegion != null) {
            if (fish_background_frogGameITiledTextureRegion.getTexture().isLoadedToHardware()) {
                fish_background_frogGameITiledTextureRegion.getTexture().unload();
                fish_background_frogGameITiledTextureRegion = null;
            }
        }
        if (beeITiledTextureRegion != null) {
            if (beeITiledTextureRegion.getTexture().isLoadedToHardware()) {
                beeITiledTextureRegion.getTexture().unload();
                beeITiledTextureRegion = null;
            }
        }
        if (worm_blueITiledTextureRegion != null) {
            if (worm_blueITiledTextureRegion.getTexture().isLoadedToHardware()) {
                worm_blueITiledTextureRegion.getTexture().unload();
                worm_blueITiledTextureRegion = null;
            }
        }
        if (scoreSpriteFrogITiledTextureRegion != null) {
            if (scoreSpriteFrogITiledTextureRegion.getTexture().isLoadedToHardware()) {
                scoreSpriteFrogITiledTextureRegion.getTexture().unload();
                scoreSpriteFrogITiledTextureRegion = null;
            }
        }
        if (worm_greenITiledTextureRegion != null) {
            if (worm_greenITiledTextureRegion.getTexture().isLoadedToHardware()) {
                worm_greenITiledTextureRegion.getTexture().unload();
                worm_greenITiledTextureRegion = null;
            }
        }
        if (lady_bugITiledTextureRegion != null) {
            if (lady_bugITiledTextureRegion.getTexture().isLoadedToHardware()) {
                lady_bugITiledTextureRegion.getTexture().unload();
                lady_bugITiledTextureRegion = null;
            }
        }
        if (butterflyITiledTextureRegion != null) {
            if (butterflyITiledTextureRegion.getTexture().isLoadedToHardware()) {
                butterflyITiledTextureRegion.getTexture().unload();
                butterflyITiledTextureRegion = null;
            }
        }
        if (giftITiledTextureRegion != null) {
            if (giftITiledTextureRegion.getTexture().isLoadedToHardware()) {
                giftITiledTextureRegion.getTexture().unload();
                giftITiledTextureRegion = null;
            }
        }
        if (grassITiledTextureRegion != null) {
            if (grassITiledTextureRegion.getTexture().isLoadedToHardware()) {
                grassITiledTextureRegion.getTexture().unload();
                grassITiledTextureRegion = null;
            }
        }
        if (spiderITiledTextureRegion != null) {
            if (spiderITiledTextureRegion.getTexture().isLoadedToHardware()) {
                spiderITiledTextureRegion.getTexture().unload();
                spiderITiledTextureRegion = null;
            }
        }
        // Last frog play-screen region. lock_frog, tile_frog and numbers_frog are left for
        // unloadResourcesSelectLevelGreedyFrog.
        if (background_game_over_frog_gameITextureRegion != null) {
            if (background_game_over_frog_gameITextureRegion.getTexture().isLoadedToHardware()) {
                background_game_over_frog_gameITextureRegion.getTexture().unload();
                background_game_over_frog_gameITextureRegion = null;
            }
        }
    }

    /**
     * Turtle level-select textures with the same layout as the frog ones: a ten-frame digit strip
     * in a 550 by 50 buildable atlas, and lock and tile images 74 pixels apart in a 256 by 256
     * atlas.
     */
    private synchronized void loadSelectLevelTurtlesStars() {
        if (numbers_turtleITiledTextureRegion == null) {
            BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 550, 50, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            // Ten frames from one row. A full 550-pixel-wide sheet gives 55-pixel frames.
            numbers_turtleITiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buildableBitmapTextureAtlas, this.context, "gfx/numbers_turtle.png", 10, 1);
            try {
                buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 0));
                buildableBitmapTextureAtlas.load();
            } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
                e.printStackTrace();
            }
        }
        // A null in either field rebuilds both regions on a new atlas.
        if (lock_turtleITextureRegion == null || tile_turtleITextureRegion == null) {
            BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 256, 256, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            lock_turtleITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "gfx/lock_turtle.png", 0, 0);
            tile_turtleITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "gfx/tile_turtle.png", 0, 74);
            bitmapTextureAtlas.load();
        }
    }

    /**
     * Same release rule as the frog version: each field is cleared only when its texture is on the
     * GPU.
     */
    private synchronized void unloadSelectLevelTurtlesStars() {
        if (numbers_turtleITiledTextureRegion != null) {
            if (numbers_turtleITiledTextureRegion.getTexture().isLoadedToHardware()) {
                numbers_turtleITiledTextureRegion.getTexture().unload();
                numbers_turtleITiledTextureRegion = null;
            }
        }
        // lock_turtle and tile_turtle share one texture, so unload is requested on it through both
        // fields.
        if (lock_turtleITextureRegion != null) {
            if (lock_turtleITextureRegion.getTexture().isLoadedToHardware()) {
                lock_turtleITextureRegion.getTexture().unload();
                lock_turtleITextureRegion = null;
            }
        }
        if (tile_turtleITextureRegion != null) {
            if (tile_turtleITextureRegion.getTexture().isLoadedToHardware()) {
                tile_turtleITextureRegion.getTexture().unload();
                tile_turtleITextureRegion = null;
            }
        }
    }

    /**
     * Turtle play-screen textures: one large shared atlas for the sky, island, buttons and egg,
     * then a buildable atlas for each animation sheet, and a separate game-over image.
     */
    private synchronized void loadGameTexturesTurtlesStars() {
        // background
        if (skyITextureRegion == null || unlimitedGameButtonTurtleITextureRegion == null || Game_Button_turtle_UnlimitedITextureRegion == null || islandITextureRegion == null || quitButton_turtleITextureRegion == null || newGameButton_turtleITextureRegion == null || pauseText_turtleITextureRegion == null || pauseButton_turtleITextureRegion == null || eggITextureRegion == null || resumeButton_turtleITextureRegion == null || score_board_turtleITextureRegion == null || saveButton_turtleITextureRegion == null) {
            // 1024 by 1024 atlas with hand-placed regions. A left column at x 0 holds sky, island,
            // quit, resume and save. A right column at x 645 holds the top three buttons. A row at
            // y 515 holds the pause text, pause button and egg. Moving or resizing one image means
            // checking its neighbours' coordinates.
            BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            // The sky must end before the island at y 270 and before the right column at x 645, so
            // it fits within 645 by 270.
            skyITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "gfx/sky.png", 0, 0);
            // Right column: one unlimited button at y 0, the other at 165, and new game at 330.
            // The first two are at most 165 tall, and all three at most 379 wide.
            unlimitedGameButtonTurtleITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, activity.getString(R.string.gfx_path) + "unlimitedGameButton_turtle.png", 645, 0);
            Game_Button_turtle_UnlimitedITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, activity.getString(R.string.gfx_path) + "GameButton_turtle_Unlimited.png", 645, 165);
            // The island sits between y 270 and the quit button at 515, so it is at most 245 tall.
            islandITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "gfx/island.png", 0, 270);
            newGameButton_turtleITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, activity.getString(R.string.gfx_path) + "newGameButton_turtle.png", 645, 330);
            // Row at y 515: quit at x 0, pause text at 305, pause button at 790, egg at 870. The
            // pause text is at most 485 wide, the pause button 80 and the egg 154.
            quitButton_turtleITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, activity.getString(R.string.gfx_path) + "quitButton_turtle.png", 0, 515);
            pauseText_turtleITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, activity.getString(R.string.gfx_path) + "pause_text_turtle.png", 305, 515);
            pauseButton_turtleITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "gfx/pause_turtle.png", 790, 515);
            eggITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "gfx/egg.png", 870, 515);
            // Resume at y 680 and save at 845 leave resume 165 pixels of height. The score board
            // starts at y 620 beside them at x 305, right of the left column.
            resumeButton_turtleITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, activity.getString(R.string.gfx_path) + "resumeButton_turtle.png", 0, 680);
            score_board_turtleITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "gfx/score_board_turtle.png", 305, 620);
            saveButton_turtleITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, activity.getString(R.string.gfx_path) + "saveButton_turtle.png", 0, 845);
            bitmapTextureAtlas.load();
        }
        // Same 200 by 814, eleven-frame layout as the frog lives sheet, giving 200 by 74 frames
        // for a full sheet.
        if (lives_turtleITiledTextureRegion == null) {
            BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 200, 814, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            lives_turtleITiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buildableBitmapTextureAtlas, this.context, "gfx/lives_turtle.png", 1, 11);
            try {
                buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 0));
                buildableBitmapTextureAtlas.load();
            } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
                e.printStackTrace();
            }
        }
        if (cloudletITiledTextureRegion == null) {
            // Two frames. A full 216 by 50 sheet gives 108 by 50 each.
            BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 216, 50, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            cloudletITiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buildableBitmapTextureAtlas, this.context, "gfx/cloudlet.png", 2, 1);
            try {
                buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 0));
                buildableBitmapTextureAtlas.load();
            } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
                e.printStackTrace();
            }
        }
        if (yellowStarsITiledTextureRegion == null) {
            // Nine frames in a row. A full 360 by 40 sheet gives 40-pixel square frames.
            BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 360, 40, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            yellowStarsITiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buildableBitmapTextureAtlas, this.context, "gfx/yellow_star_sprite.png", 9, 1);
            try {
                buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 0));
                buildableBitmapTextureAtlas.load();
            } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
                e.printStackTrace();
            }
        }
        if (redStarsITiledTextureRegion == null) {
            // Same nine-frame layout as the yellow stars at a larger size: 60-pixel square frames
            // for a full 540 by 60 sheet.
            BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 540, 60, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            redStarsITiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buildableBitmapTextureAtlas, this.context, "gfx/red_star_sprite.png", 9, 1);
            try {
                buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 0));
                buildableBitmapTextureAtlas.load();
            } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
                e.printStackTrace();
            }
        }
        if (scoreSprite_TurtleITiledTextureRegion == null) {
            // One column of four frames. A full 160 by 160 sheet gives 160 by 40 frames.
            BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 160, 160, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            scoreSprite_TurtleITiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buildableBitmapTextureAtlas, this.context, "gfx/score_sprite_turtle.png", 1, 4);
            try {
                buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 0));
                buildableBitmapTextureAtlas.load();
            } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
                e.printStackTrace();
            }
        }
        if (shark_and_shipITiledTextureRegion == null) {
            // Two frames. A full 232 by 54 sheet gives 116 by 54 each.
            BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 232, 54, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            shark_and_shipITiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buildableBitmapTextureAtlas, this.context, "gfx/shake_and_ship.png", 2, 1);
            try {
                buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 0));
                buildableBitmapTextureAtlas.load();
            } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
                e.printStackTrace();
            }
        }
        if (turtleITiledTextureRegion == null) {
            // Seven frames in one row. A full 700 by 100 sheet gives 100-pixel square frames.
            BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 700, 100, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            turtleITiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buildableBitmapTextureAtlas, this.context, "gfx/turtle_sprite.png", 7, 1);
            try {
                buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 0));
                buildableBitmapTextureAtlas.load();
            } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
                e.printStackTrace();
            }
        }
        if (fish_backITiledTextureRegion == null) {
            // The only atlas here that uses TextureOptions.BILINEAR instead of
            // BILINEAR_PREMULTIPLYALPHA, so its pixels are uploaded without alpha premultiplied
            // into the colors.
            BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 264, 62, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
            fish_backITiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buildableBitmapTextureAtlas, this.context, "gfx/fish_back.png", 4, 1);
            try {
                buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 0));
                buildableBitmapTextureAtlas.load();
            } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
                e.printStackTrace();
            }
        }
        if (sharkITiledTextureRegion == null) {
            // Six by six gives 36 frames. A full 768 by 780 sheet gives 128 by 130 frames.
            BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 768, 780, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            sharkITiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buildableBitmapTextureAtlas, this.context, "gfx/shake_sprite.png", 6, 6);
            try {
                buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 0));
                buildableBitmapTextureAtlas.load();
            } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
                e.printStackTrace();
            }
        }
        if (birdITiledTextureRegion == null) {
            // Eight by two gives 16 frames. A full 1024 by 186 sheet gives 128 by 93 frames.
            BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 1024, 186, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            birdITiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buildableBitmapTextureAtlas, this.context, "gfx/bird_sprite.png", 8, 2);
            try {
                buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 0));
                buildableBitmapTextureAtlas.load();
            } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
                e.printStackTrace();
            }
        }
        if (background_game_over_turtle_gameITextureRegion == null) {
            // Game-over image alone in a 640 by 1024 atlas, with its path prefixed by gfx_path.
            BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 640, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            background_game_over_turtle_gameITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, activity.getString(R.string.gfx_path) + "game_over_turtle_game.png", 0, 0);
            bitmapTextureAtlas.load();
        }
    }

    /**
     * Releases all turtle play-screen regions. The twelve regions from the shared 1024 by 1024
     * atlas each request unload of that one texture. The level-select digits, lock and tile are
     * left to unloadSelectLevelTurtlesStars.
     */
    private synchronized void unloadGameTexturesTurtlesStars() {
        if (skyITextureRegion != null) {
            if (skyITextureRegion.getTexture().isLoadedToHardware()) {
                skyITextureRegion.getTexture().unload();
                skyITextureRegion = null;
            }
        }
        if (islandITextureRegion != null) {
            if (islandITextureRegion.getTexture().isLoadedToHardware()) {
                islandITextureRegion.getTexture().unload();
                islandITextureRegion = null;
            }
        }
        if (unlimitedGameButtonTurtleITextureRegion != null) {
            if (unlimitedGameButtonTurtleITextureRegion.getTexture().isLoadedToHardware()) {
                unlimitedGameButtonTurtleITextureRegion.getTexture().unload();
                unlimitedGameButtonTurtleITextureRegion = null;
            }
        }
        if (Game_Button_turtle_UnlimitedITextureRegion != null) {
            if (Game_Button_turtle_UnlimitedITextureRegion.getTexture().isLoadedToHardware()) {
                Game_Button_turtle_UnlimitedITextureRegion.getTexture().unload();
                Game_Button_turtle_UnlimitedITextureRegion = null;
            }
        }
        if (cloudletITiledTextureRegion != null) {
            if (cloudletITiledTextureRegion.getTexture().isLoadedToHardware()) {
                cloudletITiledTextureRegion.getTexture().unload();
                cloudletITiledTextureRegion = null;
            }
        }
        if (fish_backITiledTextureRegion != null) {
            if (fish_backITiledTextureRegion.getTexture().isLoadedToHardware()) {
                fish_backITiledTextureRegion.getTexture().unload();
                fish_backITiledTextureRegion = null;
            }
        }
        if (quitButton_turtleITextureRegion != null) {
            if (quitButton_turtleITextureRegion.getTexture().isLoadedToHardware()) {
                quitButton_turtleITextureRegion.getTexture().unload();
                quitButton_turtleITextureRegion = null;
            }
        }
        if (resumeButton_turtleITextureRegion != null) {
            if (resumeButton_turtleITextureRegion.getTexture().isLoadedToHardware()) {
                resumeButton_turtleITextureRegion.getTexture().unload();
                resumeButton_turtleITextureRegion = null;
            }
        }
        if (saveButton_turtleITextureRegion != null) {
            if (saveButton_turtleITextureRegion.getTexture().isLoadedToHardware()) {
                saveButton_turtleITextureRegion.getTexture().unload();
                saveButton_turtleITextureRegion = null;
            }
        }
        if (newGameButton_turtleITextureRegion != null) {
            if (newGameButton_turtleITextureRegion.getTexture().isLoadedToHardware()) {
                newGameButton_turtleITextureRegion.getTexture().unload();
                newGameButton_turtleITextureRegion = null;
            }
        }
        if (lives_turtleITiledTextureRegion != null) {
            if (lives_turtleITiledTextureRegion.getTexture().isLoadedToHardware()) {
                lives_turtleITiledTextureRegion.getTexture().unload();
                lives_turtleITiledTextureRegion = null;
            }
        }
        if (pauseText_turtleITextureRegion != null) {
            if (pauseText_turtleITextureRegion.getTexture().isLoadedToHardware()) {
                pauseText_turtleITextureRegion.getTexture().unload();
                pauseText_turtleITextureRegion = null;
            }
        }
        if (pauseButton_turtleITextureRegion != null) {
            if (pauseButton_turtleITextureRegion.getTexture().isLoadedToHardware()) {
                pauseButton_turtleITextureRegion.getTexture().unload();
                pauseButton_turtleITextureRegion = null;
            }
        }
        if (score_board_turtleITextureRegion != null) {
            if (score_board_turtleITextureRegion.getTexture().isLoadedToHardware()) {
                score_board_turtleITextureRegion.getTexture().unload();
                score_board_turtleITextureRegion = null;
            }
        }
        if (eggITextureRegion != null) {
            if (eggITextureRegion.getTexture().isLoadedToHardware()) {
                eggITextureRegion.getTexture().unload();
                eggITextureRegion = null;
            }
        }
        if (yellowStarsITiledTextureRegion != null) {
            if (yellowStarsITiledTextureRegion.getTexture().isLoadedToHardware()) {
                yellowStarsITiledTextureRegion.getTexture().unload();
                yellowStarsITiledTextureRegion = null;
            }
        }
        if (redStarsITiledTextureRegion != null) {
            if (redStarsITiledTextureRegion.getTexture().isLoadedToHardware()) {
                redStarsITiledTextureRegion.getTexture().unload();
                redStarsITiledTextureRegion = null;
            }
        }
        if (scoreSprite_TurtleITiledTextureRegion != null) {
            if (scoreSprite_TurtleITiledTextureRegion.getTexture().isLoadedToHardware()) {
                scoreSprite_TurtleITiledTextureRegion.getTexture().unload();
                scoreSprite_TurtleITiledTextureRegion = null;
            }
        }
        if (turtleITiledTextureRegion != null) {
            if (turtleITiledTextureRegion.getTexture().isLoadedToHardware()) {
                turtleITiledTextureRegion.getTexture().unload();
                turtleITiledTextureRegion = null;
            }
        }
        if (sharkITiledTextureRegion != null) {
            if (sharkITiledTextureRegion.getTexture().isLoadedToHardware()) {
                sharkITiledTextureRegion.getTexture().unload();
                sharkITiledTextureRegion = null;
            }
        }
        if (birdITiledTextureRegion != null) {
            if (birdITiledTextureRegion.getTexture().isLoadedToHardware()) {
                birdITiledTextureRegion.getTexture().unload();
                birdITiledTextureRegion = null;
            }
        }
        if (background_game_over_turtle_gameITextureRegion != null) {
            if (background_game_over_turtle_gameITextureRegion.getTexture().isLoadedToHardware()) {
                background_game_over_turtle_gameITextureRegion.getTexture().unload();
                background_game_over_turtle_gameITextureRegion = null;
            }
        }
        if (shark_and_shipITiledTextureRegion != null) {
            if (shark_and_shipITiledTextureRegion.getTexture().isLoadedToHardware()) {
                shark_and_shipITiledTextureRegion.getTexture().unload();
                shark_and_shipITiledTextureRegion = null;
            }
        }
    }

    /**
     * Menu textures: a background, one 1024 by 1024 atlas of buttons and labels, and separate
     * atlases for the help, score and background layers, the ripples, the two game names and the
     * star image.
     */
    private synchronized void loadMenuTextures() {

        if (background_main_menu == null) {
            BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 640, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            background_main_menu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "gfx/menu_background.png", 0, 0);
            bitmapTextureAtlas.load();
        }
        if (button_start_turtle == null || button_start_frog == null || play_textITextureRegion == null || help_textITextureRegion == null || scores_textITextureRegion == null || quit_textITextureRegion == null || button_back_turtleITextureRegion == null || button_back_frogITextureRegion == null || frog_imageITextureRegion == null || turtle_imageITextureRegion == null || dropITextureRegion == null || options_textITextureRegion == null || button_back_optionsITextureRegion == null) {
            // Two columns starting at x 0 and 513 cover the upper rows, then a packed bottom row
            // sits at y 826. A size change in one image must be checked against the next
            // coordinate in its row and in its column.
            BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            button_start_turtle = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "gfx/button_start_turtle.png", 0, 0);
            // The start buttons sit at x 0 and 513, so each can be at most 513 wide. With the text
            // row starting at y 513, each is at most 513 tall.
            button_start_frog = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "gfx/button_start_frog.png", 513, 0);
            play_textITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, activity.getString(R.string.gfx_path) + "play_text.png", 0, 513);
            help_textITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, activity.getString(R.string.gfx_path) + "help_text.png", 513, 513);
            // Rows at y 513, 627 and 739 give the play and help labels 114 pixels of height, and
            // the scores and quit labels 112.
            scores_textITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, activity.getString(R.string.gfx_path) + "scores_text.png", 0, 627);
            quit_textITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, activity.getString(R.string.gfx_path) + "quit_text.png", 513, 627);
            // The two back buttons start 177 pixels apart and must end before y 826, so each is at
            // most 87 pixels tall.
            button_back_turtleITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, activity.getString(R.string.gfx_path) + "button_back_turtle.png", 0, 739);
            button_back_frogITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, activity.getString(R.string.gfx_path) + "button_back_frog.png", 177, 739);
            // Bottom row at y 826: frog image at x 0, turtle image at 162, drop at 350, options
            // label at 375, options back button at 782. The drop image is therefore at most 25
            // pixels wide and the last button at most 242, with 198 pixels of height in this row.
            frog_imageITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "gfx/frog_image.png", 0, 826);
            turtle_imageITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "gfx/turtle_image.png", 162, 826);
            dropITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "gfx/drop.png", 350, 826);
            options_textITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, activity.getString(R.string.gfx_path) + "options_text.png", 375, 826);
            button_back_optionsITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, activity.getString(R.string.gfx_path) + "button_back_options.png", 782, 826);
            bitmapTextureAtlas.load();
        }

        // Help layer
        if (help_layer_turtleITextureRegion == null) {
            // Each help layer fills its own 566 by 808 atlas at the origin, so the two are loaded
            // and checked independently.
            BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 566, 808, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            help_layer_turtleITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, activity.getString(R.string.gfx_path) + "help_layer_turtle.png", 0, 0);
            bitmapTextureAtlas.load();
        }
        if (help_layer_frogITextureRegion == null) {
            BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 566, 808, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            help_layer_frogITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, activity.getString(R.string.gfx_path) + "help_layer_frog.png", 0, 0);
            bitmapTextureAtlas.load();
        }
        if (score_layerITextureRegion == null) { //big background size
            // A 771 by 984 atlas holds the score layer alone.
            BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 771, 984, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            score_layerITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, activity.getString(R.string.gfx_path) + "score_layer.png", 0, 0);
            bitmapTextureAtlas.load();
        }
        if (background_layer_frogITextureRegion == null) { //big background size
            // The frog and turtle background layers each get their own 600 by 984 atlas with
            // identical settings.
            BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 600, 984, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            background_layer_frogITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "gfx/background_layer_frog.png", 0, 0);
            bitmapTextureAtlas.load();
        }
        if (background_layer_turtleITextureRegion == null) { //big background size
            BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 600, 984, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            background_layer_turtleITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "gfx/background_layer_turtle.png", 0, 0);
            bitmapTextureAtlas.load();
        }
        if (background_layer_optionsITextureRegion == null || on_offButtonITiledTextureRegion == null) { //big background size
            // The options layer sits at the origin and the on/off strip starts at x 605. The layer
            // can be at most 605 wide and the strip at most 176 wide.
            BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 781, 984, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            background_layer_optionsITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, activity.getString(R.string.gfx_path) + "background_layer_options.png", 0, 0);
            // This overload takes an explicit position plus columns and rows: one column of three
            // frames, each a third of the strip's height.
            on_offButtonITiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bitmapTextureAtlas, this.context, activity.getString(R.string.gfx_path) + "on_off_button.png", 605, 0, 1, 3);
            bitmapTextureAtlas.load();
        }
        if (ripplesITiledTextureRegion == null) {
            // Five frames in a row. A full 550 by 45 sheet gives 110 by 45 frames.
            BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 550, 45, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            ripplesITiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buildableBitmapTextureAtlas, this.context, "gfx/ripples.png", 5, 1);
            try {
                buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 0));
                buildableBitmapTextureAtlas.load();
            } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
                e.printStackTrace();
            }
        }
        if (greedyFrog_gameNameITextureRegion == null || turtleStars_gameNameITextureRegion == null) {
            // The frog name sits at y 0 and the turtle name at y 256, so each image may be at most
            // 256 by 256.
            BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 256, 512, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            greedyFrog_gameNameITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, activity.getString(R.string.gfx_path) + "greedy_frog_game_name.png", 0, 0);
            turtleStars_gameNameITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, activity.getString(R.string.gfx_path) + "turtle_stars_game_name.png", 0, 256);
            bitmapTextureAtlas.load();
        }
        if (stars_rateITextureRegion == null) {
            // A 512 by 128 atlas holds the star image alone.
            BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 512, 128, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            stars_rateITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "gfx/stars.png", 0, 0);
            bitmapTextureAtlas.load();
        }
    }

    /**
     * Releases every menu region. The thirteen regions of the shared button atlas each request
     * unload of that same texture, and the options layer and on/off strip do the same for theirs.
     */
    private synchronized void unloadMenuTextures() {
        if (background_main_menu != null) {
            if (background_main_menu.getTexture().isLoadedToHardware()) {
                background_main_menu.getTexture().unload();
                background_main_menu = null;
            }
        }
        if (button_start_turtle != null) {
            if (button_start_turtle.getTexture().isLoadedToHardware()) {
                button_start_turtle.getTexture().unload();
                button_start_turtle = null;
            }
        }
        if (button_start_frog != null) {
            if (button_start_frog.getTexture().isLoadedToHardware()) {
                button_start_frog.getTexture().unload();
                button_start_frog = null;
            }
        }
        if (play_textITextureRegion != null) {
            if (play_textITextureRegion.getTexture().isLoadedToHardware()) {
                play_textITextureRegion.getTexture().unload();
                play_textITextureRegion = null;
            }
        }
        if (help_textITextureRegion != null) {
            if (help_textITextureRegion.getTexture().isLoadedToHardware()) {
                help_textITextureRegion.getTexture().unload();
                help_textITextureRegion = null;
            }
        }
        if (scores_textITextureRegion != null) {
            if (scores_textITextureRegion.getTexture().isLoadedToHardware()) {
                scores_textITextureRegion.getTexture().unload();
                scores_textITextureRegion = null;
            }
        }
        if (quit_textITextureRegion != null) {
            if (quit_textITextureRegion.getTexture().isLoadedToHardware()) {
                quit_textITextureRegion.getTexture().unload();
                quit_textITextureRegion = null;
            }
        }
        if (button_back_turtleITextureRegion != null) {
            if (button_back_turtleITextureRegion.getTexture().isLoadedToHardware()) {
                button_back_turtleITextureRegion.getTexture().unload();
                button_back_turtleITextureRegion = null;
            }
        }
        if (button_back_frogITextureRegion != null) {
            if (button_back_frogITextureRegion.getTexture().isLoadedToHardware()) {
                button_back_frogITextureRegion.getTexture().unload();
                button_back_frogITextureRegion = null;
            }
        }
        if (help_layer_turtleITextureRegion != null) {
            if (help_layer_turtleITextureRegion.getTexture().isLoadedToHardware()) {
                help_layer_turtleITextureRegion.getTexture().unload();
                help_layer_turtleITextureRegion = null;
            }
        }
        if (help_layer_frogITextureRegion != null) {
            if (help_layer_frogITextureRegion.getTexture().isLoadedToHardware()) {
                help_layer_frogITextureRegion.getTexture().unload();
                help_layer_frogITextureRegion = null;
            }
        }
        if (score_layerITextureRegion != null) {
            if (score_layerITextureRegion.getTexture().isLoadedToHardware()) {
                score_layerITextureRegion.getTexture().unload();
                score_layerITextureRegion = null;
            }
        }
        if (background_layer_frogITextureRegion != null) {
            if (background_layer_frogITextureRegion.getTexture().isLoadedToHardware()) {
                background_layer_frogITextureRegion.getTexture().unload();
                background_layer_frogITextureRegion = null;
            }
        }
        if (background_layer_turtleITextureRegion != null) {
            if (background_layer_turtleITextureRegion.getTexture().isLoadedToHardware()) {
                background_layer_turtleITextureRegion.getTexture().unload();
                background_layer_turtleITextureRegion = null;
            }
        }
        if (background_layer_optionsITextureRegion != null) {
            if (background_layer_optionsITextureRegion.getTexture().isLoadedToHardware()) {
                background_layer_optionsITextureRegion.getTexture().unload();
                background_layer_optionsITextureRegion = null;
            }
        }
        if (on_offButtonITiledTextureRegion != null) {
            if (on_offButtonITiledTextureRegion.getTexture().isLoadedToHardware()) {
                on_offButtonITiledTextureRegion.getTexture().unload();
                on_offButtonITiledTextureRegion = null;
            }
        }
        if (frog_imageITextureRegion != null) {
            if (frog_imageITextureRegion.getTexture().isLoadedToHardware()) {
                frog_imageITextureRegion.getTexture().unload();
                frog_imageITextureRegion = null;
            }
        }
        if (turtle_imageITextureRegion != null) {
            if (turtle_imageITextureRegion.getTexture().isLoadedToHardware()) {
                turtle_imageITextureRegion.getTexture().unload();
                turtle_imageITextureRegion = null;
            }
        }
        if (dropITextureRegion != null) {
            if (dropITextureRegion.getTexture().isLoadedToHardware()) {
                dropITextureRegion.getTexture().unload();
                dropITextureRegion = null;
            }
        }
        if (options_textITextureRegion != null) {
            if (options_textITextureRegion.getTexture().isLoadedToHardware()) {
                options_textITextureRegion.getTexture().unload();
                options_textITextureRegion = null;
            }
        }
        if (button_back_optionsITextureRegion != null) {
            if (button_back_optionsITextureRegion.getTexture().isLoadedToHardware()) {
                button_back_optionsITextureRegion.getTexture().unload();
                button_back_optionsITextureRegion = null;
            }
        }
        if (ripplesITiledTextureRegion != null) {
            if (ripplesITiledTextureRegion.getTexture().isLoadedToHardware()) {
                ripplesITiledTextureRegion.getTexture().unload();
                ripplesITiledTextureRegion = null;
            }
        }
        if (greedyFrog_gameNameITextureRegion != null) {
            if (greedyFrog_gameNameITextureRegion.getTexture().isLoadedToHardware()) {
                greedyFrog_gameNameITextureRegion.getTexture().unload();
                greedyFrog_gameNameITextureRegion = null;
            }
        }
        if (turtleStars_gameNameITextureRegion != null) {
            if (turtleStars_gameNameITextureRegion.getTexture().isLoadedToHardware()) {
                turtleStars_gameNameITextureRegion.getTexture().unload();
                turtleStars_gameNameITextureRegion = null;
            }
        }
        if (stars_rateITextureRegion != null) {
            if (stars_rateITextureRegion.getTexture().isLoadedToHardware()) {
                stars_rateITextureRegion.getTexture().unload();
                stars_rateITextureRegion = null;
            }
        }
    }

    /**
     * Textures kept across scenes: the level-star strip, both level-select backgrounds and the
     * help button. Every load entry point except the splash one loads them, and only
     * unloadSharedResources releases them.
     */
    private synchronized void loadSharedTextures() {
        if (level_starsITiledTextureRegion == null) {
            // One column of four frames. A full 128 by 140 sheet gives 128 by 35 frames.
            BuildableBitmapTextureAtlas buildableBitmapTextureAtlas = new BuildableBitmapTextureAtlas(this.engine.getTextureManager(), 128, 140, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            level_starsITiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(buildableBitmapTextureAtlas, this.context, "gfx/level_stars.png", 1, 4);
            try {
                // Same zero-spacing build as the other buildable atlases. A failure is printed and
                // leaves the field set with no loaded atlas, so later loads skip it.
                buildableBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<>(0, 0, 0));
                buildableBitmapTextureAtlas.load();
            } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
                e.printStackTrace();
            }
        }
        // Both level-select backgrounds belong to this shared group rather than the per-game
        // level-select loaders, so unloading a game leaves them loaded.
        if (background_level_selector_greedy_frogITextureRegion == null) {  //big background size
            BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 640, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            background_level_selector_greedy_frogITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "gfx/background_select_level_greedy_frog.png", 0, 0);
            bitmapTextureAtlas.load();
        }
        if (background_level_selector_turtle_gameITextureRegion == null) {  //big background size
            BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 640, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            background_level_selector_turtle_gameITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "gfx/background_select_level_turtle_game.png", 0, 0);
            bitmapTextureAtlas.load();
        }
        if (helpButtonITextureRegion == null) {
            // A 111 by 111 atlas holds the help button alone at the origin.
            BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 111, 111, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            helpButtonITextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bitmapTextureAtlas, this.context, "gfx/helpButton.png", 0, 0);
            bitmapTextureAtlas.load();
        }
    }

    /**
     * Same release rule as the other unloaders: each field is nulled only when its texture is on
     * the GPU.
     */
    private synchronized void unloadSharedTextures() {
        if (level_starsITiledTextureRegion != null) {
            if (level_starsITiledTextureRegion.getTexture().isLoadedToHardware()) {
                level_starsITiledTextureRegion.getTexture().unload();
                level_starsITiledTextureRegion = null;
            }
        }
        if (background_level_selector_greedy_frogITextureRegion != null) {
            if (background_level_selector_greedy_frogITextureRegion.getTexture().isLoadedToHardware()) {
                background_level_selector_greedy_frogITextureRegion.getTexture().unload();
                background_level_selector_greedy_frogITextureRegion = null;
            }
        }
        if (background_level_selector_turtle_gameITextureRegion != null) {
            if (background_level_selector_turtle_gameITextureRegion.getTexture().isLoadedToHardware()) {
                background_level_selector_turtle_gameITextureRegion.getTexture().unload();
                background_level_selector_turtle_gameITextureRegion = null;
            }
        }
        if (helpButtonITextureRegion != null) {
            if (helpButtonITextureRegion.getTexture().isLoadedToHardware()) {
                helpButtonITextureRegion.getTexture().unload();
                helpButtonITextureRegion = null;
            }
        }
    }

    /**
     * Static, unlike the texture fields, so they can be reached without getInstance. loadSounds
     * fills them and unloadSounds clears them.
     */
    public static Sound clickSound, wonSound, puzzleSound, beeSound, quackSound, new_lifeSound, failSound, catch_food, turtle_die_Sound, egg_falling_Sound, catch_yellow_star_Sound, catch_red_star_Sound;

    private synchronized void loadSounds() {
        // Sets SoundFactory's global asset base path on every call, so the bare file names below
        // resolve under sfx/. Any other SoundFactory use afterwards sees the same base path.
        SoundFactory.setAssetBasePath("sfx/");
        // Each sound has its own try block. A missing file leaves only that field null, the other
        // sounds still load, and the next loadSounds call tries the missing one again.
        if (clickSound == null) {
            try {
                // Created through the engine's sound manager, which is also where unloadSounds
                // removes it.
                clickSound = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "menu_click.ogg");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (wonSound == null) {
            try {
                wonSound = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "you_won.ogg");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (puzzleSound == null) {
            try {
                puzzleSound = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "pizzle.ogg");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (beeSound == null) {
            try {
                beeSound = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "bee.ogg");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (quackSound == null) {
            try {
                quackSound = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "quack.ogg");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (new_lifeSound == null) {
            try {
                new_lifeSound = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "new_life.ogg");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (failSound == null) {
            try {
                failSound = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "loser.ogg");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (catch_food == null) {
            try {
                catch_food = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "banana_peel_slip.ogg");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (turtle_die_Sound == null) {
            try {
                turtle_die_Sound = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "turtle_die.ogg");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (egg_falling_Sound == null) {
            try {
                egg_falling_Sound = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "egg_sound.ogg");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (catch_yellow_star_Sound == null) {
            try {
                catch_yellow_star_Sound = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "catch_small_star.ogg");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (catch_red_star_Sound == null) {
            try {
                catch_red_star_Sound = SoundFactory.createSoundFromAsset(this.engine.getSoundManager(), this.context, "catch_big_star.ogg");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For each loaded sound: stop playback, remove it from the engine's sound manager, then null
     * the field so loadSounds builds it anew. Stopping comes first so nothing is still playing
     * when it is removed.
     */
    private synchronized void unloadSounds() {
        if (clickSound != null) {
            // A sound that was created but reports not loaded keeps its field, so loadSounds will
            // not recreate it.
            if (clickSound.isLoaded()) {
                clickSound.stop();
                this.engine.getSoundManager().remove(clickSound);
                clickSound = null;
            }
        }
        if (wonSound != null) {
            if (wonSound.isLoaded()) {
                wonSound.stop();
                this.engine.getSoundManager().remove(wonSound);
                wonSound = null;
            }
        }
        if (puzzleSound != null) {
            if (puzzleSound.isLoaded()) {
                puzzleSound.stop();
                this.engine.getSoundManager().remove(puzzleSound);
                puzzleSound = null;
            }
        }
        if (beeSound != null) {
            if (beeSound.isLoaded()) {
                beeSound.stop();
                this.engine.getSoundManager().remove(beeSound);
                beeSound = null;
            }
        }
        if (quackSound != null) {
            if (quackSound.isLoaded()) {
                quackSound.stop();
                this.engine.getSoundManager().remove(quackSound);
                quackSound = null;
            }
        }
        if (new_lifeSound != null) {
            if (new_lifeSound.isLoaded()) {
                new_lifeSound.stop();
                this.engine.getSoundManager().remove(new_lifeSound);
                new_lifeSound = null;
            }
        }
        if (failSound != null) {
            if (failSound.isLoaded()) {
                failSound.stop();
                this.engine.getSoundManager().remove(failSound);
                failSound = null;
            }
        }
        if (catch_food != null) {
            if (catch_food.isLoaded()) {
                catch_food.stop();
                this.engine.getSoundManager().remove(catch_food);
                catch_food = null;
            }
        }
        if (turtle_die_Sound != null) {
            if (turtle_die_Sound.isLoaded()) {
                turtle_die_Sound.stop();
                this.engine.getSoundManager().remove(turtle_die_Sound);
                turtle_die_Sound = null;
            }
        }
        if (egg_falling_Sound != null) {
            if (egg_falling_Sound.isLoaded()) {
                egg_falling_Sound.stop();
                this.engine.getSoundManager().remove(egg_falling_Sound);
                egg_falling_Sound = null;
            }
        }
        if (catch_yellow_star_Sound != null) {
            if (catch_yellow_star_Sound.isLoaded()) {
                catch_yellow_star_Sound.stop();
                this.engine.getSoundManager().remove(catch_yellow_star_Sound);
                catch_yellow_star_Sound = null;
            }
        }
        if (catch_red_star_Sound != null) {
            if (catch_red_star_Sound.isLoaded()) {
                catch_red_star_Sound.stop();
                this.engine.getSoundManager().remove(catch_red_star_Sound);
                catch_red_star_Sound = null;
            }
        }
    }

    /**
     * Static like the sounds. No method in this class stops or releases it, so it survives every
     * unload entry point.
     */
    public static Music music;

    private synchronized void loadMusic() {
        // Both IllegalStateException and IOException from MusicFactory are caught and only
        // printed, and the field keeps whatever value it had.
        try {
            // Like every other loader, it builds the Music from mfx/main_menu_music.ogg only
            // while the field is null, so every load entry point keeps the one player.
            if (music == null) music = MusicFactory.createMusicFromAsset(getInstance().engine.getMusicManager(), getInstance().context, "mfx/main_menu_music.ogg");
        } catch (IllegalStateException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Applied on every call, including calls where the player already existed.
        music.setLooping(true);
    }

    /**
     * Builds the plain font and three outlined gradient fonts, each only when its own field is
     * null.
     */
    private synchronized void loadFonts() {
        if (gameFont == null) {
            // A 256 by 256 texture, size 32, antialiased, white. The file path is the font_path
            // resource followed by the typeface file name.
            this.gameFont = FontFactory.createFromAsset(engine.getFontManager(), engine.getTextureManager(), 256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA, context.getAssets(), context.getString(R.string.font_path) + "Cooper.ttf", 32, true, Color.WHITE_ARGB_PACKED_INT);
            this.gameFont.load();
            // Rasterizes the ten digits into the font texture now, so later drawing of numbers
            // does not have to add glyphs on first use.
            this.gameFont.prepareLetters("0123456789".toCharArray());
        }

        // GradientFontFactory has a global asset base path. It is set here on every call so the
        // bare typeface name below resolves under font_path.
        GradientFontFactory.setAssetBasePath(activity.getString(R.string.font_path));
        if (gradientStrokegameFont_records == null) {
            // Each gradient font gets its own 512 by 512 atlas for its glyphs.
            BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 512, 512, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            // Size 40, antialiased, with a three-stop fill gradient, a stroke 2 wide and one
            // stroke color, all given as float color components.
            gradientStrokegameFont_records = GradientFontFactory.createStrokeFromAsset(engine.getFontManager(), bitmapTextureAtlas, context.getAssets(), "Cooper.ttf", 40, true, new Color[]{new Color(1.0f, 0.90588236f, 0.56078434f), new Color(1.0f, 0.70980394f, 0.1764706f), new Color(0.8352941f, 0.45882353f, 0.0f)}, 2, new Color(0.8666667f, 0.5686275f, 0.2f));
            gradientStrokegameFont_records.load();
            gradientStrokegameFont_records.prepareLetters("0123456789".toCharArray());
        }
        if (gradientStrokegameFont_frog == null) {
            BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 512, 512, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            // Same construction at size 35, with its own three-stop gradient and stroke color.
            gradientStrokegameFont_frog = GradientFontFactory.createStrokeFromAsset(engine.getFontManager(), bitmapTextureAtlas, context.getAssets(), "Cooper.ttf", 35, true, new Color[]{new Color(0.6666667f, 0.7921569f, 0.3372549f), new Color(1.0f, 0.9529412f, 0.2627451f), new Color(0.6666667f, 0.7921569f, 0.3372549f)}, 2, new Color(0.40392157f, 0.72156864f, 0.40392157f));
            gradientStrokegameFont_frog.load();
            gradientStrokegameFont_frog.prepareLetters("0123456789".toCharArray());
        }
        if (gradientStrokegameFont_turtle == null) {
            BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(this.engine.getTextureManager(), 512, 512, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            // Size 35 with two identical gradient stops, so the fill is one color throughout and
            // only the stroke color differs.
            gradientStrokegameFont_turtle = GradientFontFactory.createStrokeFromAsset(engine.getFontManager(), bitmapTextureAtlas, context.getAssets(), "Cooper.ttf", 35, true, new Color[]{new Color(0.20784314f, 0.5686275f, 0.6901961f), new Color(0.20784314f, 0.5686275f, 0.6901961f)}, 2, new Color(0.18039216f, 0.46666667f, 0.5294118f));
            gradientStrokegameFont_turtle.load();
            gradientStrokegameFont_turtle.prepareLetters("0123456789".toCharArray());
        }
    }

    /**
     * Unlike the texture unloaders, this unloads and nulls each font whenever its field is set,
     * with no loaded check, so the next loadFonts builds a new one.
     */
    private synchronized void unloadFonts() {
        if (gameFont != null) {
            gameFont.unload();
            gameFont = null;
        }
        if (gradientStrokegameFont_records != null) {
            gradientStrokegameFont_records.unload();
            gradientStrokegameFont_records = null;
        }
        if (gradientStrokegameFont_frog != null) {
            gradientStrokegameFont_frog.unload();
            gradientStrokegameFont_frog = null;
        }
        if (gradientStrokegameFont_turtle != null) {
            gradientStrokegameFont_turtle.unload();
            gradientStrokegameFont_turtle = null;
        }
    }
}
