/*
 * ViewPager adapter for full-screen image pages. Each page is inflated from item_image, and its
 * full-HD image loads with Glide while a progress bar shows. The inflated view itself is the page
 * key. instantiateItem adds the view to the container and destroyItem removes it, so only pages
 * the pager keeps alive stay in the view tree.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import sk.talberel.backgroundsandwallpapers.R;
import sk.talberel.backgroundsandwallpapers.models.Image;

public class ImagePagerAdapter extends PagerAdapter {

    /**
     * Read by getCount and instantiateItem. Changing it needs notifyDataSetChanged so the pager's
     * count stays in step.
     */
    public List<Image> images;

    public ImagePagerAdapter(List<Image> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // This matches because instantiateItem returns the page view itself as its key.
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final Context context = container.getContext();
        final Image image = images.get(position);

        // attachToRoot is false because the view is added to the container explicitly below.
        final View itemView = LayoutInflater.from(context).inflate(R.layout.item_image, container, false);
        final ImageView imageView = itemView.findViewById(R.id.image);
        final ProgressBar progressBar = itemView.findViewById(R.id.progress_bar);

        // The load is bound to the container's context. No disk cache strategy is set, so Glide's
        // default applies.
        Glide.with(container.getContext())
                .load(image.getFullHd())
                .placeholder(new ColorDrawable(context.getResources().getColor(R.color.background_light)))
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new RequestListener() {
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // The progress bar is hidden only on success. On failure onLoadFailed leaves it
                        // visible.
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide still set the drawable on imageView and run
                        // the cross-fade.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                        // Returning false lets Glide carry on with its normal failure handling on
                        // the target.
                        return false;
                    }
                })
                .into(imageView);

        // The pager expects instantiateItem to add the page itself. Without this the page would
        // stay empty.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object obj) {
        // Removes the same view that instantiateItem added for this page.
        container.removeView((View) obj);
    }
}
