/*
 * Records privacy acceptance under privacy_accepted in preferences, notifies a hosting
 * MainActivity through its LiveData, then dismisses the consent dialog.
 */
package app.ui.consent

import android.view.View
import app.ads.Prefs
import sk.talberel.backgroundsandwallpapers.activities.MainActivity

class PrivacyAcceptClickListener(@JvmField val reference: PrivacyConsentDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        Prefs.preferences.edit().putBoolean("privacy_accepted", true).apply()

        if (reference.activity is MainActivity) {
            val activity: MainActivity = reference.activity as MainActivity
            activity.privacyAcceptedLiveData.postValue(true)
        }

        reference.dismiss()
    }
}
