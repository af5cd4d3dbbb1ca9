/*
 * Click listener that tints a touched Label cyan while pressed and back to white on release. It
 * then hands both events to ClickListener so its click tracking still runs. Unlike
 * AcceptButtonListener, only Label targets change colour and other targets pass straight through.
 */
package com.pellenex.lagmeter.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class LabelHighlightListener extends ClickListener {

    final ConfirmDialog owner;

    LabelHighlightListener(ConfirmDialog dialog) {
        owner = dialog;
    }

    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (event.getTarget() instanceof Label) ((Label)event.getTarget()).getStyle().fontColor = Color.CYAN;
        return super.touchDown(event, x, y, pointer, button);
    }

    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (event.getTarget() instanceof Label) ((Label)event.getTarget()).getStyle().fontColor = Color.WHITE;
        super.touchUp(event, x, y, pointer, button);
    }
}
