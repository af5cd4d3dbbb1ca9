/*
 * Cycles the launcher's banner view from GONE to VISIBLE each time an ad finishes loading. It
 * reads launcher.adView directly, so that field must be set before the listener fires.
 */
package com.pellenex.lagmeter;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class AdLoadListener extends AdListener {
    final AndroidLauncher launcher;

    AdLoadListener(AndroidLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        launcher.adView.setVisibility(View.GONE);
        launcher.adView.setVisibility(View.VISIBLE);
    }
}
