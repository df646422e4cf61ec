/*
 * Home screen that lists the wallpaper categories under a toolbar, with a banner ad container. On
 * creation it reads the stored privacy flag. Without consent it shows PrivacyConsentDialog; with
 * consent it may show the app's interstitial ad. The flag is put into privacyAcceptedLiveData,
 * which an AdVisibilityObserver watches. With no categories the list gets no adapter, and a toast
 * asks the user to turn on Wi-Fi.
 */
package sk.talberel.backgroundsandwallpapers.activities

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.Prefs
import app.adapters.CategoryAdapter
import app.activities.AdVisibilityObserver
import app.ui.consent.PrivacyConsentDialog
import app.binding.ListBinding
import app.binding.ToolbarBinding
import com.google.android.material.appbar.AppBarLayout
import sk.talberel.backgroundsandwallpapers.AndroidApp
import sk.talberel.backgroundsandwallpapers.R
import sk.talberel.backgroundsandwallpapers.models.Category

class MainActivity : AppCompatActivity() {

	companion object {

		const val defaultCode = 0

	}

	// Inflates the layout and binds its views, failing on the first missing one.
	val binding: ListBinding by lazy {
		val view = layoutInflater.inflate(R.layout.activity_main, null, false)
		var missingId = R.id.ad_view_container
		val adViewContainer = view.findViewById<LinearLayout>(R.id.ad_view_container)
		if (adViewContainer != null) {
			missingId = R.id.app_bar_layout
			val appBarLayout = view.findViewById<View>(R.id.app_bar_layout)
			if (appBarLayout != null) {
				// The toolbar sits inside the app bar and is checked separately, with its own
				// exception naming it.
				val toolbar = appBarLayout.findViewById<Toolbar>(R.id.toolbar)
						?: throw NullPointerException("Missing required view with ID: "
								+ appBarLayout.resources.getResourceName(R.id.toolbar))
				val toolbarBinding = ToolbarBinding(appBarLayout as AppBarLayout, toolbar)
				val list = view.findViewById<RecyclerView>(R.id.recycler_view)
				if (list != null) {
					return@lazy ListBinding(view as LinearLayout, adViewContainer, toolbarBinding, list)
				}
				// Reached only when the RecyclerView lookup returned null.
				missingId = R.id.recycler_view
			}
		}
		throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
	}

	public val privacyAcceptedLiveData = MutableLiveData<Boolean>()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(binding.root)

		// Defaults to false, so the first launch always shows the consent dialog.
		val privacyAccepted = Prefs.preferences.getBoolean("privacy_accepted", false)
		privacyAcceptedLiveData.value = privacyAccepted
		if (!privacyAccepted) {
			PrivacyConsentDialog().show(supportFragmentManager, null)
		} else {
			if (AndroidApp.getInstance().shouldShowInterstitial()) {
				val app = AndroidApp.getInstance()
				// If no interstitial is loaded, nothing is shown.
				app.interstitialAd?.apply {
					app.setAdCallback(this, null)
					show(this@MainActivity)
				}
			}
		}

		setSupportActionBar(binding.toolbar.toolbar)

		val categories = Category.getAll()

		if (categories.isEmpty()) {
			Toast.makeText(this, "Turn on Wi-Fi and restart app to get all wallpapers.", Toast.LENGTH_LONG).show()
		} else {
			binding.list.apply {
				// The list's existing LinearLayout params are reused with every margin set to
				// zero.
				val params = layoutParams as LinearLayout.LayoutParams
				params.setMargins(0,0, 0, 0)
				layoutParams = params

				adapter = CategoryAdapter(this@MainActivity, categories)
				layoutManager = LinearLayoutManager(this@MainActivity,
						LinearLayoutManager.VERTICAL,
						false)
				// Lets RecyclerView skip relayout of itself when adapter contents change.
				setHasFixedSize(true)
			}
		}

		privacyAcceptedLiveData.observe(this, AdVisibilityObserver(this))

		// The banner loads into the container whatever the consent state.
		AndroidApp.getInstance().loadBanner(binding.adViewContainer, windowManager)
	}


}
