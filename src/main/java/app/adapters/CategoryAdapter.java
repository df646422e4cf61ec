/*
 * RecyclerView adapter showing one row per category. Each row holds the category name and the
 * thumbnail of the category's first image. Rows are inflated from item_category and cached in
 * CategoryViewHolder. onBindViewHolder fills them and attaches a CategoryClickListener, which
 * reads the context back from this adapter to open the category.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

import sk.talberel.backgroundsandwallpapers.R;
import sk.talberel.backgroundsandwallpapers.models.Category;

public class CategoryAdapter extends RecyclerView.Adapter {

    public Context context;

    /**
     * Read on every count and bind. Changes need an adapter notify so positions stay in step.
     */
    public List<Category> categories;

    public CategoryAdapter(AppCompatActivity context, List<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        final CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        final Category category = categories.get(position);
        viewHolder.name.setText(category.getName());

        // Only the first image's thumbnail is loaded, so every category needs at least one image
        // or get(0) throws. ALL disk caching keeps both the source data and the decoded result.
        Glide.with(context)
                .load(category.getImages().get(0).getThumbnail())
                .placeholder(new ColorDrawable(context.getResources().getColor(R.color.background_light)))
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewHolder.image);

        // A new listener on each bind captures the row's current category, so a recycled row opens
        // the right one.
        viewHolder.itemView.setOnClickListener(new CategoryClickListener(this, category));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new CategoryViewHolder(view);
    }

    /**
     * Inner (non-static) class, so each holder keeps a reference to its adapter.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        TextView name;

        public CategoryViewHolder(View itemView)
        {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
        }
    }
}
