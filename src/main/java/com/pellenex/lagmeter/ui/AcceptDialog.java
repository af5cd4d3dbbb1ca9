/*
 * Builds and shows a notice with a wrapped, centred message above one localized accept button, and
 * puts it on the given stage within the constructor. The Dialog sits in a package field that
 * AcceptDialogWindow and AcceptButtonListener set to null on dismissal, so getDialog returns null
 * afterwards.
 */
package com.pellenex.lagmeter.ui;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.pellenex.lagmeter.localization.Localizer;
import com.pellenex.lagmeter.settings.AssetLoader;
import com.pellenex.lagmeter.settings.FontPaths;

public class AcceptDialog {

    Dialog dialog;

    public AcceptDialog(Stage stage, Skin skin, String msg) {

        // monta o texto
        Label text = new Label(msg, skin);
        text.setWrap(true);
        text.setAlignment(Align.center);

        // ajusta o estilo dos botões
        NinePatchDrawable np = new NinePatchDrawable(AssetLoader.getNinePatch("gui/normalBtn.9.png"));
        np.setMinHeight(10);
        np.setMinWidth(10);
        BitmapFont btnFont = AssetLoader.getFont(FontPaths.titleFontSize, "fonts/inter.ttf");
        TextButton.TextButtonStyle btnStyle = new TextButton.TextButtonStyle(np, np, np, btnFont);

        // The window gets this object so its result handler can clear the field.
        dialog = new AcceptDialogWindow(this, "", skin);

        dialog.padTop(FontPaths.titleFontSize).padBottom(FontPaths.titleFontSize);
        dialog.getContentTable().add(text).width(FontPaths.dialogWidth).row();
        dialog.getButtonTable().padTop(FontPaths.titleFontSize);
        TextButton button = new TextButton(Localizer.get("accept"), btnStyle);
        button.addListener(new AcceptButtonListener(this));
        // The button's result is false, so clicking it reaches result(false), which drops the
        // reference instead of exiting.
        dialog.button(button, false);
        // Enter reports true, which makes AcceptDialogWindow exit the application; Escape reports
        // false, like the button.
        dialog.key(Keys.ENTER, true).key(Keys.ESCAPE, false);
        dialog.invalidateHierarchy();
        dialog.invalidate();
        dialog.layout();

        stage.addActor(dialog);
        dialog.show(stage);
    }

    public Dialog getDialog() {
        return dialog;
    }
}
