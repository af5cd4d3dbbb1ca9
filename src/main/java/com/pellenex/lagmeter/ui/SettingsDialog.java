/*
 * Builds a scrollable settings window whose list is chosen by a type string: language buttons, two
 * skin buttons, a game and server target list, or a ping test button. A close button always
 * follows the list. The constructor loads the drawables and font and builds the styles once, and
 * every populate call shares them. populate discards the previous contents and rebuilds them.
 * Listeners keep a reference to the dialog and use callback and host from it.
 */
package com.pellenex.lagmeter.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;

import com.pellenex.lagmeter.localization.Localizer;
import com.pellenex.lagmeter.servers.ServerLoader;
import com.pellenex.lagmeter.settings.AssetLoader;
import com.pellenex.lagmeter.settings.FontPaths;

import java.util.ArrayList;
import java.util.HashMap;

public class SettingsDialog extends Window {
    public SettingsDialog(String title, WindowStyle windowStyle, ThemedScreen screen, MenuScreen menu) {
        super(title, windowStyle);

        this.callback = screen;
        this.host = menu;

        backgroundDrawable = new NinePatchDrawable(AssetLoader.getNinePatch("gui/menuBackground.9.png"));
        scrollBarDrawable = new NinePatchDrawable(AssetLoader.getTrimmedNinePatch("gui/scrollBar.9.png"));
        buttonDrawable = new NinePatchDrawable(AssetLoader.getTrimmedNinePatch("gui/normalBtn.9.png"));
        // Sets the button background's minimum size to 10 by 10, overriding what the trimmed
        // nine-patch reports.
        buttonDrawable.setMinHeight(10f);
        buttonDrawable.setMinWidth(10f);

        font = AssetLoader.getFont(FontPaths.fontSize, "fonts/inter.ttf");
        // The one drawable serves as the up, down and checked image, so a press shows no change of
        // background; the listeners show the press by tint instead.
        buttonStyle = new TextButtonStyle(buttonDrawable, buttonDrawable, buttonDrawable, font);
        whiteLabelStyle = new LabelStyle(font, Color.WHITE);
        cyanLabelStyle = new LabelStyle(font, Color.CYAN);
        // The menu background fills the pane and both scroll tracks, and the scroll bar patch
        // serves as both knobs.
        scrollPaneStyle = new ScrollPaneStyle(backgroundDrawable, backgroundDrawable, scrollBarDrawable, backgroundDrawable, scrollBarDrawable);
    }
    
    /**
     * Does nothing before populate has built a table. Only named buttons are retranslated, each
     * from its name; every table button is named after its key (a target button after its
     * address), and an unnamed one would throw on getName().length().
     */
    public void refreshTexts(){
    	if(table != null){
    		// The close button sits in the window, not in the table, so the loop below would miss
    		// it.
    		closeButton.setText(Localizer.get("close"));
    		
        	for(Object obj : table.getChildren()){
    			// Labels in the table, such as the game and server names of the target list, keep
    			// their text.
    			if(obj instanceof TextButton ){
    				if(((TextButton) obj).getName().length() > 0){
    					((TextButton) obj).setText(Localizer.get(((TextButton) obj).getName()));
    				}
    			}
    		}
    	}
    }

