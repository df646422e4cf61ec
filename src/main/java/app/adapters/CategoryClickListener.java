/*
 * Click handler for a category row. It starts the category images screen with the category name as
 * the "category_name" extra, launched from the adapter's context.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import sk.talberel.backgroundsandwallpapers.activities.CategoryImagesActivity;
import sk.talberel.backgroundsandwallpapers.models.Category;

/**
 * Opens the images of a category when it is clicked.
 */
public final class CategoryClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final Category category;

    public CategoryClickListener(CategoryAdapter adapter, Category category) {
        this.adapter = adapter;
        this.category = category;
    }

    @Override
    public final void onClick(View view) {
        Category category = this.category;
        if (adapter == null) {
            // throw null raises a NullPointerException when the listener was built without an
            // adapter.
            throw null;
        }
        // The context comes from the AppCompatActivity passed to CategoryAdapter.
        Intent intent = new Intent(adapter.context, CategoryImagesActivity.class);
        intent.putExtra("category_name", category.getName());
        adapter.context.startActivity(intent);
    }
}
