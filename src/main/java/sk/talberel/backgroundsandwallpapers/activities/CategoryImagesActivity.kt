/*
 * Shows one category's images in a three-column grid, chosen by the category_name extra; the title
 * becomes the category's name.
 */
package sk.talberel.backgroundsandwallpapers.activities

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activities.BaseActivity
import app.adapters.ImageAdapter
import sk.talberel.backgroundsandwallpapers.R
import sk.talberel.backgroundsandwallpapers.models.Category

class CategoryImagesActivity : BaseActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_category_images)

		// getByName throws NoSuchElementException when no stored category has this name, including
		// when the extra is missing.
		val category = Category.getByName(intent.getStringExtra("category_name"))
		title = category.name
		supportActionBar?.setDisplayHomeAsUpEnabled(true)

		findViewById<RecyclerView>(R.id.recycler_view).apply {
			layoutManager = GridLayoutManager(this@CategoryImagesActivity, 3)
			adapter = ImageAdapter(this@CategoryImagesActivity, category)
		}
	}
}
