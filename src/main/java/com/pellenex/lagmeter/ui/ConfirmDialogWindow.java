/*
 * Dialog subclass that acts on ConfirmDialog's answer: yes (true) exits the application, and no
 * (false) clears the owner's dialog field so getDialog returns null.
 */
package com.pellenex.lagmeter.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

class ConfirmDialogWindow extends Dialog {

    final ConfirmDialog owner;

    ConfirmDialogWindow(ConfirmDialog dialog, String title, Skin skin) {
        super(title, skin);
        owner = dialog;
    }

    /**
     * Results that aren't Boolean do nothing.
     */
    protected void result(Object object) {
        if (object instanceof Boolean) {
            if ((Boolean) object) {
                // finaliza o jogo
                Gdx.app.exit();
            } else {
                // descarta a referência ao diálogo
                owner.dialog = null;
            }
        }
    }
}
