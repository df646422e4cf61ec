/*
 * Base activity that may put an interstitial ad between a back press and leaving the screen. It
 * finishes only after the ad is dismissed, and otherwise uses normal back handling. The toolbar
 * home button goes through the same back path.
 */
package app.activities;

import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.ads.AdListener;

import sk.talberel.backgroundsandwallpapers.AndroidApp;
import sk.talberel.backgroundsandwallpapers.AndroidApp.InterstitialCallback;

public abstract class BaseActivity extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        // When no interstitial is due, the back press is the activity's own.
        if (AndroidApp.getInstance().shouldShowInterstitial()) {
            AndroidApp app = AndroidApp.getInstance();
            // Finishing is deferred to this dismissal callback, so the activity stays open while
            // the ad is on screen.
            AdListener listener = new AdListener() {
                @Override
                public void onDismissed() {
                    finish();
                }
            };
            // Show the loaded interstitial; the activity finishes once it is dismissed
            InterstitialAd interstitialAd = app.interstitialAd;
            // With no loaded ad this press has no effect, because finishing waits on the dismissal
            // callback.
            if (interstitialAd != null) {
                interstitialAd.setFullScreenContentCallback(new InterstitialCallback(app, listener));
                interstitialAd.show(this);
            }
        } else
        {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home (up) is treated as a back press and consumed by returning true.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
