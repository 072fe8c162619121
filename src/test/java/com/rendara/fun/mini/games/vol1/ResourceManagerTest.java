/*
 * Runs ResourceManager through its full load and unload cycle on a real Engine, using reflection
 * to tell which public texture regions are on the hardware. Each load entry point is checked by
 * the size of a region it fills. After every load has run, no region may be left unloaded. The
 * unload calls must then null their regions and free every texture, while the music player stays.
 */
package com.rendara.fun.mini.games.vol1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.andengine.audio.music.Music;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResourceManagerTest {

    /**
     * Scans public fields whose type is ITextureRegion or a subtype, such as the tiled regions,
     * and keeps the names whose state matches loaded. A null field counts as not loaded, so with
     * loaded false the list holds both empty and unloaded regions.
     */
    private static List<String> regions(ResourceManager rm, boolean loaded) throws Exception {
        List<String> names = new ArrayList<>();
        for (Field field : ResourceManager.class.getFields()) {
            if (ITextureRegion.class.isAssignableFrom(field.getType())) {
                ITextureRegion region = (ITextureRegion) field.get(rm);
                if (loaded == (region != null && region.getTexture().isLoadedToHardware())) {
                    names.add(field.getName());
                }
            }
        }
        return names;
    }

    @Test
    public void eachLoadEntryPointFillsItsRegionsAndEachUnloadFreesThem() throws Exception {
        // Clears the singletons so getInstance returns a manager with no regions from an earlier
        // test.
        TestApp.restart();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Camera camera = new Camera(0, 0, 640, 1024);
        // A 640 by 1024 portrait engine and camera match the sizes passed to setup.
        Engine engine = new Engine(new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(640, 1024), camera));
        ResourceManager rm = ResourceManager.getInstance();
        rm.setup(engine, activity, activity, camera, 640, 1024, null, null);

        ResourceManager.loadSplashScreenResources();
        assertEquals(640, rm.lableITextureRegion.getWidth(), 0);
        // The splash screen loads exactly two regions, so nothing else is on the hardware yet.
        assertEquals(2, regions(rm, true).size());
        ResourceManager.loadMenuResources();
        assertEquals(170, rm.on_offButtonITiledTextureRegion.getWidth(), 0);
        assertEquals(80, rm.on_offButtonITiledTextureRegion.getHeight(), 0);
        // Kept to check that a later load reuses this music object instead of replacing it.
        Music music = ResourceManager.music;
        ResourceManager.loadGameResourcesGreedyFrog();
        assertSame("one music player however often it loads", music, ResourceManager.music);
        assertEquals(204, rm.frogITiledTextureRegion.getWidth(), 0);
        assertEquals(236, rm.frogITiledTextureRegion.getHeight(), 0);
        ResourceManager.loadGameResourcesTurtlesStars();
        assertEquals(100, rm.turtleITiledTextureRegion.getWidth(), 0);
        assertEquals("every region is loaded", new ArrayList<String>(), regions(rm, false));
        assertNotNull(ResourceManager.clickSound);
        assertNotNull(ResourceManager.music);
        assertNotNull(rm.gameFont);
        assertNotNull(rm.gradientStrokegameFont_turtle);

        // Menu and each game unload first and shared resources last. The shared unload clears the
        // click sound and font but leaves music set.
        ResourceManager.unloadMenuResources();
        assertNull(rm.background_main_menu);
        assertNull(rm.ripplesITiledTextureRegion);
        ResourceManager.unloadGameResourcesGreedyFrog();
        assertNull(rm.frogITiledTextureRegion);
        assertNull(rm.numbers_frogITiledTextureRegion);
        ResourceManager.unloadGameResourcesTurtlesStars();
        assertNull(rm.turtleITiledTextureRegion);
        assertNull(rm.numbers_turtleITiledTextureRegion);
        ResourceManager.unloadSharedResources();
        assertEquals("every texture is freed", new ArrayList<String>(), regions(rm, true));
        assertNull(ResourceManager.clickSound);
        assertNull(rm.gameFont);
        assertTrue(ResourceManager.music != null);
    }
}
