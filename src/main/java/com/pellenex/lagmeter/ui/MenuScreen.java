package com.pellenex.lagmeter.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.pellenex.lagmeter.localization.Localizer;
import com.pellenex.lagmeter.input.InputDispatcher;
import com.pellenex.lagmeter.settings.AssetLoader;
import com.pellenex.lagmeter.settings.FontPaths;

import java.util.HashMap;

/*
 * O Menu é o menu principal que aciona as demais telas do jogo
 */

public class MenuScreen {
	
   /**
    * Read once when the object is built, so Gdx.graphics must exist by then, and later resizes are
    * not picked up.
    */
   int screenHeight = Gdx.graphics.getHeight();
   int screenWidth = Gdx.graphics.getWidth();
   
   /**
    * Both maps share the same keys. buttons holds each TextButton, and buttonReached holds whether
    * that button sits at its current slide target.
    */
   HashMap<String, TextButton> buttons;
   HashMap<String, Boolean> buttonReached;
    
   private Stage stage;

   // Nine patch
   private NinePatch background;
   TextButton.TextButtonStyle normalStyle;
   TextButton.TextButtonStyle selectedStyle;
   private NinePatchDrawable backgroundDrawable;
   
   // Dialogs
   SettingsDialog window;
	
   /**
    * Static, so every MenuScreen shares it. True means the next slide moves the buttons left into
    * view.
    */
   public static boolean slidingIn = true;
   private boolean sliding = false;
   private boolean retracting = false;
	
   private int buttonY = 0;
   /**
    * The slide moves 10% of the width per frame, e.g. 128 px on a 1280 px screen.
    */
   private int slideStep = (int) (screenWidth * 0.1f);	// passo do slide
   private int buttonHeight = (int) (screenHeight * 0.15f);
   private int buttonWidth = (int) (screenWidth * 0.2f);
   
   /**
    * Labels refresh whenever this differs from Localizer.languageVersion.
    */
   private int lastLanguageVersion = 0;
   
   String selectedKey = "";
   private ThemedScreen app;

   MenuScreen(ThemedScreen app) {
      this.app = app;
   }

   // Desliza os botões no eixo X até a posição final
   private void slideButtonsLeft() {
      if (!slidingIn) return;
      // Moves only the first button not yet in place, then stops, so buttons arrive one at a time
      // in HashMap order.
      for (String key : buttons.keySet()) {
         if (buttonReached.get(key)) continue;
         buttons.get(key).setPosition(Math.max(buttons.get(key).getX() - slideStep, screenWidth - buttonWidth), buttons.get(key).getY());
         // A button is in place once x <= screenWidth - buttonWidth. With 1280 px and 256 px
         // buttons, 128 px steps stop at x = 1024 after two frames. The position is clamped there,
         // so a step that doesn't divide the distance stops at it instead of overshooting.
         if ((screenWidth - buttons.get(key).getX()) >= buttonWidth) buttonReached.put(key, true);
         break;
      }
      if (!buttonReached.containsValue(false)) {
         slidingIn = false;
         sliding = false;
      }
   }

   // Desliza os botões no eixo X até fora da tela
   private void slideButtonsRight() {
      if (slidingIn) return;
      // Mirror of the slide-in: one button per call until its x reaches screenWidth.
      for (String key : buttons.keySet()) {
         if (!buttonReached.get(key)) continue;
         buttons.get(key).setPosition(buttons.get(key).getX() + slideStep, buttons.get(key).getY());
         if ((screenWidth - buttons.get(key).getX()) <= 0) buttonReached.put(key, false);
         break;
      }
      if (!buttonReached.containsValue(true)) {
         slidingIn = true;
         retracting = false;
      }
   }

   // atualiza as labels e textos
   private void refreshLabels() {
      for (String key : buttons.keySet()) buttons.get(key).setText(Localizer.get(key));
      // Retitles the dialog from the key the last listener stored.
      window.getTitleLabel().setText(Localizer.get(selectedKey));
      stage.act();
   }

   // Método chamado quando a tela do jogo é criada

   public void create() {
	  
      AssetLoader.getNinePatch("gui/test.png");
      
      buttons = new HashMap<String, TextButton>();
      buttonReached = new HashMap<String, Boolean>();
      stage = new Stage();
      // Registers the stage so its actors receive input.
      InputDispatcher.add(stage);
      background = AssetLoader.getNinePatch("gui/context3.9.png");
      backgroundDrawable = new NinePatchDrawable(background);

      normalStyle = new TextButton.TextButtonStyle(backgroundDrawable, backgroundDrawable, backgroundDrawable, AssetLoader.getFont(FontPaths.buttonFontSize));
      selectedStyle = new TextButton.TextButtonStyle(backgroundDrawable, backgroundDrawable, backgroundDrawable, AssetLoader.getFont(FontPaths.titleFontSize));
      selectedStyle.fontColor = Color.CYAN;
      
      window = new SettingsDialog("Init", new Window.WindowStyle(AssetLoader.getFont(FontPaths.titleFontSize), Color.WHITE, new NinePatchDrawable(AssetLoader.getNinePatch("gui/menu.9.png"))), app, this);
      window.setVisible(false);
      // Both sizes follow the screen height: 720 px gives 828 x 576.
      window.padTop(50).setSize(screenHeight * 1.15f, screenHeight * 0.80f);
      // Added before the buttons, so the buttons draw over it.
      stage.addActor(window);

      // These keys are also Localizer keys, and the listeners fetch buttons by them.
      buttons.put("idioma", new TextButton(Localizer.get("idioma"), normalStyle)); 
      buttons.put("skin", new TextButton(Localizer.get("skin"), normalStyle)); 
      buttons.put("target", new TextButton("target", normalStyle)); 
      buttons.put("parametros", new TextButton("parametros", normalStyle)); 

      // Idioma
      buttons.get("idioma").addListener(new LanguageListener(this));
         // Skin
      buttons.get("skin").addListener(new SkinListener(this));
      //Alvo
      buttons.get("target").addListener(new TargetListener(this));
      //Params
      buttons.get("parametros").addListener(new ParamsListener(this));
      
      // todos os botões começam fora da tela, à direita
      for (String key : buttons.keySet()) buttonReached.put(key, false);
      for (TextButton btn : buttons.values()) {
         buttonY += buttonHeight;
         // Each button starts just off the right edge, stacked one button height apart: a 720 px
         // height gives y = 108, 216, 324, 432.
         btn.setPosition(screenWidth, buttonY);
         btn.setHeight(buttonHeight);	
         btn.setWidth(buttonWidth);
         stage.addActor(btn);
         btn.setVisible(true);
      }
      slidingIn = true;
      // Nothing moves until hide() starts the slide.
      sliding = false;
   }

   // Método chamado quando a tela do jogo é escondida
   
   public void hide() {
      window.setVisible(false);
      // Toggles the slide: off-screen buttons slide in, on-screen ones slide out.
      if (slidingIn) {
         sliding = true;
         retracting = false;
      } else {
         sliding = false;
         retracting = true;
      }
   }

   // Método principal de rendering
   
   public void render() {
      // muda idioma se for necessário
      if (lastLanguageVersion != Localizer.languageVersion) {
         refreshLabels();
         window.refreshTexts();
         lastLanguageVersion = Localizer.languageVersion;
      }
		
      // renderiza o menu
      stage.act(Gdx.graphics.getDeltaTime());
      stage.draw();
      // Positions change after draw, so each step shows on the next frame.
      if (sliding) {
         slideButtonsLeft();
      } else if (retracting) {
         slideButtonsRight();
      }
      
   }
}