    public void populate(String type) {
        // Each call builds a fresh table and scroll pane, and clearChildren then drops the
        // previous contents, including the old close button. A type that matches no branch leaves
        // an empty list with only the close button.
        table = new Table();

        scrollPane = new ScrollPane(table, scrollPaneStyle);
        scrollPane.setFlickScroll(true);
        
        this.clearChildren();
        
        // Every cell in the table expands horizontally and keeps 4 units of space from its
        // neighbours.
        table.pad(10f).defaults().expandX().space(4f);
        
        if(type.equals("idioma")){
        	ArrayList<String> langs = Localizer.getLanguages();
        	for(String lang : langs){
        		// Each language gets its own row, and each button is named by its language key so
        		// refreshTexts can translate it again.
        		table.row().padTop(FontPaths.spacing);
            	TextButton lang_button = new TextButton(Localizer.get(lang), buttonStyle);
                lang_button.setName(lang);
        		table.add(lang_button);
        		lang_button.addListener(new LanguageChoiceListener(this, lang));
        	}
        } else if(type.equals("skins")){
        	// Only one row is started, so both skin buttons share it side by side.
        	table.row().padTop(FontPaths.spacing);
        	TextButton bg_button = new TextButton(Localizer.get("Blue Gammer"), buttonStyle);
            bg_button.setName("Blue Gammer");
    		table.add(bg_button);
    		bg_button.addListener(new BlueGamerSkinListener(this));
    		
    		TextButton bgt_button = new TextButton(Localizer.get("BGT_Nocturne"), buttonStyle);
    		bgt_button.setName("BGT_Nocturne");
    		table.add(bgt_button);
    		bgt_button.addListener(new NocturneSkinListener(this));
        } else if (type.equals("target")){
        	 // HashMap keys have no fixed order, so games and their servers may be listed in any
        	 // order. Each game gets a header label row, then one row per server holding its label
        	 // and an address button.
        	 HashMap<String, HashMap<String, String>> strings = ServerLoader.getGameStrings();
             for (String game : strings.keySet()) {
                 table.row().padTop(FontPaths.fontSize);
                 table.add(new Label(game + " :", whiteLabelStyle)).align(Align.left);
                 
                 boolean isCurrentGame = false;
                 // gameName and gameServer are read under FontPaths.targetLock, the same lock
                 // TargetChoiceListener holds while writing them.
                 try {
					// If the wait is interrupted, the trace is printed and the comparison and
					// release still run.
					FontPaths.targetLock.acquire();
				} catch (InterruptedException e) {
					e.printStackTrace(); 
				}
                 // Esto es para determinar si la clave de currentgame es igual a la clave de juego
                 if (game.trim().equals(FontPaths.gameName.trim())) {
                	 isCurrentGame = true;
                 }
                 FontPaths.targetLock.release();
                 
                 // Sacamos las claves para cada juego
                 for (String gameInfo : strings.get(game).keySet()) {
        	            table.row().padTop(FontPaths.spacing);
        	            Label server = new Label(gameInfo, whiteLabelStyle);
                        // The label is named after its game so TargetChoiceListener can find it again
                        // by game plus server text.
                        server.setName(game);
                        
                        try {
        					FontPaths.targetLock.acquire();
        				} catch (InterruptedException e) {
        					e.printStackTrace(); 
        				}
        	            // Names are compared after trimming both sides, so a stored " EU" matches
        	            // a key "EU". A matching server of the current game is drawn cyan and kept
        	            // as selectedLabel.
        	            if (isCurrentGame){ 
        	            	if(gameInfo.trim().equals(FontPaths.gameServer.trim())){
        	            		server.setStyle(cyanLabelStyle);
        	            		selectedLabel = server;
        	            	}
        	            }
        	            FontPaths.targetLock.release();
        	            
        	            table.add(server).align(Align.left).padLeft(FontPaths.spacing);
        	            
        	            // The address is both the button's text and its name, so refreshTexts
        	            // passes the address to Localizer.get as a key.
        	            TextButton button = new TextButton(strings.get(game).get(gameInfo), buttonStyle);
        	            button.setName(strings.get(game).get(gameInfo));
        	        	table.add(button).align(Align.left);
        	        	String IPaddress = strings.get(game).get(gameInfo);
        	            button.addListener(new TargetChoiceListener(this, IPaddress, game, gameInfo));
                 }
             }
        } else if(type.equals("parametros")){
        	table.row().padTop(FontPaths.spacing);
        	TextButton pingButton = new TextButton(Localizer.get("20 pings test"), buttonStyle);
        	pingButton.setName("20 pings test");
        	table.add(pingButton);
        	pingButton.addListener(new PingTestListener(this));
        }

        // The list fills the first row and spans four columns, and the close button follows on the
        // next row.
        this.add(scrollPane).expand().fill().colspan(4);

        this.row().space(10f).padBottom(10f);
        
        closeButton = new TextButton(Localizer.get("close"), buttonStyle);
        
        closeButton.addListener(new CloseListener(this));

        // Flick scrolling is already on from above. The pane is clamped to its content, keeps its
        // bars visible and allows no overscroll on either axis.
        scrollPane.setFlickScroll(true);
        scrollPane.setClamp(true);
        scrollPane.setFadeScrollBars(false);
        scrollPane.setOverscroll(false, false);

        this.add(closeButton).right().expandX();
        this.act(Gdx.graphics.getDeltaTime());
    }

    /**
     * Attributes
     */
    Table table;
    ScrollPane scrollPane;
    /**
     * Kept outside the table so refreshTexts can relabel it.
     */
    TextButton closeButton;
    /**
     * Label currently drawn cyan as the selected target; TargetChoiceListener swaps it on each
     * selection.
     */
    Label selectedLabel = null;

    /**
     * Screen callback
     */
    ThemedScreen callback;
    /**
     * Menu screen that the shown listeners hide after a click.
     */
    MenuScreen host;

    /**
     * Styles
     */
    NinePatchDrawable backgroundDrawable;
    NinePatchDrawable scrollBarDrawable;
    NinePatchDrawable buttonDrawable;
    BitmapFont font;
    /**
     * Shared by every button in the dialog, so a tint a listener writes into it shows on all of
     * them.
     */
    TextButtonStyle buttonStyle;
    LabelStyle whiteLabelStyle;
    LabelStyle cyanLabelStyle;
    ScrollPaneStyle scrollPaneStyle;
}
