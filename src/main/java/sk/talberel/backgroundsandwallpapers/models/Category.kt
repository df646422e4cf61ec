/*
 * The category list is rebuilt from the JSON stored under categories on every call. Nothing is
 * cached, so getByName reparses the whole array each time.
 */
package sk.talberel.backgroundsandwallpapers.models

import app.ads.Prefs
import org.json.JSONArray

data class Category(val name: String, val images: List<Image>) {

	companion object {

		// The "categories" JSON array that the splash screen stored; empty when none is stored.
		@JvmStatic
		fun getAll(): List<Category> {
			// No stored string gives an empty list; a malformed array or a missing field throws
			// JSONException.
			val categories = JSONArray(Prefs.preferences.getString("categories", null) ?: return emptyList())
			return (0 until categories.length()).map { i ->
				val category = categories.getJSONObject(i)
				val images = category.getJSONArray("images")
				Category(category.getString("name"), (0 until images.length()).map { j ->
					val image = images.getJSONObject(j)
					Image(image.getString("thumbnail"), image.getString("fullHd"), image.getString("filename"))
				})
			}
		}

		@JvmStatic
		fun getByName(name: String?): Category = getAll().first { it.name == name }

	}
}
