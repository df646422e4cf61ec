/*
 * Inflates a privacy notice whose accept button is handed to PrivacyAcceptClickListener along with
 * this fragment. MainActivityTest expects a tap to store privacy_accepted, show the banner and
 * remove the dialog.
 */
package app.ui.consent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import sk.talberel.backgroundsandwallpapers.R

/** The privacy text with an Accept button; it stays until accepted. */
class PrivacyConsentDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Back presses and outside taps can't close it.
        isCancelable = false
        val view = inflater.inflate(R.layout.dialog_privacy, container, false)
        view.findViewById<View>(R.id.accept).setOnClickListener(PrivacyAcceptClickListener(this))
        return view
    }
}
