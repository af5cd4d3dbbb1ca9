/*
 * Measures latency to the target in FontPaths and draws the live results each frame. create builds
 * a 20-slot LatencyBuffer, a PingTask that fills it, and a LagIndicator that reads that task.
 * render checks for a language or target change, refreshes the indicator, sets the two bars, and
 * draws text on the overlay batch. After that it handles the back-press confirmation and the
 * dialog lifecycle on the inherited stage. When Wi-Fi is off, create and resume each show an
 * accept dialog.
 */
package com.pellenex.lagmeter.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.pellenex.lagmeter.AndroidLauncher;
import com.pellenex.lagmeter.localization.Localizer;
import com.pellenex.lagmeter.input.InputDispatcher;
import com.pellenex.lagmeter.ping.LatencyBuffer;
import com.pellenex.lagmeter.ping.LagIndicator;
import com.pellenex.lagmeter.ping.PingResult;
import com.pellenex.lagmeter.ping.PingTask;
import com.pellenex.lagmeter.settings.AssetLoader;
import com.pellenex.lagmeter.settings.FontPaths;
import com.pellenex.lagmeter.ui.AcceptDialog;
import com.pellenex.lagmeter.ui.ConfirmDialog;
import com.pellenex.lagmeter.ui.ThemedScreen;

public class MainScreen extends ThemedScreen {

	
	
	LatencyBuffer latencyBuffer;
	LagIndicator lagIndicator;
	
	String statusKey;
	
	ConfirmDialog confirmDialog;
	AcceptDialog acceptDialog;
	
	
	
	/**
	 * Starts at 0, so when the language index is already 0 on the first frame, no refresh happens
	 * and the English default below stays in use.
	 */
	private int cachedLanguage = 0;
	private String stabilityLabel = "Stability";
	/**
	 * Holds the string reference seen at construction, which render compares by identity.
	 */
	private String cachedIp = FontPaths.ipAddress;
	
	private void refreshStability() {
		stabilityLabel = Localizer.get("stability");
	}
	
	@Override
	public void create() {
		loadTheme(AssetLoader.getSkin());

		// Registered here and removed again in dispose.
		InputDispatcher.add(this);

		// Buffer de 20 slots
		latencyBuffer = new LatencyBuffer(20);
		// The indicator gets the task rather than the buffer, so it reads whatever state the task
		// holds.
		pingTask = new PingTask(latencyBuffer, 0);
		lagIndicator = new LagIndicator(pingTask);

		// The dialog is dropped and the stage cleared in render once its inner dialog becomes
		// null.
		if(!AndroidLauncher.getWifiManager().isWifiEnabled())
		{
			acceptDialog = new AcceptDialog(stage, AssetLoader.skin, Localizer.get("wifiNotEnabled"));
		}




	}

	@Override
	public void dispose() {
		// Releases the optional skin and atlas first; the overlay is disposed only after it is
		// unregistered from input.
		super.dispose();
		InputDispatcher.remove(stage);
		InputDispatcher.remove(overlay);
		InputDispatcher.remove(this);
		overlay.dispose();
	}

	@Override
	public void pause() {

	}

	
	
