/*
 * Opens the image detail screen for a clicked thumbnail. It passes the category name and the
 * image's thumbnail as extras and launches from the adapter's activity.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import sk.talberel.backgroundsandwallpapers.activities.ImageDetailActivity;
import sk.talberel.backgroundsandwallpapers.models.Image;

public final class ImageClickListener implements View.OnClickListener {
    public final ImageAdapter adapter;
    public final Image image;

    public ImageClickListener(ImageAdapter adapter, Image image) {
        this.adapter = adapter;
        this.image = image;
    }

    @Override
    public final void onClick(View view) {
        ImageAdapter imageAdapter = this.adapter;
        Image image = this.image;
        if (imageAdapter == null) {
            // throw null raises a NullPointerException when no adapter was given.
            throw null;
        }
        Intent intent = new Intent(imageAdapter.activity, ImageDetailActivity.class);
        intent.putExtra("category_name", imageAdapter.category.getName());
        // The thumbnail string, not the full-HD one, is what the detail screen receives as
        // "file_name".
        intent.putExtra("file_name", image.getThumbnail());
        imageAdapter.activity.startActivity(intent);
    }
}
