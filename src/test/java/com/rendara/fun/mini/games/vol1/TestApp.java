package com.rendara.fun.mini.games.vol1;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lorbetix.greedy.frog.NewGameSelectorFrog;
import com.lorbetix.greedy.frog.SelectLevelGreedyFrog;
import com.rendara.turtle.stars.NewGameSelectorTurtle;
import com.rendara.turtle.stars.SelectLevelTurtle;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app as a person would: MainActivity from its start, touches as MotionEvents on its
 * view (given in camera coordinates, y upward), game time by idling the main Looper. The app's
 * singletons outlive a test in Robolectric's sandbox; restart() drops them, as a new start of the
 * app would.
 */
public class TestApp {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    public TestApp() throws Exception {
        restart();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    public static void restart() throws Exception {
        for (Class<?> singleton : new Class<?>[]{UserData.class, ResourceManager.class, SceneManager.class, MainMenu.class,
                OptionsLayer.class, ScoreLayerTurtle.class, ScoreLayerFrog.class, HelpLayerTurtle.class, HelpLayerFrog.class,
                NewGameSelectorTurtle.class, NewGameSelectorFrog.class, SelectLevelTurtle.class, SelectLevelGreedyFrog.class}) {
            Field instance = singleton.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    public void idle(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    public ManagedScene scene() {
        return SceneManager.getInstance().mCurrentScene;
    }

    /** Presses and releases at a point in camera coordinates, then plays a few frames. */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        idle(0.1);
        touch(MotionEvent.ACTION_UP, x, y);
        idle(0.1);
    }

    public void touch(int action, float x, float y) {
        View view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        View render = ((android.view.ViewGroup) ((android.view.ViewGroup) view).getChildAt(0)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action,
                x * render.getWidth() / 640f, (1024 - y) * render.getHeight() / 1024f, 0);
        render.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The entity and all below it. */
    public static List<IEntity> tree(IEntity root) {
        List<IEntity> all = new ArrayList<>();
        all.add(root);
        for (int i = 0; root instanceof Entity && i < ((Entity) root).getChildCount(); i++) {
            all.addAll(tree(((Entity) root).getChildByIndex(i)));
        }
        return all;
    }

    /** What the Texts below the entity show. */
    public static List<String> texts(IEntity root) {
        List<String> texts = new ArrayList<>();
        for (IEntity entity : tree(root)) {
            if (entity instanceof Text) texts.add(((Text) entity).getText().toString());
        }
        return texts;
    }

    /** How often the click sound has played. */
    public static int clicks() throws Exception {
        Field count = Sound.class.getDeclaredField("mPlayCount");
        count.setAccessible(true);
        return count.getInt(ResourceManager.clickSound);
    }

    public void back() {
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
    }
}
