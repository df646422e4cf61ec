/*
 * Told once an interstitial is dismissed or fails to show.
 */
package app.ads

interface AdListener {
    fun onDismissed()
}
