package app.activities;

import android.view.View;

import c.o.n;

import sk.talberel.backgroundsandwallpapers.activities.MainActivity;

/**
 * Shows the ad container when the observed flag is true and hides it otherwise.
 */
public final class AdVisibilityObserver implements n {
    public final MainActivity activity;

    public AdVisibilityObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object value) {
        MainActivity mainActivity = activity;
        Boolean bool = (Boolean) value;
        int defaultCode = MainActivity.defaultCode;
        e.k.b.d_2.d(mainActivity, "this$0");
        View adViewContainer = mainActivity.getBinding().adViewContainer;
        e.k.b.d_2.c(adViewContainer, "binding.adViewContainer");

        e.k.b.d_2.c(bool, "it");
        // GONE rather than INVISIBLE, so a hidden container takes no layout space.
        adViewContainer.setVisibility(bool.booleanValue() ? View.VISIBLE : View.GONE);
    }
}
