/*
 * Drives the app from tests as a device would. The constructor runs the launcher through
 * Robolectric's setup, drains the main looper, sets the Wi-Fi state, attaches a RendererStandIn of
 * WIDTH by HEIGHT and draws one frame. Input reaches launcher.gameView as Android MotionEvents and
 * KeyEvents, each followed by frames so the game handles it; screen and field read private state
 * by reflection.
 */
package com.pellenex.lagmeter;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pellenex.lagmeter.ui.ThemedScreen;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.RendererStandIn;

/**
 * The app as a phone runs it: the launcher through its lifecycle, frames from the renderer
 * stand-in, and touches and keys sent to the game view as Android sends them.
 */
public class Phone {
    /**
     * Pixel size handed to RendererStandIn; ExitTest expects the camera to start at half of WIDTH.
     */
    public static final int WIDTH = 1280;
    public static final int HEIGHT = 720;

    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher launcher;
    public final RendererStandIn renderer;

    /**
     * Stores the target preference pointing at this machine, so that no ping leaves it.
     */
    public static void storeLocalTarget() {
        RuntimeEnvironment.getApplication().getSharedPreferences("Config", Context.MODE_PRIVATE).edit()
                .putString("game", "Local").putString("gameserver", "Loopback").putString("ip", "127.0.0.1").commit();
    }

    public Phone() {
        this(true);
    }

    public Phone(boolean wifiEnabled) {
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        // Runs work queued on the main thread during setup before the Wi-Fi state is set.
        shadowOf(Looper.getMainLooper()).idle();
        launcher = controller.get();
        // Set before the first frame below, so Phone(false) makes start-up find Wi-Fi off.
        AndroidLauncher.getWifiManager().setWifiEnabled(wifiEnabled);
        renderer = new RendererStandIn(launcher, WIDTH, HEIGHT);
        frames(1);
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) renderer.frame();
    }

    /**
     * Sends one touch event; x and y are screen pixels, y counted from the top as on Android.
     */
    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        launcher.gameView.dispatchTouchEvent(event);
        // Returns the event to Android's pool once the view has handled it.
        event.recycle();
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        // A frame between down and up lets the game process the press before the release.
        frames(1);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(1);
    }

    /**
     * Taps the middle of an actor, wherever its stage shows it.
     */
    public void tap(Actor actor) {
        // The centre in the actor's own coordinates goes to stage coordinates, then to screen
        // coordinates with y counted from the top.
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        actor.getStage().stageToScreenCoordinates(point);
        tap(point.x, point.y);
    }

    public void key(int keyCode) {
        // Down and up are sent back to back with no frame between them, then one frame follows.
        launcher.gameView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        launcher.gameView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        frames(1);
    }

    public ThemedScreen screen() {
        // Reads the application listener's currentScreen field by reflection.
        return (ThemedScreen) field(launcher.getApplicationListener(), "currentScreen");
    }

    /**
     * Reads a field the app keeps to itself, declared in the object's class or one above it.
     */
    public static Object field(Object owner, String name) {
        // Walks from the object's class up towards Object, so the nearest declaration wins if a
        // subclass declares a field with the same name.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                java.lang.reflect.Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // declared higher up
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        // Reached when no class in the chain declares the name.
        throw new IllegalArgumentException(name);
    }
}
