/*
 * Global holder for the app's preferences; reading it before it is set throws.
 */
package app.ads

import android.content.SharedPreferences

object Prefs {
    /** The app's preferences; AndroidApp sets them when it is created. */
    lateinit var preferences: SharedPreferences
}
