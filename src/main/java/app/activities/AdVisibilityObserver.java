/*
 * Shows or hides the main activity's ad container whenever an observed Boolean changes. The
 * activity is held from construction and its binding is read fresh on each change, so the current
 * container view is always the one updated.
 */
package app.activities;

import android.view.View;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import sk.talberel.backgroundsandwallpapers.activities.MainActivity;

public final class AdVisibilityObserver implements Observer {
    public final MainActivity activity;

    public AdVisibilityObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        MainActivity mainActivity = activity;
        Boolean bool = (Boolean) value;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        View adViewContainer = mainActivity.getBinding().adViewContainer;
        Intrinsics.checkNotNullExpressionValue(adViewContainer, "binding.adViewContainer");

        Intrinsics.checkNotNullExpressionValue(bool, "it");
        // GONE rather than INVISIBLE, so a hidden container takes no layout space. A null emission
        // throws at the not-null check above instead of hiding the container.
        adViewContainer.setVisibility(bool.booleanValue() ? View.VISIBLE : View.GONE);
    }
}
