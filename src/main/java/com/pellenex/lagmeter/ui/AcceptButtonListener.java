/*
 * Click listener for AcceptDialog's button. It tints the touched Label or TextButton text cyan
 * while pressed and white on release. A release over the button clears the owner's dialog field.
 * Both events still go through ClickListener so its press tracking keeps working.
 */
package com.pellenex.lagmeter.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class AcceptButtonListener extends ClickListener {

    final AcceptDialog owner;

    AcceptButtonListener(AcceptDialog dialog) {
        owner = dialog;
    }

    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // The colour is written into the target's style object, so any widget sharing that style
        // object changes with it.
        if (event.getTarget() instanceof Label)  ((Label)event.getTarget()).getStyle().fontColor = Color.CYAN;
        if (event.getTarget() instanceof TextButton)  ((TextButton)event.getTarget()).getStyle().fontColor = Color.CYAN;
        return super.touchDown(event, x, y, pointer, button);
    }

    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (event.getTarget() instanceof Label)  ((Label)event.getTarget()).getStyle().fontColor = Color.WHITE;
        if (event.getTarget() instanceof TextButton)  ((TextButton)event.getTarget()).getStyle().fontColor = Color.WHITE;
        // Only a release over the button drops the reference; one dragged off it keeps the notice.
        if (isOver(event.getListenerActor(), x, y)) owner.dialog = null;
        super.touchUp(event, x, y, pointer, button);
    }
}
