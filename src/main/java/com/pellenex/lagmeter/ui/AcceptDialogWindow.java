/*
 * Dialog subclass that turns AcceptDialog's button or key result into an action: true exits the
 * application, and false clears the owner's dialog field.
 */
package com.pellenex.lagmeter.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

class AcceptDialogWindow extends Dialog {

    final AcceptDialog owner;

    AcceptDialogWindow(AcceptDialog dialog, String title, Skin skin) {
        super(title, skin);
        owner = dialog;
    }

    /**
     * Results that aren't Boolean are ignored.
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
