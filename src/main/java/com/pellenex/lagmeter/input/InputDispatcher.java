/*
 * Fans every keyboard, mouse and touch event out to a static list of processors that all
 * dispatcher instances share. initialize must run before add, remove or any event, because the
 * list is null until then. Each event method passes the event to every registered processor that
 * accepts allows, in registration order. It ignores their results and returns false, so the event
 * never counts as handled here.
 */
package com.pellenex.lagmeter.input;

import com.badlogic.gdx.InputProcessor;

import java.util.ArrayList;

public class InputDispatcher implements InputProcessor {

    private static ArrayList<InputProcessor> processors;

    public static void initialize() {
        // Calling initialize again replaces the list, which drops every processor added before.
        processors = new ArrayList<InputProcessor>();
    }

    public static void add(InputProcessor ip) {
        // Duplicates are kept, so a processor added twice receives each event twice.
        processors.add(ip);
    }

    public static void remove(InputProcessor ip) {
        // Removes only the first matching entry, compared with equals.
        processors.remove(ip);
    }

    /**
     * Every processor passes here. The event methods consult this for each processor, so a
     * subclass can override it to filter.
     */
    public boolean accepts(InputProcessor ip) {
        return true;
    }

    @Override
    public boolean keyDown(int keycode) {
        for (InputProcessor p : processors) {
            if(accepts(p))
                p.keyDown(keycode);
        }
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        for (InputProcessor p : processors) {
            if(accepts(p))
                p.keyTyped(character);
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        for (InputProcessor p : processors) {
            if(accepts(p))
                p.keyUp(keycode);
        }
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        for (InputProcessor p : processors) {
            if(accepts(p))
                p.mouseMoved(screenX,screenY);
        }
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        for (InputProcessor p : processors) {
            if(accepts(p))
                p.scrolled(amountX, amountY);
        }
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        for (InputProcessor p : processors) {
            if(accepts(p))
                p.touchDown(screenX, screenY, pointer, button);
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        for (InputProcessor p : processors) {
            if(accepts(p))
                p.touchDragged(screenX, screenY, pointer);
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        for (InputProcessor p : processors) {
            if(accepts(p))
                p.touchUp(screenX, screenY, pointer, button);
        }
        return false;
    }
}
