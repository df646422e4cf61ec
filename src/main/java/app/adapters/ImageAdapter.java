/*
 * RecyclerView adapter over one category's images. Each cell loads the image thumbnail with Glide
 * through the activity's request manager, gets a transition name and opens the detail screen on
 * click. Count and positions come straight from category.getImages(), which is read on every count
 * and bind.
 */
package app.adapters;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import sk.talberel.backgroundsandwallpapers.R;
import sk.talberel.backgroundsandwallpapers.models.Category;
import sk.talberel.backgroundsandwallpapers.models.Image;

public class ImageAdapter extends RecyclerView.Adapter {
    /**
     * Used both for Glide's lifecycle binding and as the context for starting the detail screen.
     */
    public final AppCompatActivity activity;

    public final Category category;

    public ImageAdapter(AppCompatActivity activity, Category category) {
        this.activity = activity;
        this.category = category;
    }

    @Override
    public int getItemCount() {
        return category.getImages().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_image, parent, false);
        return new ImageViewHolder(view);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        final ImageViewHolder viewHolder = (ImageViewHolder) holder;
        final Image image = category.getImages().get(position);

        AppCompatActivity activity = this.activity;
        // A null activity throws a NullPointerException with Glide's own message before any load
        // starts.
        if (activity == null) {
            throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        }
        // Retrieving the request manager for the activity ties the load to its lifecycle, as
        // Glide.with(activity) does. No disk cache strategy is set, so Glide's default applies.
        Glide.get(activity)
                .getRequestManagerRetriever()
                .get(activity)
                .load(image.getThumbnail())
                .placeholder(new ColorDrawable(activity.getResources().getColor(R.color.background_light)))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(viewHolder.image);

        // The thumbnail URL doubles as the transition name, so it is unique per cell only while
        // thumbnails differ.
        ViewCompat.setTransitionName(viewHolder.image, image.getThumbnail());

        // A new listener on each bind captures this position's image.
        viewHolder.itemView.setOnClickListener(new ImageClickListener(this, image));
    }

    /**
     * Static nested class, unlike CategoryViewHolder, so it holds no adapter reference.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        final ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }
}
