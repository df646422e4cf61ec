/*
 * Pushes each observed Integer into the detail activity's progress bar, so the bar follows the
 * progress values the activity publishes.
 */
package app.activities;

import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import sk.talberel.backgroundsandwallpapers.activities.ImageDetailActivity;

/**
 * Updates the progress bar with the observed progress value.
 */
public final class ImageProgressObserver implements Observer {
    public final ImageDetailActivity activity;

    public ImageProgressObserver(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        ImageDetailActivity imageDetailActivity = activity;
        Integer num = (Integer) value;
        Intrinsics.checkNotNullParameter(imageDetailActivity, "this$0");
        ProgressBar progressBar = imageDetailActivity.getBinding().progressBar;

        // A null emission throws here rather than resetting the bar.
        Intrinsics.checkNotNullExpressionValue(num, "it");
        // The value is passed unchanged. ProgressBar clamps anything outside its min-to-max range,
        // so a value of 150 on a bar of max 100 shows as full.
        progressBar.setProgress(num.intValue());
    }
}
