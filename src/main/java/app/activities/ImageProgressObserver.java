package app.activities;

import android.widget.ProgressBar;

import c.o.n;

import sk.talberel.backgroundsandwallpapers.activities.ImageDetailActivity;

/**
 * Updates the progress bar with the observed progress value.
 */
public final class ImageProgressObserver implements n {
    /**
     * Kept so the progress bar updates on the same activity the observer was created for.
     */
    public final ImageDetailActivity activity;

    public ImageProgressObserver(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object value) {
        ImageDetailActivity imageDetailActivity = activity;
        // The observed value must be an Integer progress; any other type fails this cast.
        Integer num = (Integer) value;
        int defaultCode = ImageDetailActivity.defaultCode;
        e.k.b.d_2.d(imageDetailActivity, "this$0");
        ProgressBar progressBar = imageDetailActivity.getBinding().progressBar;

        e.k.b.d_2.c(num, "it");
        progressBar.setProgress(num.intValue());
    }
}
