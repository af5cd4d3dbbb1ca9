/*
 * Android activity that hosts the libGDX game view with a banner ad layered over it in one
 * FrameLayout. onCreate makes the window fullscreen, adds the game view first and the ad container
 * second, and sets the layout as content. It then requests an ad, attaches an AdLoadListener, and
 * stores the Wi-Fi service in a static field that other code reads through getWifiManager. The
 * pause, resume and destroy callbacks forward to the ad view, and onDestroy also ends the process.
 */
package com.pellenex.lagmeter;

import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AndroidLauncher extends AndroidApplication {
    /**
     * Static, so it is null until the first onCreate finishes, and callers can read it without an
     * activity reference.
     */
    static WifiManager wifiManager;
    protected AdView adView;
    protected View gameView;
    private FrameLayout rootLayout;
    private RelativeLayout adContainer;

    public static WifiManager getWifiManager() {
        return wifiManager;
    }

    /**
     * Builds the game view from a new LagMeterGame and stores it in gameView; MATCH_PARENT makes
     * it fill the root layout.
     */
    private View createGameView(AndroidApplicationConfiguration cfg) {
        gameView = initializeForView(new LagMeterGame(), cfg);
        FrameLayout.LayoutParams gameParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        gameView.setLayoutParams(gameParams);
        return gameView;
    }

    private void loadAd(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Needs rootLayout to exist, since the ad container is added to it here. The new view is also
     * stored in the adView field that the listener and the lifecycle methods use.
     */
    private AdView createAdView() {
        final int AD_ID = 12345;
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adView.setId(AD_ID); // this is an arbitrary id
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        adContainer = new RelativeLayout(this);
        // Pins the banner to the bottom-left corner of its container.
        adParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        adContainer.addView(adView, adParams);
        rootLayout.addView(adContainer);
        // Rotation turns around a point 24 px right of and below the view's top-left corner
        // instead of around its center.
        adView.setPivotX(24);
        adView.setPivotY(24);
        adView.setRotation(270); // rotate to left
        return adView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        // Accelerometer and compass are turned off, so the backend does not listen to those
        // sensors.
        cfg.useAccelerometer = false;
        cfg.useCompass = false;
        requestWindowFeature(Window.FEATURE_NO_TITLE);   //Remove title bar on activity
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //Remove notification bar on activity
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);   //Keep fullscreen from being forced off
        rootLayout = new FrameLayout(this);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        rootLayout.setLayoutParams(rootParams);
        rootLayout.addView(createGameView(cfg));
        // Must follow adding the game view, so the ad container ends up on top.
        createAdView();
        // Set as content only after both children are in place.
        setContentView(rootLayout);
        loadAd(adView);
        rootLayout.bringChildToFront(adView);
        adView.setAdListener(new AdLoadListener(this));

        wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
    }

    @Override
    public void onDestroy() {
        // The null checks cover calls that arrive before onCreate has built the ad view.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        // Ending the process after super.onDestroy means static fields such as wifiManager and
        // ThemedScreen.themeIndex start fresh on the next launch.
        Process.killProcess(Process.myPid());
    }

    @Override
    public void onPause() {
        // The ad is paused before the activity and resumed after it, mirroring the lifecycle
        // order.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

}
