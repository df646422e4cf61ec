package app.activities;

import android.view.MenuItem;

import c.b.c.j;

import app.ads.AdListener;

import sk.talberel.backgroundsandwallpapers.AndroidApp;
import sk.talberel.backgroundsandwallpapers.AndroidApp.InterstitialCallback;

public abstract class BaseActivity extends j {
    @Override
    public void onBackPressed() {
        // When no interstitial is due, the back press goes to BackPressFallback instead.
        if (AndroidApp.getInstance().shouldShowInterstitial()) {
            AndroidApp app = AndroidApp.getInstance();
            AdListener listener = new AdListener() {
                @Override
                public void onDismissed() {
                    finish();
                }
            };
            // Show the loaded interstitial; the activity finishes once it is dismissed
            d.c.b.a.a.y.a interstitialAd = app.interstitialAd;
            // The callback is set before the ad is shown so that dismissing it finishes the
            // activity. If no ad is loaded, the back press does nothing.
            if (interstitialAd != null) {
                interstitialAd.b(new InterstitialCallback(app, listener));
                interstitialAd.d(this);
            }
        } else
        {
            BackPressFallback.handle();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes through the same back path, so it can also show the
        // interstitial.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