	@Override
	public void render() {
		// Localize: solo actualizar strings cuando cambia el idioma (no cada frame)
		if (cachedLanguage != Localizer.languageIndex) {
			refreshStability();
			cachedLanguage = Localizer.languageIndex;
		}


		// This is a reference comparison, so any reassignment of FontPaths.ipAddress counts as a
		// change. A running ping is toggled; a stopped one is left as is.
		if(cachedIp != FontPaths.ipAddress)
		{
			if(pingTask.running)
			{

				togglePing();
			}
			// Updated whether or not the task was running, so a stopped task only refreshes the
			// cached reference.
			cachedIp = FontPaths.ipAddress;
		}

		// Actualizar LagIndicator
		lagIndicator.update();
		

		// Bars advance by the frame delta before their values are set below.
		horizontalBar.act(Gdx.graphics.getDeltaTime());
		verticalBar.act(Gdx.graphics.getDeltaTime());

		// Stability score times 100 for the bar; for example, 0.42 becomes 42.
		horizontalBar.setValue(pingTask.getBuffer().snapshot().computeScore()*100);

		overlay.draw();
		overlay.getBatch().begin();
		AssetLoader.assets.get("fonts/DESTROY.ttf", BitmapFont.class).draw(overlay.getBatch(),pingTask.getField(pingTask.indexTime),replyTimePos.x,replyTimePos.y);

		primaryFont.setColor(Color.WHITE);
		primaryFont.draw(overlay.getBatch(),stabilityLabel,stabilityLabelPos.x,stabilityLabelPos.y);

		
		secondaryFont.setColor(Color.WHITE);

		// A negative average shows the placeholder text; any other value goes through
		// PingResult.round with 1 as its second argument.
		if(pingTask.getBuffer().average()<0)
			

			secondaryFont.draw(overlay.getBatch(),"PING AVG",averagePos.x,averagePos.y);
		else
			secondaryFont.draw(overlay.getBatch(),String.valueOf(PingResult.round(pingTask.getBuffer().average(), 1)),averagePos.x,averagePos.y);


		primaryFont.setColor(Color.CYAN);
		primaryFont.draw(overlay.getBatch(),"AVG",averageLabelPos.x,averageLabelPos.y);

		secondaryFont.draw(overlay.getBatch(),"Ping",pingTitlePos.x,pingTitlePos.y);

		secondaryFont.setColor(Color.CYAN);
		secondaryFont.draw(overlay.getBatch(),"Lagger:",laggerLabelPos.x,laggerLabelPos.y);

		
		
		// Dibujo simple — LagIndicator ya está actualizado arriba
		if(pingTask.running){
			// Set every frame from the running flag and used below as the Localizer key for the
			// run state.
			statusKey = "running";
			secondaryFont.draw(overlay.getBatch(),lagIndicator.computeLatency()+"%",lagPercentPos.x,lagPercentPos.y);
			// The vertical bar is only set while running, so it holds its last value after a stop.
			verticalBar.setValue(lagIndicator.computeLatency());
			
		}
		else {
			statusKey = "stopped";
			secondaryFont.draw(overlay.getBatch(),"???%",lagPercentPos.x,lagPercentPos.y);
		}

		
		// Muted brown, built from 0–255 components divided by 255.
		secondaryFont.setColor(142/255f, 80/255f, 45/255f, 1);
		secondaryFont.draw(overlay.getBatch(),Localizer.get("target")+": " + FontPaths.gameName + " - " + FontPaths.gameServer,targetLabelPos.x,targetLabelPos.y);
		
		secondaryFont.draw(overlay.getBatch(), Localizer.get(statusKey),runStatePos.x,runStatePos.y);

		secondaryFont.draw(overlay.getBatch(), Localizer.get("status"),statusLabelPos.x,statusLabelPos.y);
		
		secondaryFont.setColor(lagIndicator.getColor());
		// Timeout or a stopped ping overrides the indicator colour with the muted brown.
		if(lagIndicator.isTimedOut() || !pingTask.running)
			secondaryFont.setColor(142/255f, 80/255f, 45/255f, 1);
		secondaryFont.draw(overlay.getBatch(),lagIndicator.getIcon(),lagLevelPos.x,lagLevelPos.y);
		
		
		
		// The batch ends before the controller and stage draw, since those do their own drawing.
		overlay.getBatch().end();

		controller.render();

		// The flag is consumed here, so one press creates one dialog, and pending preferences are
		// written before a possible exit.
		if(backPressed)
		{backPressed = false;
			confirmDialog = new ConfirmDialog(overlay, AssetLoader.skin, Localizer.get("wantToExit"));

			AssetLoader.preferences.flush();
		}
		
		// A new confirmation is added and shown once, so a tap spanning frames keeps its touch
		// focus. Once either dialog's inner dialog is null, the stage is cleared and both are
		// dropped.
		if(confirmDialog != null && confirmDialog.getDialog() != null && confirmDialog.getDialog().getStage() == null)
		{
			stage.addActor(confirmDialog.getDialog());
			confirmDialog.getDialog().show(stage);
		}
		else if((confirmDialog != null && confirmDialog.getDialog() == null) || (acceptDialog != null && acceptDialog.getDialog() == null))
			{stage.clear(); confirmDialog = null; acceptDialog = null;}
		// Drawn last so that dialogs sit above the overlay text.
		stage.draw();

	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void resume() {
		// Repeats the create check and replaces any accept dialog that already exists.
		if(!AndroidLauncher.getWifiManager().isWifiEnabled())
		{
			acceptDialog = new AcceptDialog(stage, AssetLoader.skin, Localizer.get("wifiNotEnabled"));
		}

	}

}
