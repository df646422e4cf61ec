package app.adapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import d.b.a.m.u.r;
import d.b.a.q.j.h;

import java.util.List;

import sk.talberel.backgroundsandwallpapers.R;
import sk.talberel.backgroundsandwallpapers.models.Image;

/**
 * Pages through full-size images. Each page's key is its own inflated view.
 */
public class ImagePagerAdapter extends c.z.a.a {

    public List<Image> images;

    public ImagePagerAdapter(List<Image> images) {
        this.images = images;
    }

    @Override
    public int b() {
        return images.size();
    }

    @Override
    public boolean d(View view, Object obj) {
        // This matches because c returns the page view itself as its key.
        return view == obj;
    }

    @Override
    public Object c(ViewGroup container, final int position) {
        final Context context = container.getContext();
        final Image image = images.get(position);

        // Inflated unattached and added below, because the container does not add pages by itself.
        final View itemView = LayoutInflater.from(context).inflate(R.layout.item_image, container, false);
        final ImageView imageView = itemView.findViewById(R.id.image);
        final ProgressBar progressBar = itemView.findViewById(R.id.progress_bar);

        // Loads the full-HD variant, not the thumbnail.
        d.b.a.b_2.d(container.getContext())
                .l(image.getFullHd())
                .h(new ColorDrawable(context.getResources().getColor(R.color.background_light)))
                .A(d.b.a.m.w.e.c_2.b())
                .x(new d.b.a.q.e_2() {
                    @Override
                    public boolean a(Object resource, Object model, h target, d.b.a.m.a dataSource, boolean isFirstResource) {
                        // The progress bar is hidden only on success. On failure b leaves it
                        // visible.
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean b(r exception, Object model, h target, boolean isFirstResource) {
                        return false;
                    }
                })
                .w(imageView);

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void a(ViewGroup container, int position, Object obj) {
        // Removes the same view that c added for this page.
        container.removeView((View) obj);
    }
}
