/*
 * Builds a yes/no question with a wrapped, centred message and two localized buttons, styled like
 * AcceptDialog's. Unlike AcceptDialog, the constructor neither adds the dialog to a stage nor
 * shows it. A caller takes it from getDialog to display it, and the field becomes null after a
 * "no" answer.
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

public class ConfirmDialog {

    Dialog dialog;

    public ConfirmDialog(Stage stage, Skin skin, String msg) {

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

        // Passing this lets the window null the field when no is chosen.
        dialog = new ConfirmDialogWindow(this, "", skin);

        dialog.padTop(FontPaths.titleFontSize).padBottom(FontPaths.titleFontSize);
        dialog.getContentTable().add(text).width(FontPaths.dialogWidth).row();
        dialog.getButtonTable().padTop(FontPaths.titleFontSize);
        TextButton button = new TextButton(Localizer.get("yes"), btnStyle);
        // Yes reports true, which ConfirmDialogWindow turns into an application exit.
        dialog.button(button, true);
        
        TextButton button2 = new TextButton(Localizer.get("no"), btnStyle);
        // Only the no button gets the highlight listener; the yes button keeps its style colour
        // when pressed.
        button2.addListener(new LabelHighlightListener(this));
        dialog.button(button2, false);
        
        // Enter answers yes and ends the application; Escape answers no and clears the dialog
        // field.
        dialog.key(Keys.ENTER, true).key(Keys.ESCAPE, false);
        dialog.invalidateHierarchy();
        dialog.invalidate();
        dialog.layout();
    }

    public Dialog getDialog() {
        return dialog;
    }
}
