// Test harness with the renderer stand-in: Robolectric gives a libGDX activity no GL surface, so this drives the
// backend's renderer callbacks by hand (a GL10 proxy answers them) and feeds touches and keys through its view.
package pl.oblevia.birdsfree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.android.internal.os.HandlerCaller;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import pl.oblevia.birdsfree.ui.crosspromo.ActorButton;
import pl.oblevia.birdsfree.ui.crosspromo.ActorText;

/**
 * Runs a libGDX AndroidApplication under Robolectric: surface created/changed at 720x1280 (tests use
 * {@code @Config(qualifiers = "w720dp-h1280dp-mdpi")}), then frame by frame on the test thread.
 */
public class GdxTestHarness {
    /**
     * The surface size passed to onSurfaceChanged. With the mdpi qualifier one dp is one pixel, so
     * it matches the 720x1280 dp configuration.
     */
    public static final int WIDTH = 720;
    public static final int HEIGHT = 1280;
    /**
     * Shared by every backend call: only glGetString gives a value, a fixed text, and every other
     * GL10 method returns null.
     */
    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, (proxy, method, args) ->
                    method.getName().equals("glGetString") ? "OpenGL ES 2.0 stand-in" : null);

    public final ActivityController<? extends AndroidApplication> controller;
    public final AndroidApplication activity;
    public final AndroidGraphics graphics;

    public GdxTestHarness(Class<? extends AndroidApplication> activityClass, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so the libGDX
        // backend and its AndroidGraphics exist before the surface callbacks.
        controller = Robolectric.buildActivity(activityClass, intent).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) activity.getGraphics();
        // Created and then changed, in the order a GL thread calls them, so the backend knows the
        // surface size before any frame is drawn.
        graphics.onSurfaceCreated(GL, null);
        graphics.onSurfaceChanged(GL, WIDTH, HEIGHT);
    }

    public GdxTestHarness(Class<? extends AndroidApplication> activityClass) {
        this(activityClass, null);
    }

    /** The app as its icon starts it: SplashActivity, then the AndroidLauncher it starts. */
    public static GdxTestHarness startFromSplash() {
        // setupActivity runs the splash fully. Its next started intent is reused, so
        // AndroidLauncher receives whatever extras the splash put in it.
        Intent next = shadowOf(Robolectric.setupActivity(SplashActivity.class)).getNextStartedActivity();
        if (!AndroidLauncher.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("SplashActivity started " + next);
        }
        return new GdxTestHarness(AndroidLauncher.class, next);
    }

    /** Runs pending main-thread work, then one frame: postRunnable work, input, render(). */
    public GdxTestHarness frame() {
        // Idling first delivers what is queued on the main looper, such as input dispatched from
        // the view; idling again runs what the frame posted back to it.
        shadowOf(Looper.getMainLooper()).idle();
        graphics.onDrawFrame(GL);
        shadowOf(Looper.getMainLooper()).idle();
        return this;
    }

    public GdxTestHarness frames(int n) {
        for (int i = 0; i < n; i++) {
            frame();
        }
        return this;
    }

    /** Frames for this much real time (the game's delta is wall-clock time), for tweens and actions. */
    public GdxTestHarness framesFor(float seconds) throws InterruptedException {
        // The deadline is wall-clock time, so 0.3 s gives at most about 30 frames with the 10 ms
        // sleep, fewer when frames are slow. One last frame runs after the deadline.
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (System.nanoTime() < end) {
            frame();
            Thread.sleep(10);
        }
        return frame();
    }

    /** A tap in screen pixels (y down): down, a frame, up, a frame. */
    public GdxTestHarness tap(float x, float y) {
        // The frame between down and up lets the stage handle the press before the release; a
        // scene2d click needs both on the same actor.
        touch(MotionEvent.ACTION_DOWN, x, y);
        frame();
        touch(MotionEvent.ACTION_UP, x, y);
        return frame();
    }

    /** Taps the centre of the actor. */
    public GdxTestHarness tap(Actor actor) {
        // The centre is in screen pixels with y down, the same space tap sends.
        Vector2 p = screenCentre(actor);
        return tap(p.x, p.y);
    }

    /** The BACK key down and up through the view; the next frame sees Input.isKeyJustPressed(BACK). */
    public GdxTestHarness back() {
        graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return frame();
    }

    /**
     * Finishes the activity through pause, stop and destroy. AndroidGraphics.pause()/destroy() wait for a frame, so
     * another thread keeps drawing meanwhile.
     */
    public void finish() throws InterruptedException {
        // done ends the pump loop. It is set in finally and the thread is joined, so the pump
        // stops even when a lifecycle call throws.
        AtomicBoolean done = new AtomicBoolean();
        Thread pump = new Thread(() -> {
            while (!done.get()) {
                try {
                    graphics.onDrawFrame(GL);
                } catch (RuntimeException e) {
                    // A frame that already failed the test throws again: keep drawing so that pause can end.
                }
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        // finish() comes first, so pause, stop and destroy run as they do for a finishing
        // activity. The pump starts before the lifecycle calls that wait for a frame.
        activity.finish();
        pump.start();
        try {
            controller.pause().stop().destroy();
        } finally {
            done.set(true);
            pump.join();
        }
    }

    public ApplicationListener game() {
        return activity.getApplicationListener();
    }

    /** The stage that takes input now (the input processor, or the first stage in a multiplexer). */
    public Stage stage() {
        // With a multiplexer, the first Stage among its processors is returned even when other
        // processors come before it; with no stage at all the result is null.
        InputProcessor p = activity.getInput().getInputProcessor();
        if (p instanceof InputMultiplexer) {
            for (InputProcessor q : ((InputMultiplexer) p).getProcessors()) {
                if (q instanceof Stage) {
                    return (Stage) q;
                }
            }
        }
        return p instanceof Stage ? (Stage) p : null;
    }

    /** The first visible actor on the stage whose text, image file or name contains the given string. */
    public Actor find(String s) {
        return find(stage().getRoot(), s);
    }

    private static Actor find(Actor a, String s) {
        // A hidden actor hides its whole subtree, even children that are visible themselves.
        if (!a.isVisible()) {
            return null;
        }
        String label = label(a);
        // && binds tighter than ||, so an actor with no label can still match by exact name, while
        // a label matches on any substring.
        if (label != null && label.contains(s) || s.equals(a.getName())) {
            return a;
        }
        // Depth-first, parent before children: find("menu_01_start") returns the ImageButton
        // itself, whose style image has that file, not the Image inside it.
        if (a instanceof Group) {
            for (Actor child : ((Group) a).getChildren()) {
                Actor found = find(child, s);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen's class and the visible actors on its stage, one a line, with text or image and screen centre. */
    public String describe() {
        ApplicationListener game = game();
        // Falls back to the listener itself when it is not a Game or has no screen, so the first
        // line always names a class.
        Object screen = game instanceof Game && ((Game) game).getScreen() != null ? ((Game) game).getScreen() : game;
        String name = screen.getClass().getName();
        // Keeps what follows the last dot. With no dot, lastIndexOf gives -1, so the index is 0
        // and the whole name is kept.
        StringBuilder sb = new StringBuilder(name.substring(name.lastIndexOf('.') + 1)).append('\n');
        Stage stage = stage();
        if (stage != null) {
            for (Actor a : stage.getActors()) {
                describe(a, "  ", sb);
            }
        }
        return sb.toString();
    }

    private void describe(Actor a, String indent, StringBuilder sb) {
        if (!a.isVisible()) {
            return;
        }
        String label = label(a);
        // A bare Group with no label, no name and no button role is not printed, but its children
        // still are, at the same indent.
        boolean shown = label != null || a instanceof Button || a.getName() != null || !(a instanceof Group);
        if (shown) {
            Vector2 p = screenCentre(a);
            sb.append(indent).append(a.getClass().getSimpleName());
            if (a.getName() != null) {
                sb.append(" #").append(a.getName());
            }
            if (label != null) {
                sb.append(" \"").append(label).append('"');
            }
            sb.append(String.format(" at (%.0f, %.0f)%n", p.x, p.y));
        }
        // Text and image buttons are printed as one entry, so their inner label or image would
        // only repeat the button's text or file.
        if (a instanceof Group && !(a instanceof TextButton || a instanceof ImageButton)) {
            for (Actor child : ((Group) a).getChildren()) {
                describe(child, shown ? indent + "  " : indent, sb);
            }
        }
    }

    /** Text of labels, text buttons and ActorTexts, else the image file of images and (image/actor) buttons. */
    private static String label(Actor a) {
        if (a instanceof Label) {
            return ((Label) a).getText().toString();
        }
        if (a instanceof TextButton) {
            return ((TextButton) a).getText().toString();
        }
        if (a instanceof Image) {
            return file(((Image) a).getDrawable());
        }
        if (a instanceof ImageButton) {
            return file(((ImageButton) a).getStyle().imageUp);
        }
        if (a instanceof ActorText) {
            return ((ActorText) a).getText();
        }
        // ActorButton keeps its texture in a private field, so it is read by reflection; if that
        // field is renamed, this throws AssertionError.
        if (a instanceof ActorButton) {
            try {
                Field texture = ActorButton.class.getDeclaredField("texture"); // it has no getter
                texture.setAccessible(true);
                return file((Texture) texture.get(a));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        return null;
    }

    private static String file(Drawable d) {
        // Only a TextureRegionDrawable leads to a texture; any other drawable gives null.
        return d instanceof TextureRegionDrawable ? file(((TextureRegionDrawable) d).getRegion().getTexture()) : null;
    }

    private static String file(Texture t) {
        // Only textures loaded from a file have a path; pixmap-backed textures give null, so find
        // cannot match them by file.
        return t.getTextureData() instanceof FileTextureData
                ? ((FileTextureData) t.getTextureData()).getFileHandle().path() : null;
    }

    private static Vector2 screenCentre(Actor a) {
        // Converts the centre from actor to stage coordinates, then through the stage's viewport
        // to screen pixels with y down, the space MotionEvents use.
        Vector2 p = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
        return a.getStage().stageToScreenCoordinates(p);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and the last argument is the meta state, 0 for no
        // modifier keys. The event comes from a shared pool, so it is recycled after dispatch.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        graphics.getView().dispatchTouchEvent(e);
        e.recycle();
    }

    /**
     * What IWallpaperService.attach would give the engine (binding fails here: android-all's WallpaperManager
     * lacks a class): its link to the system, read by isPreview, and the message caller its surface holder uses.
     */
    public static void attachEngine(WallpaperService service, WallpaperService.Engine engine) throws Exception {
        // Unsafe.allocateInstance creates an IWallpaperEngineWrapper without running its
        // constructor, so all its fields keep their default values; it only fills the engine's
        // mIWallpaperEngine.
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        Class<?> wrapper = Class.forName("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper");
        Object link = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, wrapper);
        ReflectionHelpers.setField(engine, "mIWallpaperEngine", link);
        // The callback proxy ignores every message, so whatever the surface holder sends through
        // mCaller does nothing. The caller runs on the main looper, which tests idle themselves.
        HandlerCaller.Callback ignore = (HandlerCaller.Callback) Proxy.newProxyInstance(
                HandlerCaller.Callback.class.getClassLoader(), new Class<?>[] {HandlerCaller.Callback.class}, (p, m, a) -> null);
        ReflectionHelpers.setField(engine, "mCaller", new HandlerCaller(service, Looper.getMainLooper(), ignore, true));
    }

    /** A new engine of the service, attached and created as the system does before showing it. */
    public static WallpaperService.Engine createEngine(WallpaperService service) throws Exception {
        // The order mirrors the system's: onCreateEngine, then attach, then onCreate with the
        // engine's own surface holder.
        WallpaperService.Engine engine = service.onCreateEngine();
        attachEngine(service, engine);
        engine.onCreate(engine.getSurfaceHolder());
        return engine;
    }

    /** The installed wallpaper and a preview shown at once: hiding the preview must leave the other playing. */
    public static void assertEnginesStopOnlyTheirOwnPlayers(WallpaperService service) throws Exception {
        // Players are collected in creation order. Home is shown first, so its player is
        // players.get(0).
        List<MediaPlayer> players = new ArrayList<MediaPlayer>();
        // Every data source reports 1000 ms and no preparation delay, so the players finish
        // preparing when the looper is idled.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        WallpaperService.Engine home = createEngine(service);
        WallpaperService.Engine preview = createEngine(service);
        home.onVisibilityChanged(true);
        preview.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        // Hiding the preview must leave home's player STARTED; hiding home must then release its
        // player, which shows as END.
        preview.onVisibilityChanged(false);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
        home.onVisibilityChanged(false);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }
}
