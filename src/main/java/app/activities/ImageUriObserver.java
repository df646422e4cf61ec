/*
 * Receives the Uri delivered by an activity-result launch and hands it to the detail activity's
 * downloadImage.
 */
package app.activities;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import kotlin.jvm.internal.Intrinsics;

import sk.talberel.backgroundsandwallpapers.activities.ImageDetailActivity;

/**
 * Passes a received image URI on to the activity's download.
 */
public final class ImageUriObserver implements ActivityResultCallback<Uri> {
    public final ImageDetailActivity activity;

    public ImageUriObserver(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Uri uri) {
        ImageDetailActivity imageDetailActivity = activity;
        Intrinsics.checkNotNullParameter(imageDetailActivity, "this$0");
        // A null result is ignored, so no download starts and nothing else happens.
        if (uri != null) {
            imageDetailActivity.downloadImage(uri);
        }
    }
}
