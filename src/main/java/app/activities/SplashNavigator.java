/*
 * Moves from the splash screen to the main screen when run, by calling openMainActivity on the
 * splash activity it holds.
 */
package app.activities;

import kotlin.jvm.internal.Intrinsics;

import sk.talberel.backgroundsandwallpapers.activities.SplashActivity;

/**
 * Opens the main activity from the splash screen.
 */
public final class SplashNavigator implements Runnable {
    public final SplashActivity activity;

    public SplashNavigator(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SplashActivity splashActivity = activity;
        // The field is final and set only by the constructor, so this fails only if null was
        // passed in.
        Intrinsics.checkNotNullParameter(splashActivity, "this$0");
        splashActivity.openMainActivity();
    }
}
